package com.quavevan.driver.ontaps;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's default TabHost shadow neither adds tab indicators to the TabWidget nor fires the
 * tab-change listener when the first tab is added. These empty shadows replace it (see
 * robolectric.properties), so the framework's own TabHost code runs, as on a device.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /**
     * TabSpec needs its own empty shadow too. Otherwise the default one would still stand in for
     * the framework's indicator code.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
