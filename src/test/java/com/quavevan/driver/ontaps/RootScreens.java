package com.quavevan.driver.ontaps;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baoyz.actionsheet.ActionSheet;
import com.quavevan.driver.ontaps.Activities.Home.MainActivity;
import com.quavevan.driver.ontaps.Activities.Root.Root;
import com.quavevan.driver.ontaps.Models.DataManager;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the sign-in, sign-up and password-reset tests do on Root's screens: launch, type, tap, read prompts. */
final class RootScreens {

    private RootScreens() {
    }

    /** An account on the stand-in that this device has not signed in to. */
    static void account(String mobile, String password, boolean signedUp) throws Exception {
        StandInServer.storeDriver(mobile, password, signedUp);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().remove("USER").commit();
        DataManager.instance = null;
    }

    /** Starts Root as the launcher does and lets the splash route. */
    static ActivityController<Root> launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<Root> root = Robolectric.buildActivity(Root.class, launcher).setup();
        settle();
        return root;
    }

    /** Runs what is due on the main looper, with time for the splash and the screen animations. */
    static void settle() {
        // Two seconds of looper time. A splash or animation longer than that would still be
        // running when the test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static void type(Root root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static void tap(Root root, int id) {
        root.findViewById(id).performClick();
        // Only work already posted runs here. Server answers arrive later, so callers that need
        // them wait with idleUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Empties the code boxes, taps the first and types the digits on the keyboard; the boxes move the focus on. */
    static void keys(Root root, int firstBox, String digits) {
        // All code boxes are children of the first box's parent, and each must be a TextView.
        ViewGroup boxes = (ViewGroup) root.findViewById(firstBox).getParent();
        for (int i = 0; i < boxes.getChildCount(); i++) {
            ((TextView) boxes.getChildAt(i)).setText("");
        }
        root.findViewById(firstBox).requestFocus();
        for (char digit : digits.toCharArray()) {
            // Digit to key code: '7' gives KEYCODE_0 + 7, which is KEYCODE_7. Only the characters
            // 0 to 9 map to keys.
            int code = KeyEvent.KEYCODE_0 + digit - '0';
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses and releases delete on the keyboard once. */
    static void delete(Root root) {
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a title in the shown action sheet. */
    static void sheet(Root root, String title) {
        ActionSheet sheet = (ActionSheet) root.getSupportFragmentManager().findFragmentByTag("ActionSheet");
        // The sheet's buttons sit in the first child of the dialog's content view. This throws if
        // no sheet with the "ActionSheet" tag is shown.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) sheet.getDialog().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            // There is no break, so every button with this title is clicked. An unknown title
            // clicks nothing.
            if (((Button) buttons.getChildAt(i)).getText().toString().equals(title)) {
                buttons.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until no dialog, such as the progress spinner, is showing. */
    static void awaitNoDialog() throws Exception {
        // The wait fails after ten seconds if any shown dialog stays up.
        StandInServer.idleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
    }

    /** Waits for the next prompt, taps its OK and returns its message. */
    static String prompt() throws Exception {
        StandInServer.idleUntil(() -> shownAlert() != null);
        // The first showing AlertDialog in the shown order is taken.
        AlertDialog alert = shownAlert();
        String message = ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    private static AlertDialog shownAlert() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    static void signIn(Root root, String mobile, String password) {
        type(root, R.id.editMobileNum, mobile);
        type(root, R.id.editPassword, password);
        tap(root, R.id.buttonSignIn);
    }

    /** Waits until Root has started MainActivity (the newest started activity) and finished. */
    static void awaitHome(Root root) throws Exception {
        ComponentName main = new ComponentName(root, MainActivity.class);
        // The started activity is only peeked here, so a different one stays queued and the wait
        // goes on.
        StandInServer.idleUntil(() -> shadowOf(root).peekNextStartedActivity() != null
                && main.equals(shadowOf(root).peekNextStartedActivity().getComponent()));
        // The matching intent is taken off the queue so a later awaitHome does not see it again.
        shadowOf(root).getNextStartedActivity();
        assertTrue(root.isFinishing());
    }

    /** The account as the stand-in keeps it. */
    static JSONObject state(String mobile) throws Exception {
        return StandInServer.call("GET", "/stub/state/" + mobile, null, null);
    }
}
