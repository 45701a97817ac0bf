/*
 * Collects a mobile number and, once it is non-blank and a network connection exists, posts it as
 * "userId" to the reset-password endpoint while a progress dialog is shown. The callback hides the
 * dialog and stops if isViewNull() is true. On a body whose "success" is 1 it opens
 * ForgetPasswordFragment2 and passes the same number under "userId". On 0 it shows the server's
 * "message". Views are bound in onCreateView before init runs, because init attaches listeners and
 * fonts to those bound views; onDestroyView releases them.
 */
package com.quavevan.driver.ontaps.Fragments.RootFragments;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavevan.driver.ontaps.Activities.Root.Root;
import com.quavevan.driver.ontaps.Globals.ErrorMessages;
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

public class ForgetPasswordFragment1 extends BaseFragment implements View.OnClickListener {
    Unbinder unbinder;
    /**
     * Filled only in the success callback and then handed to switchContent together with newFrag.
     */
    String FragTag = "";
    Fragment newFrag;
    /**
     * The host activity cast to Root; it supplies fonts, prompts, back navigation and fragment
     * switching, so the cast throws ClassCastException if the fragment sits in any other activity.
     */
    Root mainclass;
    OnTapsDialog onTapsDialog;

    @BindView(R.id.imageBackPassword1)
    ImageView imageBackPassword1;
    @BindView(R.id.textPassword1Header)
    TextView textPassword1Header;
    @BindView(R.id.resetPassHeader1)
    RelativeLayout resetPassHeader1;
    @BindView(R.id.editResetPassCellNum)
    EditText editResetPassCellNum;
    @BindView(R.id.btnResetPass1)
    Button btnResetPass1;

    public ForgetPasswordFragment1() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forget_password_1, container, false);
        // Kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        init(savedInstanceState);
        return view;
    }

    private void init(Bundle savedInstanceState) {
        // Must run before setFonts, which reads typefaces from mainclass.
        mainclass = (Root) getActivity();
        onTapsDialog = new OnTapsDialog(getActivity());

        imageBackPassword1.setOnClickListener(this);
        btnResetPass1.setOnClickListener(this);
        setFonts();
    }

    private void setFonts() {
        textPassword1Header.setTypeface(mainclass.LatoBlackFont());
        editResetPassCellNum.setTypeface(mainclass.LatoBoldFont());
        btnResetPass1.setTypeface(mainclass.LatoRegularFont());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnResetPass1:
                String cellNum = editResetPassCellNum.getText().toString();
                // Only blankness is checked; any other text is sent exactly as typed.
                if (Utilities.isStrinBlank(cellNum)) {
                    ErrorMessages.showPromptForTitleAndMessage("Reset Password", "Please enter mobile number", mainclass);
                } else {
                    resetPasswordApiCall(cellNum);
                }
                break;
            case R.id.imageBackPassword1:
                mainclass.onBackPressed();
                break;
            default:
                break;
        }
    }

    private void resetPasswordApiCall(String cellNum) {
        if (Utilities.haveNetworkConnection(getActivity())) {
            onTapsDialog.show();
            Map<String, String> map = new HashMap<>();
            map.put("userId", cellNum);

            // Built before the request and declared final so the callback can pass it on; the
            // "userId" key is the one ForgetPasswordFragment2.onCreate reads.
            final Bundle args = new Bundle();
            args.putString("userId", cellNum);

            ApiInterface apiInterface = ApiClient.getClient(this).create(ApiInterface.class);
            Call<ResponseBody> JsonCall = apiInterface.resetPassword(map);
            JsonCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        onTapsDialog.hide();
                        // After the dialog is hidden, a true isViewNull() ends the callback with
                        // no prompt and no navigation.
                        if (isViewNull()) { return; }
                        if (response.body() != null) {
                            // A 401 is handled by ApiClient; a null body shows the failure prompt.
                            if (response.code() != 401) {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                // getInt throws JSONException when "success" is absent, which
                                // lands in the catch below. A value other than 0 or 1 shows
                                // nothing.
                                int success = jsonObject.getInt("success");
                                if (success == 1) {
                                    // getJSONObject throws if "data" is missing, so a success of 1
                                    // without a "data" object goes to the parse prompt and never
                                    // navigates.
                                    Log.i("onTaps", jsonObject.getJSONObject("data").toString());
                                    newFrag = new ForgetPasswordFragment2();
                                    FragTag = ForgetPasswordFragment2.class.getSimpleName();
                                    newFrag.setArguments(args);
                                    mainclass.switchContent(newFrag, true, FragTag, 0);
                                } else if (success == 0) {
                                    ErrorMessages.showPromptForTitleAndMessage("", jsonObject.getString("message"), mainclass);
                                }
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
                    onTapsDialog.hide();
                    if (isViewNull()) { return; }
                    ErrorMessages.showPromptForInvalidJSON(mainclass);
                    Log.e("Sign In", "Failure case");
                }
            });
        } else {
            // The dialog was never shown on this path; hiding it only keeps the state consistent.
            onTapsDialog.hide();
            ErrorMessages.showPromptForInternet(getActivity());
        }
    }
}
