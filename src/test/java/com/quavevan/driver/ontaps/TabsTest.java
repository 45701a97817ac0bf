package com.quavevan.driver.ontaps;

import com.quavevan.driver.ontaps.Activities.Home.MainActivity;
import com.quavevan.driver.ontaps.Fragments.Earnings.EarningsFragment;
import com.quavevan.driver.ontaps.Fragments.Home.HomeFragment;
import com.quavevan.driver.ontaps.Fragments.MyAccount.MyAccountFragment;
import com.quavevan.driver.ontaps.Fragments.Ratings.RatingsFragment;
import com.quavevan.driver.ontaps.Models.DataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Each tab of MainActivity opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @Before
    public void setUp() throws Exception {
        // Clears the static DataManager instance so that no instance left by an earlier test stays
        // in place.
        DataManager.instance = null;
        StandInServer.storeDriver("4165550102", "password1", true);
    }

    @Test
    public void eachTabOpensItsScreen() throws Exception {
        MainActivity main = AppHost.startMain().get();
        Class<?>[] screens = {HomeFragment.class, EarningsFragment.class, RatingsFragment.class, MyAccountFragment.class};
        // The tab index matches the screens array: tab 3 expects MyAccountFragment and tab 0
        // expects HomeFragment.
        for (int tab = 3; tab >= 0; tab--) {
            ((android.widget.TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(tab).performClick();
            StandInServer.idleUntil(() -> true);
            // The expected class name is the failure message, so a failing run names the screen
            // the tab should have opened.
            assertTrue(screens[tab].getSimpleName(), screens[tab].isInstance(main.getCurrentFragment()));
        }
    }
}
