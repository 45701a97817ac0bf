package com.quavevan.driver.ontaps;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric's Activity shadow turns back into finish(). As on a device, back first pops the
 * platform fragment back stack (MainActivity's screens are platform fragments), and only finishes
 * when that stack is empty (registered in robolectric.properties).
 */
@Implements(Activity.class)
public class PlatformBack extends ShadowActivity {

    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected void onBackPressed() {
        if (!activity.getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
