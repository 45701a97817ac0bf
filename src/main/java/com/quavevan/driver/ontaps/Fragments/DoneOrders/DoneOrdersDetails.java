/*
 * Shows the details of one order, fetched by the "jobId" argument, in done or upcoming mode chosen
 * by "isDoneOrders". init sets the header, shows the earning text only for done orders and the
 * message and call buttons only for upcoming ones, then calls getOrderDetails when the job id is
 * not blank. A successful reply is kept in getOrderDetailsJson and passed to fillJobsdata.
 * fillJobsdata fills the customer header and then calls initListview, which attaches the product
 * adapter and a footer showing the delivery charge. The call button reads the phone number from
 * that stored reply, and the message button opens ChatFragment for the same job.
 */
package com.quavevan.driver.ontaps.Fragments.DoneOrders;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.quavevan.driver.ontaps.Fragments.Chat.ChatFragment;
import com.quavevan.driver.ontaps.Fragments.Home.NewOrderRequest;
import com.quavevan.driver.ontaps.Globals.ErrorMessages;
import com.quavevan.driver.ontaps.Models.DataManager;
import com.quavevan.driver.ontaps.Models.RetrofitModels.GetOrderDetails.GetOrderDetailsJson;
import com.quavevan.driver.ontaps.Models.User;
import com.quavevan.driver.ontaps.R;
import com.quavevan.driver.ontaps.Retrofit.ApiClient;
import com.quavevan.driver.ontaps.Retrofit.ApiInterface;
import com.quavevan.driver.ontaps.Utilities.OnTapsDialog;
import com.quavevan.driver.ontaps.Utilities.Utilities;
import com.quavevan.driver.ontaps.base.BaseFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoneOrdersDetails extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.imageBackHeaderDoneOrders)
    ImageView imageBackHeaderDoneOrders;
    @BindView(R.id.textHeaderDoneOrders)
    TextView textHeaderDoneOrders;
    @BindView(R.id.layoutHeaderDoneOrders)
    RelativeLayout layoutHeaderDoneOrders;
    @BindView(R.id.layoutOrderDetailTop)
    RelativeLayout layoutOrderDetailTop;
    @BindView(R.id.imageDoneOrdersDetails)
    CircleImageView imageDoneOrdersDetails;
    @BindView(R.id.textNameOrderDetail)
    TextView textNameOrderDetail;
    @BindView(R.id.textAddressOrderDetail)
    TextView textAddressOrderDetail;
    @BindView(R.id.textdateDoneOrdersDetail)
    TextView textdateDoneOrdersDetail;
    @BindView(R.id.textOrderList)
    TextView textOrderList;
    @BindView(R.id.viewGreyLine)
    View viewGreyLine;
    @BindView(R.id.layoutTipDoneOrdersDetails)
    LinearLayout layoutTipDoneOrdersDetails;
    @BindView(R.id.listOrderProducts)
    ListView listOrderProducts;
    @BindView(R.id.textJobEarningDetails)
    TextView textJobEarningDetails;
    @BindView(R.id.upcomingMessages)
    ImageView upcomingMessages;
    @BindView(R.id.layoutMessageCall)
    LinearLayout layoutMessageCall;
    private DoneOrdersDetailAdapter doneOrdersDetailAdapter;

    Unbinder unbinder;
    @BindView(R.id.upcomingCalls)
    ImageView upcomingCalls;

    /**
     * Mode flag from the arguments. It only changes the header, which views are visible and
     * whether the earning is filled in. Both modes fetch the same details.
     */
    private boolean isDoneOrders;
    /**
     * Job id sent to getOfferDetail and passed on to ChatFragment.
     */
    private String jobId;
    /**
     * The last successful details reply. It is set back to null whenever a reply fails or throws,
     * so the call button never reads stale data.
     */
    private GetOrderDetailsJson getOrderDetailsJson = null;
    private OnTapsDialog onTapsDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, isDoneOrders is false and jobId is null. init then shows upcoming
        // mode and sends no request.
        if (getArguments() != null) {
            isDoneOrders = getArguments().getBoolean("isDoneOrders");
            jobId = getArguments().getString("jobId");

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_done_orders_details, container, false);
        // Binding must finish before init, because init sets listeners and text on the bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {

        onTapsDialog = new OnTapsDialog(getActivity());
        imageBackHeaderDoneOrders.setOnClickListener(this);
        upcomingMessages.setOnClickListener(this);
        upcomingCalls.setOnClickListener(this);
        // Both branches request the same details. They differ only in the header string and in
        // showing either the earning text or the message and call row.
        if (isDoneOrders) {
            textHeaderDoneOrders.setText(R.string.done_orders_head_detail);
            textJobEarningDetails.setVisibility(View.VISIBLE);
            layoutMessageCall.setVisibility(View.GONE);
            // A blank job id skips the request, which leaves the detail views unfilled.
            if (!Utilities.isStrinBlank(jobId)) {
                getOrderDetails(jobId);
            }
        } else {
            textHeaderDoneOrders.setText(R.string.upcoming_orders_head_detail);
            layoutMessageCall.setVisibility(View.VISIBLE);
            textJobEarningDetails.setVisibility(View.GONE);
            if (!Utilities.isStrinBlank(jobId)) {
                getOrderDetails(jobId);
            }
        }
        setFonts();
    }

    private void setFonts() {
        textHeaderDoneOrders.setTypeface(((MainActivity) getActivity()).LatoBlackFont());
        textNameOrderDetail.setTypeface(((MainActivity) getActivity()).LatoBoldFont());
        textAddressOrderDetail.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        textdateDoneOrdersDetail.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        textJobEarningDetails.setTypeface(((MainActivity) getActivity()).LatoBoldFont());
        textOrderList.setTypeface(((MainActivity) getActivity()).LatoBoldFont());

    }

    /**
     * Sets the product adapter built from the whole reply, then adds a footer row holding the
     * delivery charge. Any exception thrown here propagates up through fillJobsdata into
     * onResponse's catch.
     */
    private void initListview(GetOrderDetailsJson getOrderDetailsJson) {
        doneOrdersDetailAdapter = new DoneOrdersDetailAdapter(getActivity(), getOrderDetailsJson);
        listOrderProducts.setAdapter(doneOrdersDetailAdapter);

        LayoutInflater layoutInflater = null;
        View footerView = null;
        if (getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) != null) {
            layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The footer is inflated with no parent, so it is laid out by the ListView it is added
            // to.
            footerView = layoutInflater.inflate(R.layout.footer_view_order_products, null, false);

            TextView textViewDeliveryCharges = (TextView) footerView.findViewById(R.id.textDeliveryCherges2);
            // Throws when the order has no delivery charge. The exception is caught in onResponse,
            // which logs it and prompts "No data found".
            textViewDeliveryCharges.setText("$" + getOrderDetailsJson.getData().getJob().getOrder().getDeliveryCharges().toString());
            textViewDeliveryCharges.setTypeface(((MainActivity) getActivity()).LatoRegularFont());

            TextView textViewDeliveryChargesTag = (TextView) footerView.findViewById(R.id.textDeliveryCherges1);
            // The label beside the charge uses the bold face, while the amount uses the regular
            // face.
            textViewDeliveryChargesTag.setTypeface(((MainActivity) getActivity()).LatoBoldFont());
        }
        // The footer follows all product rows in the list.
        listOrderProducts.addFooterView(footerView);

    }

    /**
     * Sends the details request with the user's cookie value as the token and shows the dialog
     * until either callback runs.
     */
    private void getOrderDetails(String jobId) {
        if (Utilities.haveNetworkConnection(getActivity())) {
            User currentUser = DataManager.getInstance().getCurrentUser();
            String authtoken = currentUser.getCookie_value();
            onTapsDialog.show();
            Log.e("JOB ID:", "--" + jobId);
            ApiInterface apiService =
                    ApiClient.getClient(this).create(ApiInterface.class);
            // The request is keyed by the job id the caller passed in.
            Call<GetOrderDetailsJson> JsonCall = apiService.getOfferDetail(authtoken, jobId);
            JsonCall.enqueue(new Callback<GetOrderDetailsJson>() {
                @Override
                public void onResponse(Call<GetOrderDetailsJson> call, Response<GetOrderDetailsJson> response) {
                    try {
                        onTapsDialog.hide();
                        // A 401 reply only hides the dialog and leaves the screen unfilled.
                        if (response.code() != 401) {
                            getOrderDetailsJson = response.body();
                            // fillJobsdata runs inside this try. A null field met while filling
                            // the views therefore ends in the catch and shows "No data found".
                            if (getOrderDetailsJson.getSuccess() == 1) {
                                onTapsDialog.hide();
                                fillJobsdata(getOrderDetailsJson);
                            } else {
                                // Clearing the reply here means the call button takes its "no
                                // number" branch.
                                getOrderDetailsJson = null;
                                onTapsDialog.hide();
                                ErrorMessages.showPromptForTitleAndMessage("", "No data found ", getActivity());
                            }

                        }
                    } catch (Exception ex) {
                        // A null body on a non-2xx reply also reaches this point, through
                        // getSuccess.
                        getOrderDetailsJson = null;
                        onTapsDialog.hide();
                        Log.e("GET ORDER", "- exception block" + ex.getMessage());
                        if (getView() != null)
                            ErrorMessages.showPromptForTitleAndMessage("", "No data found ", getActivity());

                    }
                }

                @Override
                public void onFailure(Call<GetOrderDetailsJson> call, Throwable t) {
                    // On transport failure getOrderDetailsJson keeps its previous value. The toast
                    // appears only while the view exists.
                    onTapsDialog.hide();
                    Log.e("GET ORDER", "- try block" + t.getMessage());
                    if (getView() != null)
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            ErrorMessages.showPromptForInternet(getActivity());
        }

    }

    /**
     * Fills the customer photo, name, address and start time from the reply, then builds the
     * product list. A null reply leaves every view untouched.
     */
    private void fillJobsdata(GetOrderDetailsJson getOrderDetailsJson) {
        String products = "";

        if (getOrderDetailsJson != null) {

            String imageUrl = getOrderDetailsJson.getData().getJob().getUser().getProfileImage();
            // A blank image URL loads the bundled avatar, so the image view is never left empty.
            if (!Utilities.isStrinBlank(imageUrl)) {
                Picasso.with(getActivity()).load(imageUrl).placeholder(R.drawable.profile_avatar).into(imageDoneOrdersDetails);
            } else {
                Picasso.with(getActivity()).load(R.drawable.profile_avatar).placeholder(R.drawable.profile_avatar).into(imageDoneOrdersDetails);
            }
            products = getOrderDetailsJson.getData().getJob().getOrder().getProducts().get(0).getName() + " " + "1"+" " + getOrderDetailsJson.getData().getJob().getOrder().getProducts().get(0).getUnit() + " x " + getOrderDetailsJson.getData().getJob().getOrder().getProducts().get(0).getQuantity();
            textNameOrderDetail.setText(getOrderDetailsJson.getData().getJob().getUser().getName());
            textAddressOrderDetail.setText(getOrderDetailsJson.getData().getJob().getAddress());
            textdateDoneOrdersDetail.setText(getOrderDetailsJson.getData().getJob().getStartTime());
            // The driver earning is shown only in done mode, where its text view is visible. The
            // value is prefixed with "$ ".
            if (isDoneOrders) {
                textJobEarningDetails.setText("$ " + getOrderDetailsJson.getData().getJob().getDriverEarning().toString());
            }
            initListview(getOrderDetailsJson);
        }

    }

    private void openJobRequestScreen(String jobId, boolean in_progress) {
        Bundle regBundle = new Bundle();
        regBundle.putString("jobId", jobId);
        regBundle.putBoolean("in_progress", true);
        regBundle.putBoolean("showDetailsOnly", false);

        Fragment newFrag = new NewOrderRequest();
        String FragTag = NewOrderRequest.class.getSimpleName();
        newFrag.setArguments(regBundle);
        ((MainActivity) getActivity()).switchContent(newFrag, true, FragTag, 2);
        ((MainActivity) getActivity()).hideTab();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        // Only three views are registered with this listener, in init: the back arrow, the message
        // icon and the call icon.
        switch (view.getId()) {
            case R.id.imageBackHeaderDoneOrders:
                getActivity().onBackPressed();
                break;
            case R.id.upcomingMessages:
                // The chat screen receives the same jobId and is shown through
                // MainActivity.switchContent, with the tab bar hidden afterwards.
                Bundle args = new Bundle();
                args.putString("jobId", jobId);
                Fragment newFrag = new ChatFragment();
                newFrag.setArguments(args);
                ((MainActivity) getActivity()).switchContent(newFrag, true, ChatFragment.class.getSimpleName(), 0);
                ((MainActivity) getActivity()).hideTab();
                break;
            case R.id.upcomingCalls:
                // The number is null when no reply has loaded yet or the last one failed. Either
                // case falls to the prompt branch below.
                String cellNumber = getOrderDetailsJson != null ? getOrderDetailsJson.getData().getJob().getUser().getMobileNo() : null;
                // ACTION_DIAL only fills in the number, as on the upcoming list.
                if (!Utilities.isStrinBlank(cellNumber)) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + cellNumber)));
                } else {
                    // A blank number, whether from a null reply or an empty field, shows this
                    // prompt instead of starting the dialer.
                    ErrorMessages.showPromptForTitleAndMessage("", "User has not provided contact number", getActivity());
                }
                break;
        }
    }


    @Override
    public void onResume() {
        // Hides the tab bar every time this screen resumes, matching the order list screen.
        super.onResume();
        ((MainActivity) getActivity()).hideTab();
    }

}
