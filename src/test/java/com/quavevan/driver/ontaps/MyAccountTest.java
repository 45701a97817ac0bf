/*
 * UI-level Robolectric tests of MainActivity's My account tab. start stores a signed-up driver
 * with StandInServer (or uses one the test stored), grants the camera permission and opens
 * MainActivity, keeping its controller and instance in fields. open taps tab 3 and a row, then
 * waits for the progress dialog to close. Tests edit fields, answer gallery requests with files,
 * and save. They then read the result back from StandInServer's /stub/state endpoint and reopen
 * the screen to see the saved values shown again. After each click the helpers idle the main
 * looper. Waits on server work go through StandInServer.idleUntil, and ReadingMedia is installed
 * as a shadow.
 */
package com.quavevan.driver.ontaps;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TabWidget;
import android.widget.TextView;

import com.baoyz.actionsheet.ActionSheet;
import com.quavevan.driver.ontaps.Activities.Home.MainActivity;
import com.quavevan.driver.ontaps.Activities.Root.Root;
import com.quavevan.driver.ontaps.Fragments.ForgetPassword.ForgetPasswordFragment2Main;
import com.quavevan.driver.ontaps.Fragments.MyAccount.MyAccountFragment;
import com.quavevan.driver.ontaps.Fragments.RootFragments.SignInFragment;
import com.quavevan.driver.ontaps.Models.DataManager;
import com.quavevan.driver.ontaps.Services.SocketService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The My account tab's screens, run from the tab as a driver would. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReadingMedia.class)
public class MyAccountTest {

    /**
     * Kept so a test can call recreate(); main must be reassigned afterwards because recreate
     * yields a new activity instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        // Resets the singleton so the signed-in user of one test is not seen by the next.
        DataManager.instance = null;
    }

    /** Starts MainActivity for a new signed-up driver (or, without a mobile, the one stored). */
    private void start(String mobile) throws Exception {
        // Null means the test has already stored the driver itself, for instance to keep the
        // returned JSON or its cookie.
        if (mobile != null) {
            StandInServer.storeDriver(mobile, "password1", true);
        }
        // the photo pickers ask for the camera besides storage
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        controller = AppHost.startMain();
        main = controller.get();
    }

