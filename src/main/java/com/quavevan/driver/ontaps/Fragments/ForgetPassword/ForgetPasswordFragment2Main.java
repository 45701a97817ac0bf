/*
 * Runs the second step of a password reset: the user types a verification code into four
 * one-character boxes and a new password twice, and the done button sends these with the userId
 * from the fragment arguments. Text watchers move focus forward as each box is filled, and the key
 * listener moves it back on delete, so the four boxes work as one code field. verifyFields stores
 * verificationCode, newPassword and confirmPassword, and resetPasswordApiCall reads them, so the
 * two must run in that order. Both requests hide the progress dialog in their callbacks before any
 * view is touched.
 */
package com.quavevan.driver.ontaps.Fragments.ForgetPassword;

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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavevan.driver.ontaps.Activities.Home.MainActivity;
import com.quavevan.driver.ontaps.Globals.ErrorMessages;
import com.quavevan.driver.ontaps.Models.RetrofitModels.ResetPasswordStep2.ResetPasswordCredentials;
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

/**
 * Acts as its own click and key listener; init attaches it to the back, done and resend views and
 * to the four code boxes.
 */
public class ForgetPasswordFragment2Main extends BaseFragment implements View.OnClickListener,View.OnKeyListener{

    /**
     * Host activity, cast in init and used for prompts, fonts, back navigation, fonts and the tab
     * bar, so the fragment must be attached to a MainActivity.
     */
    MainActivity mainclass;
    /**
     * Progress dialog shown while a request is in flight and hidden in every callback path.
     */
    OnTapsDialog onTapsDialog;
    /**
     * Returned by ButterKnife.bind and kept so onDestroyView can release the bound views.
     */
    Unbinder unbinder;

    @BindView(R.id.imageBackPassword2)
    ImageView imageBackPassword2;
    @BindView(R.id.textPasswordHeader2)
    TextView textPasswordHeader2;
    @BindView(R.id.imageDonePassword2)
    ImageView imageDonePassword2;
    @BindView(R.id.resetPassHeader2)
    RelativeLayout resetPassHeader2;
    @BindView(R.id.textResendCode)
    TextView textResendCode;
    @BindView(R.id.textResetPass)
    TextView textResetPass;
    @BindView(R.id.textResetCode1)
    EditText textResetCode1;
    @BindView(R.id.textResetCode2)
    EditText textResetCode2;
    @BindView(R.id.textResetCode3)
    EditText textResetCode3;
    @BindView(R.id.textResetCode4)
    EditText textResetCode4;
    @BindView(R.id.editResetNewPass)
    EditText editResetNewPass;
    @BindView(R.id.editResetConfirmPass)
    EditText editResetConfirmPass;

    /**
     * Set only when verifyFields passes: the four box texts joined and parsed, so boxes 1, 2, 3, 4
     * give 1234.
     */
    int verificationCode;
    String newPassword;
    String confirmPassword;
    /**
     * Stays null when the fragment has no arguments, in which case ResendCode sends an empty map.
     */
    String userId;

