package com.quavevan.driver.ontaps.Utilities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Modal progress spinner shown while a request runs. hide() closes it and may be called any
 * number of times, also when it was never shown or its activity has gone.
 */
public class OnTapsDialog extends Dialog {

    public OnTapsDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        // Back and outside touches do not close it; only hide() or dismiss() do.
        setCancelable(false);
        // Transparent window background, so only the ProgressBar shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void hide() {
        if (isShowing()) {
            try {
                dismiss();
            } catch (IllegalArgumentException e) {
                // its window already went away with the activity
            }
        }
    }
}