    /**
     * Tabs count from 0: index 3 is My account (checked in open) and index 0 is Home.
     */
    private void tab(int index) {
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the My account tab, then the given row, and waits until the screen has loaded. */
    private void open(int row) throws Exception {
        tab(3);
        assertTrue(main.getCurrentFragment() instanceof MyAccountFragment);
        click(row);
        // Fails here if the row tap did not replace the account list, rather than later on a
        // missing view.
        assertFalse(main.getCurrentFragment() instanceof MyAccountFragment);
        waitForServer();
    }

    /** Waits until the screen's progress dialog has gone. */
    private static void waitForServer() throws Exception {
        // Also counts as done when no dialog has been shown yet, so screens that show no progress
        // dialog don't hang the wait.
        StandInServer.idleUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        return (T) main.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Sets the text directly, with no key events and no idle; the next click's idle runs any work
     * this posts.
     */
    private void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    private void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the message of the latest dialog only while it is showing. It is null when there is
     * no dialog, it is hidden, or it has no android.R.id.message view, as with the date picker.
     */
    private static String prompt() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Waits for the prompt with this message, then closes it. */
    private static void expectPrompt(String message) throws Exception {
        try {
            StandInServer.idleUntil(() -> message.equals(prompt()));
        } catch (AssertionError timedOut) {
            assertEquals(message, prompt());
        }
        // Dismissed so later prompt() and waitForServer calls do not see this dialog still
        // showing.
        ShadowDialog.getLatestDialog().dismiss();
    }

    private static JSONObject account(String mobile) throws Exception {
        // Called with no body and no cookie; returns data.account from the server's state for that
        // mobile.
        return StandInServer.call("GET", "/stub/state/" + mobile, null, null).getJSONObject("data").getJSONObject("account");
    }

    /** Taps the image, picks "Choose from library" on the action sheet and answers with a PNG file. */
    private void pickFromGallery(int image) throws Exception {
        // A real 300x400 PNG in the cache dir, so the gallery answer points to a readable image.
        File png = new File(main.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pickFromGallery(image, png);
    }

    /** As above, answering with a file that cannot be read (it is gone). */
    private void pickUnreadable(int image) throws Exception {
        // gone.png is never written, so the returned Uri names a missing file.
        pickFromGallery(image, new File(main.getCacheDir(), "gone.png"));
    }

    private void pickFromGallery(int image, File file) throws Exception {
        click(image);
        // The sheet is found by its fragment tag, and its button by its text anywhere in the
        // dialog's view tree.
        ActionSheet sheet = (ActionSheet) main.getSupportFragmentManager().findFragmentByTag("ActionSheet");
        findButton(sheet.getDialog().getWindow().getDecorView(), "Choose from library").performClick();
        // The captured request is handed back to receiveResult so the answer carries the request
        // code the activity asked with.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Lets the activity handle the result and whatever it posts in turn.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first Button whose text equals title exactly, or null.
     * Views that are not groups end the loop at once.
     */
    private static Button findButton(View view, String title) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(title)) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = findButton(((ViewGroup) view).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void profileEditsAreSavedAndShownAgain() throws Exception {
        start("4165550901");
        open(R.id.relativeLayoutMyProfile);
        // Values the stored driver starts with; the date reads day-month-year without zero
        // padding.
        assertEquals("Dana Driver 4-5-1990 ON", text(R.id.editProfileFName) + " " + text(R.id.editProfilelName) + " "
                + text(R.id.profileDOB) + " " + province().getSelectedItem());

        type(R.id.editProfileFName, "Dina");
        type(R.id.editProfilelName, "Rider");
        click(R.id.profileGenderMale);
        click(R.id.profileDOB);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based: 11 is December, so the date is saved and shown as
        // 24-12-1985.
        picker.getDatePicker().updateDate(1985, 11, 24);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        type(R.id.editProfileStreet, "2 Rue Ste-Catherine");
        type(R.id.editProfileCity, "Montreal");
        // Starts at 1, skipping position 0, and selects each position whose item is "QC".
        for (int i = 1; i < province().getCount(); i++) {
            if ("QC".equals(province().getItemAtPosition(i))) {
                province().setSelection(i);
            }
        }
        type(R.id.editProfilePostal, "H3B 1A1");
        pickFromGallery(R.id.imageChangeProfilePic);
        click(R.id.textSaveprofileHeader);
        expectPrompt("Profile updated successfully");
        JSONObject saved = account("4165550901");
        JSONObject dob = saved.getJSONObject("dob");
        assertEquals("Dina Rider MALE 24-12-1985 QC", saved.getString("firstName") + " " + saved.getString("lastName")
                + " " + saved.getString("gender") + " " + dob.get("d") + "-" + dob.get("m") + "-" + dob.get("y") + " "
                + saved.getJSONObject("address").getString("province"));
        String photo = saved.getString("profileImageUrl");
        // A URL under /uploads/ shows the picked image was uploaded; the URL is the failure
        // message.
        assertTrue(photo, photo.contains("/uploads/"));

        click(R.id.imageBackProfileHeader);
        open(R.id.relativeLayoutMyProfile);
        assertEquals("Dina Rider 24-12-1985 2 Rue Ste-Catherine Montreal QC H3B 1A1", text(R.id.editProfileFName) + " "
                + text(R.id.editProfilelName) + " " + text(R.id.profileDOB) + " " + text(R.id.editProfileStreet) + " "
                + text(R.id.editProfileCity) + " " + province().getSelectedItem() + " " + text(R.id.editProfilePostal));

        // saved again without a new date, after a picture that cannot be read: photo and date stay
        type(R.id.editProfileCity, "Laval");
        // An unreadable pick followed by a save must keep the earlier photo URL and year 1985 and
        // change only the city, to Laval.
        pickUnreadable(R.id.imageChangeProfilePic);
        click(R.id.textSaveprofileHeader);
        expectPrompt("Profile updated successfully");
        saved = account("4165550901");
        assertEquals(photo + " 1985 Laval", saved.getString("profileImageUrl") + " " + saved.getJSONObject("dob").get("y")
                + " " + saved.getJSONObject("address").getString("city"));

        // A street of one space must count as empty.
        type(R.id.editProfileStreet, " ");
        click(R.id.textSaveprofileHeader);
        expectPrompt("Please enter street address");
    }

    private Spinner province() {
        return view(R.id.editProfileProvince);
    }

    @Test
    public void identityDocumentsShowAndANewTypeIsSaved() throws Exception {
        start("4165550902");
        open(R.id.relativeLayoutIdentityVerfication);
        // The stored driver starts on Smart Serve with number SS-1234; clearing that number must
        // be refused.
        assertTrue(((RadioButton) view(R.id.radioSmartServeIdentity)).isChecked());
        assertEquals("SS-1234", text(R.id.editSmartServesIdentity));
        type(R.id.editSmartServesIdentity, "");
        click(R.id.imageNextHeaderIdentity);
        expectPrompt("Please enter smart serve number");

        click(R.id.radioLicenseIdentity);
        assertEquals(View.VISIBLE, view(R.id.docLicenseIdentity).getVisibility());
        type(R.id.textLicenseNumberIdentity, "D1234-56789-01234");
        click(R.id.imageNextHeaderIdentity);
        expectPrompt("Please select license front image");
        // An unreadable image is refused at once with a request to reselect.
        pickUnreadable(R.id.imageLicenseFrontIdentity);
        expectPrompt("Please reselect images");
        for (int image : new int[]{R.id.imageLicenseFrontIdentity, R.id.imageLicenseBackIdentity}) {
            pickFromGallery(image);
            // Each pick may open a progress dialog, so it must close before the next image is
            // tapped.
            waitForServer();
        }
        click(R.id.imageNextHeaderIdentity);
        // Success is reported by a toast, not a dialog, so the wait watches the toast text.
        StandInServer.idleUntil(() -> "Identity information updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject saved = account("4165550902");
        JSONObject docs = saved.getJSONObject("docs");
        assertEquals("license D1234-56789-01234", saved.getString("validationType") + " " + docs.getString("licenseNumber"));
        assertTrue(docs.toString(), docs.getString("licenseImageFront").contains("/uploads/")
                && docs.getString("licenseImageBack").contains("/uploads/"));

        click(R.id.imageBackHeaderIdentity);
        open(R.id.relativeLayoutIdentityVerfication);
        assertTrue(((RadioButton) view(R.id.radioLicenseIdentity)).isChecked());
        assertEquals("D1234-56789-01234", text(R.id.textLicenseNumberIdentity));
        // On reopening, both license images show their update labels instead of asking for new
        // ones.
        assertEquals(View.VISIBLE, view(R.id.textUpdateLicenseFrontIdentity).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.textUpdateLicenseBackIdentity).getVisibility());
    }

    @Test
    public void bankAccountGoesThroughStripeAndShowsItsLastDigits() throws Exception {
        // a driver whose documents were accepted, so Home speaks of the payout account
        JSONObject user = StandInServer.storeDriver("4165550903", "password1", true).put("isAccountVerified", true);
        // commit() writes synchronously, so MainActivity starts with this verified user already
        // stored under "USER".
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("USER", user.toString()).commit();
        start(null);
        assertEquals("Your payout account is not connected yet.", text(R.id.textAccountNotVerified));
        open(R.id.relativeLayoutBackAccountInfo);
        assertNull(prompt());
        assertEquals("", text(R.id.editBankRouterNum) + text(R.id.editBankAccountNum));
        click(R.id.textHeaderBankSave);
        expectPrompt("Please enter router number");

        // For account number 000123456789 the server should keep last4 6789 and routing 11000-000.
        type(R.id.editBankRouterNum, "11000-000");
        type(R.id.editBankAccountNum, "000123456789");
        click(R.id.textHeaderBankSave);
        StandInServer.idleUntil(() -> "Bank account added".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject bank = account("4165550903").getJSONObject("bank");
        assertEquals("6789 11000-000", bank.getString("last4") + " " + bank.getString("routing_number"));

        click(R.id.imageBackHeaderBank);
        open(R.id.relativeLayoutBackAccountInfo);
        // The stored account comes back masked as eight x plus the last four digits (12 characters
        // in all). Saving that masked value is refused as invalid.
        assertEquals("11000-000 xxxxxxxx6789", text(R.id.editBankRouterNum) + " " + text(R.id.editBankAccountNum));
        click(R.id.textHeaderBankSave);
        expectPrompt("Please enter valid account number");

        click(R.id.imageBackHeaderBank);
        tab(0);
        // Once the bank account exists, Home no longer shows the not-connected text.
        assertEquals(View.GONE, view(R.id.textAccountNotVerified).getVisibility());
    }

    @Test
    public void changedPasswordSignsIn() throws Exception {
        start("4165550904");
        open(R.id.relativeLayoutForgotPassword);
        click(R.id.btnResetPass1);
        expectPrompt("Please enter mobile number");
        type(R.id.editResetPassCellNum, "4165550904");
        click(R.id.btnResetPass1);
        StandInServer.idleUntil(() -> main.getCurrentFragment() instanceof ForgetPasswordFragment2Main);
        // Turned while a new code is on its way: the code screen stays.
        view(R.id.textResendCode).performClick();
        main = controller.recreate().get();
        waitForServer();
        assertTrue(main.getCurrentFragment() instanceof ForgetPasswordFragment2Main);

        String code = StandInServer.lastCode("4165550904");
        // Picks a code certain to be wrong: 4321 if the real code is 1234, otherwise 1234.
        enterCode(code.equals("1234") ? "4321" : "1234");
        click(R.id.imageDonePassword2);
        expectPrompt("Invalid verification code");
        enterCode(code);
        click(R.id.imageDonePassword2);
        StandInServer.idleUntil(() -> main.getCurrentFragment() instanceof MyAccountFragment);
        assertEquals("Password updated successfully", ShadowToast.getTextOfLatestToast());
        // After a successful change the app returns to My account with the tab bar visible.
        assertEquals(View.VISIBLE, view(android.R.id.tabs).getVisibility());
        JSONObject signIn = new JSONObject().put("userId", "4165550904").put("password", "newpass123");
        // Signing in through the API with the new password must report success 1.
        assertEquals(1, StandInServer.call("POST", "/api/v1/driver/logIn", signIn, null).getInt("success"));
    }

    /**
     * Expects a four-character code, one character per box, and fills both password fields with
     * the same value.
     */
    private void enterCode(String code) {
        int[] boxes = {R.id.textResetCode1, R.id.textResetCode2, R.id.textResetCode3, R.id.textResetCode4};
        for (int i = 0; i < 4; i++) {
            type(boxes[i], code.substring(i, i + 1));
        }
        type(R.id.editResetNewPass, "newpass123");
        type(R.id.editResetConfirmPass, "newpass123");
    }

    @Test
    public void logoutEndsTheSessionAndShowsSignIn() throws Exception {
        // The session cookie is kept to prove later that the server ended this session.
        String cookie = StandInServer.storeDriver("4165550905", "password1", true).getString("cookie_value");
        start(null);
        tab(3);
        view(R.id.relativeLayoutLogout).performClick();
        // The dialog is read before any idle, so its message is checked while logout is still
        // pending.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Logging out...", shadowOf(progress).getMessage());
        StandInServer.idleUntil(main::isFinishing);
        assertFalse(progress.isShowing());
        assertLoggedOut(cookie);
    }

    @Test
    public void logoutOfAnExpiredSessionStillLogsOut() throws Exception {
        String cookie = StandInServer.storeDriver("4165550906", "password1", true).getString("cookie_value");
        start(null);
        // The session is ended on the server first, so the app's own logout meets an expired
        // session.
        StandInServer.call("GET", "/api/v1/driver/logout", null, cookie);
        tab(3);
        click(R.id.relativeLayoutLogout);
        StandInServer.idleUntil(main::isFinishing);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertLoggedOut(cookie);
    }

    private void assertLoggedOut(String cookie) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Logout must stop SocketService and clear both the DataManager user and the static user.
        assertEquals(SocketService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(DataManager.getInstance().getCurrentUser());
        assertNull(DataManager.getUser());
        HttpURLConnection old = (HttpURLConnection) new URL(StandInServer.url() + "/api/v1/driver/account/info").openConnection();
        old.setRequestProperty("Cookie", cookie);
        // The old cookie must now be refused with 401.
        assertEquals(401, old.getResponseCode());

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Root.class.getName(), next.getComponent().getClassName());
        // The Root intent from logout is started and run past the splash's two seconds, which must
        // land on sign-in. Root is then finished and destroyed.
        ActivityController<Root> root = Robolectric.buildActivity(Root.class, next).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(root.get().getCurrentFragment() instanceof SignInFragment);
        root.get().finish();
        root.pause().stop().destroy();
    }
}
