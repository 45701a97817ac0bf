/*
 * Walks Root's sign-up flow against StandInServer: details on SignUpFragment1, the emailed code on
 * SignUpFragment3, then licence photos on SignUpFragment2, ending when Root starts MainActivity
 * and finishes. ReadingMedia replaces the MediaStore shadow so picked pictures are read from their
 * files, which lets an unreadable file be refused. Codes are read from the server's outbox with
 * lastCode, and the finished account is checked through the server's /stub/state route. Other
 * tests recreate the activity while requests are out and feed bad fields and wrong codes to see
 * the prompts.
 */
package com.quavevan.driver.ontaps;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.quavevan.driver.ontaps.Activities.Root.Root;
import com.quavevan.driver.ontaps.Fragments.RootFragments.SignUpFragment1;
import com.quavevan.driver.ontaps.Fragments.RootFragments.SignUpFragment2;
import com.quavevan.driver.ontaps.Fragments.RootFragments.SignUpFragment3;
import com.quavevan.driver.ontaps.Models.DataManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static com.quavevan.driver.ontaps.RootScreens.keys;
import static com.quavevan.driver.ontaps.RootScreens.prompt;
import static com.quavevan.driver.ontaps.RootScreens.tap;
import static com.quavevan.driver.ontaps.RootScreens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign up with details, the emailed code and licence photos, ending in MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReadingMedia.class)
public class SignUpTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.url();
        // Drops any DataManager kept by an earlier test in this JVM.
        DataManager.instance = null;
    }

    /** Opens sign-up from sign-in and fills in the details, picking gender, date of birth and province. */
    private static Root details(Root root, String mobile, String password) throws Exception {
        tap(root, R.id.layoutBecomeDriver);
        // The province spinner must hold more than its first entry, meaning the list has arrived
        // from the server before any choice is made.
        StandInServer.idleUntil(() -> root.getCurrentFragment() instanceof SignUpFragment1
                && ((Spinner) root.findViewById(R.id.signUpProvince)).getCount() > 1);
        // Lets the fragment's entry animation finish before the fields are filled.
        RootScreens.settle();
        type(root, R.id.signUpFirstName, "Sam");
        type(root, R.id.signUpLastName, "Rider");
        tap(root, R.id.signUpGenderFemale);
        tap(root, R.id.signUpDOB);
        // The newest shown dialog is the date picker that the tap on the date-of-birth field
        // opened.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 4 is May, and the field shows day 4, month 4 + 1 = 5,
        // year 1990 as "4/5/1990".
        picker.updateDate(1990, 4, 4);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4/5/1990", ((TextView) root.findViewById(R.id.signUpDOB)).getText().toString());
        type(root, R.id.signUpMobileNum, mobile);
        // The email is built from the mobile number so lastCode can find this driver's code by
        // that address.
        type(root, R.id.signUpEmail, mobile + "@example.com");
        type(root, R.id.signUpPassword, password);
        type(root, R.id.signUpStreetAddress, "5 Bay St");
        type(root, R.id.signUpCity, "Toronto");
        Spinner provinces = (Spinner) root.findViewById(R.id.signUpProvince);
        // Starts at 1, skipping the first entry, and selects whichever entry equals "ON".
        for (int i = 1; i < provinces.getCount(); i++) {
            if ("ON".equals(provinces.getItemAtPosition(i))) {
                provinces.setSelection(i);
            }
        }
        type(root, R.id.signUpPostalCode, "M5J 2N8");
        return root;
    }

    @Test
    public void newDriverSignsUpWithLicencePhotosAndNextLaunchOpensHome() throws Exception {
        String mobile = "14165550531";
        ActivityController<Root> controller = RootScreens.launch();
        Root root = details(controller.get(), mobile, "password1");
        tap(root, R.id.imageNextSignUpHeader1);
        // The details were accepted once the code screen is shown.
        StandInServer.idleUntil(() -> root.getCurrentFragment() instanceof SignUpFragment3);

        // Resend issues a new code and clears the boxes; the new code creates the account.
        String first = StandInServer.lastCode(mobile + "@example.com");
        // Fills the four boxes with the first code's digits.
        keys(root, R.id.textSignUpCode1, first);
        // One press of delete empties only the last box.
        RootScreens.delete(root);
        assertEquals("", ((TextView) root.findViewById(R.id.textSignUpCode4)).getText().toString());
        // The third box keeps the code's third digit, so with a code "5831" it still holds "3".
        assertEquals(first.substring(2, 3), ((TextView) root.findViewById(R.id.textSignUpCode3)).getText().toString());
        tap(root, R.id.textResendCodeSigUp);
        assertEquals("Verification code sent successfully", prompt());
        // After a resend the first box must be empty again.
        assertEquals("", ((TextView) root.findViewById(R.id.textSignUpCode1)).getText().toString());
        // Read after the resend so it is the second code, the one the account is made with.
        String code = StandInServer.lastCode(mobile + "@example.com");
        keys(root, R.id.textSignUpCode1, code);
        // code.substring(3) is the fourth digit, which must have landed in the fourth box.
        assertEquals(code.substring(3), ((TextView) root.findViewById(R.id.textSignUpCode4)).getText().toString());
        tap(root, R.id.imageNextSignUpHeader3);
        StandInServer.idleUntil(() -> root.getCurrentFragment() instanceof SignUpFragment2);
        RootScreens.settle();
        // Reached through sign-up the header reads "Sign Up", unlike the "Verification" that
        // SignInTest sees.
        assertEquals("Sign Up", ((TextView) root.findViewById(R.id.textSignUpHeader2)).getText().toString());

        // Licence: the front from the camera (after granting the permissions), the back from the gallery.
        tap(root, R.id.radioLicense);
        type(root, R.id.textLicenseNumber, "L1234-56789");
        tap(root, R.id.imageLicense);
        RootScreens.sheet(root, "Capture image");
        // The camera choice must ask for the permissions with request code 123. Robolectric does
        // not answer the request, so the test grants them and passes the same code to
        // onRequestPermissionsResult.
        assertEquals(123, shadowOf(root).getLastRequestedPermission().requestCode);
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(root.getApplication()).grantPermissions(permissions);
        root.onRequestPermissionsResult(123, permissions, new int[3]); // all PERMISSION_GRANTED
        Intent camera = shadowOf(root).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The app saves the camera's photo to the gallery; Robolectric has no MediaStore, so give its
        // next insert (id 1) somewhere to write.
        shadowOf(root.getContentResolver()).setNextDatabaseIdForInserts(0);
        // Only a sink: what the app writes to this stream is never checked.
        shadowOf(root.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), new ByteArrayOutputStream());
        // The camera's picture comes back as a 120 by 160 bitmap in the "data" extra.
        shadowOf(root).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888)));
        RootScreens.awaitNoDialog();
        // The front counts as taken once its update label is visible.
        assertEquals(View.VISIBLE, root.findViewById(R.id.textUpdateLicense).getVisibility());

        // A real 300 by 400 PNG in the cache directory, so ReadingMedia can open and decode it.
        File picked = new File(root.getCacheDir(), "licence-back.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Kept so the test can check afterwards that the app left the picked file unchanged.
        byte[] original = Files.readAllBytes(picked.toPath());
        // A picture that cannot be read is not taken.
        tap(root, R.id.imageLicenseBack);
        RootScreens.sheet(root, "Choose from library");
        // "gone.png" is never written, so ReadingMedia cannot open it and the back label must stay
        // hidden.
        shadowOf(root).receiveResult(shadowOf(root).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(root.getCacheDir(), "gone.png"))));
        RootScreens.awaitNoDialog();
        assertEquals(View.GONE, root.findViewById(R.id.textUpdateLicenseBack).getVisibility());
        tap(root, R.id.imageLicenseBack);
        RootScreens.sheet(root, "Choose from library");
        Intent gallery = shadowOf(root).getNextStartedActivity();
        // The gallery is opened through a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        shadowOf(root).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        RootScreens.awaitNoDialog();
        assertEquals(View.VISIBLE, root.findViewById(R.id.textUpdateLicenseBack).getVisibility());
        // The picked file must match byte for byte what was written before the app read it.
        assertArrayEquals(original, Files.readAllBytes(picked.toPath()));

        tap(root, R.id.imageNextSignUpHeader2);
        RootScreens.awaitHome(root);
        JSONObject account = RootScreens.state(mobile).getJSONObject("data").getJSONObject("account");
        assertEquals(2, account.getInt("stepCompleted"));
        assertEquals("FEMALE", account.getString("gender"));
        assertEquals("ON", account.getJSONObject("address").getString("province"));
        JSONObject docs = account.getJSONObject("docs");
        assertEquals("L1234-56789", docs.getString("licenseNumber"));
        // Both image fields must hold addresses under the server's /uploads/ path, which shows
        // both pictures were uploaded.
        assertTrue(docs.getString("licenseImageFront").startsWith(StandInServer.url() + "/uploads/"));
        assertTrue(docs.getString("licenseImageBack").startsWith(StandInServer.url() + "/uploads/"));

        // Ends this activity and drops DataManager, then launches again; with the user kept, the
        // splash must go straight to MainActivity.
        controller.pause().stop().destroy();
        DataManager.instance = null;
        RootScreens.awaitHome(RootScreens.launch().get());
    }

    @Test
    public void turningTheDeviceWhileSignUpWaitsForTheServerKeepsTheDetailsScreen() throws Exception {
        ActivityController<Root> controller = RootScreens.launch();
        // Turned while the province list is on its way, then while the details are sent.
        controller.get().findViewById(R.id.layoutBecomeDriver).performClick();
        controller.recreate();
        RootScreens.awaitNoDialog();
        // Goes back to sign-in, where details() starts by tapping to become a driver.
        controller.get().onBackPressed();
        // Clicks next with no idling, so the second recreate falls while the details are being
        // sent.
        details(controller.get(), "14165550533", "password1").findViewById(R.id.imageNextSignUpHeader1).performClick();
        controller.recreate();
        RootScreens.awaitNoDialog();
        // After the lost request the details screen must still be the one shown.
        assertTrue(controller.get().getCurrentFragment() instanceof SignUpFragment1);
    }

    @Test
    public void signUpChecksItsFieldsAndTheCodeAndShowsTheServersMessage() throws Exception {
        String mobile = "14165550532";
        ActivityController<Root> controller = RootScreens.launch();
        // "pass1" is too short, and the email is changed so the code goes to the sam.rider
        // address.
        Root root = details(controller.get(), mobile, "pass1");
        type(root, R.id.signUpEmail, "sam.rider@example.com");
        // With both first name and password wrong, the first name prompt must come first.
        type(root, R.id.signUpFirstName, "");
        tap(root, R.id.imageNextSignUpHeader1);
        assertEquals("Please enter first name", prompt());
        type(root, R.id.signUpFirstName, "Sam");
        tap(root, R.id.imageNextSignUpHeader1);
        assertEquals("Please enter password minimum length of 8 characters", prompt());
        type(root, R.id.signUpPassword, "password1");
        tap(root, R.id.imageNextSignUpHeader1);
        StandInServer.idleUntil(() -> controller.get().getCurrentFragment() instanceof SignUpFragment3);

        // Turning the device keeps the code screen.
        controller.recreate();
        Root turned = controller.get();
        assertTrue(turned.getCurrentFragment() instanceof SignUpFragment3);
        // Next with empty boxes gives the incomplete-code prompt.
        tap(turned, R.id.imageNextSignUpHeader3);
        assertEquals("Please enter complete verification code", prompt());
        String code = StandInServer.lastCode("sam.rider@example.com");
        // Chooses a four-digit code that surely differs from the real one.
        keys(turned, R.id.textSignUpCode1, code.equals("1234") ? "4321" : "1234");
        tap(turned, R.id.imageNextSignUpHeader3);
        assertEquals("Invalid verification code", prompt());

        // Meanwhile another driver signs up with this mobile number, so the account cannot be created.
        RootScreens.account(mobile, "password1", true);
        // The correct code now, so the refusal can only come from the mobile number being taken.
        keys(turned, R.id.textSignUpCode1, code);
        tap(turned, R.id.imageNextSignUpHeader3);
        assertEquals("An account with this mobile number already exists", prompt());
        // A refused account keeps the driver on the code screen.
        assertTrue(turned.getCurrentFragment() instanceof SignUpFragment3);
    }
}
