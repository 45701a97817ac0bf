// Stand-in for the driver app's backend, which cannot be had here. One port serves the REST API under
// /api/v1/, socket.io 4 (allowEIO3, for the app's Java client 0.8.3), the uploaded images under /uploads/ and a few
// /stub/ routes that play the other side of the service (customer orders, admin assignment, customer chat and ratings).
// All state is in memory and every answer is computed from what was sent before. Codes that would be emailed or
// texted are written to the log and listed by GET /stub/outbox.
// Driver's earning per job: the delivery charge plus 10% of the products' total (price x quantity, less the
// discount where isDiscounted), rounded to cents. Travel time: straight-line distance at 30 km/h.
// Start: node server.js [PORT]   (or env PORT; default 3300; listens on 127.0.0.1)
'use strict';
const http = require('http'), fs = require('fs'), os = require('os'), path = require('path'), crypto = require('crypto');
const express = require('express');
const { Server } = require('socket.io');

const PORT = Number(process.argv[2] || process.env.PORT || 3300);
const EARNING_SHARE = 0.10, SPEED_KMH = 30;
const UPLOAD_DIR = fs.mkdtempSync(path.join(os.tmpdir(), 'ontaps-uploads-'));
const MONTHS = ['Jan', 'Feb', 'Mar', 'Apr', 'May', 'Jun', 'Jul', 'Aug', 'Sep', 'Oct', 'Nov', 'Dec'];
const PROVINCES = [['AB', 'Alberta'], ['BC', 'British Columbia'], ['MB', 'Manitoba'], ['NB', 'New Brunswick'],
    ['NL', 'Newfoundland and Labrador'], ['NS', 'Nova Scotia'], ['NT', 'Northwest Territories'], ['NU', 'Nunavut'],
    ['ON', 'Ontario'], ['PE', 'Prince Edward Island'], ['QC', 'Quebec'], ['SK', 'Saskatchewan'], ['YT', 'Yukon']]
    .map(([abbreviation, name], i) => ({ _id: 'prov' + String(i + 1).padStart(2, '0'), name, abbreviation }));
const BANKS = { '000': 'STRIPE TEST BANK', '001': 'Bank of Montreal', '002': 'Scotiabank', '003': 'Royal Bank of Canada',
    '004': 'TD Canada Trust', '006': 'National Bank of Canada', '010': 'CIBC' };
const DOC_TYPES = ['smart serve', 'license', 'insurance'];
const DOC_KEYS = ['smartServeNumber', 'licenseNumber', 'licenseImageFront', 'licenseImageBack', 'insuranceCertificate'];

const accounts = new Map(); // _id -> account
const pending = new Map();  // lower-case email -> {name, email, mobileNumber, verified}
const codes = new Map();    // 'signup:<email>' | 'account:<_id>' -> code
const sessions = new Map(); // sid -> account _id
const jobs = new Map();     // _id -> job
const threads = new Map();  // job _id -> [message]
const outbox = [];
let orderCounter = 1000;

const newId = () => crypto.randomBytes(12).toString('hex');
const str = (v) => (v === undefined || v === null ? '' : String(v));
const num = (v) => (v === '' || v === null || v === undefined || isNaN(Number(v)) ? NaN : Number(v));
const pad = (n) => String(n).padStart(2, '0');
const fmtDate = (d) => d ? `${d.getDate()} ${MONTHS[d.getMonth()]} ${d.getFullYear()}, ${pad(d.getHours())}:${pad(d.getMinutes())}` : '';
const round2 = (x) => Math.round(x * 100) / 100;
const ok = (res, message, data, extra) => res.json(Object.assign({ success: 1, message: message || '' }, extra, { data: data || {} }));
const parse = (d) => { try { return typeof d === 'string' ? JSON.parse(d) : d || {}; } catch (e) { return {}; } };
const fail = (res, message, data) => res.json(data ? { success: 0, message, data } : { success: 0, message });
const log = (...a) => console.log(new Date().toISOString(), ...a);
const byMobile = (m) => [...accounts.values()].find((a) => a.mobileNumber === str(m).trim());
const byEmail = (e) => [...accounts.values()].find((a) => a.email.toLowerCase() === str(e).trim().toLowerCase());

function issueCode(key, to, purpose) {
    const code = 1000 + crypto.randomInt(9000);
    codes.set(key, code);
    outbox.push({ to, code, purpose, time: new Date().toISOString() });
    log(`[code] to=${to} code=${code} purpose=${purpose}`);
    return code;
}