    public ForgetPasswordFragment2Main() {
        // Required empty public constructor
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            userId = getArguments().getString("userId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forget_password_2, container, false);
        // Binding has to come before init, because init sets listeners on the bound fields and
        // would hit nulls otherwise.
        unbinder = ButterKnife.bind(this,view);
        init(savedInstanceState);
        return view;
    }

    private void init(Bundle savedInstanceState) {
        // A host that is not a MainActivity makes this cast throw ClassCastException.
        mainclass = (MainActivity) getActivity();
        onTapsDialog = new OnTapsDialog(mainclass);

        imageBackPassword2.setOnClickListener(this);
        imageDonePassword2.setOnClickListener(this);
        textResendCode.setOnClickListener(this);
        textResetCode1.setOnKeyListener(this);
        textResetCode2.setOnKeyListener(this);
        textResetCode3.setOnKeyListener(this);
        textResetCode4.setOnKeyListener(this);

        setTextChangeListeners();

        setFonts();

    }

    /**
     * Each of the first three boxes sends focus to the next as soon as it holds at least one
     * character. Box 4 has no watcher, so focus stays there after the last digit. Clearing a box
     * gives length 0, which moves nothing.
     */
    private void setTextChangeListeners() {
        textResetCode1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Integer textlength1 = textResetCode1.getText().length();
                if(textlength1>=1)
                    textResetCode2.requestFocus();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        textResetCode2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Integer textlength1 = textResetCode2.getText().length();
                if(textlength1>=1)
                    textResetCode3.requestFocus();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        textResetCode3.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Integer textlength1 = textResetCode3.getText().length();
                if(textlength1>=1)
                    textResetCode4.requestFocus();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imageBackPassword2:
                mainclass.onBackPressed();
                break;
            case R.id.imageDonePassword2:
                // The request runs only after validation has stored the values it reads.
                if (verifyFields())
                    resetPasswordApiCall();
                break;
            case R.id.textResendCode:
                ResendCode();
                break;
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is shown: any empty code box, then an
     * empty new password, then one under 8 characters, then the same two checks for the
     * confirmation. Fields are stored and true is returned only when every check passes.
     */
    private boolean verifyFields() {
        String code1 = textResetCode1.getText().toString();
        String code2 = textResetCode2.getText().toString();
        String code3 = textResetCode3.getText().toString();
        String code4 = textResetCode4.getText().toString();
        String pass = editResetNewPass.getText().toString();
        String cPass = editResetConfirmPass.getText().toString();

        boolean valid = false;

        if (Utilities.isStrinBlank(code1) || Utilities.isStrinBlank(code2) || Utilities.isStrinBlank(code3) || Utilities.isStrinBlank(code4)) {
            ErrorMessages.showPromptForTitleAndMessage("Empty verification code", "Please enter complete verification code", mainclass);
        }
        else if (Utilities.isStrinBlank(pass)){
            ErrorMessages.showPromptForTitleAndMessage("Empty password field", "Please enter password", mainclass);
        }
        else if (pass.length() < 8){
            ErrorMessages.showPromptForTitleAndMessage("Invalid password", "Please enter password of minimum 8 character", mainclass);
        }
        else if (Utilities.isStrinBlank(cPass)){
            ErrorMessages.showPromptForTitleAndMessage("Empty confirm password field", "Please enter password", mainclass);
        }
        else if (cPass.length() < 8){
            ErrorMessages.showPromptForTitleAndMessage("Invalid confirm password", "Please enter password of minimum 8 character", mainclass);
        }
        else {
            // The boxes are joined as text before parsing, so "1", "2", "3", "4" becomes "1234"
            // and then 1234.
            String fulCode = code1+code2+code3+code4;
            verificationCode = Integer.parseInt(fulCode);
            newPassword = pass;
            confirmPassword = cPass;
            valid = true;
        }
        return valid;
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // On a delete key press in a box, that box is cleared and focus moves back one box. Box 1
        // keeps its own focus. The key release is left alone, so it cannot clear the box focused
        // meanwhile.
        if (event.getAction() != KeyEvent.ACTION_DOWN) { return false; }
        // Every path returns false, so the delete key still reaches the box's own handling after
        // focus has been moved.
        switch (v.getId()){
            case R.id.textResetCode1:
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    textResetCode1.setText("");
                    textResetCode1.requestFocus();
                }
                break;
            case R.id.textResetCode2:
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    // Clearing fires this box's watcher with length 0, which does not move focus,
                    // so the requestFocus below decides where focus ends up.
                    textResetCode2.setText("");
                    textResetCode1.requestFocus();
                }
                break;
            case R.id.textResetCode3:
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    textResetCode3.setText("");
                    textResetCode2.requestFocus();
                }
                break;
            case R.id.textResetCode4:
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    textResetCode4.setText("");
                    textResetCode3.requestFocus();
                }
                break;
        }
        return false;
    }

    /**
     * Shows the dialog and posts the userId, only if it is not blank, to resendVerificationCode.
     * On success it empties all six inputs, so the user types the new code and both passwords
     * again.
     */
    private void ResendCode() {

        onTapsDialog.show();
        Map<String, String> map = new HashMap<>();
        if (!Utilities.isStrinBlank(userId))
            map.put("userId",userId);
        ApiInterface apiInterface = ApiClient.getClient(mainclass).create(ApiInterface.class);
        retrofit2.Call<ResponseBody> resetCall = apiInterface.resendVerificationCode(map);
        resetCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                onTapsDialog.hide();
                // The dialog is hidden first so it never stays up, then the callback stops if the
                // base class reports no view, before any bound field is used.
                if (isViewNull()) { return; }
                // A 401 is handled by ApiClient; a null body shows the failure prompt.
                if (response.body() != null && response.code() != 401){
                    try {
                        // The body is read once into a string; reading it fails with IOException,
                        // which the catch below handles.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // A success of 1 clears the inputs, 0 shows the server's message, and any
                        // other value shows nothing. A missing key throws JSONException.
                        int success = jsonObject.getInt("success");
                        if (success == 1){
                            Log.i("onTaps",jsonObject.getJSONObject("data").toString());

                            textResetCode1.setText("");
                            textResetCode2.setText("");
                            textResetCode3.setText("");
                            textResetCode4.setText("");
                            editResetNewPass.setText("");
                            editResetConfirmPass.setText("");

                            ErrorMessages.showPromptForTitleAndMessage("","Verification code sent successfully",mainclass);

                        }
                        else if (success == 0){
                            ErrorMessages.showPromptForTitleAndMessage("Forgot password", jsonObject.getString("message"), mainclass);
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
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                Log.w("ERROR", t.toString());
                onTapsDialog.hide();
                if (isViewNull()) { return; }
                ErrorMessages.showPromptForInvalidJSON(mainclass);
            }
        });

    }

    /**
     * With no connection, only the internet prompt is shown. Otherwise the credentials are built
     * from fields that verifyFields set; without a passing verifyFields they would hold the
     * defaults, 0 for the code and null for both passwords.
     */
    private void resetPasswordApiCall(){
        if (Utilities.haveNetworkConnection(mainclass)){
            onTapsDialog.show();
            ResetPasswordCredentials resetPasswordCredentials = new ResetPasswordCredentials();
            resetPasswordCredentials.setUserId(userId);
            resetPasswordCredentials.setVerificationCode(verificationCode);
            resetPasswordCredentials.setNewPassword(newPassword);
            resetPasswordCredentials.setConfirmPassword(confirmPassword);

            ApiInterface apiInterface = ApiClient.getClient(this).create(ApiInterface.class);
            retrofit2.Call<ResponseBody> JsonCall = apiInterface.resetPasswordStep2(resetPasswordCredentials);
            JsonCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                    try{
                        onTapsDialog.hide();
                        if (isViewNull()) { return; }

                        if (response.body() !=null && response.code()!=401){
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            // A success of 1 shows a toast and returns to the root fragment; any
                            // other value shows the server's message.
                            if (jsonObject.getInt("success")==1){
                                Toast.makeText(mainclass,"Password updated successfully",Toast.LENGTH_SHORT).show();

                                mainclass.gotoRootFragment();
                            }
                            else{
                                ErrorMessages.showPromptForTitleAndMessage("",jsonObject.getString("message"),getActivity());
                            }
                        } else if (response.code() != 401) {
                            ErrorMessages.showPromptForInvalidJSON(mainclass);
                        }
                    }catch (Exception e){
                        ErrorMessages.showPromptForTitleAndMessage("",e.getMessage(),mainclass);
                        onTapsDialog.hide();
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    // The prompt needs a live view, but the dialog is hidden either way.
                    if (!isViewNull()) { ErrorMessages.showPromptForInvalidJSON(mainclass); }
                    Log.e("Sign Up step 2", "Failure case");
                    onTapsDialog.hide();
                }
            });
        }
        else{
            ErrorMessages.showPromptForInternet(mainclass);
        }
    }

    /**
     * Regular weight for the two text links, bold for the code boxes and password fields, and
     * black for the header.
     */
    private void setFonts() {
        textResendCode.setTypeface(mainclass.LatoRegularFont());
        textResetPass.setTypeface(mainclass.LatoRegularFont());

        textResetCode1.setTypeface(mainclass.LatoBoldFont());
        textResetCode2.setTypeface(mainclass.LatoBoldFont());
        textResetCode3.setTypeface(mainclass.LatoBoldFont());
        textResetCode4.setTypeface(mainclass.LatoBoldFont());

        textPasswordHeader2.setTypeface(mainclass.LatoBlackFont());

        editResetNewPass.setTypeface(mainclass.LatoBoldFont());
        editResetConfirmPass.setTypeface(mainclass.LatoBoldFont());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the tab bar is hidden again whenever this screen comes back to
        // the front.
        mainclass.hideTab();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding's unbind throws if it is called twice, so this must pair with exactly one
        // bind from onCreateView.
        unbinder.unbind();
    }
}
