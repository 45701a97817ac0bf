/*
 * Collects the user-facing alert texts behind one display routine. Four fixed-message helpers pass
 * Constants.ALERT_TITLE and their text to showPromptForTitleAndMessage, which chooses a dialog or
 * a Toast from the context it receives.
 */
package com.quavevan.driver.ontaps.Globals;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

/**
 * Prompts shown to the user. An Activity gets an alert with an OK button; any other context (the
 * application context from DataManager) or a finishing Activity gets a Toast.
 */
public class ErrorMessages {

    public static void showPromptForTitleAndMessage(String title, String message, Context context) {
        // The isFinishing check keeps a dialog from being attached to an activity window that is
        // closing; a finishing activity falls through to the Toast branch.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            // The OK button has a null listener, so tapping it only dismisses the dialog.
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("OK", null)
                    .show();
        } else if (context != null) {
            // A null context shows nothing at all. The Toast uses the application context so it
            // does not hold the activity, and it drops the title because a Toast shows only the
            // message.
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    public static void showPromptForJSONParse(Context context) {
        showPromptForTitleAndMessage(Constants.ALERT_TITLE, "Unable to read the server response. Please try again.", context);
    }

    public static void showPromptForInvalidJSON(Context context) {
        showPromptForTitleAndMessage(Constants.ALERT_TITLE, "Unable to reach the server. Please try again.", context);
    }

    public static void showPromptForInternet(Context context) {
        showPromptForTitleAndMessage(Constants.ALERT_TITLE, "No internet connection. Please check your connection and try again.", context);
    }

    public static void showPromptForUnknownError(Context context) {
        showPromptForTitleAndMessage(Constants.ALERT_TITLE, "Unknown error occurred.", context);
    }
}
