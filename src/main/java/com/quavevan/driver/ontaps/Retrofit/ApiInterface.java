/*
 * Retrofit service interface declaring the app's HTTP calls, from sign-up and login through jobs,
 * chat, uploads, earnings, bank details and logout. Relative paths resolve against the base URL of
 * the Retrofit instance that builds the implementation. The eight sign-up, login, verification,
 * code-resend, password and provinces calls send no cookie; every other call takes the session as
 * a raw Cookie header string on each call. Each returned Call runs only once, so a retry needs
 * clone().
 */
package com.quavevan.driver.ontaps.Retrofit;

import com.quavevan.driver.ontaps.Models.ChatMessages.ChatMessage;
import com.quavevan.driver.ontaps.Models.RetrofitModels.AcceptJob.AcceptJobJson;
import com.quavevan.driver.ontaps.Models.RetrofitModels.CanadianStates.CanadianStatesJson;
import com.quavevan.driver.ontaps.Models.RetrofitModels.DeliveredJobs.DeliveredJobJson;
import com.quavevan.driver.ontaps.Models.RetrofitModels.EarningsGetSelectedWeek.GetSelectedWeeksJson;
import com.quavevan.driver.ontaps.Models.RetrofitModels.EarningsGetWeek.GetWeeksJson;
import com.quavevan.driver.ontaps.Models.RetrofitModels.GetBankInfo.GetBankInfoJson;
import com.quavevan.driver.ontaps.Models.RetrofitModels.GetDocsDetail.GetDocsJson;
import com.quavevan.driver.ontaps.Models.RetrofitModels.GetOnlineStatus.GetOnlineStatusJson;
import com.quavevan.driver.ontaps.Models.RetrofitModels.GetOrderDetails.GetOrderDetailsJson;
import com.quavevan.driver.ontaps.Models.RetrofitModels.GetProfile.GetProfileJson;
import com.quavevan.driver.ontaps.Models.RetrofitModels.Ratings.GetRatingsJson;
import com.quavevan.driver.ontaps.Models.RetrofitModels.RejectOrder.RejectOrderJson;
import com.quavevan.driver.ontaps.Models.RetrofitModels.ResetPasswordStep2.ResetPasswordCredentials;
import com.quavevan.driver.ontaps.Models.RetrofitModels.SetOnlineStatus.OnlineStatusCredentials;
import com.quavevan.driver.ontaps.Models.RetrofitModels.SetOnlineStatus.SetOnlineStatusJson;
import com.quavevan.driver.ontaps.Models.RetrofitModels.SignUpStep2.SignUpCredentials;
import com.quavevan.driver.ontaps.Models.RetrofitModels.StartedJob.StartedJobJson;
import com.quavevan.driver.ontaps.Models.RetrofitModels.UpcomingOrders.UpcomingOrdersJson;
import com.quavevan.driver.ontaps.Models.RetrofitModels.UpdateProfile.UpdateProfileCredentials;
import com.quavevan.driver.ontaps.Models.RetrofitModels.UploadReceipt.UploadReceiptJson;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {


    /**
     * Map bodies are serialized by the converter registered on Retrofit; ResponseBody results come
     * back unparsed, so the caller reads and closes them.
     */
    @POST("driver/basic/signUp")
    Call<ResponseBody> driverBasicSignUp(@Body Map<String, String> parameters);

    @POST("driver/stepOne/create")
    Call<ResponseBody> driverCompleteSignUp(@Body SignUpCredentials credentials);

    @POST("driver/logIn")
    Call<ResponseBody> driverSignIn(@Body Map<String, String> parameters);

    @POST("driver/verification")
    Call<ResponseBody> driverAccountVerification(@Body Map<String, String> parameters);

    @POST("driver/resendConfirmationCode")
    Call<ResponseBody> resendVerificationCode(@Body Map<String, String> parameters);

    @POST("driver/forgetPassword")
    Call<ResponseBody> resetPassword(@Body Map<String, String> parameters);

    @POST("driver/resetPassword")
    Call<ResponseBody> resetPasswordStep2(@Body ResetPasswordCredentials credentials);

    /**
     * Retrofit leaves out a header whose value is null, so a missing cookie sends the request
     * without a session instead of failing locally.
     */
    @POST("driver/isOnline")
    Call<SetOnlineStatusJson> setOnlineStatus(@Header("Cookie") String cookie, @Body OnlineStatusCredentials credentials);

    @GET("country/states")
    Call<CanadianStatesJson> getProvinces();

    @GET("driver/account/verification")
    Call<GetDocsJson> getAccountInfo(@Header("Cookie") String cookie);

    @POST("driver/stepTwo/signUp")
    Call<ResponseBody> uploadDocs(@Header("Cookie") String cookie, @Body Map<String, String> parameters);

    @GET("driver/account/info")
    Call<GetProfileJson> getDriverProfile(@Header("Cookie") String cookie);

    @GET("driver/getOnlineStatus")
    Call<GetOnlineStatusJson> getOnlineStatus(@Header("Cookie") String cookie);

    /**
     * Offset and limit are fixed in the path, so only the first 100 scheduled jobs are requested.
     */
    @GET("jobs/driver/scheduled?offset=0&limit=100")
    Call<UpcomingOrdersJson> upcomingOrders(@Header("Cookie") String cookie);

    /**
     * Retrofit URL-encodes the jobId path value before substituting it, so slashes or spaces in an
     * id are escaped rather than splitting the path.
     */
    @GET("job/{jobId}/detail")
    Call<GetOrderDetailsJson> getOfferDetail(@Header("Cookie") String cookie, @Path("jobId") String jobId);

    /**
     * Accept, reject, start and delivered are each sent as a GET with no body, each returning its
     * own typed result.
     */
    @GET("job/{jobId}/accept")
    Call<AcceptJobJson> acceptJob(@Header("Cookie") String cookie, @Path("jobId") String jobId);

    @GET("job/{jobId}/reject")
    Call<RejectOrderJson> rejectJob(@Header("Cookie") String cookie, @Path("jobId") String jobId);

    @GET("job/{jobId}/start")
    Call<StartedJobJson> startJob(@Header("Cookie") String cookie, @Path("jobId") String jobId);

    @GET("job/{jobId}/delivered")
    Call<DeliveredJobJson> deliveredJob(@Header("Cookie") String cookie, @Path("jobId") String jobId);

    /**
     * Page size is fixed at 20 and offset fills the segment before it, so offset 40 requests
     * thread/{jobId}/40/20; a null offset makes Retrofit throw, since path values cannot be null.
     */
    @GET("thread/{jobId}/{offset}/20")
    Call<ChatMessage> getChatMessages(@Header("Cookie") String cookie, @Path("jobId") String jobId, @Path("offset") Integer offset);

    @POST("driver/account/update/info")
    Call<ResponseBody> updateProfile(@Header("Cookie") String cookie, @Body UpdateProfileCredentials credentials);

    @GET("driver/rating")
    Call<GetRatingsJson> getRatings(@Header("Cookie") String cookie);

    /**
     * Quotes in the part name turn the Content-Disposition header into name="image";
     * filename="pp.png", so every upload is labelled pp.png whatever the image format, while the
     * content type comes from the RequestBody.
     */
    @Multipart
    @POST("driver/uploadImage")
    Call<ResponseBody> uploadImage(@Header("Cookie") String cookie, @Part("image\"; filename=\"pp.png\" ") RequestBody image);

    /**
     * Same part-name form as uploadImage, so receipts are also sent as pp.png, with the job id in
     * the path.
     */
    @Multipart
    @POST("job/{jobId}/uploadReceipt")
    Call<UploadReceiptJson> uploadReceipt(@Header("Cookie") String cookie, @Path("jobId") String jobId, @Part("image\"; filename=\"pp.png\" ") RequestBody image);


    @GET("driver/weeks")
    Call<GetWeeksJson> getWeeks(@Header("Cookie") String cookie);


    /**
     * Retrofit drops a query parameter whose value is null, so passing null omits that key instead
     * of sending an empty value.
     */
    @GET("driver/weekly/reports")
    Call<GetSelectedWeeksJson> getSelectedWeek(@Header("Cookie") String cookie, @Query("weekNumber") Integer weekNumber, @Query("weekYear") Integer weekYear);

    @POST("str/driver/bank_account/add")
    Call<ResponseBody> bankInfo(@Header("Cookie") String cookie, @Body Map<String, String> parameters);

    @GET("str/driver/create")
    Call<GetBankInfoJson> getBankInfo(@Header("Cookie") String cookie);

    /**
     * Sends only the cookie; clearing any locally stored session is left to the caller.
     */
    @GET("driver/logout")
    Call<ResponseBody> logoutDriver(@Header("Cookie") String cookie);

}
