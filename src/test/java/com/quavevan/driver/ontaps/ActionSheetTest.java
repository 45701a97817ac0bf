package com.quavevan.driver.ontaps;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.baoyz.actionsheet.ActionSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The photo pickers' action sheet reports the tapped title's index, then its dismissal. */
@RunWith(RobolectricTestRunner.class)
public class ActionSheetTest {

    private final List<String> calls = new ArrayList<>();

    private ActionSheet show(AppCompatActivity activity) {
        ActionSheet sheet = ActionSheet.createBuilder(activity, activity.getSupportFragmentManager())
                .setCancelButtonTitle("Cancel").setOtherButtonTitles("Capture image", "Choose from library")
                .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                        calls.add("dismiss " + isCancel);
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        calls.add("click " + index);
                    }
                }).show();
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    private static void collectButtons(View view, List<Button> buttons) {
        if (view instanceof Button) {
            buttons.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectButtons(((ViewGroup) view).getChildAt(i), buttons);
            }
        }
    }

    private Button button(ActionSheet sheet, String title) {
        List<Button> buttons = new ArrayList<>();
        collectButtons(sheet.getDialog().getWindow().getDecorView(), buttons);
        for (Button button : buttons) {
            if (button.getText().toString().equals(title)) {
                return button;
            }
        }
        throw new AssertionError("no button " + title);
    }

    @Test
    public void tappedTitleGivesItsIndexThenCancelGivesCancel() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        button(show(activity), "Choose from library").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        button(show(activity), "Cancel").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[click 1, dismiss false, dismiss true]", calls.toString());
    }
}
