/*
 * Each getClient call builds a new Retrofit on its own OkHttp client, derived from one shared base
 * client and carrying the given listener in an interceptor, so every caller gets its own 401
 * notice while all clients reuse the base's pools.
 */
package com.quavevan.driver.ontaps.Retrofit;

import android.os.Handler;
import android.os.Looper;

import com.quavevan.driver.ontaps.Globals.Constants;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the backend at Constants.BASE_URL. A 401 reply ends the session through the
 * caller's onUnAuthorized(), on the main thread.
 */
public class ApiClient {

    /**
     * Shared by every client getClient builds; newBuilder copies its settings and shares its
     * connection pool and dispatcher instead of making new ones.
     */
    private static final OkHttpClient baseClient = new OkHttpClient();

    public static Retrofit getClient(final onNetworkResponse listener) {
        OkHttpClient client = baseClient.newBuilder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The response is returned unchanged, so the call's own callback still
                        // receives the 401 after the notice is posted; a null listener just skips
                        // the notice.
                        Response response = chain.proceed(chain.request());
                        if (response.code() == 401 && listener != null) {
                            // Interceptors run on OkHttp's worker thread, so the listener is
                            // posted to the main looper instead of being called here.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onUnAuthorized();
                                }
                            });
                        }
                        return response;
                    }
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .client(client)
                // the screens update their views from the callbacks, so those run on the main thread
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
