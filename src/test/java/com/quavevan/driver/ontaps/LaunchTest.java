/*
 * Robolectric tests that start Root with the launcher intent, run the main looper for two seconds
 * so the splash's delayed work fires, then check where the app went. Each test first calls
 * StandInServer.url() and clears DataManager.instance. A test may call StandInServer.storeDriver
 * before launching, which decides whether the splash shows sign-in or starts MainActivity.
 */
package com.quavevan.driver.ontaps;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;

import com.quavevan.driver.ontaps.Activities.Home.MainActivity;
import com.quavevan.driver.ontaps.Activities.Root.Root;
import com.quavevan.driver.ontaps.Fragments.Home.HomeFragment;
import com.quavevan.driver.ontaps.Fragments.RootFragments.SignInFragment;
import com.quavevan.driver.ontaps.Models.DataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher opens Root, whose splash routes to sign-in or to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.url();
        // Clears the shared singleton so a user loaded by an earlier test in the same JVM cannot
        // change where the splash routes.
        DataManager.instance = null;
    }

    private Root launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Root root = Robolectric.buildActivity(Root.class, launcher).setup().get();
        // Runs main-looper tasks posted with delays of up to two seconds; without this the
        // splash's timed step never runs and no route is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return root;
    }

    @Test
    public void withoutStoredUserTheSplashLeadsToSignIn() {
        Root root = launch();
        assertTrue(root.getCurrentFragment() instanceof SignInFragment);
        // Sign-in is shown inside Root itself, so no other activity may have been started.
        assertNull(shadowOf(root).getNextStartedActivity());
    }

    @Test
    public void closingTheSplashWithinTwoSecondsOpensNothing() throws Exception {
        StandInServer.storeDriver("4165550103", "password1", true);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<Root> closed = Robolectric.buildActivity(Root.class, launcher).setup();
        closed.get().onBackPressed();
        // Root is closed and destroyed before the two seconds pass, so the idle below checks that
        // the pending splash step starts nothing once Root is gone.
        closed.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(closed.get()).getNextStartedActivity());
    }

    @Test
    public void storedSignedUpUserGoesToHome() throws Exception {
        StandInServer.storeDriver("4165550101", "password1", true);
        Root root = launch();
        Intent next = shadowOf(root).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(root.isFinishing());

        // MainActivity is built from the very intent Root sent, then the looper is idled so its
        // first fragment is in place before it is read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment home = main.getCurrentFragment();
        assertTrue(home instanceof HomeFragment);
    }
}
