/*
 * Static helpers shared by the screens: blank and email checks, a connectivity test, the photo
 * permission check, and one app-wide progress dialog held in a static field that
 * showProgressDialog replaces and dismissProgressDialog closes and clears.
 */
package com.quavevan.driver.ontaps.Utilities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Patterns;

public class Utilities {

    /**
     * Public, static and settable from anywhere; nothing in this class reads it.
     */
    public static String cookie;

    private static ProgressDialog progressDialog;

    public static boolean isStrinBlank(String value) {
        // Whitespace-only text counts as blank here, unlike AppUtils.ifNotNullEmpty.
        return value == null || value.trim().isEmpty();
    }

    public static boolean haveNetworkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network, which counts as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isValidEmailAddress(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True when the camera and storage permissions the photo pickers need are granted; otherwise
     * asks for them with request code 123 (answered in the callers' onRequestPermissionsResult).
     */
    public static boolean checkPermission(Context context) {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                // The whole array is requested, not only the missing permission, and the cast
                // requires the context to be an Activity.
                ActivityCompat.requestPermissions((Activity) context, permissions, 123);
                // Stops at the first permission not granted, so one request covers all three.
                return false;
            }
        }
        return true;
    }

    public static void showProgressDialog(Context context, String message) {
        // A dialog left open by an earlier call is closed first, so at most one is tracked at a
        // time.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // its window already went away with the activity
                }
            }
            // Cleared even when dismiss threw, so no reference to a dead activity's dialog is
            // kept.
            progressDialog = null;
        }
    }
}