function sidOf(cookieHeader) {
    const first = str(cookieHeader).split(';')[0].trim(), eq = first.indexOf('=');
    return eq > 0 && first.slice(0, eq).trim() === 'sid' ? first.slice(eq + 1).trim() : null;
}

function startSession(res, account) {
    const sid = crypto.randomBytes(18).toString('hex');
    sessions.set(sid, account._id);
    res.setHeader('Set-Cookie', `sid=${sid}; Path=/; HttpOnly`);
}

function auth(req, res, next) {
    const sid = sidOf(req.headers.cookie);
    const account = sid && accounts.get(sessions.get(sid));
    if (!account) return res.status(401).json({ success: 0, message: 'Session expired, please sign in again' });
    req.sid = sid;
    req.me = account;
    next();
}

// ---- accounts -------------------------------------------------------------------------------------------------
const fullName = (a) => `${a.firstName} ${a.lastName}`.trim();
const userView = (a) => ({ _id: a._id, email: a.email, name: fullName(a), mobileNumber: a.mobileNumber, userType: 'Driver',
    deviceType: a.deviceType, profileImageUrl: a.profileImageUrl, isAccountVerified: a.isAccountVerified,
    isStripeCustomer: false, stepCompleted: a.stepCompleted, isConnectedAccountExists: !!a.bank });
const profileView = (a) => ({ _id: a._id, firstName: a.firstName, lastName: a.lastName, email: a.email,
    mobileNumber: a.mobileNumber, dob: a.dob ? `${a.dob.d}-${a.dob.m}-${a.dob.y}` : '', gender: a.gender,
    profileImageUrl: a.profileImageUrl, address: Object.assign({}, a.address) });
const docsView = (a) => Object.assign({ _id: a._id, validationType: a.validationType }, a.docs);
const accountState = (a) => { const { password, ...rest } = a; return rest; };

function validDob(d, m, y) {
    const dt = new Date(y, m - 1, d);
    return Number.isInteger(d) && Number.isInteger(m) && Number.isInteger(y) && y > 1900
        && dt.getFullYear() === y && dt.getMonth() === m - 1 && dt.getDate() === d;
}

const app = express();
app.use(express.json({ limit: '5mb' }));
app.use('/uploads', express.static(UPLOAD_DIR));
const api = express.Router();
app.use('/api/v1', api);

api.get('/country/states', (req, res) => ok(res, '', PROVINCES));

api.post('/driver/basic/signUp', (req, res) => {
    const { name, email, mobileNumber } = req.body;
    if (!str(email).includes('@') || !str(mobileNumber).trim() || !str(name).trim()) return fail(res, 'Name, email and mobile number are required');
    if (byEmail(email)) return fail(res, 'An account with this email already exists');
    if (byMobile(mobileNumber)) return fail(res, 'An account with this mobile number already exists');
    const e = str(email).trim();
    pending.set(e.toLowerCase(), { name: str(name), email: e, mobileNumber: str(mobileNumber).trim(), verified: false });
    issueCode('signup:' + e.toLowerCase(), e, 'sign-up');
    ok(res, `A verification code has been sent to ${e}`);
});

api.post('/driver/verification', (req, res) => {
    const e = str(req.body.email).trim().toLowerCase(), p = pending.get(e);
    if (!e || !str(req.body.verificationCode)) return fail(res, 'Email and verification code are required');
    if (!p) return fail(res, 'No pending sign-up for this email');
    if (num(req.body.verificationCode) !== codes.get('signup:' + e)) return fail(res, 'Invalid verification code');
    p.verified = true;
    ok(res, 'Email verified');
});

