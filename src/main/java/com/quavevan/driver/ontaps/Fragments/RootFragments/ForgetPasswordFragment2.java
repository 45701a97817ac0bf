/*
 * Second reset step. It reads "userId" from the arguments and collects a code spread over four
 * one-character fields plus a new and confirm password. verifyFields checks them and, only when
 * all pass, stores the parsed code and passwords in fields that resetPasswordApiCall then sends as
 * ResetPasswordCredentials. On success it shows a toast and returns to the root fragment. The
 * resend action posts "userId" again and clears all six inputs on success. TextWatchers move focus
 * forward as each code field gets text, and onKey clears a field and moves focus back on delete.
 */
package com.quavevan.driver.ontaps.Fragments.RootFragments;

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

import com.quavevan.driver.ontaps.Activities.Root.Root;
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

public class ForgetPasswordFragment2 extends BaseFragment implements View.OnClickListener, View.OnKeyListener {
    /**
     * Null when the fragment was created without arguments. ResendCode then omits the key, while
     * resetPasswordApiCall sends whatever value is held.
     */
    String userId;
    Unbinder unbinder;
    /**
     * Holds the four code digits joined and parsed as one number, so "0","4","2","7" becomes 427.
     * It is set only by a successful verifyFields.
     */
    int verificationCode;
    String newPassword, confirmPassword;
    Root mainclass;
    OnTapsDialog onTapsDialog;
    @BindView(R.id.imageBackPassword2)
    ImageView imageBackPassword2;
    @BindView(R.id.textPasswordHeader2)
    TextView textPasswordHeader2;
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
    @BindView(R.id.imageDonePassword2)
    ImageView imageDonePassword2;

