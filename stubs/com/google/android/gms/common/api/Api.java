package com.google.android.gms.common.api;

/**
 * Plain stand-in for a Google Play services API token passed to GoogleApiClient.Builder.addApi.
 */
public final class Api {
}
