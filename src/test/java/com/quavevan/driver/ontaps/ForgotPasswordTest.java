/*
 * Robolectric tests of the reset-password flow on the Root activity: the mobile number screen, the
 * screen that takes the code and the new password, and signing in afterwards. Screens are driven
 * through the static RootScreens helpers, and the codes the server sent are read back from
 * StandInServer.lastCode. Each test creates its own account under its own mobile number, and setUp
 * clears the DataManager singleton so nothing from an earlier test carries over.
 */
package com.quavevan.driver.ontaps;

import android.widget.TextView;

import com.quavevan.driver.ontaps.Activities.Root.Root;
import com.quavevan.driver.ontaps.Fragments.RootFragments.ForgetPasswordFragment1;
import com.quavevan.driver.ontaps.Fragments.RootFragments.ForgetPasswordFragment2;
import com.quavevan.driver.ontaps.Fragments.RootFragments.SignInFragment;
import com.quavevan.driver.ontaps.Models.DataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.quavevan.driver.ontaps.RootScreens.keys;
import static com.quavevan.driver.ontaps.RootScreens.prompt;
import static com.quavevan.driver.ontaps.RootScreens.signIn;
import static com.quavevan.driver.ontaps.RootScreens.tap;
import static com.quavevan.driver.ontaps.RootScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Forgot password, from the sign-in screen's link to signing in with the new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    /**
     * Runs before each test: StandInServer.url() is called for whatever it does before any
     * request, and the static DataManager instance is cleared.
     */
    @Before
    public void setUp() throws Exception {
        StandInServer.url();
        DataManager.instance = null;
    }

    /** From sign-in's link to the screen asking for the mobile number. */
    private static Root mobileScreen() {
        // Fails unless the link on the sign-in screen leads straight to the mobile number screen.
        Root root = RootScreens.launch().get();
        tap(root, R.id.textForgetPass);
        assertTrue(root.getCurrentFragment() instanceof ForgetPasswordFragment1);
        return root;
    }

    /** Sends the mobile number and waits for the code and new-password screen. */
    private static void codeScreen(Root root, String mobile) throws Exception {
        type(root, R.id.editResetPassCellNum, mobile);
        tap(root, R.id.btnResetPass1);
        // Only the fragment change is awaited; no code is entered here.
        StandInServer.idleUntil(() -> root.getCurrentFragment() instanceof ForgetPasswordFragment2);
    }

    private static void reset(Root root, String code, String password, String confirmation) {
        // The code goes through keys, starting at the first code box, while the passwords are
        // typed into their fields; the done tap then sends everything at once.
        keys(root, R.id.textResetCode1, code);
        type(root, R.id.editResetNewPass, password);
        type(root, R.id.editResetConfirmPass, confirmation);
        tap(root, R.id.imageDonePassword2);
    }

    @Test
    public void driverResetsThePasswordWithAResentCodeAndSignsInWithIt() throws Exception {
        RootScreens.account("14165550541", "password1", true);
        Root root = mobileScreen();
        codeScreen(root, "14165550541");
        // One press of delete empties only the last box.
        keys(root, R.id.textResetCode1, "1234");
        RootScreens.delete(root);
        assertEquals("", ((TextView) root.findViewById(R.id.textResetCode4)).getText().toString());
        assertEquals("3", ((TextView) root.findViewById(R.id.textResetCode3)).getText().toString());
        tap(root, R.id.textResendCode);
        assertEquals("Verification code sent successfully", prompt());
        // Resending replaces the code, so the code read back after the resend is the one that must
        // be accepted.
        reset(root, StandInServer.lastCode("14165550541"), "newpass123", "newpass123");
        StandInServer.idleUntil(() -> "Password updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        // After the success toast the flow goes back to sign-in; settle lets that change finish
        // before the fragment is checked.
        RootScreens.settle();
        assertTrue(root.getCurrentFragment() instanceof SignInFragment);

        // The old password must now fail and the new one must reach Home.
        signIn(root, "14165550541", "password1");
        assertEquals("Incorrect password", prompt());
        signIn(root, "14165550541", "newpass123");
        RootScreens.awaitHome(root);
    }

    @Test
    public void turningTheDeviceWhileACodeIsResentKeepsTheCodeScreen() throws Exception {
        RootScreens.account("14165550543", "password1", true);
        ActivityController<Root> controller = RootScreens.launch();
        tap(controller.get(), R.id.textForgetPass);
        codeScreen(controller.get(), "14165550543");
        // The resend is clicked directly and the activity is recreated while the request is still
        // open; awaitNoDialog waits for the progress dialog to go before the test checks that the
        // code screen is still current.
        controller.get().findViewById(R.id.textResendCode).performClick();
        controller.recreate();
        RootScreens.awaitNoDialog();
        assertTrue(controller.get().getCurrentFragment() instanceof ForgetPasswordFragment2);
    }

    @Test
    public void resetChecksItsFieldsAndShowsTheServersMessages() throws Exception {
        RootScreens.account("14165550542", "password1", true);
        Root root = mobileScreen();
        // The checks follow the screen's order: first an empty number, then a number with no
        // account.
        tap(root, R.id.btnResetPass1);
        assertEquals("Please enter mobile number", prompt());
        type(root, R.id.editResetPassCellNum, "14165550549");
        tap(root, R.id.btnResetPass1);
        assertEquals("No account found for this mobile number", prompt());

        codeScreen(root, "14165550542");
        String code = StandInServer.lastCode("14165550542");
        // With no code entered, the done tap is rejected before the password rules are checked.
        tap(root, R.id.imageDonePassword2);
        assertEquals("Please enter complete verification code", prompt());
        reset(root, code, "short", "short");
        assertEquals("Please enter password of minimum 8 character", prompt());
        reset(root, code, "newpass123", "newpass124");
        assertEquals("Passwords do not match", prompt());
        // The wrong code is always different from the real one: if the server sent 1234 it uses
        // 4321, otherwise 1234.
        reset(root, code.equals("1234") ? "4321" : "1234", "newpass123", "newpass123");
        assertEquals("Invalid verification code", prompt());
        // A rejected code keeps the driver on the code screen.
        assertTrue(root.getCurrentFragment() instanceof ForgetPasswordFragment2);
    }
}