api.post('/driver/stepOne/create', (req, res) => {
    const b = req.body, e = str(b.email).trim(), p = pending.get(e.toLowerCase());
    if (!p || !p.verified) return fail(res, 'Please verify your email first');
    if (!str(b.password)) return fail(res, 'Password is required');
    if (!str(b.firstName).trim() || !str(b.mobileNumber).trim()) return fail(res, 'Name and mobile number are required');
    if (byEmail(e)) return fail(res, 'An account with this email already exists');
    if (byMobile(b.mobileNumber)) return fail(res, 'An account with this mobile number already exists');
    const dob = validDob(b.dobDate, b.dobMonth, b.dobYear) ? { d: b.dobDate, m: b.dobMonth, y: b.dobYear } : null;
    const a = { _id: newId(), firstName: str(b.firstName).trim(), lastName: str(b.lastName).trim(), email: e,
        mobileNumber: str(b.mobileNumber).trim(), password: str(b.password), gender: str(b.gender) || 'MALE', dob,
        address: { streetAddress: str(b.streetAddress), city: str(b.city), province: str(b.province), postalCode: str(b.postalCode) },
        latLong: str(b.latLong), deviceType: str(b.deviceType) || 'ANDROID', deviceToken: str(b.deviceToken),
        profileImageUrl: '', validationType: '', docs: Object.fromEntries(DOC_KEYS.map((k) => [k, ''])),
        online: false, stepCompleted: 1, isAccountVerified: false, bank: null, stripeAccountId: null,
        location: null, createdAt: new Date().toISOString() };
    accounts.set(a._id, a);
    pending.delete(e.toLowerCase());
    codes.delete('signup:' + e.toLowerCase());
    startSession(res, a);
    log(`[account] created ${a._id} mobile=${a.mobileNumber} email=${a.email}`);
    ok(res, 'Account created', { account: userView(a) });
});

api.post('/driver/logIn', (req, res) => {
    const a = byMobile(req.body.userId);
    if (!a) return fail(res, 'No account found for this mobile number');
    if (a.password !== str(req.body.password)) return fail(res, 'Incorrect password');
    if (req.body.deviceType) a.deviceType = str(req.body.deviceType);
    startSession(res, a);
    ok(res, 'Signed in', { account: userView(a) });
});

api.post('/driver/resendConfirmationCode', (req, res) => {
    const id = str(req.body.userId).trim(), p = pending.get(id.toLowerCase());
    if (p) {
        issueCode('signup:' + p.email.toLowerCase(), p.email, 'sign-up');
        return ok(res, 'Verification code sent successfully');
    }
    const a = byMobile(id) || byEmail(id);
    if (!a) return fail(res, 'No account or pending sign-up found for ' + id);
    issueCode('account:' + a._id, id, 'password reset');
    ok(res, 'Verification code sent successfully');
});

api.post('/driver/forgetPassword', (req, res) => {
    const a = byMobile(req.body.userId);
    if (!a) return fail(res, 'No account found for this mobile number');
    issueCode('account:' + a._id, a.mobileNumber, 'password reset');
    ok(res, 'A verification code has been sent to your mobile number');
});

api.post('/driver/resetPassword', (req, res) => {
    const b = req.body, a = byMobile(b.userId);
    if (!a) return fail(res, 'No account found for this mobile number');
    const code = codes.get('account:' + a._id);
    if (code === undefined || num(b.verificationCode) !== code) return fail(res, 'Invalid verification code');
    if (!str(b.newPassword)) return fail(res, 'New password is required');
    if (str(b.newPassword) !== str(b.confirmPassword)) return fail(res, 'Passwords do not match');
    a.password = str(b.newPassword);
    codes.delete('account:' + a._id);
    ok(res, 'Password updated successfully');
});

api.get('/driver/logout', auth, (req, res) => {
    sessions.delete(req.sid);
    io.in('driver:' + req.me._id).fetchSockets().then((list) => list.forEach((s) => s.data.sid === req.sid && s.disconnect(true)));
    ok(res, 'Logged out');
});

api.post('/driver/stepTwo/signUp', auth, (req, res) => {
    const b = req.body, t = str(b.validationType);
    if (!DOC_TYPES.includes(t)) return fail(res, 'validationType must be one of: ' + DOC_TYPES.join(', '));
    const docs = Object.fromEntries(DOC_KEYS.map((k) => [k, str(b[k]).trim()]));
    const missing = { 'smart serve': ['smartServeNumber'], license: ['licenseNumber', 'licenseImageFront', 'licenseImageBack'],
        insurance: ['insuranceCertificate'] }[t].filter((k) => !docs[k]);
    if (missing.length) return fail(res, 'Missing ' + missing.join(', '));
    const a = req.me;
    a.validationType = t;
    a.docs = docs;
    a.stepCompleted = 2;
    a.isAccountVerified = true;
    ok(res, 'Documents submitted', { stepCompleted: 2, isAccountVerified: true });
});

api.get('/driver/account/verification', auth, (req, res) => ok(res, '', { account: docsView(req.me) }));
api.get('/driver/account/info', auth, (req, res) => ok(res, '', { account: profileView(req.me) }));

