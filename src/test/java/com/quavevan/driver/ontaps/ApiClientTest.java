package com.quavevan.driver.ontaps;

import android.os.Looper;

import com.quavevan.driver.ontaps.Models.RetrofitModels.GetOrderDetails.GetOrderDetailsJson;
import com.quavevan.driver.ontaps.Models.RetrofitModels.GetOnlineStatus.GetOnlineStatusJson;
import com.quavevan.driver.ontaps.Models.RetrofitModels.SignUpStep2.SignUpCredentials;
import com.quavevan.driver.ontaps.Models.RetrofitModels.UploadReceipt.UploadReceiptJson;
import com.quavevan.driver.ontaps.Retrofit.ApiClient;
import com.quavevan.driver.ontaps.Retrofit.ApiInterface;
import com.quavevan.driver.ontaps.Retrofit.onNetworkResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
                unAuthorizedOnMainThread = Looper.myLooper() == Looper.getMainLooper();
            }
        }).create(ApiInterface.class);
    }

    private static JSONObject json(Response<ResponseBody> response) throws Exception {
        return new JSONObject(response.body().string());
    }

    @Test
    public void unauthorizedAnswerReachesOnUnAuthorizedOnTheMainThread() throws Exception {
        api.getOnlineStatus("sid=expired").enqueue(new Callback<GetOnlineStatusJson>() {
            @Override
            public void onResponse(Call<GetOnlineStatusJson> call, Response<GetOnlineStatusJson> response) {
            }

            @Override
            public void onFailure(Call<GetOnlineStatusJson> call, Throwable t) {
            }
        });
        StandInServer.idleUntil(() -> unAuthorizedOnMainThread);
    }

    @Test
    public void signUpSignInAndOneJobFromOfferToCompleted() throws Exception {
        String mobile = "4165550301", email = "driver301@example.com";
        Map<String, String> basic = new HashMap<>();
        basic.put("name", "Sam Driver");
        basic.put("email", email);
        basic.put("mobileNumber", mobile);
        assertEquals(1, json(api.driverBasicSignUp(basic).execute()).getInt("success"));
        Map<String, String> verification = new HashMap<>();
        verification.put("email", email);
        verification.put("verificationCode", StandInServer.lastCode(email));
        assertEquals(1, json(api.driverAccountVerification(verification).execute()).getInt("success"));

        SignUpCredentials credentials = new SignUpCredentials();
        credentials.setFirstName("Sam");
        credentials.setLastName("Driver");
        credentials.setEmail(email);
        credentials.setMobileNumber(mobile);
        credentials.setPassword("secret123");
        credentials.setGender("MALE");
        credentials.setDobDate(1);
        credentials.setDobMonth(2);
        credentials.setDobYear(1990);
        Response<ResponseBody> created = api.driverCompleteSignUp(credentials).execute();
        assertEquals(1, json(created).getJSONObject("data").getJSONObject("account").getInt("stepCompleted"));

        Map<String, String> signIn = new HashMap<>();
        signIn.put("userId", mobile);
        signIn.put("password", "secret123");
        Response<ResponseBody> signedIn = api.driverSignIn(signIn).execute();
        assertEquals(1, json(signedIn).getInt("success"));
        String cookie = signedIn.headers().get("Set-Cookie");

        String jobId = StandInServer.call("POST", "/stub/order", new JSONObject().put("driverMobile", mobile)
                .put("customer", new JSONObject().put("name", "Cory Customer").put("mobileNo", "4165550399"))
                .put("address", "10 Bay St").put("lng", -79.38).put("lat", 43.65).put("deliveryCharges", 5)
                .put("products", new JSONArray().put(new JSONObject().put("name", "Milk").put("unit", "l")
                        .put("quantity", 2).put("price", 3))), null).getJSONObject("data").getString("jobId");
        assertTrue(api.acceptJob(cookie, jobId).execute().body().getData().getJobAssignedToDriver());
        assertTrue(api.startJob(cookie, jobId).execute().body().getData().getStartedTheJob());
        assertTrue(api.deliveredJob(cookie, jobId).execute().body().getData().getMarkAsDelivered());
        RequestBody receipt = RequestBody.create(MediaType.parse("image/*"), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        UploadReceiptJson uploaded = api.uploadReceipt(cookie, jobId, receipt).execute().body();
        assertEquals(Integer.valueOf(1), uploaded.getSuccess());
        assertNotNull(uploaded.getData().getTimeSpend());
        GetOrderDetailsJson details = api.getOfferDetail(cookie, jobId).execute().body();
        assertEquals("Completed", details.getData().getJob().getStatus());
        assertEquals(uploaded.getData().getDriverEarning(), details.getData().getJob().getDriverEarning());
    }
}
