/*
 * Single-method callback, onUnAuthorized, for the unauthorized-response case.
 */
package com.quavevan.driver.ontaps.Retrofit;

public interface onNetworkResponse {

    void onUnAuthorized();

}
