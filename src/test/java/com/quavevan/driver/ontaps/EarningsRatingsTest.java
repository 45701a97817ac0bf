/*
 * Robolectric tests that put finished deliveries and ratings on a driver's account through
 * StandInServer calls, then start MainActivity and check what its Earnings and Ratings tabs show.
 * The static helpers upload and completeJob post to the server before any screen exists. The
 * instance helpers tab, text, answered and prompt all read the activity stored in main, so each
 * test must assign main before calling them. Every wait after a tap goes through
 * StandInServer.idleUntil, which polls the given condition while the app's work runs, instead of
 * asserting straight after the click.
 */
package com.quavevan.driver.ontaps;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabWidget;
import android.widget.TextView;

import com.quavevan.driver.ontaps.Activities.Home.MainActivity;
import com.quavevan.driver.ontaps.Fragments.DoneOrders.DoneOrders;
import com.quavevan.driver.ontaps.Fragments.DoneOrders.DoneOrdersDetails;
import com.quavevan.driver.ontaps.Fragments.Earnings.EarningsFragment;
import com.quavevan.driver.ontaps.Fragments.Earnings.WeeklyEarningsFragment;
import com.quavevan.driver.ontaps.Fragments.Chat.ChatFragment;
import com.quavevan.driver.ontaps.Utilities.OnTapsDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.WeekFields;
import java.util.Scanner;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Earnings by week, a week's done orders and an order's details; ratings. The data is made by
 * completing jobs and rating them through the stand-in. The app runs in its users' locale, en-CA, whose weeks run
 * Sunday to Saturday with week 1 holding 1 January.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rCA")
public class EarningsRatingsTest {

    /**
     * The activity under test, assigned by each test; text, tab and the other instance helpers
     * read it, so calling them before it is set fails with a NullPointerException.
     */
    private MainActivity main;

