/*
 * Builds the real ApiClient with a listener that records whether onUnAuthorized ran on the main
 * looper, then sends a status request with an expired session cookie and waits for that record.
 */
package com.quavevan.driver.ontaps;

import android.os.Looper;

import com.quavevan.driver.ontaps.Models.RetrofitModels.GetOnlineStatus.GetOnlineStatusJson;
import com.quavevan.driver.ontaps.Retrofit.ApiClient;
import com.quavevan.driver.ontaps.Retrofit.ApiInterface;
import com.quavevan.driver.ontaps.Retrofit.onNetworkResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The app's ApiClient and ApiInterface against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private ApiInterface api;
    private boolean unAuthorizedOnMainThread;

    @Before
    public void setUp() throws Exception {
        StandInServer.url();
        api = ApiClient.getClient(new onNetworkResponse() {
            @Override
            public void onUnAuthorized() {
                // Stays false until the listener runs, and is set false if it runs off the main
                // looper.
                unAuthorizedOnMainThread = Looper.myLooper() == Looper.getMainLooper();
            }
        }).create(ApiInterface.class);
    }

    @Test
    public void unauthorizedAnswerReachesOnUnAuthorizedOnTheMainThread() throws Exception {
        // Both callbacks are empty: only the listener is checked, not what the call delivers.
        api.getOnlineStatus("sid=expired").enqueue(new Callback<GetOnlineStatusJson>() {
            @Override
            public void onResponse(Call<GetOnlineStatusJson> call, Response<GetOnlineStatusJson> response) {
            }

            @Override
            public void onFailure(Call<GetOnlineStatusJson> call, Throwable t) {
            }
        });
        // Passes only once the flag is true, which needs the post to the main looper to have run.
        StandInServer.idleUntil(() -> unAuthorizedOnMainThread);
    }
}