api.post('/driver/account/update/info', auth, (req, res) => {
    const b = req.body, a = req.me;
    if (!str(b.firstName).trim() || !str(b.lastName).trim()) return fail(res, 'First and last name are required');
    if (b.gender !== undefined && !['MALE', 'FEMALE'].includes(str(b.gender))) return fail(res, 'Gender must be MALE or FEMALE');
    a.firstName = str(b.firstName).trim();
    a.lastName = str(b.lastName).trim();
    if (b.gender) a.gender = str(b.gender);
    if (!validDob(b.dobDate, b.dobMonth, b.dobYear)) return fail(res, 'Please enter a valid date of birth');
    a.dob = { d: b.dobDate, m: b.dobMonth, y: b.dobYear };
    for (const k of ['streetAddress', 'city', 'province', 'postalCode']) if (b[k] !== undefined) a.address[k] = str(b[k]);
    a.profileImageUrl = str(b.profileImageUrl);
    ok(res, 'Profile updated successfully', { account: profileView(a) });
});

api.post('/driver/isOnline', auth, (req, res) => {
    if (typeof req.body.isOnline !== 'boolean') return fail(res, 'isOnline must be true or false');
    req.me.online = req.body.isOnline;
    ok(res, req.me.online ? 'You are online' : 'You are offline', { isOnline: req.me.online });
});

api.get('/driver/getOnlineStatus', auth, (req, res) => ok(res, '', { online: !!req.me.online, isAccountVerified: !!req.me.isAccountVerified }));

// ---- uploads (multipart parsed by hand: busboy drops the part whose Content-Disposition ends in ` "`) -------------
function imagePart(req) {
    const m = /boundary=(?:"([^"]+)"|([^;]+))/i.exec(str(req.headers['content-type']));
    if (!m || !Buffer.isBuffer(req.body)) return null;
    const delim = Buffer.from('--' + (m[1] || m[2]).trim()), body = req.body;
    let pos = body.indexOf(delim);
    while (pos >= 0) {
        const start = pos + delim.length;
        if (body.slice(start, start + 2).toString() === '--') break;
        const next = body.indexOf(delim, start);
        if (next < 0) break;
        const part = body.slice(start + 2, next - 2), sep = part.indexOf('\r\n\r\n');
        if (sep >= 0) {
            const head = part.slice(0, sep).toString('latin1');
            const name = /name="([^"]*)"/i.exec(head), file = /filename="([^"]*)"/i.exec(head);
            const type = /^content-type:\s*(.+)$/im.exec(head);
            if (name && name[1] === 'image' && file) return { filename: file[1], type: type ? type[1].trim() : '', data: part.slice(sep + 4) };
        }
        pos = next;
    }
    return null;
}

function saveUpload(req) {
    const p = imagePart(req);
    if (!p || !p.data.length) return null;
    const ext = /^\.[a-z0-9]{1,5}$/i.test(path.extname(p.filename)) ? path.extname(p.filename).toLowerCase() : '.png';
    const name = newId() + ext;
    fs.writeFileSync(path.join(UPLOAD_DIR, name), p.data);
    log(`[upload] ${name} (${p.data.length} bytes, ${p.type || 'no type'}) by ${req.me.mobileNumber}`);
    return `${req.protocol}://${req.headers.host}/uploads/${name}`;
}
const rawMultipart = express.raw({ type: 'multipart/form-data', limit: '20mb' });

api.post('/driver/uploadImage', auth, rawMultipart, (req, res) => {
    const url = saveUpload(req);
    if (!url) return fail(res, 'No image received (expected a multipart part named "image")');
    ok(res, 'Image uploaded', { imageUploaded: true, newProfileURL: url });
});

// ---- jobs -------------------------------------------------------------------------------------------------------
const productsTotal = (ps) => ps.reduce((s, p) => s + p.price * p.quantity * (p.isDiscounted ? 1 - p.discountPercentage / 100 : 1), 0);
const customerView = (j) => ({ name: j.customer.name, profileImage: j.customer.profileImage, mobileNo: j.customer.mobileNo });
const jobView = (j) => ({ _id: j._id, status: j.status, address: j.address, startTime: fmtDate(j.startTime),
    endTime: fmtDate(j.completedAt), driverEarning: j.driverEarning, user: customerView(j),
    order: { _id: j.order._id, orderId: j.order.orderId, jobId: j._id, deliveryCharges: j.order.deliveryCharges,
        orderAmount: j.order.orderAmount, totalAmount: j.order.totalAmount, products: j.order.products.map((p) => Object.assign({}, p)) },
    loc: { type: 'Point', coordinates: j.loc.slice() } });
