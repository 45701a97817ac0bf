package com.quavevan.driver.ontaps;

import android.app.Activity;
import android.app.FragmentManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric's Activity shadow makes back always finish the activity. Back here first pops the
 * (framework) fragment back stack, as Activity.onBackPressed does on a device, and finishes only
 * when nothing was popped. Register it with {@code @Config(shadows = RealBack.class)}.
 */
@Implements(Activity.class)
public class RealBack extends ShadowActivity {

    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected void onBackPressed() {
        FragmentManager fragments = activity.getFragmentManager();
        if (fragments.isStateSaved() || !fragments.popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
