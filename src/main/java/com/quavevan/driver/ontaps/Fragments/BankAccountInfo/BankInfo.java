/*
 * Shows and updates a driver's bank account for payouts. When the view is created, fields are
 * bound, the header and fields get Lato fonts, and the saved account is fetched so that the first
 * external account appears with its number masked. Saving checks both fields, turns them into a
 * bank-account token through Stripe, then posts that token with the user's session cookie; on
 * success the stored user record is flagged as having a connected account. One progress dialog is
 * shared by all three steps: it is shown before each request and hidden in every callback.
 */
package com.quavevan.driver.ontaps.Fragments.BankAccountInfo;

import android.os.Bundle;
import android.util.Log;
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

import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.BankAccount;
import com.stripe.android.model.Token;
import com.quavevan.driver.ontaps.Activities.Home.MainActivity;
import com.quavevan.driver.ontaps.Globals.ErrorMessages;
import com.quavevan.driver.ontaps.Models.DataManager;
import com.quavevan.driver.ontaps.Models.RetrofitModels.GetBankInfo.GetBankInfoJson;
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

public class BankInfo extends BaseFragment implements View.OnClickListener {

    /**
     * Host activity, set in init; used for back navigation, tab hiding and error prompts.
     */
    MainActivity mainclass;
    @BindView(R.id.imageBackHeaderBank)
    ImageView imageBackHeaderBank;
    @BindView(R.id.textHeaderBank)
    TextView textHeaderBank;
    @BindView(R.id.textHeaderBankSave)
    TextView textHeaderBankSave;
    @BindView(R.id.layoutHeaderBank)
    RelativeLayout layoutHeaderBank;
    @BindView(R.id.editBankRouterNum)
    EditText editBankRouterNum;
    @BindView(R.id.editBankAccountNum)
    EditText editBankAccountNum;

    OnTapsDialog onTapsDialog;
    /**
     * Last account-details response, kept by getAccountDetails.
     */
    GetBankInfoJson getBankInfoJson;