const canSee = (j, me) => j.driverId === me._id || (j.status === 'Open' && j.offeredTo === me._id);

function distanceKm(lat1, lng1, lat2, lng2) {
    const r = (x) => x * Math.PI / 180, dLat = r(lat2 - lat1), dLng = r(lng2 - lng1);
    const h = Math.sin(dLat / 2) ** 2 + Math.cos(r(lat1)) * Math.cos(r(lat2)) * Math.sin(dLng / 2) ** 2;
    return 12742 * Math.asin(Math.sqrt(h));
}

function jobParam(req, res) {
    const j = jobs.get(req.params.jobId);
    if (!j) fail(res, 'Job not found');
    return j;
}

api.get('/job/:jobId/detail', auth, (req, res) => {
    const j = jobs.get(req.params.jobId);
    if (!j || !canSee(j, req.me)) return fail(res, 'No data found');
    const l = req.me.location;
    const mins = l ? Math.round(distanceKm(l.latitude, l.longitude, j.loc[1], j.loc[0]) / SPEED_KMH * 60) : 0;
    ok(res, '', { job: jobView(j), distance: { duration: mins + ' mins' } });
});

api.get('/job/:jobId/accept', auth, (req, res) => {
    const j = jobParam(req, res), no = { jobAssignedToDriver: false };
    if (!j) return;
    if (j.driverId && j.driverId !== req.me._id) return fail(res, 'This job is already assigned.', no);
    if (j.status !== 'Open') return fail(res, `This job is already ${j.status}`, no);
    if (j.offeredTo !== req.me._id) return fail(res, 'This job is not offered to you', no);
    Object.assign(j, { driverId: req.me._id, offeredTo: null, status: 'Accepted', acceptedAt: new Date() });
    ok(res, 'Job accepted', { jobAssignedToDriver: true });
});

api.get('/job/:jobId/reject', auth, (req, res) => {
    const j = jobParam(req, res), no = { markAsRejected: false };
    if (!j) return;
    if (j.status !== 'Open' || j.offeredTo !== req.me._id) return fail(res, 'Only an open job offered to you can be rejected', no);
    j.offeredTo = null;
    j.rejectedBy.push(req.me._id);
    ok(res, 'Job rejected', { markAsRejected: true });
});

function step(from, to, stamp, key, msg) {
    return (req, res) => {
        const j = jobParam(req, res), no = { [key]: false };
        if (!j) return;
        if (j.driverId !== req.me._id) return fail(res, 'This job is not assigned to you', no);
        if (j.status !== from) return fail(res, `The job is ${j.status}, not ${from}`, no);
        j.status = to;
        j[stamp] = new Date();
        ok(res, msg, { [key]: true });
    };
}
api.get('/job/:jobId/start', auth, step('Accepted', 'In-progress', 'startedAt', 'startedTheJob', 'Job started'));
api.get('/job/:jobId/delivered', auth, step('In-progress', 'Delivered', 'deliveredAt', 'markAsDelivered', 'Job delivered'));

api.post('/job/:jobId/uploadReceipt', auth, rawMultipart, (req, res) => {
    const j = jobParam(req, res);
    if (!j) return;
    if (j.driverId !== req.me._id) return fail(res, 'This job is not assigned to you');
    if (j.status !== 'Delivered') return fail(res, `The job is ${j.status}, not Delivered`);
    const url = saveUpload(req);
    if (!url) return fail(res, 'No image received (expected a multipart part named "image")');
    Object.assign(j, { receiptUrl: url, status: 'Completed', completedAt: new Date() });
    const timeSpend = Math.round((j.completedAt - (j.startedAt || j.completedAt)) / 60000) + ' min';
    ok(res, 'Receipt uploaded', { driverEarning: j.driverEarning, timeSpend });
});

api.get('/jobs/driver/scheduled', auth, (req, res) => {
    const offset = Math.max(0, parseInt(req.query.offset, 10) || 0), limit = Math.max(0, parseInt(req.query.limit, 10) || 100);
    const list = [...jobs.values()].filter((j) => j.driverId === req.me._id && j.status === 'Accepted')
        .sort((a, b) => a.startTime - b.startTime);
    ok(res, list.length ? '' : 'No upcoming jobs', { jobs: list.slice(offset, offset + limit).map(jobView) });
});

