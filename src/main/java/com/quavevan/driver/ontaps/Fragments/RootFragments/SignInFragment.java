/*
 * Runs the driver sign-in screen: it reads a mobile number and password, checks them locally, then
 * posts them with device details to the sign-in endpoint and routes the user by the reply. Clicks
 * arrive at onClick, which either opens the sign-up or forgot-password screen through the host
 * Root activity or runs validateFields. Only when every check passes does validateFields copy the
 * inputs into userId and password and call loginUserApiCall. The reply callback stores the session
 * cookie in the shared Utilities.cookie, saves the account through DataManager, and either resumes
 * sign-up or starts MainActivity.
 */
package com.quavevan.driver.ontaps.Fragments.RootFragments;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavevan.driver.ontaps.Activities.Home.MainActivity;
import com.quavevan.driver.ontaps.Activities.Root.Root;
import com.quavevan.driver.ontaps.Globals.ErrorMessages;
import com.quavevan.driver.ontaps.Models.DataManager;
import com.quavevan.driver.ontaps.Models.User;
import com.quavevan.driver.ontaps.R;
import com.quavevan.driver.ontaps.Retrofit.ApiClient;
import com.quavevan.driver.ontaps.Retrofit.ApiInterface;
import com.quavevan.driver.ontaps.Utilities.OnTapsDialog;
import com.quavevan.driver.ontaps.Utilities.Utilities;
import com.quavevan.driver.ontaps.base.BaseFragment;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInFragment extends BaseFragment implements View.OnClickListener {
    /**
     * FragTag and newFrag are reused by every navigation and hold the last screen handed to
     * switchContent.
     */
    String FragTag = "";
    Fragment newFrag;
    Root mainclass;
    /**
     * userId and password are filled by validateFields just before loginUserApiCall reads them;
     * userType and deviceType are fixed in init.
     */
    String password, userId, userType, deviceType;
    OnTapsDialog onTapsDialog;
    Unbinder unbinder;
    @BindView(R.id.imageTop)
    ImageView imageTop;
    @BindView(R.id.editMobileNum)
    EditText editMobileNum;
    @BindView(R.id.editPassword)
    EditText editPassword;
    @BindView(R.id.buttonSignIn)
    Button buttonSignIn;
    @BindView(R.id.textForgetPass)
    TextView textForgetPass;
    @BindView(R.id.textBecomeDriver)
    TextView textBecomeDriver;
    @BindView(R.id.layoutBecomeDriver)
    LinearLayout layoutBecomeDriver;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_in, container, false);
        // Binding must come before init, which sets listeners and fonts on the bound views;
        // unbinder is kept so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        init(savedInstanceState);
        return view;
    }

    private void init(Bundle savedInstanceState) {
        // The cast requires the host activity to be a Root; setFonts and every prompt and
        // navigation call go through it.
        mainclass = ((Root) getActivity());
        password = "";
        userId = "";
        userType = "Driver";
        deviceType = "ANDROID";
        onTapsDialog = new OnTapsDialog(getActivity());
        buttonSignIn.setOnClickListener(this);
        textForgetPass.setOnClickListener(this);
        layoutBecomeDriver.setOnClickListener(this);
        setFonts();
    }

    private void setFonts() {
        editMobileNum.setTypeface(mainclass.LatoBoldFont());
        editPassword.setTypeface(mainclass.LatoBoldFont());
        buttonSignIn.setTypeface(mainclass.LatoRegularFont());
        textForgetPass.setTypeface(mainclass.LatoSemiBolFont());
        textBecomeDriver.setTypeface(mainclass.LatoSemiBolFont());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, so any code reaching them later, such as a
        // late network reply, must stop first.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonSignIn:
                validateFields();
                break;
            case R.id.layoutBecomeDriver:
                newFrag = new SignUpFragment1();
                FragTag = SignUpFragment1.class.getSimpleName();
                mainclass.switchContent(newFrag, true, FragTag, 1);
                break;
            case R.id.textForgetPass:
                newFrag = new ForgetPasswordFragment1();
                FragTag = ForgetPasswordFragment1.class.getSimpleName();
                mainclass.switchContent(newFrag, true, FragTag, 0);
                break;
        }
    }

    private void validateFields() {
        // Checks run in order and only the first failure is shown. For example, a 10-character
        // entry such as 0300123456 passes the blank check but fails the length check below 11, and
        // a short password is reported only once the number is valid.
        if (Utilities.isStrinBlank(editMobileNum.getText().toString())) {
            ErrorMessages.showPromptForTitleAndMessage("", "Please enter mobile number", mainclass);
        }else if(editMobileNum.getText().toString().length()<11){
            ErrorMessages.showPromptForTitleAndMessage("","Please enter valid mobile number", mainclass);
        } else if (Utilities.isStrinBlank(editPassword.getText().toString())) {
            ErrorMessages.showPromptForTitleAndMessage("", "Please enter password", mainclass);
        }else if(editPassword.getText().toString().length()<8){
            ErrorMessages.showPromptForTitleAndMessage("","Please enter password minimum length of 8 characters"
                    , mainclass);
        } else {
            userId = editMobileNum.getText().toString();
            password = editPassword.getText().toString();
            loginUserApiCall();
        }
    }

    private void loginUserApiCall() {
        if (Utilities.haveNetworkConnection(mainclass)) {
            // The progress dialog shown here is hidden on each outcome: at the top of onResponse,
            // in the parse-error handler, and in onFailure.
            onTapsDialog.show();

            // The device id is only logged; it is not added to the request.
            String android_id = Settings.Secure.getString(getActivity().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            Log.e("DEVICE ID:", android_id);

            // An absent "regId" sends an empty deviceToken rather
            // than skipping the field.
            SharedPreferences pref = mainclass.getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);

            Map<String, String> map = new HashMap<>();
            map.put("userId", userId);
            map.put("password", password);
            map.put("userType", userType);
            map.put("deviceType", deviceType);
            map.put("deviceToken", pref.getString("regId", ""));

            // The call is enqueued, so the callbacks below run later, possibly after the view is
            // gone.
            ApiInterface apiInterface = ApiClient.getClient(this).create(ApiInterface.class);

            Call<ResponseBody> loginJsonCall = apiInterface.driverSignIn(map);
            loginJsonCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // This runs before any other check, so the Set-Cookie header, or null when it
                    // is absent, is stored even if the view was destroyed or the body is unusable.
                    Utilities.cookie = response.headers().get("Set-Cookie");
                    try {
                        onTapsDialog.hide();
                        // Stops once isViewNull reports true, before any bound view or prompt is
                        // touched.
                        if (isViewNull()) { return; }
                        // A null body, the normal case for non-2xx responses in Retrofit, shows the
                        // failure prompt; a 401 is handled by ApiClient.
                        if (response.body() != null) {
                            if (response.code() != 401) {
                                // string() reads the body once and may throw IOException; getInt
                                // and getJSONObject throw JSONException when a key is missing, and
                                // both end in the catch below.
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                int success = jsonObject.getInt("success");

                                // A success value other than 1 or 0 falls through without any
                                // prompt.
                                if (success == 1) {
                                    Log.i("onTaps", jsonObject.getJSONObject("data").toString());
                                    JSONObject userData =
                                            jsonObject.getJSONObject("data").getJSONObject("account");

                                    // The cookie is copied into the account record before that
                                    // record becomes the current user and is saved; the shared
                                    // static is then reset to empty.
                                    userData.put("cookie_value", Utilities.cookie);

                                    Utilities.cookie = "";

                                    User newUser = new User();
                                    newUser.initilize(userData);

                                    DataManager.getInstance().setCurrentUser(newUser);
                                    DataManager.getInstance().saveUser(userData);
                                    // Any stepCompleted other than 2 reopens SignUpFragment2 with
                                    // the saved cookie and fromLogin set to true, while 2 opens
                                    // MainActivity and finishes the host activity.
                                    if (jsonObject.getJSONObject("data").getJSONObject("account").getInt("stepCompleted") != 2) {
                                        Bundle args = new Bundle();
                                        args.putString("cookie", newUser.getCookie_value());
                                        args.putBoolean("fromLogin", true);
                                        newFrag = new SignUpFragment2();
                                        FragTag = SignUpFragment2.class.getSimpleName();
                                        newFrag.setArguments(args);
                                        mainclass.switchContent(newFrag, true, FragTag, 1);
                                    } else {
                                        Intent i1 = new Intent(getActivity(), MainActivity.class);
                                        startActivity(i1);
                                        getActivity().finish();
                                    }
                                } else if (success == 0) {
                                    ErrorMessages.showPromptForTitleAndMessage("Sign In",
                                            jsonObject.getString("message"), mainclass);
                                    Log.e("Sign In", jsonObject.getString("message"));
                                }
                            }
                        } else if (response.code() != 401) {
                            ErrorMessages.showPromptForInvalidJSON(mainclass);
                        }
                    } catch (IOException | JSONException e) {
                        // Any parse failure, including a body that is not JSON, ends with the
                        // generic parse prompt instead of the server message.
                        e.printStackTrace();
                        onTapsDialog.hide();
                        ErrorMessages.showPromptForJSONParse(mainclass);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    onTapsDialog.hide();
                    // onFailure covers transport errors such as an unreachable host or a timeout,
                    // and shows the same prompt as a null body.
                    if (isViewNull()) { return; }
                    ErrorMessages.showPromptForInvalidJSON(mainclass);
                    Log.e("Sign In", "Failure case" + t.getMessage());
                }
            });
        } else {
            // Without a connection no request is made and only the internet prompt appears.
            onTapsDialog.hide();
            ErrorMessages.showPromptForInternet(mainclass);
        }
    }


}
