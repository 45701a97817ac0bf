/*
 * Each test stores a driver, creates an accepted job through ChatTest's helpers, starts
 * MainActivity and opens upcoming orders from Home. upcoming waits for the list, tap clicks a view
 * inside a row and then calls idleUntil, waitForDetails waits for the details of a named customer,
 * and prompt reads and closes the latest dialog. Call buttons are checked through the intents
 * Robolectric records, and message buttons through the text on the chat screen.
 */
package com.quavevan.driver.ontaps;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavevan.driver.ontaps.Activities.Home.MainActivity;
import com.quavevan.driver.ontaps.Fragments.Chat.ChatFragment;
import com.quavevan.driver.ontaps.Fragments.DoneOrders.DoneOrders;
import com.quavevan.driver.ontaps.Fragments.DoneOrders.DoneOrdersDetails;
import com.quavevan.driver.ontaps.Models.DataManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Upcoming orders from Home, with their call and message buttons and an order's details. */
@RunWith(RobolectricTestRunner.class)
public class UpcomingOrdersTest {

    @Before
    public void setUp() {
        // Clears the static DataManager instance so that neither test finds one left by the other.
        DataManager.instance = null;
    }

    /** Waits for the upcoming orders screen with the given number of rows. */
    private static RecyclerView upcoming(MainActivity main, int rows) throws Exception {
        // Polls until DoneOrders is current and the list has exactly rows child views;
        // getChildCount counts laid-out views, not adapter items.
        StandInServer.idleUntil(() -> main.getCurrentFragment() instanceof DoneOrders
                && ((RecyclerView) main.findViewById(R.id.listDoneOrders)).getChildCount() == rows);
        return (RecyclerView) main.findViewById(R.id.listDoneOrders);
    }

    private static void tap(RecyclerView list, int row, int id) throws Exception {
        // row is a child-view index, so it points at a laid-out row, not an adapter position.
        list.getChildAt(row).findViewById(id).performClick();
        StandInServer.idleUntil(() -> true);
    }

    private static void waitForDetails(MainActivity main, String name) throws Exception {
        StandInServer.idleUntil(() -> main.getCurrentFragment() instanceof DoneOrdersDetails
                && name.equals(((TextView) main.findViewById(R.id.textNameOrderDetail)).getText().toString()));
    }

    private static String prompt() {
        // getLatestDialog gives the most recently shown dialog; dismissing it closes the prompt
        // before the test taps again.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return message;
    }

    @Test
    public void listCallsMessagesAndOpensDetails() throws Exception {
        JSONObject driver = StandInServer.storeDriver("4165550720", "password1", true);
        // The returned job id is where say() posts the chat message.
        String jobId = ChatTest.acceptedJob(driver, "Nora Number", "4165557200");
        ChatTest.say(jobId, "Side door please");
        MainActivity main = AppHost.startMain().get();
        main.findViewById(R.id.textHomeUpcmingOrders).performClick();
        RecyclerView list = upcoming(main, 1);
        assertTrue(ChatTest.texts(list.getChildAt(0)).containsAll(List.of("Nora Number", "12 Queen St W")));

        tap(list, 0, R.id.upcomingCalls);
        // getNextStartedActivity consumes the intent it returns, so later checks cannot see this
        // one.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4165557200", dial.getDataString());

        tap(list, 0, R.id.upcomingMessages);
        StandInServer.idleUntil(() -> main.getCurrentFragment() instanceof ChatFragment
                && ChatTest.texts(main.findViewById(R.id.recyclerViewChat)).contains("Side door please"));

        // Back leaves the chat; the list is looked up again because the earlier RecyclerView
        // reference may not be the one now on screen.
        main.onBackPressed();
        list = upcoming(main, 1);
        tap(list, 0, R.id.layoutViewOrdersDone);
        waitForDetails(main, "Nora Number");
        // Collects every text under the tab content container, so the details must show the
        // address, the item line and the price.
        List<String> shown = ChatTest.texts(main.findViewById(R.id.realtabcontent));
        assertTrue(shown.toString(), shown.containsAll(List.of("12 Queen St W", "Lager 1 6 pack x 2", "$4.5")));
        // With the details shown, these ids find the detail screen's buttons, which must dial and
        // open chat just as the row's buttons do.
        main.findViewById(R.id.upcomingCalls).performClick();
        assertEquals("tel:4165557200", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.upcomingMessages).performClick();
        StandInServer.idleUntil(() -> main.getCurrentFragment() instanceof ChatFragment
                && ChatTest.texts(main.findViewById(R.id.recyclerViewChat)).contains("Side door please"));
    }

    @Test
    public void customerWithoutNumberGetsThePrompt() throws Exception {
        JSONObject driver = StandInServer.storeDriver("4165550721", "password1", true);
        // The empty customer number is what the prompt checks below rely on.
        ChatTest.acceptedJob(driver, "Nate Nonumber", "");
        MainActivity main = AppHost.startMain().get();
        main.findViewById(R.id.textHomeUpcmingOrders).performClick();
        RecyclerView list = upcoming(main, 1);
        tap(list, 0, R.id.upcomingCalls);
        assertEquals("User has not provided contact number", prompt());

        tap(list, 0, R.id.layoutViewOrdersDone);
        waitForDetails(main, "Nate Nonumber");
        main.findViewById(R.id.upcomingCalls).performClick();
        assertEquals("User has not provided contact number", prompt());
        // Neither call tap may have started an activity, so there is nothing left to consume.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