// ---- earnings by week of completion, numbered as the app's calendar numbers a day: weeks run Sunday to Saturday,
// week 1 is the one that holds 1 January, and the pair is (that week, the year it belongs to) --------------------
const DAY = 86400000;
const sundayOf = (date) => { const t = Date.UTC(date.getFullYear(), date.getMonth(), date.getDate()); return t - new Date(t).getUTCDay() * DAY; };
function weekOf(date) {
    const year = date.getFullYear(), sunday = sundayOf(date);
    if (sunday === sundayOf(new Date(year + 1, 0, 1))) return { week: 1, year: year + 1 };
    return { week: (sunday - sundayOf(new Date(year, 0, 1))) / (7 * DAY) + 1, year };
}
const completedBy = (me) => [...jobs.values()].filter((j) => j.driverId === me._id && j.status === 'Completed');

api.get('/driver/weeks', auth, (req, res) => {
    const weeks = new Map();
    for (const j of completedBy(req.me).sort((a, b) => b.completedAt - a.completedAt)) {
        const w = weekOf(j.completedAt);
        weeks.set(`${w.year}-W${pad(w.week)}`, w);
    }
    if (!weeks.size) return fail(res, 'No weeks found');
    const list = [...weeks.entries()].map(([id, w]) => ({ _id: id, title: 'Week ' + w.week, weekNumber: w.week, weekYear: w.year }));
    ok(res, '', { weeks: list });
});

api.get('/driver/weekly/reports', auth, (req, res) => {
    const sent = req.query.weekNumber !== undefined, now = weekOf(new Date());
    const wn = sent ? num(req.query.weekNumber) : now.week;
    const wy = req.query.weekYear !== undefined ? num(req.query.weekYear) : now.year;
    if (!Number.isInteger(wn) || !Number.isInteger(wy) || wn < 1
        || wn > weekOf(new Date(wy, 11, 24)).week) return fail(res, 'Invalid week');
    const list = completedBy(req.me).filter((j) => { const w = weekOf(j.completedAt); return w.week === wn && w.year === wy; })
        .sort((a, b) => b.completedAt - a.completedAt);
    // The title names the week's Sunday-to-Saturday span.
    const first = sundayOf(new Date(wy, 0, 1)) + (wn - 1) * 7 * DAY;
    const sun = new Date(first), sat = new Date(first + 6 * DAY);
    const dm = (d) => `${d.getUTCDate()} ${MONTHS[d.getUTCMonth()]}`;
    const weekTitle = `${dm(sun)}${sun.getUTCFullYear() !== sat.getUTCFullYear() ? ' ' + sun.getUTCFullYear() : ''} - ${dm(sat)} ${sat.getUTCFullYear()}`;
    const total = list.reduce((s, j) => s + j.driverEarning, 0);
    ok(res, list.length ? `${list.length} jobs found for week No.${wn}` : `No jobs found for week No.${wn}`, { jobs: list.map(jobView) },
        { weekTitle, driverEarning: total.toFixed(2), totalJobs: list.length });
});

// ---- ratings -------------------------------------------------------------------------------------------------
api.get('/driver/rating', auth, (req, res) => {
    const rs = completedBy(req.me).filter((j) => j.rating).map((j) => j.rating);
    if (!rs.length) return fail(res, 'No ratings yet');
    const avg = rs.reduce((s, r) => s + r, 0) / rs.length;
    const individual = [5, 4, 3, 2, 1].map((r) => ({ rating: r, percentage: String(Math.round(rs.filter((x) => x === r).length * 100 / rs.length)) }));
    ok(res, '', { overall: { overallRating: avg.toFixed(1), average: round2(avg) }, individual });
});

// ---- bank account (Stripe stand-in tokens: btok_<routingNumber>_<last4>) ---------------------------------------
const connectedAccount = (a) => {
    if (!a.stripeAccountId) a.stripeAccountId = 'acct_' + crypto.randomBytes(8).toString('hex');
    return { id: a.stripeAccountId, external_accounts: a.bank ? [Object.assign({}, a.bank)] : [],
        verification: { fields_needed: [], due_by: null, disabled_reason: null } };
};
api.get('/str/driver/create', auth, (req, res) => ok(res, '', { connectedAccount: connectedAccount(req.me) }));

