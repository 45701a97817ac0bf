/*
 * Robolectric tests of a driver's Home screen in MainActivity: the online switch, job offers,
 * admin-assigned jobs, the delivery steps, receipt upload and notifications. Jobs are created
 * through StandInServer stub endpoints, and outcomes are checked both on screen and in the
 * server's own record, read through state and job. Helpers like offerScreen, sheet and home poll
 * with idleUntil until a fragment and its views are in place, and pickReceipt drives the whole
 * chain of photo, action sheet, permission and gallery result. The ReadingMedia shadow is
 * installed for every test.
 */
package com.quavevan.driver.ontaps;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.baoyz.actionsheet.ActionSheet;
import com.quavevan.driver.ontaps.Activities.Home.MainActivity;
import com.quavevan.driver.ontaps.Fragments.Home.HomeFragment;
import com.quavevan.driver.ontaps.Fragments.Home.NewOrderRequest;
import com.quavevan.driver.ontaps.Models.DataManager;
import com.quavevan.driver.ontaps.Services.SocketService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Online status, job offers, admin-assigned jobs, delivery and notifications on Home. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReadingMedia.class)
public class HomeJobsTest {

    /**
     * Runs before each test: StandInServer.url() is called for whatever it does before any
     * request, and the static DataManager instance is cleared so an earlier test's data cannot
     * leak in.
     */
    @Before
    public void setUp() throws Exception {
        StandInServer.url();
        DataManager.instance = null;
    }

    /** A customer's order for /stub/order or /stub/assign. */
    private static JSONObject order(String mobile, String customer) throws Exception {
        // One product of 2 units at 3 plus delivery charges of 5; the $ 5.0 and $ 5.6 figures
        // asserted later come from this order.
        JSONObject product = new JSONObject().put("name", "Milk").put("unit", "L").put("quantity", 2).put("price", 3);
        return new JSONObject().put("driverMobile", mobile)
                .put("customer", new JSONObject().put("name", customer).put("mobileNo", "4165550199"))
                .put("address", "10 Bay St").put("lng", -79.38).put("lat", 43.65).put("deliveryCharges", 5)
                .put("products", new JSONArray().put(product));
    }

    private static String offer(String mobile, String customer) throws Exception {
        return StandInServer.call("POST", "/stub/order", order(mobile, customer), null).getJSONObject("data").getString("jobId");
    }

    /**
     * Reads the server's own record for a driver without a cookie; tests use it to check what the
     * app actually sent.
     */
    private static JSONObject state(String mobile) throws Exception {
        return StandInServer.call("GET", "/stub/state/" + mobile, null, null).getJSONObject("data");
    }

    /**
     * Looks up a job by _id in the driver's state, with a fresh state request on every call, and
     * fails the test with an AssertionError if the id is missing.
     */
    private static JSONObject job(String mobile, String jobId) throws Exception {
        JSONArray jobs = state(mobile).getJSONArray("jobs");
        for (int i = 0; i < jobs.length(); i++) {
            if (jobs.getJSONObject(i).getString("_id").equals(jobId)) {
                return jobs.getJSONObject(i);
            }
        }
        throw new AssertionError("no job " + jobId);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static NewOrderRequest offerScreen(MainActivity main, String customer) throws Exception {
        // An offer counts as shown only when the offer fragment is current and names the expected
        // customer, so a screen left over from an earlier offer is not picked up.
        StandInServer.idleUntil(() -> main.getCurrentFragment() instanceof NewOrderRequest
                && text(main.getCurrentFragment().getView(), R.id.textNameOrderRequest).equals(customer));
        return (NewOrderRequest) main.getCurrentFragment();
    }

    private static View home(MainActivity main) throws Exception {
        StandInServer.idleUntil(() -> main.getCurrentFragment() instanceof HomeFragment);
        return main.getCurrentFragment().getView();
    }

    /** Waits for Home to show the job sheet with the given row. */
    private static View sheet(MainActivity main, int row) throws Exception {
        // Waits for the given row to appear, then asserts that exactly that one of the three job
        // rows is visible and the other two are gone; a row id outside the three would require all
        // three to be gone.
        StandInServer.idleUntil(() -> main.getCurrentFragment() instanceof HomeFragment
                && main.getCurrentFragment().getView().findViewById(row).getVisibility() == View.VISIBLE);
        View home = main.getCurrentFragment().getView();
        for (int other : new int[]{R.id.layoutAcceptRejectOrder, R.id.layoutTapToStart, R.id.layoutTapWhenArrived}) {
            assertEquals(other == row ? View.VISIBLE : View.GONE, home.findViewById(other).getVisibility());
        }
        return home;
    }

    /** The message of the newest alert (progress dialogs may have been shown after it). */
    private static String dialogMessage() {
        // Goes from newest to oldest and returns the first dialog that has a message view, so a
        // progress dialog shown afterwards without one is skipped; null when none has one.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView message = (TextView) shown.get(i).findViewById(android.R.id.message);
            if (message != null) {
                return message.getText().toString();
            }
        }
        return null;
    }

