/*
 * Drives Root's sign-in screen against StandInServer through RootScreens' helpers. Each test
 * creates an account on the server, launches Root as the launcher does, types and taps, then
 * checks where the app went and what it kept. A driver with documents (signedUp true) goes
 * straight to MainActivity, while one without is first sent to SignUpFragment2. Each test uses its
 * own mobile number because one server serves the whole test JVM. Two tests recreate the activity
 * mid-flow to check that the screen and the signed-in user survive.
 */
package com.quavevan.driver.ontaps;

import android.widget.TextView;

import com.quavevan.driver.ontaps.Activities.Root.Root;
import com.quavevan.driver.ontaps.Fragments.RootFragments.SignInFragment;
import com.quavevan.driver.ontaps.Fragments.RootFragments.SignUpFragment2;
import com.quavevan.driver.ontaps.Models.DataManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.quavevan.driver.ontaps.RootScreens.prompt;
import static com.quavevan.driver.ontaps.RootScreens.signIn;
import static com.quavevan.driver.ontaps.RootScreens.tap;
import static com.quavevan.driver.ontaps.RootScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sign in with mobile and password. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() throws Exception {
        // Starts the server on first use and sets the ontaps.server property before any activity
        // is built.
        StandInServer.url();
        // Clears the static DataManager left by an earlier test in this JVM, so no user carries
        // over.
        DataManager.instance = null;
    }

    @Test
    public void signedUpDriverSignsInToHome() throws Exception {
        RootScreens.account("14165550501", "password1", true);
        Root root = RootScreens.launch().get();
        signIn(root, "14165550501", "password1");
        RootScreens.awaitHome(root);
        // The user the app kept after signing in: stepCompleted 2 marks a driver with documents,
        // and the session cookie must be stored with it.
        JSONObject saved = DataManager.getInstance().getUserJson();
        assertEquals(2, saved.getInt("stepCompleted"));
        assertTrue(saved.getString("cookie_value").startsWith("sid="));
    }

    @Test
    public void unfinishedSignUpSignsInToTheDocumentsScreenAndEndsInHome() throws Exception {
        RootScreens.account("14165550502", "password1", false);
        ActivityController<Root> controller = RootScreens.launch();
        signIn(controller.get(), "14165550502", "password1");
        StandInServer.idleUntil(() -> controller.get().getCurrentFragment() instanceof SignUpFragment2);
        // Lets the screen animations finish before the activity is recreated.
        RootScreens.settle();
        // Turning the device keeps the screen and the signed-in user.
        controller.recreate();
        Root root = controller.get();
        // The same fragment reached from sign-in is headed "Verification" (sign-up shows "Sign
        // Up"), and the header must survive the recreate.
        assertEquals("Verification", ((TextView) root.findViewById(R.id.textSignUpHeader2)).getText().toString());

        tap(root, R.id.imageNextSignUpHeader2);
        // prompt() also taps OK, so the screen takes input again before the smart serve number is
        // typed.
        assertEquals("Please enter smart serve number", prompt());
        type(root, R.id.editSmartServes, "SS-550502");
        tap(root, R.id.imageNextSignUpHeader2);
        RootScreens.awaitHome(root);
        // Read back from the server's /stub route rather than from the app, so this proves the
        // number was sent.
        JSONObject account = RootScreens.state("14165550502").getJSONObject("data").getJSONObject("account");
        assertEquals(2, account.getInt("stepCompleted"));
        assertEquals("SS-550502", account.getJSONObject("docs").getString("smartServeNumber"));
    }

    @Test
    public void turningTheDeviceWhileSigningInKeepsTheSignInScreen() throws Exception {
        RootScreens.account("14165550504", "password1", true);
        ActivityController<Root> controller = RootScreens.launch();
        type(controller.get(), R.id.editMobileNum, "14165550504");
        type(controller.get(), R.id.editPassword, "password1");
        // A bare performClick with no idling, so the recreate happens while the sign-in request is
        // still out.
        controller.get().findViewById(R.id.buttonSignIn).performClick();
        controller.recreate();
        // Waits for the lost request's spinner to go; the sign-in screen must remain and a second
        // sign-in must still work.
        RootScreens.awaitNoDialog();
        assertTrue(controller.get().getCurrentFragment() instanceof SignInFragment);
        signIn(controller.get(), "14165550504", "password1");
        RootScreens.awaitHome(controller.get());
    }

    @Test
    public void signInChecksItsFieldsAndShowsTheServersMessage() throws Exception {
        RootScreens.account("14165550503", "password1", true);
        Root root = RootScreens.launch().get();
        // Each bad input must give its own prompt. "4165550503" has 10 digits against the 11 used
        // elsewhere, " " is rejected as empty, and "pass1" has 5 of the 8 characters needed.
        signIn(root, "", "");
        assertEquals("Please enter mobile number", prompt());
        signIn(root, "4165550503", "password1");
        assertEquals("Please enter valid mobile number", prompt());
        signIn(root, "14165550503", " ");
        assertEquals("Please enter password", prompt());
        signIn(root, "14165550503", "pass1");
        assertEquals("Please enter password minimum length of 8 characters", prompt());
        signIn(root, "14165550503", "password2");
        // "password2" passes every local check, so this message is the server's answer.
        assertEquals("Incorrect password", prompt());
        assertTrue(root.getCurrentFragment() instanceof SignInFragment);
        // A refused sign-in leaves no current user.
        assertEquals(null, DataManager.getInstance().getCurrentUser());
    }
}