api.post('/str/driver/bank_account/add', auth, (req, res) => {
    const m = /^btok_([0-9][0-9-]*[0-9])_(\d{4})$/.exec(str(req.body.bankToken));
    if (!m) return fail(res, 'Invalid bank token');
    const inst = m[1].includes('-') ? m[1].split('-')[1] : m[1].slice(-3);
    req.me.bank = { id: 'ba_' + crypto.randomBytes(8).toString('hex'), last4: m[2], routing_number: m[1],
        bank_name: BANKS[inst] || `Institution ${inst}`, currency: 'cad', country: 'CA' };
    ok(res, 'Bank account added', { connectedAccount: connectedAccount(req.me) });
});

// ---- chat ----------------------------------------------------------------------------------------------------
function storeMessage(j, body, fromDriver) {
    const now = new Date(), driver = accounts.get(j.driverId || j.offeredTo);
    const m = { _id: newId(), jobId: j._id, body, type: 'text', createdAt: now.toISOString(), formatedDate: fmtDate(now),
        user: fromDriver ? null : { name: j.customer.name }, driver: fromDriver ? { name: fullName(driver) } : null };
    if (!threads.has(j._id)) threads.set(j._id, []);
    threads.get(j._id).push(m);
    if (driver) io.to('driver:' + driver._id).emit('chatMessage', { jobId: j._id, message: m });
    return m;
}

api.get('/thread/:jobId/:offset/:limit', auth, (req, res) => {
    const j = jobs.get(req.params.jobId);
    if (!j || !canSee(j, req.me)) return fail(res, 'Job not found');
    const all = threads.get(j._id) || [], offset = Math.max(0, parseInt(req.params.offset, 10) || 0);
    const end = Math.max(0, all.length - offset), start = Math.max(0, end - Math.max(0, parseInt(req.params.limit, 10) || 20));
    ok(res, all.length ? '' : 'No messages yet', { messages: all.slice(start, end) });
});

api.use((req, res) => res.status(404).json({ success: 0, message: 'Not found: ' + req.method + ' ' + req.path }));

// ---- the other side of the service ---------------------------------------------------------------------------
const stub = express.Router();
app.use('/stub', stub);
stub.use((req, res, next) => { log(`[stub] ${req.method} ${req.originalUrl} ${req.method === 'GET' ? '' : JSON.stringify(req.body)}`); next(); });
const bad = (res, message) => res.status(400).json({ success: 0, message });

function makeJob(b, driver) {
    const c = b.customer || {}, lng = num(b.lng), lat = num(b.lat), dc = num(b.deliveryCharges);
    if (!str(c.name) || !str(b.address) || !isFinite(lng) || !isFinite(lat) || !(dc >= 0)) return 'customer.name, address, lng, lat and deliveryCharges are required';
    if (!Array.isArray(b.products) || !b.products.length) return 'products must be a non-empty array';
    const products = b.products.map((p) => ({ name: str(p.name), unit: str(p.unit), quantity: num(p.quantity) || 1,
        price: num(p.price) || 0, isDiscounted: !!p.isDiscounted, discountPercentage: num(p.discountPercentage) || 0 }));
    const startTime = b.startTime ? new Date(b.startTime) : new Date();
    if (isNaN(startTime)) return 'startTime is not a date';
    const orderAmount = round2(productsTotal(products));
    const j = { _id: newId(), status: 'Open', driverId: null, offeredTo: driver._id, rejectedBy: [],
        customer: { name: str(c.name), mobileNo: str(c.mobileNo), profileImage: str(c.profileImage) },
        address: str(b.address), loc: [lng, lat], startTime, driverEarning: round2(dc + EARNING_SHARE * orderAmount),
        order: { _id: newId(), orderId: ++orderCounter, deliveryCharges: dc, orderAmount, totalAmount: round2(orderAmount + dc), products },
        receiptUrl: '', rating: null, createdAt: new Date() };
    jobs.set(j._id, j);
    return j;
}

stub.get('/outbox', (req, res) => res.json(outbox));

stub.post('/order', (req, res) => {
    const d = byMobile(req.body.driverMobile);
    if (!d) return bad(res, 'No driver with mobile ' + req.body.driverMobile);
    const j = makeJob(req.body, d);
    if (typeof j === 'string') return bad(res, j);
    io.to('driver:' + d._id).emit('jobOffer', { jobId: j._id });
    res.json({ success: 1, data: { jobId: j._id } });
});