    private static void tapSheetButton(MainActivity main, String title) throws Exception {
        // The action sheet is found by its fragment tag; the first view whose text contains the
        // title is clicked, and if nothing matches, found.get(0) throws.
        StandInServer.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("ActionSheet") != null);
        ActionSheet sheet = (ActionSheet) main.getSupportFragmentManager().findFragmentByTag("ActionSheet");
        ArrayList<View> found = new ArrayList<>();
        sheet.getDialog().getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        StandInServer.idleUntil(() -> true);
    }

    @Test
    public void homeSwitchSetsOnlineStatusShownOnNextStart() throws Exception {
        String mobile = "4165560601";
        StandInServer.storeDriver(mobile, "password1", true);
        ActivityController<MainActivity> first = AppHost.startMain();
        SwitchCompat online = (SwitchCompat) home(first.get()).findViewById(R.id.switchHome);
        assertFalse(online.isChecked());
        // Turning the switch on must reach the server, which is checked in the account state, not
        // only in the toast.
        online.performClick();
        StandInServer.idleUntil(() -> "You are online".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(state(mobile).getJSONObject("account").getBoolean("online"));
        // The first activity is destroyed and a new one is built outside AppHost, so the checked
        // switch can only come from what the server reports on start.
        first.pause().stop().destroy();

        SwitchCompat shown = (SwitchCompat) home(Robolectric.buildActivity(MainActivity.class).setup().get())
                .findViewById(R.id.switchHome);
        StandInServer.idleUntil(shown::isChecked);
        shown.performClick();
        StandInServer.idleUntil(() -> "You are offline".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(state(mobile).getJSONObject("account").getBoolean("online"));
    }

    @Test
    public void jobOfferOpensOfferScreenRejectDropsItAcceptMakesItActive() throws Exception {
        String mobile = "4165560701";
        StandInServer.storeDriver(mobile, "password1", true);
        ActivityController<MainActivity> controller = AppHost.startMain();
        MainActivity main = controller.get();
        home(main);

        String dropped = offer(mobile, "Rita Reject");
        NewOrderRequest offer = offerScreen(main, "Rita Reject");
        offer.getView().findViewById(R.id.btnRejectOrderRequest).performClick();
        StandInServer.idleUntil(() -> "Order Rejected Successfully".equals(ShadowToast.getTextOfLatestToast()));
        home(main);
        // A rejected offer stays open on the server with this driver recorded once in rejectedBy.
        assertEquals("Open", job(mobile, dropped).getString("status"));
        assertEquals(1, job(mobile, dropped).getJSONArray("rejectedBy").length());

        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick();
        String kept = offer(mobile, "Alan Accept");
        offer = offerScreen(main, "Alan Accept");
        View screen = offer.getView();
        assertEquals("10 Bay St", text(screen, R.id.textAddressOrderRequest));
        ListView products = (ListView) screen.findViewById(R.id.orderRequestRecyclerView);
        // The product row is taken from the adapter directly instead of the laid-out list.
        assertEquals("Milk 1 L x 2", text(products.getAdapter().getView(0, null, products), R.id.txtProductName));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.detailsAcceptReject).getVisibility());
        screen.findViewById(R.id.btnAcceptOrderRequest).performClick();
        View sheet = sheet(main, R.id.layoutTapToStart);
        assertEquals("Alan Accept", text(sheet, R.id.textNameOrder));
        assertEquals("$ 5.0", text(sheet, R.id.textDeliveryPercentBottomSheet));
        assertEquals("Accepted", job(mobile, kept).getString("status"));
        assertEquals(0, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());

        // Turned while a rejection is on its way: the old screen's answer is dropped, the new screen stays.
        String turned = offer(mobile, "Tess Turn");
        offerScreen(main, "Tess Turn").getView().findViewById(R.id.btnRejectOrderRequest).performClick();
        // The progress dialog of the pending rejection; once it has gone, the recreated activity
        // must still be on the offer screen, and the server must still have recorded the rejection
        // once.
        Dialog pending = ShadowDialog.getLatestDialog();
        controller.recreate();
        StandInServer.idleUntil(() -> !pending.isShowing());
        assertTrue(controller.get().getCurrentFragment() instanceof NewOrderRequest);
        assertEquals(1, job(mobile, turned).getJSONArray("rejectedBy").length());
    }

    @Test
    public void adminAssignedJobOpensInProgressAndStarts() throws Exception {
        String mobile = "4165560801";
        StandInServer.storeDriver(mobile, "password1", true);
        MainActivity main = AppHost.startMain().get();
        home(main);
        String jobId = StandInServer.call("POST", "/stub/assign", order(mobile, "Ada Admin"), null)
                .getJSONObject("data").getString("jobId");
        View screen = offerScreen(main, "Ada Admin").getView();
        // An assigned job skips accept and reject: the offer screen shows only the start control.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutTapToStart).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.detailsAcceptReject).getVisibility());
        screen.findViewById(R.id.btnTapWhenStartOrderRequest).performClick();
        View home = sheet(main, R.id.layoutTapWhenArrived);
        assertEquals("Ada Admin", text(home, R.id.textNameOrder));
        assertEquals("In-progress", job(mobile, jobId).getString("status"));
        // Starting the job turns on location requests in the bound service.
        assertTrue(main.mService.isLocationRequestOn);
        // The service going away (stopService at logout) takes its location updates with it.
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // Only the difference is checked, so other location listeners registered elsewhere do not
        // affect the count.
        int listening = shadowOf(locations).getLocationUpdateListeners().size();
        main.mService.onDestroy();
        assertEquals(listening - 1, shadowOf(locations).getLocationUpdateListeners().size());
    }

    @Test
    public void activeJobIsStartedDeliveredAndCompletedWithReceipt() throws Exception {
        String mobile = "4165560901";
        StandInServer.storeDriver(mobile, "password1", true);
        MainActivity main = AppHost.startMain().get();
        home(main);
        String jobId = offer(mobile, "Gina Gallery");
        offerScreen(main, "Gina Gallery").getView().findViewById(R.id.btnAcceptOrderRequest).performClick();

        sheet(main, R.id.layoutTapToStart).findViewById(R.id.btnTapWhenStart).performClick();
        sheet(main, R.id.layoutTapWhenArrived);
        assertEquals("In-progress", job(mobile, jobId).getString("status"));
        // A GPS fix is simulated and must reach the server's stored location for the driver.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(43.6543);
        fix.setLongitude(-79.3811);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        StandInServer.idleUntil(() -> state(mobile).optJSONObject("location") != null
                && state(mobile).getJSONObject("location").getDouble("latitude") == 43.6543);

        main.getCurrentFragment().getView().findViewById(R.id.btnTapWhenArrived).performClick();
        StandInServer.idleUntil(() -> "Delivered".equals(job(mobile, jobId).getString("status")));
        // Once delivered, location requests are turned off.
        StandInServer.idleUntil(() -> !main.mService.isLocationRequestOn);
        // A file that does not exist is picked first; the receipt dialog must then ask again,
        // which the next pick waits for.
        pickReceipt(main, new File(main.getCacheDir(), "gone.png")); // cannot be read: the receipt is asked for again
        pickReceiptFromGallery(main);
        StandInServer.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnEarningReviewOK) != null);
        Dialog earnings = ShadowDialog.getLatestDialog();
        // The earnings dialog shows $ 5.6 and 0 min because the whole delivery ran without any
        // time passing.
        assertEquals("$ 5.6", ((TextView) earnings.findViewById(R.id.textYourEarningsReview2)).getText().toString());
        assertEquals("0 min", ((TextView) earnings.findViewById(R.id.textYourEarningsReview4)).getText().toString());
        JSONObject done = job(mobile, jobId);
        assertEquals("Completed", done.getString("status"));
        assertTrue(done.getString("receiptUrl").endsWith(".png"));

        earnings.findViewById(R.id.btnEarningReviewOK).performClick();
        StandInServer.idleUntil(() -> true);
        assertFalse(earnings.isShowing());
        View home = main.getCurrentFragment().getView();
        // Closing the earnings dialog hides the job sheet, brings the tabs back and clears the
        // saved job id in the MyPref preferences.
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.from(home.findViewById(R.id.bottom_sheet2)).getState());
        assertEquals(View.VISIBLE, main.findViewById(android.R.id.tabs).getVisibility());
        assertEquals("", main.getSharedPreferences("MyPref", 0).getString("jobId", ""));
    }

    @Test
    public void failedAcceptStartAndUploadShowTheServersMessage() throws Exception {
        String mobile = "4165561001", rival = "4165561002";
        StandInServer.storeDriver(rival, "password1", true);
        String cookie = StandInServer.storeDriver(mobile, "password1", true).getString("cookie_value");
        MainActivity main = AppHost.startMain().get();
        home(main);

        // The job is taken by another driver while its offer is open.
        String taken = offer(mobile, "Tom Taken");
        View screen = offerScreen(main, "Tom Taken").getView();
        // Assigning the job to the other driver while the offer is open makes this driver's accept
        // fail and return to Home with the server's message.
        StandInServer.call("POST", "/stub/assign", new JSONObject().put("driverMobile", rival).put("jobId", taken), null);
        screen.findViewById(R.id.btnAcceptOrderRequest).performClick();
        home(main);
        assertEquals("This job is already assigned.", dialogMessage());

        // The assigned job is started elsewhere (another device) before the start is tapped here.
        String jobId = StandInServer.call("POST", "/stub/assign", order(mobile, "Sam Started"), null)
                .getJSONObject("data").getString("jobId");
        screen = offerScreen(main, "Sam Started").getView();
        // The job is started with this driver's own cookie before the tap, so the app's start
        // request fails; the app still shows the arrived row along with the message.
        StandInServer.call("GET", "/api/v1/job/" + jobId + "/start", null, cookie);
        screen.findViewById(R.id.btnTapWhenStartOrderRequest).performClick();
        sheet(main, R.id.layoutTapWhenArrived);
        assertEquals("The job is In-progress, not Accepted", dialogMessage());

        // Delivered, and its receipt uploaded elsewhere first: the server rejects this upload.
        main.getCurrentFragment().getView().findViewById(R.id.btnTapWhenArrived).performClick();
        StandInServer.idleUntil(() -> "Delivered".equals(job(mobile, jobId).getString("status")));
        // A one-byte upload with the driver's cookie completes the job first, so the upload from
        // the app is rejected with the server's message.
        new OkHttpClient().newCall(new Request.Builder().url(StandInServer.url() + "/api/v1/job/" + jobId + "/uploadReceipt")
                .header("Cookie", cookie).post(new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("image", "r.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1}))
                        .build()).build()).execute().close();
        pickReceiptFromGallery(main);
        StandInServer.idleUntil(() -> "The job is Completed, not Delivered.".equals(dialogMessage()));
    }

    @Test
    public void eventWhileUnboundBecomesNotificationThatOpensTheOffer() throws Exception {
        String mobile = "4165561901";
        StandInServer.storeDriver(mobile, "password1", true);
        ActivityController<MainActivity> controller = AppHost.startMain();
        MainActivity main = controller.get();
        home(main);
        // The bound service is kept so the test can unbind and rebind it by hand and check that
        // the same instance is used afterwards.
        SocketService service = main.mService;
        Intent binding = new Intent(main, SocketService.class);
        // The driver leaves the app; Android then unbinds its last client (Robolectric does not).
        controller.pause().stop();
        service.onUnbind(binding);

        offer(mobile, "Nora Notified");
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // With no client bound, the offer must turn into exactly one notification.
        StandInServer.idleUntil(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("New job offer", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The notification's pending intent must target MainActivity.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());
        // The tap brings the stopped singleTop MainActivity back with the notification's intent.
        controller.restart();
        service.onRebind(binding);
        controller.newIntent(tapped).resume();
        // Two seconds of looper time let the delayed handling of the notification's intent run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("10 Bay St", text(offerScreen(main, "Nora Notified").getView(), R.id.textAddressOrderRequest));
        assertTrue(main.mService == service);

        // Tapped again, and the driver leaves within the 2 s before it is handled: the offer is there on return.
        controller.newIntent(tapped).pause().stop().saveInstanceState(new Bundle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller.restart().resume();
        assertEquals(2, main.getFragmentManager().getBackStackEntryCount());
        offerScreen(main, "Nora Notified");
    }

    /** Picks a PNG as the receipt; the picked file stays as it was. */
    private static void pickReceiptFromGallery(MainActivity main) throws Exception {
        // The picture is 300 by 400; its bytes are saved before the pick and compared after it, so
        // processing the receipt must not change the picked file.
        File picked = new File(main.getCacheDir(), "receipt-photo.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        byte[] original = Files.readAllBytes(picked.toPath());
        pickReceipt(main, picked);
        assertArrayEquals(original, Files.readAllBytes(picked.toPath()));
    }

    /** Taps the receipt dialog's photo, then "Choose from library", and picks the file. */
    private static void pickReceipt(MainActivity main, File picked) throws Exception {
        StandInServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.imageUploadReceipt) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.imageUploadReceipt).performClick();
        tapSheetButton(main, "Choose from library");
        // The permission request is granted, then answered with request code 123 and all zeros,
        // which is PackageManager.PERMISSION_GRANTED for each permission.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        shadowOf(main.getApplication()).grantPermissions(asked);
        main.onRequestPermissionsResult(123, asked, new int[asked.length]);
        // The gallery is opened through a chooser, and the result returns the picked file's Uri
        // with RESULT_OK.
        Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }
}
