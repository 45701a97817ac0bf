/*
 * Shows one delivery job fetched from the server by id and lets the driver accept, reject or start
 * it. onCreate reads the job id and two display flags from the arguments. onCreateView binds the
 * views and calls init, which starts getOrderDetails and picks which button panel to show. A
 * successful fetch fills the header views and the product list through fillJobsdata and
 * initListview, and caches the reply in getOrderDetailsJson; the accept and start callbacks later
 * change the job status in that cached reply. The accept, reject and start calls each send the
 * current jobId with the user's cookie, and most outcomes navigate away through MainActivity.
 * Pushed "jobOffer" and "jobAssignedAdmin" events reload the details for the id in their payload.
 */
package com.quavevan.driver.ontaps.Fragments.Home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;
import com.quavevan.driver.ontaps.Activities.Home.MainActivity;
import com.quavevan.driver.ontaps.Adapters.DoneOrders.DoneOrdersDetailAdapter;
import com.quavevan.driver.ontaps.Globals.ErrorMessages;
import com.quavevan.driver.ontaps.Models.DataManager;
import com.quavevan.driver.ontaps.Models.RetrofitModels.AcceptJob.AcceptJobJson;
import com.quavevan.driver.ontaps.Models.RetrofitModels.GetOrderDetails.GetOrderDetailsJson;
import com.quavevan.driver.ontaps.Models.RetrofitModels.RejectOrder.RejectOrderJson;
import com.quavevan.driver.ontaps.Models.RetrofitModels.StartedJob.StartedJobJson;
import com.quavevan.driver.ontaps.Models.User;
import com.quavevan.driver.ontaps.R;
import com.quavevan.driver.ontaps.Retrofit.ApiClient;
import com.quavevan.driver.ontaps.Retrofit.ApiInterface;
import com.quavevan.driver.ontaps.Utilities.AppUtils;
import com.quavevan.driver.ontaps.Utilities.OnTapsDialog;
import com.quavevan.driver.ontaps.Utilities.Utilities;
import com.quavevan.driver.ontaps.base.BaseFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick handles all four clickable views, and onEventReceived overrides a hook declared by
 * BaseFragment. Every cast of getActivity() to MainActivity assumes that activity hosts the
 * fragment; any other host throws ClassCastException.
 */
