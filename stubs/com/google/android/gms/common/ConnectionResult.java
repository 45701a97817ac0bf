package com.google.android.gms.common;

/**
 * Plain stand-in for Google Play services' connection result: the stand-in client never fails to
 * connect, so this only serves as the parameter type of onConnectionFailed.
 */
public class ConnectionResult {
}
