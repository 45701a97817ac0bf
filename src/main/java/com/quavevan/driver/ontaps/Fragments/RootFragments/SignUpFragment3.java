/*
 * Runs the code-check step of driver sign-up. The fragment takes the sign-up details from its
 * arguments and reads a code from four one-character boxes, with focus moving forward as the
 * driver types and back on delete. When all four boxes are filled, the code and email are posted
 * for verification. Only after a verification reply with success 1 is the full sign-up record
 * sent. A successful sign-up stores the returned account as the current user and switches to
 * SignUpFragment2. Each of the three network calls shows the shared progress dialog first and
 * hides it in every callback before touching any views.
 */
package com.quavevan.driver.ontaps.Fragments.RootFragments;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavevan.driver.ontaps.Activities.Root.Root;
import com.quavevan.driver.ontaps.Globals.ErrorMessages;
import com.quavevan.driver.ontaps.Models.DataManager;
import com.quavevan.driver.ontaps.Models.RetrofitModels.SignUpStep2.SignUpCredentials;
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

public class SignUpFragment3 extends BaseFragment implements View.OnClickListener, View.OnKeyListener {
    //sign up params
    private static final String FIRST_NAME = "FIRST_NAME";
    private static final String LAST_NAME = "LAST_NAME";
    private static final String DOB = "DOB";
    private static final String MOBILE_NUM = "MOBILE_NUM";
    private static final String EMAIL = "EMAIL";
    private static final String PASSWORD = "PASSWORD";
    private static final String STREET = "STREET";
    private static final String CITY = "CITY";
    private static final String PROVINCE = "PROVINCE";
    private static final String POSTAL = "POSTAL";
    private static final String GENDER = "GENDER";
    private static final String DOB_DAY = "DOB_DAY";
    private static final String DOB_MONTH = "DOB_MONTH";
    private static final String DOB_YEAR = "DOB_YEAR";
    /**
     * Filled from the arguments bundle in onCreate. They stay null (or 0 for the date parts) when
     * the bundle or a key is missing, because Bundle.getString returns null and getInt returns 0
     * for absent keys.
     */
    String firstName;
    String lastName;
    String dob;
    String mobileNum;
    String email;
    String password;
    String streetAddress;
    String city;
    String province;
    String postalCode;
    String gender;
    int dobDay;
    int dobMonth;
    int dobYear;
    /**
     * Holds the next fragment and its tag just before they are handed to switchContent.
     */
    Fragment newFrag;
    String FragTag = "";
    private String STRING_I_NEED = "";
    private String STATE = "";
    private String ACTIVITY = "";
    /**
     * The host activity cast to Root, set in init. All prompts and the fragment switch go through
     * it.
     */
    Root mainclass;
    /**
     * A single progress dialog shared by the verification, sign-up and resend calls.
     */
    OnTapsDialog onTapsDialog;
    @BindView(R.id.imageBackSignUpHeader3)
    ImageView imageBackSignUpHeader3;
    @BindView(R.id.textSignUpHeader3)
    TextView textSignUpHeader3;
    @BindView(R.id.imageNextSignUpHeader3)
    ImageView imageNextSignUpHeader3;
    @BindView(R.id.layoutSignUpHeader3)
    RelativeLayout layoutSignUpHeader3;
    @BindView(R.id.textResendCodeSigUp)
    TextView textResendCodeSigUp;
    @BindView(R.id.textEnterCodeSigUp)
    TextView textEnterCodeSigUp;
    @BindView(R.id.textSignUpCode1)
    EditText textSignUpCode1;
    @BindView(R.id.textSignUpCode2)
    EditText textSignUpCode2;
    @BindView(R.id.textSignUpCode3)
    EditText textSignUpCode3;
    @BindView(R.id.textSignUpCode4)
    EditText textSignUpCode4;
    @BindView(R.id.textSignUpBottomSteps3)
    TextView textSignUpBottomSteps3;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without setArguments skips this block, so every sign-up field keeps
        // its default.
        if (getArguments() != null) {
            firstName = getArguments().getString(FIRST_NAME);
            lastName = getArguments().getString(LAST_NAME);
            dob = getArguments().getString(DOB);
            mobileNum = getArguments().getString(MOBILE_NUM);
            email = getArguments().getString(EMAIL);
            password = getArguments().getString(PASSWORD);
            streetAddress = getArguments().getString(STREET);
            city = getArguments().getString(CITY);
            province = getArguments().getString(PROVINCE);
            postalCode = getArguments().getString(POSTAL);
            gender = getArguments().getString(GENDER);
            dobDay = getArguments().getInt(DOB_DAY);
            dobMonth = getArguments().getInt(DOB_MONTH);
            dobYear = getArguments().getInt(DOB_YEAR);
        }
    }

    /**
     * The framework recreates fragments through this no-argument constructor, so all data has to
     * come through the arguments bundle.
     */
    public SignUpFragment3() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up_3, container, false);
        // Binding must happen before init, because init sets listeners on the bound views.
        unbinder = ButterKnife.bind(this, view);
        init(savedInstanceState);

        return view;
    }

    private void init(Bundle SavedInstanceState) {
        // Throws ClassCastException if the host activity is not a Root.
        mainclass = (Root) getActivity();
        imageBackSignUpHeader3.setOnClickListener(this);
        imageNextSignUpHeader3.setOnClickListener(this);
        textResendCodeSigUp.setOnClickListener(this);
        textSignUpCode1.setOnKeyListener(this);
        textSignUpCode2.setOnKeyListener(this);
        textSignUpCode3.setOnKeyListener(this);
        textSignUpCode4.setOnKeyListener(this);
        onTapsDialog = new OnTapsDialog(mainclass);
        setTextChangeListeners();
    }

    /**
     * The first three boxes each move focus to the next box once they hold at least one character.
     * For example, typing "7" into box 1 gives length 1, so box 2 takes focus. Box 4 has no
     * watcher, so focus stays there after the last character.
     */
    private void setTextChangeListeners() {
        textSignUpCode1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Integer textlength1 = textSignUpCode1.getText().length();
                if (textlength1 >= 1) {
                    textSignUpCode2.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        textSignUpCode2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Integer textlength1 = textSignUpCode2.getText().length();
                if (textlength1 >= 1) {
                    textSignUpCode3.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        textSignUpCode3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Integer textlength1 = textSignUpCode3.getText().length();
                if (textlength1 >= 1) {
                    textSignUpCode4.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.imageBackSignUpHeader3:
                mainclass.onBackPressed();
                break;
            case R.id.imageNextSignUpHeader3:
                // The verification call starts only when none of the four boxes is blank according
                // to Utilities.isStrinBlank. Otherwise the driver gets the empty-code prompt and
                // no request is made.
                if (!Utilities.isStrinBlank(textSignUpCode1.getText().toString()) && !Utilities.isStrinBlank(textSignUpCode2.getText().toString()) && !Utilities.isStrinBlank(textSignUpCode3.getText().toString()) && !Utilities.isStrinBlank(textSignUpCode4.getText().toString())) {
                    verificationApiCall();
                } else {
                    ErrorMessages.showPromptForTitleAndMessage("Empty verification code", "Please enter complete verification code", mainclass);
                }
                break;
            case R.id.textResendCodeSigUp:
                ResendCode();
                break;
            default:
                break;
        }
    }

    /**
     * Joins the four boxes in order, so "1", "2", "3", "4" gives "1234". With a blank code or
     * email it shows the unknown-error prompt and returns an empty map, which the caller sends as
     * it is.
     */
    Map<String, String> getMapofVerificationAPI() {
        Map<String, String> map = new HashMap<>();
        String vCode = textSignUpCode1.getText().toString() + textSignUpCode2.getText().toString() + textSignUpCode3.getText().toString() + textSignUpCode4.getText().toString();

        if (!Utilities.isStrinBlank(vCode) && !Utilities.isStrinBlank(email)) {
            map.put("email", email);
            map.put("verificationCode", vCode);
        } else {
            ErrorMessages.showPromptForUnknownError(mainclass);
        }
        return map;
    }

    /**
     * Posts the email and code. A reply with success 1 chains straight into signUpFullApiCall,
     * success 0 shows the server's message, and any other value shows nothing. The dialog shown
     * here is hidden in every callback path.
     */
    public void verificationApiCall() {
        onTapsDialog.show();
        ApiInterface apiInterface = ApiClient.getClient(SignUpFragment3.this).create(ApiInterface.class);
        Call<ResponseBody> loginJsonCall = apiInterface.driverAccountVerification(getMapofVerificationAPI());
        loginJsonCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The dialog is hidden before the view check, so it does not stay up when the
                    // early return is taken.
                    onTapsDialog.hide();
                    // Once isViewNull is true, nothing else runs: no prompt and no follow-up call.
                    if (isViewNull()) { return; }
                    // A null body, for example on a non-2xx response, shows the failure prompt; a
                    // 401 is handled by ApiClient.
                    if (response.body() != null) {
                        // The body is read in full here. An IOException while reading, or invalid
                        // JSON, drops to the catch below.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // getInt throws JSONException when "success" is missing or not a number,
                        // which leads to the parse-error prompt.
                        int success = jsonObject.getInt("success");
                        if (success == 1) {
                            // The full sign-up runs only after the server accepts the code, and it
                            // reuses the same progress dialog.
                            signUpFullApiCall();
                        } else if (success == 0) {

                            ErrorMessages.showPromptForTitleAndMessage("Sign up error", jsonObject.getString("message"), mainclass);

                        }

                    } else if (response.code() != 401) {
                        ErrorMessages.showPromptForInvalidJSON(mainclass);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    onTapsDialog.hide();
                    ErrorMessages.showPromptForJSONParse(mainclass);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The prompt appears only while the view exists, but the dialog is hidden in
                // either case.
                if (!isViewNull()) { ErrorMessages.showPromptForInvalidJSON(mainclass); }
                onTapsDialog.hide();
                Log.e("Sign Up step 2", "Failure case");
            }
        });

    }


    /**
     * Builds SignUpCredentials from the fields read in onCreate and sends the complete sign-up. On
     * success it switches to SignUpFragment2.
     */
    private void signUpFullApiCall() {

        onTapsDialog.show();

        // The device token comes from the "ah_firebase" preferences under "regId". It is the empty
        // string when that key has never been written.
        SharedPreferences pref = mainclass.getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        Log.e("TOKEN:", pref.getString("regId", ""));
        String deviceToken = pref.getString("regId", "");
        Log.e("TOKEN:", pref.getString("regId", ""));

        // Log.e throws on a null message, so a missing argument field is logged as "null".
        Log.e("firstName:", firstName + "");
        Log.e("lastName:", lastName + "");
        Log.e("email:", email + "");
        Log.e("mobileNum:", mobileNum + "");
        Log.e("gender:", gender + "");
        Log.e("dobDay:", dobDay + "");
        Log.e("dobMonth:", dobMonth + "");
        Log.e("dobYear:", dobYear + "");
        Log.e("city:", city + "");
        Log.e("province:", province + "");
        Log.e("postalCode:", postalCode + "");
        Log.e("DEVICE type:", "ANDROID");
        Log.e("DEVICE ID:", deviceToken);
        Log.e("latlon:", "33.6889452" + "," + "73.0703519");

        SignUpCredentials signUpCredentials = new SignUpCredentials();
        signUpCredentials.setFirstName(firstName);
        signUpCredentials.setLastName(lastName);
        signUpCredentials.setEmail(email);
        signUpCredentials.setMobileNumber(mobileNum);
        // A null or empty gender is sent as "MALE". Any other value is passed through unchanged.
        signUpCredentials.setGender(gender == null || gender.equalsIgnoreCase("") ? "MALE" : gender);
        // These are 0 when the arguments lacked the date keys.
        signUpCredentials.setDobDate(dobDay);
        signUpCredentials.setDobMonth(dobMonth);
        signUpCredentials.setDobYear(dobYear);
        signUpCredentials.setStreetAddress(streetAddress);
        signUpCredentials.setCity(city);
        signUpCredentials.setProvince(province);
        signUpCredentials.setPostalCode(postalCode);
        signUpCredentials.setPassword(password);
        signUpCredentials.setDeviceType("ANDROID");
        signUpCredentials.setDeviceToken(deviceToken);
        // A fixed coordinate string is sent as the location, the same one logged above.
        signUpCredentials.setLatLong("33.6889452" + "," + "73.0703519");


        ApiInterface apiInterface = ApiClient.getClient(this).create(ApiInterface.class);
        Call<ResponseBody> loginJsonCall = apiInterface.driverCompleteSignUp(signUpCredentials);
        loginJsonCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The Set-Cookie header is copied into the static Utilities.cookie before the body
                // is parsed, whatever the outcome. It is null when the header is absent.
                Utilities.cookie = response.headers().get("Set-Cookie");
                try {

                    onTapsDialog.hide();
                    if (isViewNull()) { return; }
                    if (response.body() != null) {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        int success = jsonObject.getInt("success");
                        if (success == 1) {
                            Log.i("onTaps", jsonObject.getJSONObject("data").toString());
                            // The account object sits under data.account. Two keys are added to it
                            // before it is stored, and the static cookie is then reset to "".
                            JSONObject userData = jsonObject.getJSONObject("data").getJSONObject("account");
                            userData.put("cookie_value", Utilities.cookie);
                            userData.put("isConnectedAccountExists", false);
                            Utilities.cookie = "";
                            User newUser = new User();
                            // The same JSON both initialises the in-memory User and is passed to
                            // saveUser. The current user is set before it is saved.
                            newUser.initilize(userData);
                            DataManager.getInstance().setCurrentUser(newUser);
                            DataManager.getInstance().saveUser(userData);
                            // SignUpFragment2 receives the new account's "_id" and "email" and
                            // fromLogin false. getString throws if either key is missing, which
                            // leads to the catch below.
                            Bundle args = new Bundle();
                            args.putString("_ID", userData.getString("_id"));
                            args.putString("EMAIL", userData.getString("email"));
                            args.putBoolean("fromLogin", false);
                            newFrag = new SignUpFragment2();
                            FragTag = SignUpFragment2.class.getSimpleName();
                            newFrag.setArguments(args);
                            mainclass.switchContent(newFrag, true, FragTag, 1);
                        } else {
                            // Any success value other than 1 shows the server's "message" field.
                            ErrorMessages.showPromptForTitleAndMessage("", jsonObject.getString("message"), getActivity());
                            Log.e("Sign up step 2:", response.message());

                        }


                    } else if (response.code() != 401) {
                        ErrorMessages.showPromptForInvalidJSON(mainclass);
                    }

                } catch (Exception e) {

                    Log.e("Sign Up exception:", "=====" + e.getMessage());
                    onTapsDialog.hide();
                    ErrorMessages.showPromptForJSONParse(mainclass);

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isViewNull()) { ErrorMessages.showPromptForInvalidJSON(mainclass); }
                // Unlike the verification failure, this log includes the throwable's message.
                Log.e("Sign Up step 2", "Failure case" + t.getMessage());
                onTapsDialog.hide();

            }
        });


    }

    /**
     * DEL clears the box that has focus and moves focus one box back; box 1 is cleared and keeps
     * focus. For example, DEL in box 3 empties it and focuses box 2. Emptying a box fires its
     * watcher with length 0, so the forward focus move does not happen.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only the key press acts, so its release does not reach the box focused meanwhile.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) { return false; }
        switch (view.getId()) {
            case R.id.textSignUpCode1:
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    textSignUpCode1.setText("");
                    textSignUpCode1.requestFocus();
                }
                break;

            case R.id.textSignUpCode2:
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    textSignUpCode2.setText("");
                    textSignUpCode1.requestFocus();
                }
                break;
            case R.id.textSignUpCode3:
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    textSignUpCode3.setText("");
                    textSignUpCode2.requestFocus();
                }
                break;

            case R.id.textSignUpCode4:
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    textSignUpCode4.setText("");
                    textSignUpCode3.requestFocus();
                }
                break;
            default:
                break;
        }
        // Returning false lets the EditText run its own key handling as well.
        return false;
    }

    /**
     * Sends the email under the "userId" key. When the email is blank, the map goes out empty.
     */
    private void ResendCode() {
        onTapsDialog.show();
        Map<String, String> map = new HashMap<>();
        if (!Utilities.isStrinBlank(email)) {
            map.put("userId", email);
        }
        ApiInterface apiInterface = ApiClient.getClient(this).create(ApiInterface.class);
        Call<ResponseBody> resetCall = apiInterface.resendVerificationCode(map);
        resetCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                onTapsDialog.hide();
                if (isViewNull()) { return; }
                // A null body shows the failure prompt; a 401 is handled by ApiClient.
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        int success = jsonObject.getInt("success");

                        // On success all four boxes are cleared. Each cleared box reaches its
                        // watcher with length 0, so focus does not move.
                        if (success == 1) {
                            Log.i("onTaps", jsonObject.getJSONObject("data").toString());
                            textSignUpCode1.setText("");
                            textSignUpCode2.setText("");
                            textSignUpCode3.setText("");
                            textSignUpCode4.setText("");
                            ErrorMessages.showPromptForTitleAndMessage("", "Verification code sent successfully", mainclass);

                        } else if (success == 0) {
                            // A success of 0 shows the server's message; any other value shows
                            // nothing.
                            ErrorMessages.showPromptForTitleAndMessage("Sign In", jsonObject.getString("message"), mainclass);
                        }

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        onTapsDialog.hide();
                        ErrorMessages.showPromptForJSONParse(mainclass);
                    }
                } else if (response.code() != 401) {
                    ErrorMessages.showPromptForInvalidJSON(mainclass);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The failure is always logged and the dialog always hidden. The prompt appears
                // only while the view exists.
                Log.w("ERROR", t.toString());
                onTapsDialog.hide();
                if (isViewNull()) { return; }
                ErrorMessages.showPromptForInvalidJSON(mainclass);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null. A second unbind throws IllegalStateException.
        unbinder.unbind();
    }
}