    /** Posts a PNG as the multipart part "image", as the app uploads pictures, and returns the answer. */
    private static JSONObject upload(String path, String cookie, int width) throws Exception {
        // The picture is a black PNG, width pixels wide and 20 high, so callers can tell an
        // uploaded picture by its width (37 for the profile photo, 10 for receipts).
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Cookie", cookie);
        // The body is written by hand below, so the boundary declared here, xyz, must match the
        // --xyz delimiters and the closing --xyz-- exactly, or the server cannot split out the
        // image part.
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=xyz");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("--xyz\r\nContent-Disposition: form-data; name=\"image\"; filename=\"p.png\"\r\n"
                    + "Content-Type: image/png\r\n\r\n").getBytes("UTF-8"));
            out.write(png.toByteArray());
            out.write("\r\n--xyz--\r\n".getBytes("UTF-8"));
        }
        // The \A delimiter makes Scanner return the whole response in one token; the test fails
        // here on a path unless the server answered success 1, with the path as the assertion
        // message.
        JSONObject answer = new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        assertEquals(path, 1, answer.getInt("success"));
        return answer;
    }

    /** Offers a job to the driver and takes it through accept, start, delivered and the receipt. */
    private static String completeJob(String mobile, String cookie, String customer, String photo, String address,
                                      double charges) throws Exception {
        // Each order has one product, 2 units at 20, plus the given delivery charges; the earnings
        // asserted later come from these figures.
        JSONObject order = new JSONObject().put("driverMobile", mobile)
                .put("customer", new JSONObject().put("name", customer).put("profileImage", photo))
                .put("address", address).put("lng", -79.38).put("lat", 43.65).put("deliveryCharges", charges)
                .put("products", new JSONArray().put(new JSONObject().put("name", "Keg").put("unit", "L")
                        .put("quantity", 2).put("price", 20)));
        // The order is created through the stub endpoint without a cookie; only the driver's own
        // steps below carry the session cookie.
        String id = StandInServer.call("POST", "/stub/order", order, null).getJSONObject("data").getString("jobId");
        // The steps run in this fixed order, each must answer success 1, and the receipt upload
        // comes last, so the job ends in its completed state with a receipt.
        for (String step : new String[]{"accept", "start", "delivered"}) {
            assertEquals(step, 1, StandInServer.call("GET", "/api/v1/job/" + id + "/" + step, null, cookie).getInt("success"));
        }
        upload("/api/v1/job/" + id + "/uploadReceipt", cookie, 10);
        return id;
    }

    /** True once Picasso has put the customer's photo (37 pixels wide) into the view. */
    private static boolean showsPhoto(View image) {
        // Each call advances the main looper by only 100 ms, so idleUntil has to call this
        // repeatedly before the 200 ms delivery is reached; the 37-pixel width separates the
        // uploaded photo from any other drawable shown first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // Picasso delivers after 200 ms
        Drawable d = ((ImageView) image).getDrawable();
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 37;
    }

    /**
     * Switches the bottom tab by clicking its indicator; idleUntil with a condition that is
     * already true is used only to let the work queued by the click run.
     */
    private void tab(int index) throws Exception {
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(index).performClick();
        StandInServer.idleUntil(() -> true);
    }

    /**
     * Reads a TextView anywhere in the activity's window; the view must exist and be a TextView,
     * or this throws.
     */
    private String text(int id) {
        return text(main.getWindow().getDecorView(), id);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Waits until the screen's progress dialog is gone, i.e. the server's answer was handled. */
    private void answered() throws Exception {
        // The wait ends when the newest dialog is not an OnTapsDialog or is no longer showing, so
        // it also ends at once if no progress dialog was shown at all.
        StandInServer.idleUntil(() -> !(ShadowDialog.getLatestDialog() instanceof OnTapsDialog)
                || !ShadowDialog.getLatestDialog().isShowing());
    }

    private String prompt() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns the message of the newest dialog only when it is an AlertDialog that is still
        // showing, otherwise null, so callers can poll it until a prompt appears.
        return dialog instanceof AlertDialog && dialog.isShowing() ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    @Test
    public void weekTotalsWeekListDoneOrdersAndDetails() throws Exception {
        // Read before any job is made; the week title asserted later is computed from this date,
        // so a run that crosses midnight at the end of a week could see a different week.
        LocalDate today = LocalDate.now();
        String mobile = "4165550812";
        String cookie = StandInServer.storeDriver(mobile, "password1", true).getString("cookie_value");
        completeJob(mobile, cookie, "Ada Lovelace", "", "10 Queen St W, Toronto", 5);
        // The profile picture is uploaded at width 37, and the URL it returns becomes the second
        // customer's photo, which showsPhoto looks for by that width.
        String photo = upload("/api/v1/driver/uploadImage", cookie, 37).getJSONObject("data").getString("newProfileURL");
        String last = completeJob(mobile, cookie, "Bo Chen", photo, "20 King St E, Toronto", 3.5);
        JSONObject week = StandInServer.call("GET", "/api/v1/driver/weekly/reports", null, cookie);
        JSONObject job = week.getJSONObject("data").getJSONArray("jobs").getJSONObject(0);
        // The weekly report lists the newest job first, so index 0 is the job just completed; its
        // startTime and endTime are compared with the screen later.
        assertEquals(last, job.getString("_id"));
        main = AppHost.startMain().get();

        tab(1);
        // Waiting on the count of 2 makes sure the weekly report has been shown before the total
        // is read; 16.50 covers both jobs, and the later one alone is shown as $ 7.5 further down.
        StandInServer.idleUntil(() -> "2".equals(text(R.id.textTotalDoneJobsCount)));
        assertEquals("16.50", text(R.id.textTotalWeeklyEarning));
        assertEquals(week.getString("weekTitle"), text(R.id.textWeeksPlaceHolder));

        // The week list, and back from it to Earnings.
        main.findViewById(R.id.layoutShowWeeklyView).performClick();
        // The week list replaces Earnings as the current fragment; the list has one row because
        // both jobs fall in the same week.
        StandInServer.idleUntil(() -> main.getCurrentFragment() instanceof WeeklyEarningsFragment);
        ListView weeks = (ListView) main.findViewById(R.id.listWeeklyViewFrag);
        StandInServer.idleUntil(() -> weeks.getAdapter() != null && weeks.getChildCount() == 1);
        // The row title is built with Sunday-start weeks and the week-based year, so in the last
        // days of December or first days of January the year shown can differ from the calendar
        // year.
        assertEquals("Week " + today.get(WeekFields.SUNDAY_START.weekOfWeekBasedYear()) + " "
                + today.get(WeekFields.SUNDAY_START.weekBasedYear()),
                text(weeks.getChildAt(0), R.id.textViewHolderWeeklyView));
        // The tab bar is hidden while the week list is open and must be back once Earnings
        // returns.
        assertEquals(View.GONE, main.findViewById(android.R.id.tabs).getVisibility());
        main.findViewById(R.id.imageBackWeeklyViewFrag).performClick();
        // Going back is only complete when Earnings has reloaded its totals as well, so both
        // conditions are awaited together.
        StandInServer.idleUntil(() -> main.getCurrentFragment() instanceof EarningsFragment
                && "2".equals(text(R.id.textTotalDoneJobsCount)));
        assertEquals(View.VISIBLE, main.findViewById(android.R.id.tabs).getVisibility());

        // A customer's message opened from the week list, and back from the chat.
        main.findViewById(R.id.imageEarningsToWeeklyView).performClick();
        StandInServer.idleUntil(() -> main.getCurrentFragment() instanceof WeeklyEarningsFragment
                && ((ListView) main.findViewById(R.id.listWeeklyViewFrag)).getChildCount() == 1);
        // A customer message on the last job makes an OPEN control appear on the week list;
        // tapping it must open the chat, and the chat's back arrow must return to the week list.
        ChatTest.say(last, "Thanks!");
        StandInServer.idleUntil(() -> ChatTest.find(main.getWindow().getDecorView(), "OPEN") != null);
        ChatTest.find(main.getWindow().getDecorView(), "OPEN").performClick();
        StandInServer.idleUntil(() -> main.getCurrentFragment() instanceof ChatFragment);
        main.findViewById(R.id.imageBackChatHeader).performClick();
        StandInServer.idleUntil(() -> main.getCurrentFragment() instanceof WeeklyEarningsFragment);

        // Pick the week from the list: its totals, then its done orders.
        ListView list = (ListView) main.findViewById(R.id.listWeeklyViewFrag);
        // Clicking the single week returns to Earnings for that week, which then shows the weekly
        // transactions button; that button is what the wait looks for.
        list.performItemClick(list.getChildAt(0), 0, 0);
        StandInServer.idleUntil(() -> main.getCurrentFragment() instanceof EarningsFragment
                && main.findViewById(R.id.buttonWeeklyTransactions).getVisibility() == View.VISIBLE);
        assertEquals(week.getString("weekTitle"), text(R.id.textWeeksPlaceHolder));
        assertEquals("16.50", text(R.id.textTotalWeeklyEarning));
        main.findViewById(R.id.buttonWeeklyTransactions).performClick();
        // The done orders list has one row per completed job, 2 here, with the newest job first.
        StandInServer.idleUntil(() -> main.getCurrentFragment() instanceof DoneOrders
                && ((RecyclerView) main.findViewById(R.id.listDoneOrders)).getChildCount() == 2);
        assertEquals("Done orders", text(R.id.textHeaderDoneOrders));
        View row = ((RecyclerView) main.findViewById(R.id.listDoneOrders)).getChildAt(0);
        assertEquals("Bo Chen", text(row, R.id.textNameOrder));
        assertEquals("20 King St E, Toronto", text(row, R.id.textAddressOrder));
        // The row shows the job's endTime as its date, while the details screen shows its
        // startTime.
        assertEquals(job.getString("endTime"), text(row, R.id.textDoneOrdersDate));
        assertEquals("$ 7.5", text(row, R.id.textDoneJobsEarning));
        StandInServer.idleUntil(() -> showsPhoto(row.findViewById(R.id.imageDoneOrders)));
        // The message and call controls are hidden on rows of finished orders.
        assertEquals(View.GONE, row.findViewById(R.id.layoutMessageCall).getVisibility());

        // An order's details, then back to the done orders and to the week.
        row.performClick();
        // The details screen is ready only when its earning text has been filled in from the
        // server, so the wait checks both.
        StandInServer.idleUntil(() -> main.getCurrentFragment() instanceof DoneOrdersDetails
                && !text(R.id.textJobEarningDetails).isEmpty());
        assertEquals("Bo Chen", text(R.id.textNameOrderDetail));
        assertEquals("20 King St E, Toronto", text(R.id.textAddressOrderDetail));
        assertEquals(job.getString("startTime"), text(R.id.textdateDoneOrdersDetail));
        assertEquals("$ 7.5", text(R.id.textJobEarningDetails));
        StandInServer.idleUntil(() -> showsPhoto(main.findViewById(R.id.imageDoneOrdersDetails)));
        ListView products = (ListView) main.findViewById(R.id.listOrderProducts);
        // The products list holds two rows, the ordered product and a delivery charges row, whose
        // value is the job's 3.5 charge.
        StandInServer.idleUntil(() -> products.getChildCount() == 2);
        assertEquals("Keg 1 L x 2", text(products.getChildAt(0), R.id.txtProductName));
        assertEquals("$3.5", text(products.getChildAt(1), R.id.textDeliveryCherges2));
        // Done orders and its details screen use the same back button id, so the same lookup is
        // clicked twice: once back to done orders, then back to Earnings.
        main.findViewById(R.id.imageBackHeaderDoneOrders).performClick();
        StandInServer.idleUntil(() -> main.getCurrentFragment() instanceof DoneOrders);
        main.findViewById(R.id.imageBackHeaderDoneOrders).performClick();
        StandInServer.idleUntil(() -> main.getCurrentFragment() instanceof EarningsFragment
                && "2".equals(text(R.id.textTotalDoneJobsCount)));
    }

    @Test
    public void ratingsShowOverallAndEachStarRow() throws Exception {
        // A separate mobile number per test keeps each test's jobs and ratings apart on the shared
        // server.
        String mobile = "4165550813";
        String cookie = StandInServer.storeDriver(mobile, "password1", true).getString("cookie_value");
        // Four rated jobs give an average of (5 + 4 + 3 + 3) / 4 = 3.75, shown as 3.8, and star
        // shares of 25% five, 25% four, 50% three, 0% two and 0% one.
        for (int rating : new int[]{5, 4, 3, 3}) {
            String id = completeJob(mobile, cookie, "Cy Rating", "", "1 Bay St, Toronto", 4);
            StandInServer.call("POST", "/stub/rate", new JSONObject().put("jobId", id).put("rating", rating), null);
        }
        ActivityController<MainActivity> controller = AppHost.startMain();
        ((TabWidget) controller.get().findViewById(android.R.id.tabs)).getChildTabViewAt(2).performClick();
        // Running the pending fragment transaction puts the Ratings screen in place and starts its
        // request before the activity is recreated below.
        controller.get().getFragmentManager().executePendingTransactions();
        // Turned while the ratings load: the new screen loads them again, and the old one's answer shows nothing.
        main = controller.recreate().get();
        // The 5-star percentage is awaited on the recreated activity, so the value comes from the
        // new screen's own request.
        StandInServer.idleUntil(() -> "25%".equals(text(R.id.textViewRatingPercentFifth)));
        // No AlertDialog may have been shown at any point, so the first screen's answer, arriving
        // after it was destroyed, produced no prompt.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof AlertDialog));
        // One second of main-looper time lets delayed work on the screen finish before the overall
        // value and the bars are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("3.8", text(R.id.textViewRatingValue));
        int[] rows = {R.id.linearLayoutProgressFifth, R.id.linearLayoutProgressFourth, R.id.linearLayoutProgressThird,
                R.id.linearLayoutProgressSecond, R.id.linearLayoutProgressFirst};
        int[] percents = {25, 25, 50, 0, 0};
        for (int star = 5; star >= 1; star--) {
            // rows runs from 5 stars to 1, so index 5 - star picks the row; for example star 3
            // gives index 2, the third row, expected at 50.
            ViewGroup row = (ViewGroup) main.findViewById(rows[5 - star]);
            // Each row is read by child position: child 0 holds the star label, child 2 the bar
            // and child 3 the percentage text.
            assertEquals(String.valueOf(star), ((TextView) row.getChildAt(0)).getText().toString());
            assertEquals(star + "★ bar", percents[5 - star], ((ProgressBar) row.getChildAt(2)).getProgress());
            assertEquals(percents[5 - star] + "%", ((TextView) row.getChildAt(3)).getText().toString());
        }
    }

    @Test
    public void noJobsNoWeeksNoRatings() throws Exception {
        // The driver has no jobs and no ratings, so every figure below comes from empty answers.
        StandInServer.storeDriver("4165550814", "password1", true);
        main = AppHost.startMain().get();

        tab(1);
        // With no data, Earnings shows the weeks placeholder string from resources and zeros, and
        // hides the weekly transactions button.
        answered();
        assertEquals(main.getString(R.string.weeks), text(R.id.textWeeksPlaceHolder));
        assertEquals("0", text(R.id.textTotalWeeklyEarning));
        assertEquals("0", text(R.id.textTotalDoneJobsCount));
        assertEquals(View.GONE, main.findViewById(R.id.buttonWeeklyTransactions).getVisibility());

        // A week's done orders for a week without jobs (the Earnings screen hides its button then).
        Bundle args = new Bundle();
        args.putBoolean("isDoneOrders", true);
        args.putInt("weekNumber", 12);
        args.putInt("weekYear", 2025);
        DoneOrders doneOrders = new DoneOrders();
        doneOrders.setArguments(args);
        main.switchContent(doneOrders, true, "DoneOrders", 0);
        // The prompt quotes the week number from the arguments.
        StandInServer.idleUntil(() -> "No jobs found for week No.12".equals(prompt()));
        ShadowDialog.getLatestDialog().dismiss();
        // Back returns to Earnings, which loads again, so its progress dialog is awaited before
        // the week list is opened.
        main.onBackPressed();
        StandInServer.idleUntil(() -> main.getCurrentFragment() instanceof EarningsFragment);
        answered();

        main.findViewById(R.id.layoutShowWeeklyView).performClick();
        // With no weeks, the week list prompt appears.
        StandInServer.idleUntil(() -> "No weeks found".equals(prompt()));
        ShadowDialog.getLatestDialog().dismiss();

        tab(2);
        answered();
        // The ratings prompt can appear after the progress dialog has gone, so it is awaited
        // separately; the overall value then stays at 0.0.
        StandInServer.idleUntil(() -> prompt() != null);
        assertEquals("No data found for ratings", prompt());
        assertEquals("0.0", text(R.id.textViewRatingValue));
    }
}
