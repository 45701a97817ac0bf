/*
 * Tests store a driver in StandInServer, create orders and chat messages through its /stub
 * endpoints, start MainActivity through AppHost, and drive the chat screen through its views.
 * Helpers collect visible texts depth-first, count chat rows through the RecyclerView's adapter,
 * and call the swipe-refresh listener directly to load older pages. The tests cover paging,
 * sending and live receipt; an empty history with an early message; and reaching chat from another
 * screen and returning to it across the back stack.
 */
package com.quavevan.driver.ontaps;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quavevan.driver.ontaps.Activities.Home.MainActivity;
import com.quavevan.driver.ontaps.Fragments.Chat.ChatFragment;
import com.quavevan.driver.ontaps.Fragments.Home.NewOrderRequest;
import com.quavevan.driver.ontaps.Models.DataManager;
import com.quavevan.driver.ontaps.Services.SocketService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Chat with the customer of an accepted job. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void setUp() {
        // Clears the DataManager singleton so nothing from an earlier test is reused.
        DataManager.instance = null;
    }

    /** A customer's order offered to the driver; returns its job id. */
    static String order(JSONObject driver, String customer, String customerMobile) throws Exception {
        // The order is tied to the driver through driverMobile and holds one product line, two 6
        // packs at 15 each, plus 4.5 delivery.
        JSONObject order = new JSONObject().put("driverMobile", driver.getString("mobileNumber"))
                .put("customer", new JSONObject().put("name", customer).put("mobileNo", customerMobile))
                .put("address", "12 Queen St W").put("lng", -79.38).put("lat", 43.65).put("deliveryCharges", 4.5)
                .put("products", new JSONArray().put(new JSONObject().put("name", "Lager").put("unit", "6 pack")
                        .put("quantity", 2).put("price", 15)));
        // The job id is read from data.jobId of the reply.
        return StandInServer.call("POST", "/stub/order", order, null).getJSONObject("data").getString("jobId");
    }

    /** A customer's order for the driver, accepted by the driver; returns its job id. */
    static String acceptedJob(JSONObject driver, String customer, String customerMobile) throws Exception {
        String jobId = order(driver, customer, customerMobile);
        // Accepted as the driver by passing its cookie_value with the call.
        StandInServer.call("GET", "/api/v1/job/" + jobId + "/accept", null, driver.getString("cookie_value"));
        return jobId;
    }

    static void say(String jobId, String body) throws Exception {
        // Posted with no cookie.
        StandInServer.call("POST", "/stub/chat", new JSONObject().put("jobId", jobId).put("body", body), null);
    }

    /** The texts shown under a view, in order. */
    static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        // Hidden or gone views and everything under them are skipped, so only what is visible
        // counts.
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        // Depth-first: a TextView, EditText and Button included, adds its text; a group adds its
        // children's texts in child order.
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    static View find(View view, String text) {
        // Unlike texts, this also matches hidden views, and returns the first exact match in
        // depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View hit = find(((ViewGroup) view).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    private static RecyclerView list(MainActivity main) {
        return (RecyclerView) main.findViewById(R.id.recyclerViewChat);
    }

    private static int rows(MainActivity main) {
        RecyclerView list = list(main);
        // -1 when the chat list is not in the layout or has no adapter, so waits can tell "not
        // shown" from 0 rows.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Scrolls the chat to the given row and returns the texts shown. */
    private static List<String> shown(MainActivity main, int position) throws Exception {
        // Scrolling makes the RecyclerView bind that row; the trivial wait then lets queued
        // main-looper work run before the texts are read.
        list(main).scrollToPosition(position);
        StandInServer.idleUntil(() -> true);
        return texts(list(main));
    }

    /**
     * Pulls the chat down. A drag gesture does start the spinner here, but the spinner's animation,
     * whose end calls the refresh listener, does not run under Robolectric; so the listener is called.
     */
    private static void pull(MainActivity main) throws Exception {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipe_refresh);
        // getDeclaredField throws NoSuchFieldException if the library's private field is named
        // differently.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void homeIconOpensHistoryPagesSendsAndReceives() throws Exception {
        JSONObject driver = StandInServer.storeDriver("4165550710", "password1", true);
        String jobId = acceptedJob(driver, "Carl Customer", "4165557100");
        // 65 messages, m1 to m65; with pages of 20 the list grows 20, 40, 60, 65.
        for (int i = 1; i <= 65; i++) {
            say(jobId, "m" + i);
        }
        // The job id is written to the MyPref preferences before MainActivity starts, so the
        // screen finds it when it loads.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putString("jobId", jobId).commit();
        MainActivity main = AppHost.startMain().get();
        // Waits for the home screen's tap-to-start layout before using its chat icon.
        StandInServer.idleUntil(() -> main.findViewById(R.id.layoutTapToStart).isShown());
        main.findViewById(R.id.msgInactive).performClick();
        // The first page holds the newest 20 messages, so row 19 shows m65.
        StandInServer.idleUntil(() -> rows(main) == 20);
        assertTrue(main.getCurrentFragment() instanceof ChatFragment);
        assertTrue(shown(main, 19).contains("m65"));

        for (int page = 1; page <= 3; page++) {
            pull(main);
            // Pages 1, 2 and 3 wait for 40, 60 and min(80, 65) = 65 rows.
            final int expected = Math.min(20 * page + 20, 65);
            // expected is a final local so the lambda can capture it.
            StandInServer.idleUntil(() -> rows(main) == expected);
        }
        assertTrue(shown(main, 0).contains("m1"));
        // Index 1: in a received row the body is the second visible text.
        assertEquals("m1", texts(list(main).getChildAt(0)).get(1));

        ((EditText) main.findViewById(R.id.layoutMessageBody)).setText("On my way");
        main.findViewById(R.id.send_message).performClick();
        // The driver's message becomes row 66, after the 65 history rows.
        StandInServer.idleUntil(() -> rows(main) == 66);
        // The input must be cleared once the message is sent.
        assertEquals("", ((EditText) main.findViewById(R.id.layoutMessageBody)).getText().toString());
        assertTrue(shown(main, 65).contains("On my way"));
        // Reads the server-side thread for this driver's mobile number to confirm the message
        // reached it.
        JSONArray thread = StandInServer.call("GET", "/stub/state/4165550710", null, null).getJSONObject("data")
                .getJSONArray("jobs").getJSONObject(0).getJSONArray("messages");
        // Index 65 is the 66th message, right after m1 to m65.
        assertEquals("On my way", thread.getJSONObject(65).getString("body"));
        // The driver's own message is stored with a null user.
        assertTrue(thread.getJSONObject(65).isNull("user"));
        say(jobId, "Thanks, ring twice");
        // A customer message arriving while the chat is open is appended as row 67.
        StandInServer.idleUntil(() -> rows(main) == 67);
        assertTrue(shown(main, 66).contains("Thanks, ring twice"));
    }

    @Test
    public void emptyHistoryShowsNoChatHistory() throws Exception {
        JSONObject driver = StandInServer.storeDriver("4165550711", "password1", true);
        String jobId = acceptedJob(driver, "Quiet Customer", "4165557101");
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putString("jobId", jobId).commit();
        MainActivity main = AppHost.startMain().get();
        StandInServer.idleUntil(() -> main.findViewById(R.id.layoutTapToStart).isShown());
        main.findViewById(R.id.msgInactive).performClick();
        // A message that the service hands on before the history has come back.
        main.sendBroadcast(new Intent(SocketService.BROADCAST_NOTIFICATION).putExtra(SocketService.BROADCAST_INTENT_TYPE, "chatMessage")
                .putExtra(SocketService.BROADCAST_INTENT_DATA, new JSONObject().put("jobId", jobId)
                        .put("message", new JSONObject().put("body", "Early")).toString()));
        // The early message must not end up in the list: once the empty history returns, the
        // screen shows "No Chat History".
        StandInServer.idleUntil(() -> find(main.getWindow().getDecorView(), "No Chat History") != null);
        // 0, not -1: the list and adapter exist but hold nothing.
        assertEquals(0, rows(main));
    }

    @Test
    public void messageOnAnotherScreenOffersChatThatSurvivesTheBackStack() throws Exception {
        JSONObject driver = StandInServer.storeDriver("4165550712", "password1", true);
        String jobId = acceptedJob(driver, "Eve Customer", "4165557102");
        // No job id is stored in MyPref here, unlike the other tests.
        MainActivity main = AppHost.startMain().get();
        say(jobId, "Are you near?");
        // A message while another screen shows must raise a prompt with an OPEN button and the
        // new-chat-message text.
        StandInServer.idleUntil(() -> find(main.getWindow().getDecorView(), "OPEN") != null);
        assertTrue(find(main.getWindow().getDecorView(), "You have received a new chat message") != null);
        find(main.getWindow().getDecorView(), "OPEN").performClick();
        // Opening chat loads the one-message history.
        StandInServer.idleUntil(() -> rows(main) == 1);
        assertTrue(shown(main, 0).contains("Are you near?"));

        order(driver, "Next Customer", "4165557103"); // its offer opens on top of the chat
        // The new offer becomes the current fragment in place of the chat.
        StandInServer.idleUntil(() -> main.getCurrentFragment() instanceof NewOrderRequest);
        main.onBackPressed();
        // rows(main) >= 0 waits until the chat list is back in the layout with an adapter.
        StandInServer.idleUntil(() -> main.getCurrentFragment() instanceof ChatFragment && rows(main) >= 0);
        assertEquals(1, rows(main));
        // Returning must not duplicate the message: it appears exactly once among the shown texts.
        assertEquals(1, Collections.frequency(shown(main, 0), "Are you near?"));
    }
}