stub.post('/assign', (req, res) => {
    const d = byMobile(req.body.driverMobile);
    if (!d) return bad(res, 'No driver with mobile ' + req.body.driverMobile);
    let j;
    if (req.body.jobId) {
        j = jobs.get(req.body.jobId);
        if (!j || j.status !== 'Open') return bad(res, 'jobId must name an Open job');
    } else if (typeof (j = makeJob(req.body, d)) === 'string') return bad(res, j);
    Object.assign(j, { driverId: d._id, offeredTo: null, status: 'Accepted', acceptedAt: new Date() });
    io.to('driver:' + d._id).emit('jobAssignedAdmin', { jobId: j._id });
    res.json({ success: 1, data: { jobId: j._id } });
});

stub.post('/chat', (req, res) => {
    const j = jobs.get(req.body.jobId);
    if (!j || !(j.driverId || j.offeredTo)) return bad(res, 'No job with a driver has this jobId');
    if (!str(req.body.body).trim()) return bad(res, 'body is required');
    res.json({ success: 1, data: { message: storeMessage(j, str(req.body.body), false) } });
});

stub.post('/rate', (req, res) => {
    const j = jobs.get(req.body.jobId), r = num(req.body.rating);
    if (!j || j.status !== 'Completed') return bad(res, 'jobId must name a Completed job');
    if (![1, 2, 3, 4, 5].includes(r)) return bad(res, 'rating must be an integer from 1 to 5');
    j.rating = r;
    res.json({ success: 1, data: { jobId: j._id, rating: r } });
});

stub.get('/state/:mobile', (req, res) => {
    const a = byMobile(req.params.mobile);
    if (!a) return res.status(404).json({ success: 0, message: 'No driver with mobile ' + req.params.mobile });
    const mine = [...jobs.values()].filter((j) => j.driverId === a._id || j.offeredTo === a._id || j.rejectedBy.includes(a._id));
    res.json({ success: 1, data: { account: accountState(a), location: a.location,
        sessions: [...sessions.values()].filter((id) => id === a._id).length,
        jobs: mine.map((j) => Object.assign({}, j, { messages: threads.get(j._id) || [] })) } });
});

app.use((err, req, res, next) => { log('[error]', err.message); res.status(err.status || 500).json({ success: 0, message: err.message }); });

// ---- socket.io -----------------------------------------------------------------------------------------------
const server = http.createServer(app);
const io = new Server(server, { allowEIO3: true, cors: { origin: true, credentials: true } });

io.use((socket, next) => {
    const sid = sidOf(socket.handshake.headers.cookie), a = sid && accounts.get(sessions.get(sid));
    if (!a) return next(new Error('unauthorized'));
    socket.data.sid = sid;
    socket.data.driverId = a._id;
    next();
});

io.on('connection', (socket) => {
    const me = () => accounts.get(socket.data.driverId);
    socket.join('driver:' + socket.data.driverId);
    log(`[socket] connected ${socket.id} driver=${me().mobileNumber}`);
    socket.on('disconnect', () => log(`[socket] disconnected ${socket.id}`));
    socket.on('updateLocation', (d, ack) => {
        const o = parse(d);
        const lat = num(o.latitude), lng = num(o.longitude);
        const reply = typeof ack === 'function' ? ack : () => {};
        if (!isFinite(lat) || !isFinite(lng)) return reply({ success: 0, message: 'latitude and longitude are required' });
        me().location = { latitude: lat, longitude: lng, time: new Date().toISOString() };
        reply({ success: 1 });
    });
    const onChat = (d, ack) => {
        const o = parse(d), j = jobs.get(str(o.jobId));
        const reply = typeof ack === 'function' ? ack : () => {};
        if (!j || !canSee(j, me())) return reply({ success: 0, message: 'Job not found' });
        if (!str(o.message).trim()) return reply({ success: 0, message: 'Empty message' });
        reply({ success: 1, message: storeMessage(j, str(o.message), true) });
    };
    socket.on('chatMessage', onChat);
    socket.on('chatMessageSend', onChat);
});

server.listen(PORT, '127.0.0.1', () => log(`[start] stand-in server on http://127.0.0.1:${PORT} (uploads in ${UPLOAD_DIR})`));