    public ForgetPasswordFragment2() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Same key that ForgetPasswordFragment1 writes before switching here.
            userId = getArguments().getString("userId");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_forget_password_2, container, false);
        unbinder = ButterKnife.bind(this, view);
        init(savedInstanceState);
        return view;
    }

    private void init(Bundle savedInstanceState) {
        mainclass = (Root) getActivity();
        onTapsDialog = new OnTapsDialog(mainclass);

        imageBackPassword2.setOnClickListener(this);
        imageDonePassword2.setOnClickListener(this);
        textResendCode.setOnClickListener(this);
        textResetCode1.setOnKeyListener(this);
        textResetCode2.setOnKeyListener(this);
        textResetCode3.setOnKeyListener(this);
        // The key listeners handle deletion and backward focus; the text watchers set up below
        // handle forward focus.
        textResetCode4.setOnKeyListener(this);

        setFonts();
        setTextChangeListeners();
    }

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


    /**
     * There is no watcher on the fourth field, so focus stays there once the last digit is typed.
     */
    private void setTextChangeListeners() {

        textResetCode1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Integer textlength1 = textResetCode1.getText().length();
                // The check is for a length of at least 1, not exactly 1. Clearing a field with
                // setText("") gives length 0, so the resend reset does not move focus.
                if (textlength1 >= 1) {
                    textResetCode2.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        textResetCode2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Integer textlength1 = textResetCode2.getText().length();
                if (textlength1 >= 1) {
                    textResetCode3.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        textResetCode3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Integer textlength1 = textResetCode3.getText().length();
                if (textlength1 >= 1) {
                    textResetCode4.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageBackPassword2:
                mainclass.onBackPressed();
                break;
            case R.id.imageDonePassword2:
                if (verifyFields()) {
                    resetPasswordApiCall();

                }
                break;
            case R.id.textResendCode:
                ResendCode();
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in order and only the first failing one shows a prompt; for example,
     * "abc1234" (7 characters) stops at the minimum-length check, while "abc12345" (8) passes it.
     * Only when every check passes are the three result fields written and true returned.
     */
    private boolean verifyFields() {
        boolean valid = false;
        String code1 = textResetCode1.getText().toString();
        String code2 = textResetCode2.getText().toString();
        String code3 = textResetCode3.getText().toString();
        String code4 = textResetCode4.getText().toString();
        String pass = editResetNewPass.getText().toString();
        String cPass = editResetConfirmPass.getText().toString();

        if (Utilities.isStrinBlank(code1) || Utilities.isStrinBlank(code2) ||
                Utilities.isStrinBlank(code3) || Utilities.isStrinBlank(code4)) {
            ErrorMessages.showPromptForTitleAndMessage("Empty verification code",
                    "Please enter complete verification code", mainclass);
        } else if (Utilities.isStrinBlank(pass)) {
            ErrorMessages.showPromptForTitleAndMessage("Empty password field", "Please enter password", mainclass);
        } else if (pass.length() < 8) {
            ErrorMessages.showPromptForTitleAndMessage("Invalid password", "Please enter password of minimum 8 character", mainclass);
        } else if (Utilities.isStrinBlank(cPass)) {
            ErrorMessages.showPromptForTitleAndMessage("Empty confirm password field", "Please enter confirm password", mainclass);
        } else if (cPass.length() < 8) {
            ErrorMessages.showPromptForTitleAndMessage("Invalid confirm password", "Please enter confirm password of minimum 8 character", mainclass);
        } else {
            // The fields are only checked for being non-blank, so parseInt relies on each holding
            // a digit.
            String fulCode = code1 + code2 + code3 + code4;
            verificationCode = Integer.parseInt(fulCode);
            newPassword = pass;
            confirmPassword = cPass;
            valid = true;

        }

        return valid;
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key press acts, so its release does not reach the field focused meanwhile.
        if (event.getAction() != KeyEvent.ACTION_DOWN) { return false; }
        // On delete, the first field just clears itself. Each later field clears itself and
        // focuses the one before it; for example, delete in field 3 empties field 3 and focuses
        // field 2 with its digit kept.
        switch (v.getId()) {
            case R.id.textResetCode1:
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    textResetCode1.setText("");
                    textResetCode1.requestFocus();
                }
                break;
            case R.id.textResetCode2:
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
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

        // Returning false lets the default editing handle every key after the handling above.
        return false;
    }

    /**
     * Unlike the other request, the dialog is shown before the network check, so the else branch
     * below must hide it.
     */
    private void ResendCode() {
        onTapsDialog.show();
        if (Utilities.haveNetworkConnection(getActivity())) {
            Map<String, String> map = new HashMap<>();
            // With a blank userId, the request is sent with an empty map.
            if (!Utilities.isStrinBlank(userId)) {
                map.put("userId", userId);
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
                        if (response.code() != 401) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                int success = jsonObject.getInt("success");
                                if (success == 1) {
                                    Log.i("onTaps", jsonObject.getJSONObject("data").toString());
                                    // The inputs are cleared only when "success" is 1 and "data"
                                    // is an object; a missing "data" throws before this point and
                                    // shows the parse prompt instead.
                                    textResetCode1.setText("");
                                    textResetCode2.setText("");
                                    textResetCode3.setText("");
                                    textResetCode4.setText("");
                                    editResetNewPass.setText("");
                                    editResetConfirmPass.setText("");
                                    ErrorMessages.showPromptForTitleAndMessage("", "Verification code sent successfully", mainclass);
                                } else if (success == 0) {
                                    ErrorMessages.showPromptForTitleAndMessage("", jsonObject.getString("message"), mainclass);
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                                onTapsDialog.hide();
                                ErrorMessages.showPromptForJSONParse(mainclass);
                            }
                        }

                    } else if (response.code() != 401) {
                        ErrorMessages.showPromptForInvalidJSON(mainclass);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.w("ERROR", t.toString());
                    onTapsDialog.hide();
                    if (isViewNull()) { return; }
                    ErrorMessages.showPromptForInvalidJSON(mainclass);
                }
            });
        } else {
            onTapsDialog.hide();
            ErrorMessages.showPromptForInternet(getActivity());
        }
    }

    /**
     * Sends the values stored by the last successful verifyFields, so onClick calls it only after
     * that returns true.
     */
    private void resetPasswordApiCall() {
        if (Utilities.haveNetworkConnection(mainclass)) {
            onTapsDialog.show();

            ResetPasswordCredentials resetPasswordCredentials = new ResetPasswordCredentials();
            resetPasswordCredentials.setUserId(userId);
            resetPasswordCredentials.setVerificationCode(verificationCode);
            resetPasswordCredentials.setNewPassword(newPassword);
            resetPasswordCredentials.setConfirmPassword(confirmPassword);

            ApiInterface apiInterface = ApiClient.getClient(this).create(ApiInterface.class);
            Call<ResponseBody> JsonCall = apiInterface.resetPasswordStep2(resetPasswordCredentials);
            JsonCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        onTapsDialog.hide();
                        if (isViewNull()) { return; }
                        if (response.body() != null) {
                            if (response.code() != 401) {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                int success = jsonObject.getInt("success");
                                // Here any value other than 1 takes the message branch. If
                                // "message" is missing, getString throws into the catch-all below.
                                if (success == 1) {
                                    Toast.makeText(mainclass, "Password updated successfully", Toast.LENGTH_SHORT).show();
                                    mainclass.gotoRootFragment();
                                } else {
                                    ErrorMessages.showPromptForTitleAndMessage("", jsonObject.getString("message"), getActivity());
                                }
                            }

                        } else if (response.code() != 401) {
                            ErrorMessages.showPromptForInvalidJSON(mainclass);
                        }
                    } catch (Exception e) {
                        onTapsDialog.hide();
                        ErrorMessages.showPromptForTitleAndMessage("", e.getMessage(), getActivity());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // The prompt depends on the view still existing, but the log and the dialog
                    // hide always run.
                    if (!isViewNull()) { ErrorMessages.showPromptForInvalidJSON(mainclass); }
                    Log.e("Sign Up step 2", "Failure case");
                    onTapsDialog.hide();
                }
            });
        } else {
            // No dialog was shown on this path, so nothing needs hiding.
            ErrorMessages.showPromptForInternet(mainclass);
        }
    }

}