    /**
     * Holds the ButterKnife binding so onDestroyView can clear the bound views.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        // init runs after binding because it sets listeners and fonts on the bound views.
        init(savedInstanceState);
        return view;
    }

    private void init(Bundle savedInstanceState) {
        mainclass = (MainActivity) getActivity();
        imageBackHeaderBank.setOnClickListener(this);
        textHeaderBankSave.setOnClickListener(this);
        onTapsDialog = new OnTapsDialog(getActivity());
        setTypeFace();
        // Loading starts as soon as the view exists, so the fields are filled asynchronously after
        // the fragment appears.
        getAccountDetails();
    }

    private void setTypeFace() {
        textHeaderBank.setTypeface(((MainActivity) getActivity()).LatoBlackFont());
        textHeaderBankSave.setTypeface(((MainActivity) getActivity()).LatoBoldFont());
        editBankRouterNum.setTypeface(((MainActivity) getActivity()).LatoBoldFont());
        editBankAccountNum.setTypeface(((MainActivity) getActivity()).LatoBoldFont());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field through the generated binding; it may only run once per bind.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.imageBackHeaderBank:
                mainclass.onBackPressed();
                break;
            case R.id.textHeaderBankSave:
                if (checkFields()) {
                    // a masked number loaded from the server cannot be resubmitted
                    if(editBankAccountNum.getText().toString().contains("x")){
                        ErrorMessages.showPromptForTitleAndMessage("", "Please enter valid account number",getActivity());
                    }
                    else {
                        getStripeToken();
                    }
                }
                break;
        }
    }

    /**
     * Checks the routing field first, so when both are blank only the routing prompt shows;
     * returns true only when both fields hold text.
     */
    private boolean checkFields() {
        boolean isValid = false;
        if (Utilities.isStrinBlank(editBankRouterNum.getText().toString())) {
            ErrorMessages.showPromptForTitleAndMessage("Empty Router no.", "Please enter router number", mainclass);
        } else if (Utilities.isStrinBlank(editBankAccountNum.getText().toString())) {
            ErrorMessages.showPromptForTitleAndMessage("Empty Account no.", "Please enter account number", mainclass);
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Runs after checkFields and the masked-number check pass. Builds a Canadian bank account in
     * CAD from the two fields and asks Stripe for a token; on success the token id goes to
     * bankInfoApiCall, and on error Stripe's message is shown. The dialog is hidden before the
     * server call shows it again.
     */
    public void getStripeToken() {
        onTapsDialog.show();
        Stripe stripe = new Stripe(mainclass);
        String route = editBankRouterNum.getText().toString();
        String bankNum = editBankAccountNum.getText().toString();
        // The publishable key comes from string resources and must be set before the token
        // request.
        stripe.setDefaultPublishableKey(getString(R.string.stripe_publishable_key));
        Log.e("Routing number", route);
        // Argument order is account number, country code, currency, routing number.
        BankAccount bankAccount = new BankAccount(
                bankNum,
                "CA",
                "CAD",
                route);
        stripe.createBankAccountToken(bankAccount, new TokenCallback() {
            @Override
            public void onError(Exception error) {
                onTapsDialog.hide();
                Log.e("Stripe Error: ", error.getMessage());
                ErrorMessages.showPromptForTitleAndMessage("", error.getMessage(), getActivity());
            }

            @Override
            public void onSuccess(Token token) {
                onTapsDialog.hide();
                bankInfoApiCall(token.getId());
            }
        });

    }

    /**
     * Sends the Stripe token id to the server under the key bankToken, along with the saved
     * session cookie. With no network it only shows the offline prompt and makes no call.
     */
    private void bankInfoApiCall(String token) {
        if (Utilities.haveNetworkConnection(getActivity())) {
            onTapsDialog.show();
            User newUser = DataManager.getInstance().getCurrentUser();
            String cookie = newUser.getCookie_value();
            Map<String, String> map = new HashMap<>();
            map.put("bankToken", token);
            ApiInterface apiInterface = ApiClient.getClient(this).create(ApiInterface.class);
            Call<ResponseBody> call = apiInterface.bankInfo(cookie, map);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.e("REPONSE:", response.message());
                    try {
                        onTapsDialog.hide();
                        // A null body or a 401 ends here with the dialog hidden and nothing shown.
                        if (response.body() != null && response.code() != 401) {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            int success=jsonObject.getInt("success");
                            // Only success values 1 and 0 are handled; any other value shows
                            // nothing.
                            if (success==1) {
                                JSONObject responseData = jsonObject.getJSONObject("data");
                                // Marks the saved user JSON with isConnectedAccountExists set to
                                // true and stores it back through DataManager.
                                JSONObject userJson= DataManager.getInstance().getUserJson();
                                userJson.put("isConnectedAccountExists",true);
                                DataManager.getInstance().saveUser(userJson);
                                // The toast is shown only while the fragment still has a view,
                                // since the reply may arrive after the user has left.
                                if(getView()!=null){
                                    Toast.makeText(mainclass, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                                Log.e("onTaps", responseData.toString());
                                Log.e("Message:", jsonObject.getString("message"));
                            } else if (success==0){
                                ErrorMessages.showPromptForTitleAndMessage("Stripe Error", jsonObject.getString("message"), mainclass);
                                Log.e("onTaps", jsonObject.getString("message"));
                            }
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        onTapsDialog.hide();
                        ErrorMessages.showPromptForJSONParse(mainclass);
                        Log.e("onTaps", e.getMessage() + "=====");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    onTapsDialog.hide();
                    ErrorMessages.showPromptForUnknownError(mainclass);
                    Log.e("ERROR:", t.toString());
                }
            });
        } else {
            ErrorMessages.showPromptForInternet(getActivity());
        }
    }


    /**
     * Loads the saved bank details with the session cookie and fills both fields from the first
     * external account, showing the account number as eight x characters plus its last four
     * digits; for example, last4 1234 becomes xxxxxxxx1234. That masked text is what the save
     * handler refuses.
     */
    private void getAccountDetails() {
        if (Utilities.haveNetworkConnection(getActivity())) {
            onTapsDialog.show();
            User newUser = DataManager.getInstance().getCurrentUser();
            String cookie = newUser.getCookie_value();
            ApiInterface apiInterface = ApiClient.getClient(this).create(ApiInterface.class);
            Call<GetBankInfoJson> JsonCall = apiInterface.getBankInfo(cookie);
            JsonCall.enqueue(new Callback<GetBankInfoJson>() {
                @Override
                public void onResponse(Call<GetBankInfoJson> call, Response<GetBankInfoJson> response) {
                    try {
                        onTapsDialog.hide();
                        // A 401 reply only hides the dialog; nothing is shown.
                        if (response.code() != 401) {
                            getBankInfoJson = response.body();
                            if (getBankInfoJson.getSuccess().intValue() == 1) {
                                // Only the first external account is displayed; a driver with no
                                // connected account or list yet sees empty fields.
                                if(getBankInfoJson.getData() != null && getBankInfoJson.getData().getConnectedAccount() != null
                                        && getBankInfoJson.getData().getConnectedAccount().getExternalAccounts() != null
                                        && getBankInfoJson.getData().getConnectedAccount().getExternalAccounts().size() != 0) {
                                    editBankAccountNum.setText("xxxxxxxx"+getBankInfoJson.getData().getConnectedAccount().getExternalAccounts().get(0).getLast4().toString());
                                    editBankRouterNum.setText(getBankInfoJson.getData().getConnectedAccount().getExternalAccounts().get(0).getRoutingNumber().toString());
                                }
                                onTapsDialog.hide();
                            } else {
                                onTapsDialog.hide();
                                ErrorMessages.showPromptForTitleAndMessage("", "No data found", getActivity());
                            }
                        }
                    } catch (Exception e) {
                        onTapsDialog.hide();
                        ErrorMessages.showPromptForInvalidJSON(getActivity());
                        Log.e("onTaps exception", e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<GetBankInfoJson> call, Throwable t) {
                    onTapsDialog.hide();
                    ErrorMessages.showPromptForJSONParse(getActivity());
                    Log.e("ERROR:", t.toString());
                }
            });
        } else {
            ErrorMessages.showPromptForInternet(getActivity());
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Hides the host's tabs each time the fragment resumes, not only the first time it is
        // shown.
        mainclass.hideTab();
    }

}