public class NewOrderRequest extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.imageBackOrderRequestHeader)
    ImageView imageBackOrderRequestHeader;
    @BindView(R.id.textOrderRequestHeader)
    TextView textOrderRequestHeader;
    @BindView(R.id.layoutHeaderOrderRequest)
    RelativeLayout layoutHeaderOrderRequest;
    @BindView(R.id.requestOrderImage)
    CircleImageView requestOrderImage;
    @BindView(R.id.textNameOrderRequest)
    TextView textNameOrderRequest;
    @BindView(R.id.textAddressOrderRequest)
    TextView textAddressOrderRequest;
    @BindView(R.id.textDoneOrdersDateOrderRequest)
    TextView textDoneOrdersDateOrderRequest;
    @BindView(R.id.textOrderListOrderRequest)
    TextView textOrderListOrderRequest;
    @BindView(R.id.orderRequestRecyclerView)
    ListView orderRequestRecyclerView;
    @BindView(R.id.btnAcceptOrderRequest)
    Button btnAcceptOrderRequest;
    @BindView(R.id.btnRejectOrderRequest)
    Button btnRejectOrderRequest;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.layoutOrderRequestRecycler)
    LinearLayout layoutOrderRequestRecycler;
    @BindView(R.id.layoutOrdersOrderRequest)
    LinearLayout layoutOrdersOrderRequest;
    @BindView(R.id.btnTapWhenStartOrderRequest)
    Button btnTapWhenStartOrderRequest;
    @BindView(R.id.layoutTapToStart)
    LinearLayout layoutTapToStart;
    @BindView(R.id.detailsAcceptReject)
    LinearLayout detailsAcceptReject;
    /**
     * Created in init before the first request. Each request shows it, and every callback branch
     * hides it first.
     */
    OnTapsDialog onTapsDialog;
    /**
     * Holds the last reply whose success flag was 1. A failed or empty fetch sets it back to null.
     * The accept and start callbacks change the job status inside it instead of fetching again.
     */
    GetOrderDetailsJson getOrderDetailsJson;

    /**
     * Rebuilt on every successful load, so it always wraps the reply that is currently shown.
     */
    DoneOrdersDetailAdapter doneOrdersDetailAdapter;


    /**
     * Comes from the arguments and is replaced only when getOrderDetails succeeds. This keeps the
     * accept, reject and start calls acting on the job that is on screen.
     */
    private String jobId;
    private boolean showDetailsOnly;
    private boolean in_progress;
    /**
     * Holds the footer added by the last load, so that the next load can remove it before adding a
     * new one.
     */
    private View footerView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // Bundle.getBoolean returns false for a missing key. With no arguments at all, jobId stays
        // null and both flags are false, so init shows the accept and reject panel.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            jobId = getArguments().getString("jobId");
            showDetailsOnly = getArguments().getBoolean("showDetailsOnly");
            in_progress = getArguments().getBoolean("in_progress");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_new_order_request, container, false);
        // Binding has to happen before init, because init sets listeners and fonts on the bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        init(savedInstanceState);
        return view;
    }

    /**
     * The adapter gets the whole reply, not just a product list. The footer under the list shows
     * the order's delivery charge.
     */
    private void initListview(Context activity, GetOrderDetailsJson getOrderDetailsJson) {
        doneOrdersDetailAdapter = new DoneOrdersDetailAdapter(activity, getOrderDetailsJson);
        orderRequestRecyclerView.setAdapter(doneOrdersDetailAdapter);
        // A reload (for example from a pushed offer) replaces the footer of the previous load.
        orderRequestRecyclerView.removeFooterView(footerView);
        footerView = null;

        // The footer is inflated and filled only when the activity returns a layout inflater
        // service.
        if (getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) != null) {
            footerView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.footer_view_order_products, null, false);
            TextView textViewDeliveryCharges = (TextView) footerView.findViewById(R.id.textDeliveryCherges2);
            // The charge's toString is prefixed with a dollar sign; a charge whose string form is
            // "4.5" shows as "$ 4.5".
            textViewDeliveryCharges.setText("$ " + getOrderDetailsJson.getData().getJob().getOrder().
                    getDeliveryCharges().toString());
            textViewDeliveryCharges.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
            TextView textDeliveryCherges1 = (TextView) footerView.findViewById(R.id.textDeliveryCherges1);
            textDeliveryCherges1.setTypeface(((MainActivity) getActivity()).LatoBoldFont());
        }
        orderRequestRecyclerView.addFooterView(footerView);
    }

    private void init(Bundle savedInstanceState) {
        btnAcceptOrderRequest.setOnClickListener(this);
        btnRejectOrderRequest.setOnClickListener(this);
        imageBackOrderRequestHeader.setOnClickListener(this);
        btnTapWhenStartOrderRequest.setOnClickListener(this);
        setFonts();
        // The dialog must exist before the next line, because getOrderDetails shows it right away.
        onTapsDialog = new OnTapsDialog(getActivity());
        // The request runs asynchronously, so the panel choice below is applied before any details
        // arrive.
        getOrderDetails(jobId);

        // There are three layouts. showDetailsOnly hides every button and titles the screen "Order
        // Details". in_progress shows only the start button. Otherwise only the accept and reject
        // buttons show.
        if (showDetailsOnly) {
            detailsAcceptReject.setVisibility(View.GONE);
            textOrderRequestHeader.setText("Order Details");
            layoutTapToStart.setVisibility(View.GONE);
        } else {
            if (in_progress) {
                textOrderRequestHeader.setText("New Order Request");
                layoutTapToStart.setVisibility(View.VISIBLE);
                detailsAcceptReject.setVisibility(View.GONE);
            } else {
                detailsAcceptReject.setVisibility(View.VISIBLE);
                textOrderRequestHeader.setText("New Order Request");
                layoutTapToStart.setVisibility(View.GONE);
                detailsAcceptReject.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fonts come from MainActivity. The footer's two labels are styled separately in initListview,
     * because the footer is inflated later.
     */
    private void setFonts() {
        textOrderRequestHeader.setTypeface(((MainActivity) getActivity()).LatoBlackFont());
        textNameOrderRequest.setTypeface(((MainActivity) getActivity()).LatoBoldFont());
        textAddressOrderRequest.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        textDoneOrdersDateOrderRequest.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        textOrderListOrderRequest.setTypeface(((MainActivity) getActivity()).LatoBoldFont());
        btnRejectOrderRequest.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        btnAcceptOrderRequest.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is null only if onCreateView never ran.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        // Views without a case here are ignored.
        switch (view.getId()) {
            case R.id.imageBackOrderRequestHeader:
                getActivity().onBackPressed();
                break;

            case R.id.btnRejectOrderRequest:
                rejectJobApiCall();
                break;

            case R.id.btnAcceptOrderRequest:
                acceptJobApiCall();
                break;

            case R.id.btnTapWhenStartOrderRequest:
                startJobApiCall();
                break;


        }
    }


    /**
     * Fetches the job details and, on success, makes the given id the current jobId. A 401 reply
     * is ignored with no message. Any exception in the callback, including a null body, clears the
     * cached details and, while the screen shows, prompts "No data found".
     */
    private void getOrderDetails(String jobId) {
        // Offline, the method only shows a prompt. No request is made, and the cached details and
        // jobId stay as they were.
        if (Utilities.haveNetworkConnection(getActivity())) {
            // The current user's cookie goes with the job id to every API call in this class.
            User newUser = DataManager.getInstance().getCurrentUser();
            String cookie = newUser.getCookie_value();
            onTapsDialog.show();
            ApiInterface apiInterface = ApiClient.getClient(this).create(ApiInterface.class);
            Call<GetOrderDetailsJson> JsonCall = apiInterface.getOfferDetail(cookie, jobId);
            // On Android, Retrofit delivers these callbacks on the main thread, so they can touch
            // views directly.
            JsonCall.enqueue(new Callback<GetOrderDetailsJson>() {
                @Override
                public void onResponse(Call<GetOrderDetailsJson> call, Response<GetOrderDetailsJson> response) {

                    try {
                        onTapsDialog.hide();
                        if (response.code() != 401) {
                            getOrderDetailsJson = response.body();
                            // A reply whose success value is anything other than 1 clears the
                            // cache and prompts the user. It does not change jobId.
                            if (getOrderDetailsJson.getSuccess() == 1) {
                                onTapsDialog.hide();
                                // The outer jobId is updated only here. A pushed offer that fails
                                // to load leaves the previous job as the one that accept, reject
                                // and start act on.
                                NewOrderRequest.this.jobId = jobId;
                                fillJobsdata(getOrderDetailsJson);
                            } else {
                                getOrderDetailsJson = null;
                                onTapsDialog.hide();
                                ErrorMessages.showPromptForTitleAndMessage(
                                        "",
                                        "No data found " ,
                                        getActivity()
                                );
                            }
                        }
                    } catch (Exception e) {
                        getOrderDetailsJson = null;
                        onTapsDialog.hide();
                        Log.e("GET ORDER", "- exception block" + e.getMessage());
                        if (getView() != null)
                            ErrorMessages.showPromptForTitleAndMessage("", "No data found ", getActivity());
                    }
                }

                @Override
                public void onFailure(Call<GetOrderDetailsJson> call, Throwable t) {
                    // The dialog is hidden before the activity check, so it is closed even when
                    // nothing else can be shown.
                    onTapsDialog.hide();
                    if (getActivity() == null) { return; }
                    Log.e("GET ORDER", "- try block" + t.getMessage());
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            ErrorMessages.showPromptForInternet(getActivity());
        }
    }


    /**
     * Sends the accept request for jobId. If the server assigns the job and no other job is
     * stored, jobId becomes the stored current job and the status in the cached details changes to
     * "Accepted". Every other outcome shows a message and returns home, except a 401 reply or a
     * detached activity, which do nothing.
     */
    private void acceptJobApiCall() {

        if (Utilities.haveNetworkConnection(getActivity())) {
            onTapsDialog.show();
            User newUser = DataManager.getInstance().getCurrentUser();
            String cookie = newUser.getCookie_value();
            ApiInterface apiInterface = ApiClient.getClient(this).create(ApiInterface.class);
            Call<AcceptJobJson> JsonCall = apiInterface.acceptJob(cookie, jobId);
            JsonCall.enqueue(new Callback<AcceptJobJson>() {
                @Override
                public void onResponse(Call<AcceptJobJson> call, Response<AcceptJobJson> response) {

                    try {
                        onTapsDialog.hide();
                        // A reply after the screen has left its activity has nothing to show or navigate.
                        if (getActivity() == null) { return; }
                        // A 401 reply skips every branch, so the dialog is closed and the screen
                        // stays as it is.
                        if (response.code() != 401) {
                            AcceptJobJson acceptJobJson = response.body();

                            if (acceptJobJson.getSuccess() == 1) {
                                // The request can succeed while the job still goes unassigned. The
                                // server's message is shown with a full stop added, then Home
                                // opens with the tab bar visible.
                                if (acceptJobJson.getData().getJobAssignedToDriver() == true) {

                                    // With a blank jobId nothing is stored and the screen stays,
                                    // even after a successful assignment.
                                    if (!Utilities.isStrinBlank(jobId)) {

                                        // Reads the job id stored by an earlier accept; the
                                        // default is an empty string when none is stored.
                                        String curJobId = getActivity().getSharedPreferences("MyPref",
                                                Context.MODE_PRIVATE).getString("jobId", "");

                                        // Another job is already pending, so this one goes to upcoming jobs
                                        if (AppUtils.ifNotNullEmpty(curJobId)) {
                                            Toast.makeText(getActivity(), "Your job is added in upcoming jobs", Toast.LENGTH_LONG).show();
                                            ((MainActivity) getActivity()).gotoHomeScreenFragment();

                                        } else {
                                            // apply updates the in-memory preferences at once and
                                            // writes to disk in the background, so Home can read
                                            // the new id immediately.
                                            SharedPreferences pref =
                                                    getActivity().getSharedPreferences("MyPref",
                                                            Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = pref.edit();
                                            editor.putString("jobId", jobId);
                                            Log.e("JobId:::::", jobId);
                                            editor.apply();

                                            // The cached details, when they were loaded, show the
                                            // job as accepted; either way Home takes the stored job.
                                            if (getOrderDetailsJson != null) {
                                                getOrderDetailsJson.getData().getJob().setStatus("Accepted");
                                                Log.e("STATTUS::","ACCEPTED");
                                            }
                                            ((MainActivity) getActivity()).gotoHomeScreenFragment();
                                        }
                                    }
                                } else {

                                    ErrorMessages.showPromptForTitleAndMessage(
                                            "",
                                            acceptJobJson.getMessage() + ".",
                                            getActivity()
                                    );
                                    ((MainActivity) getActivity()).gotoHomeScreenFragment();
                                    ((MainActivity) getActivity()).showTab();
                                }
                            } else {
                                // When the success value is not 1, the server's message is shown
                                // as it is, and Home opens with the tab bar visible.
                                onTapsDialog.hide();
                                ErrorMessages.showPromptForTitleAndMessage(
                                        "",
                                        acceptJobJson.getMessage(),
                                        getActivity()
                                );
                                ((MainActivity) getActivity()).gotoHomeScreenFragment();
                                ((MainActivity) getActivity()).showTab();
                            }
                        }
                    } catch (Exception e) {
                        // This also catches a NullPointerException from a null body or missing
                        // data, and then navigates home after a prompt.
                        onTapsDialog.hide();
                        Log.e("Accept Order", "-" + e.getMessage());
                        ErrorMessages.showPromptForJSONParse(getActivity());
                        ((MainActivity) getActivity()).gotoHomeScreenFragment();
                        ((MainActivity) getActivity()).showTab();
                    }
                }

                @Override
                public void onFailure(Call<AcceptJobJson> call, Throwable t) {
                    onTapsDialog.hide();
                    if (getActivity() == null) { return; }
                    Log.e("Accept order", "-" + t.getMessage());
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    ((MainActivity) getActivity()).gotoHomeScreenFragment();
                    ((MainActivity) getActivity()).showTab();
                }
            });

        } else {
            // Offline, this returns to the root fragment, not to Home.
            ErrorMessages.showPromptForInternet(getActivity());
            ((MainActivity) getActivity()).gotoRootFragment();
            ((MainActivity) getActivity()).showTab();
        }


    }

    /**
     * Sends the reject request for jobId. Every outcome ends in rejectOfferPops on MainActivity,
     * except a 401 reply or a detached activity. Before that, the user sees a toast, the server's
     * message, the exception text or the failure message, depending on the outcome.
     */
    private void rejectJobApiCall() {
        if (Utilities.haveNetworkConnection(getActivity())) {
            onTapsDialog.show();
            User newUser = DataManager.getInstance().getCurrentUser();
            String cookie = newUser.getCookie_value();
            ApiInterface apiInterface = ApiClient.getClient(this).create(ApiInterface.class);
            Call<RejectOrderJson> JsonCall = apiInterface.rejectJob(cookie, jobId);
            JsonCall.enqueue(new Callback<RejectOrderJson>() {
                @Override
                public void onResponse(Call<RejectOrderJson> call, Response<RejectOrderJson> response) {

                    try {
                        onTapsDialog.hide();
                        if (getActivity() == null) { return; }
                        if (response.code() != 401) {
                            RejectOrderJson rejectOrderJson = response.body();

                            if (rejectOrderJson.getSuccess() == 1) {
                                if (rejectOrderJson.getData().getMarkAsRejected() == true) {
                                    // The success toast appears only while the fragment still has
                                    // its view. The pop after it runs either way.
                                    if (getView() != null)
                                        Toast.makeText(getActivity(), "Order Rejected Successfully", Toast.LENGTH_SHORT).show();
                                    ((MainActivity) getActivity()).rejectOfferPops();
                                } else {
                                    ErrorMessages.showPromptForTitleAndMessage(
                                            "",
                                            rejectOrderJson.getMessage(),
                                            getActivity()
                                    );
                                    ((MainActivity) getActivity()).rejectOfferPops();
                                }
                            } else {
                                onTapsDialog.hide();
                                ErrorMessages.showPromptForTitleAndMessage(
                                        "",
                                        rejectOrderJson.getMessage(),
                                        getActivity()
                                );
                                ((MainActivity) getActivity()).rejectOfferPops();
                            }
                        }
                    } catch (Exception e) {
                        onTapsDialog.hide();
                        Log.e("Reject Order", "-" + e.getMessage());
                        // The exception's own message becomes the prompt text here; there is no
                        // fixed parse-error prompt as in the accept path.
                        ErrorMessages.showPromptForTitleAndMessage(
                                "",
                                e.getMessage(),
                                getActivity()
                        );
                        ((MainActivity) getActivity()).rejectOfferPops();
                    }
                }

                @Override
                public void onFailure(Call<RejectOrderJson> call, Throwable t) {
                    onTapsDialog.hide();
                    if (getActivity() == null) { return; }
                    Log.e("Reject order", "-" + t.getMessage());
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    ((MainActivity) getActivity()).rejectOfferPops();
                }
            });

        } else {
            // Offline, the screen is still closed through rejectOfferPops, the same as after a
            // server reply.
            ErrorMessages.showPromptForInternet(getActivity());
            ((MainActivity) getActivity()).rejectOfferPops();
        }
    }

    @Override
    public void onEventReceived(Intent intent) {
        // Extract data included in the Intent
        Log.e("BROADCAST", "broadcastReceived key :" + intent.getStringExtra("Type"));

        // Both event types handled here get the same treatment: the payload is parsed for a job
        // id, and the details for that id are reloaded.
        if (intent.getStringExtra("Type").equals("jobOffer")) {

            String jsonString = intent.getStringExtra("data");

            try {
                // The job id may arrive as "jobId" or as "resourceId"
                JSONObject obj = new JSONObject(jsonString);
                // If the "jobId" key is present, it wins. Otherwise "resourceId" is used, and if
                // neither is present the id is empty. For example, {"resourceId":"42"} yields
                // "42", and {"jobId":"7","resourceId":"42"} yields "7".
                String myJobId = obj.has("jobId") && obj.getString("jobId") != null ? obj.getString("jobId") : obj.has("resourceId") && obj.getString("resourceId") != null ? obj.getString("resourceId") : "";
                // An empty id leaves the screen unchanged.
                if (myJobId != null && !myJobId.equalsIgnoreCase("")) {

                    // The reload replaces the details on screen. On success it also makes this id
                    // the target of the accept, reject and start buttons.
                    getOrderDetails(myJobId);

                }
            } catch (JSONException e) {
                // A payload that is not valid JSON is only logged; the current job stays on
                // screen.
                e.printStackTrace();
            }

            Log.e("BROADCAST", "broadcastReceived data JSON :" + jsonString);
        }

        // An admin assignment is parsed and reloaded just as a job offer is.
        if(intent.getStringExtra("Type").equals("jobAssignedAdmin")){
            String jsonString = intent.getStringExtra("data");

            try {
                JSONObject obj = new JSONObject(jsonString);
                String myJobId = obj.has("jobId") && obj.getString("jobId") != null ? obj.getString("jobId") : obj.has("resourceId") && obj.getString("resourceId") != null ? obj.getString("resourceId") : "";
                if (myJobId != null && !myJobId.equalsIgnoreCase("")) {
                    getOrderDetails(myJobId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.e("BROADCAST", "broadcastReceived data JSON :" + jsonString);
        }


    }

    private void fillJobsdata(GetOrderDetailsJson getOrderDetailsJson) {
        // A null reply changes nothing. The tab bar is hidden only when there is data to show.
        if (getOrderDetailsJson != null) {

            ((MainActivity) getActivity()).hideTab();


            String imageUrl = getOrderDetailsJson.getData().getJob().getUser().getProfileImage();

            // A blank image URL falls back to loading the avatar drawable itself, so the circle
            // never stays empty.
            if (!Utilities.isStrinBlank(imageUrl)) {
                Picasso.with(getActivity()).load(imageUrl).placeholder(R.drawable.profile_avatar).into(requestOrderImage);

            } else {
                Picasso.with(getActivity()).load(R.drawable.profile_avatar).placeholder(R.drawable.profile_avatar).into(requestOrderImage);

            }
            textNameOrderRequest.setText(getOrderDetailsJson.getData().getJob().getUser().getName());
            textAddressOrderRequest.setText(getOrderDetailsJson.getData().getJob().getAddress());
            // The start time is shown exactly as the server sent it, with no formatting.
            textDoneOrdersDateOrderRequest.setText(getOrderDetailsJson.getData().getJob().getStartTime());


            // Runs last so that the list and its delivery-charge footer are rebuilt from the same
            // reply as the header views.
            initListview(getActivity(), getOrderDetailsJson);
        }
    }

    @Override
    public void onResume() {
        // The tab bar is hidden again each time the screen resumes, because other screens may have
        // shown it.
        super.onResume();
        ((MainActivity) getActivity()).hideTab();
    }

    /**
     * Sends the start request for jobId. If the server confirms the start, location updates begin
     * through the activity's service. Only when cached details exist and jobId is not blank does
     * the cached status become "In-progress" and Home open. Refusals and failures show a message
     * and return home, and being offline returns to the root fragment.
     */
    private void startJobApiCall() {

        if (Utilities.haveNetworkConnection(getActivity())) {
            onTapsDialog.show();
            User newUser = DataManager.getInstance().getCurrentUser();
            String cookie = newUser.getCookie_value();
            ApiInterface apiInterface = ApiClient.getClient(this).create(ApiInterface.class);
            Call<StartedJobJson> JsonCall = apiInterface.startJob(cookie, jobId);
            JsonCall.enqueue(new Callback<StartedJobJson>() {
                @Override
                public void onResponse(Call<StartedJobJson> call, Response<StartedJobJson> response) {
                    try {
                        onTapsDialog.hide();
                        if (getActivity() == null) { return; }
                        if (response.code() != 401) {
                            StartedJobJson startedJobJson = response.body();

                            if (startedJobJson.getSuccess() == 1) {
                                Log.e("JobId:::::", jobId);
                                // The location updates after this branch start whenever the server
                                // confirms the start, even when there are no cached details and
                                // the screen stays open.
                                if (startedJobJson.getData().getStartedTheJob() == true) {

                                    // Without cached details there is nothing to mark as in
                                    // progress, and no navigation happens in this branch.
                                    if (getOrderDetailsJson != null) {
                                        getOrderDetailsJson.getData().getJob().setStatus("In-progress");
                                        Log.e("STATTUS::","in progress");
                                        if (!Utilities.isStrinBlank(jobId)) {

                                            getActivity().getSharedPreferences("MyPref",
                                                    Context.MODE_PRIVATE).getString("jobId", "");

                                            if (getOrderDetailsJson != null) {
                                                getOrderDetailsJson.getData().getJob().setStatus("In-progress");
                                                Log.e("STATTUS::","In-progress");

                                                ((MainActivity) getActivity()).gotoHomeScreenFragment();


                                            }
                                        }

                                    }

                                    ((MainActivity) getActivity()).mService.startGoogleLocationUpdates();

                                } else {
                                    // If the server does not confirm the start, its message is
                                    // shown with a full stop added, then Home opens with the tab
                                    // bar visible.
                                    onTapsDialog.hide();
                                    ErrorMessages.showPromptForTitleAndMessage(
                                            "",
                                            startedJobJson.getMessage() + ".",
                                            getActivity()
                                    );
                                    ((MainActivity) getActivity()).gotoHomeScreenFragment();
                                    ((MainActivity) getActivity()).showTab();
                                }
                            } else {
                                // When the success value is not 1, the server's message is shown
                                // as it is before returning home.
                                onTapsDialog.hide();
                                ErrorMessages.showPromptForTitleAndMessage(
                                        "",
                                        startedJobJson.getMessage(),
                                        getActivity()
                                );
                                ((MainActivity) getActivity()).gotoHomeScreenFragment();
                                ((MainActivity) getActivity()).showTab();
                            }
                        }
                    } catch (Exception e) {
                        // Unlike the accept path, an exception here returns home without any
                        // prompt.
                        onTapsDialog.hide();
                        Log.e("Start Order", "-" + e.getMessage());
                        ((MainActivity) getActivity()).gotoHomeScreenFragment();
                        ((MainActivity) getActivity()).showTab();
                    }
                }

                @Override
                public void onFailure(Call<StartedJobJson> call, Throwable t) {
                    onTapsDialog.hide();
                    if (getActivity() == null) { return; }
                    Log.e("Start order", "-" + t.getMessage());
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    ((MainActivity) getActivity()).gotoHomeScreenFragment();
                    ((MainActivity) getActivity()).showTab();
                }
            });

        } else {
            // Offline, the driver goes back to the root fragment with the tab bar visible, and the
            // job stays as it was.
            ErrorMessages.showPromptForInternet(getActivity());
            ((MainActivity) getActivity()).gotoRootFragment();
            ((MainActivity) getActivity()).showTab();
        }
    }
}
