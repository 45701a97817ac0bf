/*
 * First step of a password reset. The user enters a mobile number, which is posted as userId to
 * the reset endpoint; on success the flow moves to ForgetPasswordFragment2Main with that same
 * number in its arguments. onCreateView inflates and binds the layout each time it runs, then init
 * wires the back and reset buttons, creates the progress dialog and sets the fonts. The reply body
 * is parsed by hand as JSON: success 1 navigates onward, and success 0 shows the server's message.
 */
package com.quavevan.driver.ontaps.Fragments.ForgetPassword;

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

import com.quavevan.driver.ontaps.Activities.Home.MainActivity;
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

/**
 * A simple {@link Fragment} subclass.
 */
public class ForgetPasswordFragment1Main extends BaseFragment implements View.OnClickListener
{
    Unbinder unbinder;
    /**
     * newFrag and FragTag are set only when a reset succeeds, just before navigating; FragTag
     * starts as an empty string.
     */
    Fragment newFrag;
    MainActivity mainclass;
    String FragTag = "";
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

    public ForgetPasswordFragment1Main()
    {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_forget_password_1, container, false);

        unbinder = ButterKnife.bind(this, view);

        // init must follow bind because it sets listeners and fonts on the bound fields.
        init(savedInstanceState);

        return view;
    }

    private void init(Bundle savedInstanceState)
    {
        // mainclass is set first because setFonts, onClick and every API callback use it.
        mainclass = (MainActivity) getActivity();

        imageBackPassword1.setOnClickListener(this);
        btnResetPass1.setOnClickListener(this);

        onTapsDialog = new OnTapsDialog(mainclass);

        setFonts();
    }

    private void setFonts()
    {
        textPassword1Header.setTypeface(mainclass.LatoBlackFont());
        editResetPassCellNum.setTypeface(mainclass.LatoBoldFont());
        btnResetPass1.setTypeface(mainclass.LatoRegularFont());
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btnResetPass1:
            {
                String cellNum = editResetPassCellNum.getText().toString();
                // A blank number is stopped here with a prompt and is never sent; isStrinBlank
                // decides what counts as blank.
                if(Utilities.isStrinBlank(cellNum))
                    ErrorMessages.showPromptForTitleAndMessage("Reset Password", "Please enter mobile number", mainclass);
                else
                    resetPasswordApiCall(cellNum);
                break;
            }
            case R.id.imageBackPassword1:
            {
                mainclass.onBackPressed();
                break;
            }
        }
    }

    /**
     * The number goes both into the request map and into args. args is built before the call so
     * the success callback can pass the number to the next step without reading the text field
     * again.
     */
    private void resetPasswordApiCall(String cellNum)
    {
        if(Utilities.haveNetworkConnection(mainclass))
        {
            onTapsDialog.show();
            Map<String, String> map = new HashMap<>();
            map.put("userId", cellNum);
            final Bundle args = new Bundle();
            args.putString("userId", cellNum);
            ApiInterface apiInterface = ApiClient.getClient(this).create(ApiInterface.class);

            Call<ResponseBody> JsonCall = apiInterface.resetPassword(map);
            JsonCall.enqueue(new Callback<ResponseBody>()
            {

                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response)
                {
                    try
                    {
                        onTapsDialog.hide();
                        // A null body or a 401 reply only hides the dialog, with no prompt.
                        if (response.body() != null && response.code() != 401)
                        {
                            // string() reads the body. A body that is not JSON, or one without a
                            // success key, raises JSONException and shows the parse-error prompt.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            int success = jsonObject.getInt("success");
                            // Success values other than 1 and 0 are ignored. On 1, the reply must
                            // also contain data, because getJSONObject throws JSONException when
                            // data is absent, and that skips the navigation.
                            if (success == 1)
                            {
                                Log.i("onTaps", jsonObject.getJSONObject("data").toString());
                                newFrag = new ForgetPasswordFragment2Main();
                                FragTag = ForgetPasswordFragment2Main.class.getSimpleName();
                                newFrag.setArguments(args);
                                mainclass.switchContent(newFrag, true, FragTag, 0);
                            } else if (success == 0)
                            {
                                // On 0 the server's message is shown; if message is absent,
                                // getString throws and the parse-error prompt appears instead.
                                ErrorMessages.showPromptForTitleAndMessage("", jsonObject.getString("message"), mainclass);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        onTapsDialog.hide();
                        ErrorMessages.showPromptForJSONParse(mainclass);
                    }catch (JSONException e) {
                        e.printStackTrace();
                        onTapsDialog.hide();
                        ErrorMessages.showPromptForJSONParse(mainclass);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t)
                {
                    onTapsDialog.hide();
                    // Failures where no response arrives at all show the invalid-JSON prompt
                    // rather than the failure text.
                    ErrorMessages.showPromptForInvalidJSON(mainclass);
                    Log.e("Sign In", "Failure case");
                }
            });
        } else
        {
            ErrorMessages.showPromptForInternet(mainclass);
        }
    }
}
