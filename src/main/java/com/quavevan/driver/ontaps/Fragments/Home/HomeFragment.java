/*
 * Runs the driver's home map screen: it plots the device position on the map, pushes each fix over
 * the host activity's socket, and steps one job at a time through the statuses Open, Accepted,
 * In-progress, Delivered and Completed inside an expandable bottom sheet. Shared state is the
 * jobId field, the cached GetOrderDetailsJson, and the "jobId" key in the "MyPref" preferences;
 * onResume reads that key, getOrderDetails loads the job, and stateChange picks the sheet layout
 * from the cached status. Each action button sends a Retrofit call, then changes the cached status
 * locally and switches the layout without refetching. Once a job is delivered, a receipt dialog
 * leads to an action sheet, then a camera or gallery image, a PNG upload and an earnings dialog,
 * and clearPreferences finally wipes the job. The online switch and the account banner are kept in
 * step with the server through getOnlineStatus and setOnlineStatus.
 */
package com.quavevan.driver.ontaps.Fragments.Home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baoyz.actionsheet.ActionSheet;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;
import com.quavevan.driver.ontaps.R;
import com.quavevan.driver.ontaps.Activities.Home.MainActivity;
import com.quavevan.driver.ontaps.Fragments.Chat.ChatFragment;
import com.quavevan.driver.ontaps.Fragments.DoneOrders.DoneOrders;
import com.quavevan.driver.ontaps.Globals.ErrorMessages;
import com.quavevan.driver.ontaps.Models.DataManager;
import com.quavevan.driver.ontaps.Models.RetrofitModels.AcceptJob.AcceptJobJson;
import com.quavevan.driver.ontaps.Models.RetrofitModels.DeliveredJobs.DeliveredJobJson;
import com.quavevan.driver.ontaps.Models.RetrofitModels.GetOnlineStatus.GetOnlineStatusJson;
import com.quavevan.driver.ontaps.Models.RetrofitModels.GetOrderDetails.GetOrderDetailsJson;
import com.quavevan.driver.ontaps.Models.RetrofitModels.RejectOrder.RejectOrderJson;
import com.quavevan.driver.ontaps.Models.RetrofitModels.SetOnlineStatus.OnlineStatusCredentials;
import com.quavevan.driver.ontaps.Models.RetrofitModels.SetOnlineStatus.SetOnlineStatusJson;
import com.quavevan.driver.ontaps.Models.RetrofitModels.StartedJob.StartedJobJson;
import com.quavevan.driver.ontaps.Models.RetrofitModels.UploadReceipt.UploadReceiptJson;
import com.quavevan.driver.ontaps.Models.User;
import com.quavevan.driver.ontaps.Retrofit.ApiClient;
import com.quavevan.driver.ontaps.Retrofit.ApiInterface;
import com.quavevan.driver.ontaps.Utilities.AppUtils;
import com.quavevan.driver.ontaps.Utilities.OnTapsDialog;
import com.quavevan.driver.ontaps.Utilities.RealPathUtil;
import com.quavevan.driver.ontaps.Utilities.Utilities;
import com.quavevan.driver.ontaps.base.BaseActivity;
import com.quavevan.driver.ontaps.base.GoogleMapFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends GoogleMapFragment implements View.OnClickListener, ActionSheet.ActionSheetListener {
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    @BindView(R.id.bgLayout)
    CoordinatorLayout bgLayout;
    @BindView(R.id.relativeLayoutHomeHeader)
    RelativeLayout relativeLayoutHomeHeader;
    @BindView(R.id.imgMyLocation)
    ImageView imgMyLocation;
    @BindView(R.id.topLayout)
    RelativeLayout topLayout;
    @BindView(R.id.callInactive)
    ImageView callInactive;
    @BindView(R.id.msgInactive)
    ImageView msgInactive;
    @BindView(R.id.layoutLocationImage)
    LinearLayout layoutLocationImage;
    @BindView(R.id.switchHome)
    SwitchCompat switchHome;
    @BindView(R.id.bottomsheetImage)
    CircleImageView bottomsheetImage;
    @BindView(R.id.textNameOrder)
    TextView textNameOrder;
    @BindView(R.id.textAwayTime)
    TextView textAwayTime;
    @BindView(R.id.textAddressOrder)
    TextView textAddressOrder;
    @BindView(R.id.textDoneOrdersDate)
    TextView textDoneOrdersDate;
    @BindView(R.id.layoutOrderRecyclerBottomSheet)
    LinearLayout layoutOrderRecyclerBottomSheet;
    @BindView(R.id.btnRejectOrder)
    Button btnRejectOrder;
    @BindView(R.id.btnAcceptOrder)
    Button btnAcceptOrder;
    @BindView(R.id.layoutAcceptRejectOrder)
    LinearLayout layoutAcceptRejectOrder;
    @BindView(R.id.btnTapWhenStart)
    Button btnTapWhenStart;
    @BindView(R.id.layoutTapToStart)
    LinearLayout layoutTapToStart;
    @BindView(R.id.btnTapWhenArrived)
    Button btnTapWhenArrived;
    @BindView(R.id.layoutTapWhenArrived)
    LinearLayout layoutTapWhenArrived;
    @BindView(R.id.layoutOrdersBottomSheet)
    LinearLayout layoutOrdersBottomSheet;
    @BindView(R.id.textDeliveryPercentBottomSheet)
    TextView textDeliveryPercentBottomSheet;
    @BindView(R.id.textDeliveryChargesBottomSheet)
    TextView textDeliveryChargesBottomSheet;
    @BindView(R.id.bottomLayout)
    RelativeLayout bottomLayout;
    @BindView(R.id.textHomeUpcmingOrders)
    TextView textHomeUpcmingOrders;
    @BindView(R.id.textOrderList)
    TextView textOrderList;
    @BindView(R.id.bottom_sheet2)
    NestedScrollView bottomSheet2;
    @BindView(R.id.txtProductNameBottomSheet)
    Button txtProductNameBottomSheet;
    @BindView(R.id.textAccountNotVerified)
    TextView textAccountNotVerified;
    /**
     * Its state is read by onResume to choose between hiding and showing the activity's tab, and
     * by showBottomSheet and hideBottomSheet as a guard, so it must be set up in init before
     * either runs.
     */
    private BottomSheetBehavior mBottomSheetBehavior1;
    /**
     * Cached details of the current job; null means no job is loaded. After each successful action
     * its status is overwritten locally, so stateChange and checkActiveJob see the new stage
     * without another request.
     */
    private GetOrderDetailsJson getOrderDetailsJson;
    private Unbinder unbinder;
    /**
     * jobId is set only after a successful details fetch, is sent with the accept, start, deliver,
     * reject and upload calls, and is reset to "" in onDestroyView and clearPreferences.
     * userChoosenTask keeps the action sheet choice so a later permission grant can launch the
     * same intent.
     */
    private String jobId, userChoosenTask;
    private OnTapsDialog onTapsDialog;
    /**
     * Gates the call and chat icons in onClick. Only the accepted, in-progress and delivered
     * layouts set it to true; showing or hiding the sheet sets it back to false.
     */
    private boolean isMsgActive;
    /**
     * myEarnings stays blank until a receipt upload succeeds, and that blankness is what lets
     * onDismiss reopen the receipt dialog; both values are shown by showEarningsDialog.
     */
    private String myEarnings, myTimeSpent;
    private Dialog receiptDialog;
    private ImageView imgReceipt;
    private Bundle extras;
    /**
     * Request codes for startActivityForResult, matched again in onActivityResult to route the
     * camera and gallery results.
     */
    private int REQUEST_CAMERA = 1888, SELECT_FILE = 1999;
    /**
     * selectedImagePath is filled from the picked or captured image's URI. userCellNumber comes
     * from the job details and is what the call icon dials.
     */
    private String selectedImagePath = "", userCellNumber;
    /**
     * Bitmap that uploadImageToServer writes to a cache file and sends; it is replaced by each
     * camera or gallery result.
     */
    private Bitmap thumbnail = null;
    /**
     * Lets only the first fix after the view is created animate the camera; onDestroyView sets it
     * back to true so a new view zooms in once more.
     */
    private boolean isFirstLocation = true;
    /**
     * userMarker marks the device's own position, titled "Driver Location". driverMarker marks the
     * job's delivery address, titled "Delivery Address".
     */
    private Marker userMarker;
    private Marker driverMarker;
    /**
     * Delivery coordinates taken from the job; drawDriverMapMarker treats 0.0 in either one as
     * having no position.
     */
    private double latitude = 0.0, longitude = 0.0;

    @Override
    public void setMapProperties() {
        super.setMapProperties();
        if (googleMap != null) {
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        }
    }

    @Override
    public void onMyLocationReceived(CameraPosition cameraPosition) {
        super.onMyLocationReceived(cameraPosition);

    }

    @SuppressLint("MissingPermission")
    @Override
    public void moveToMyLocation(Location location) {
        super.moveToMyLocation(location);

        if (googleMap.isMyLocationEnabled()) {
            googleMap.setMyLocationEnabled(true);
        }

        // A null fix does nothing beyond the base class: no marker change and no socket emit.
        if (location != null) {
            if (isFirstLocation) {

                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(location.getLatitude(), location.getLongitude())).zoom(12).build();

                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                isFirstLocation = false;

            }
            // The old marker is removed first, so at most one position marker is on the map at any
            // time.
            if (userMarker != null) {
                userMarker.remove();
            }
            userMarker = googleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(location.getLatitude(),
                            location.getLongitude())).
                            icon(BitmapDescriptorFactory.fromResource(R.drawable.location_pin)).title("Driver Location"));
            sendLocationToServer(location);
        }
    }

    /**
     * Builds a JSON object with "latitude" and "longitude" and emits it as "updateLocation" on the
     * activity's socket. Nothing is sent while the activity has no active socket, and the cast
     * needs the host to be a BaseActivity.
     */
    private void sendLocationToServer(Location location) {
        if (((BaseActivity) getActivity()).getActiveSocket() != null) {
            JSONObject jsonObject = new JSONObject();
            // If a put fails, the exception is only printed and the object is still emitted with
            // whatever keys it already holds.
            try {
                jsonObject.put("latitude", location.getLatitude());
                jsonObject.put("longitude", location.getLongitude());
                Log.e("Latitude:", location.getLatitude() + "---");
                Log.e("Longitude", location.getLongitude() + "---");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ((BaseActivity) getActivity()).getActiveSocket().emitResults("updateLocation", jsonObject);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views must be bound before init reads them in onViewCreated; the unbinder is kept so
        // onDestroyView can release the bindings.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(savedInstanceState);
    }

    /**
     * Builds the progress dialog, sets the account banner and fonts, starts the sheet hidden,
     * wires all click targets to onClick, attaches the switch listener, and only then asks the
     * server for the online status.
     */
    private void init(Bundle savedInstanceState) {

        onTapsDialog = new OnTapsDialog(getActivity());
        textAccountNotVerified.setVisibility(View.GONE);
        setFonts();
        // Banner rules: if the account is not verified, the account message shows; if it is
        // verified but no connected account exists, the other string shows; if both hold, the
        // banner stays hidden. The flags come from the locally stored user, so a server change
        // shows up only on a later init.
        User newUser = DataManager.getUser();
        boolean isAccountVerified = newUser.getAccountVerified();
        boolean check = DataManager.getUser().isConnectedAccountExists();
        if (isAccountVerified) {
            if (check) {
                textAccountNotVerified.setVisibility(View.GONE);
            } else {
                textAccountNotVerified.setVisibility(View.VISIBLE);
                textAccountNotVerified.setText(R.string.stripe_not_verified);
            }
        } else {
            textAccountNotVerified.setVisibility(View.VISIBLE);
            textAccountNotVerified.setText(R.string.account_not_verified);
        }
        View bottomSheet = bottomSheet2;
        // The sheet starts hidden and must be hideable, or the later moves to STATE_HIDDEN in
        // hideBottomSheet would not be allowed.
        mBottomSheetBehavior1 = BottomSheetBehavior.from(bottomSheet);
        mBottomSheetBehavior1.setHideable(true);
        mBottomSheetBehavior1.setState(BottomSheetBehavior.STATE_HIDDEN);
        textHomeUpcmingOrders.setOnClickListener(this);
        btnAcceptOrder.setOnClickListener(this);
        btnTapWhenStart.setOnClickListener(this);
        btnTapWhenArrived.setOnClickListener(this);
        msgInactive.setOnClickListener(this);
        callInactive.setOnClickListener(this);
        btnRejectOrder.setOnClickListener(this);
        imgMyLocation.setOnClickListener(this);
        txtProductNameBottomSheet.setOnClickListener(this);
        isMsgActive = false;
        myEarnings = "";
        myTimeSpent = "";
        // Attached before getOnlineStatus runs, so when the server value is applied with
        // setChecked and it differs from the current state, this listener fires and sends the same
        // value back through setOnlineStatus.
        switchHome.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Log.e("Switch State:", "" + isChecked);
                setOnlineStatus(isChecked);
            }
        });
        getOnlineStatus();
    }

    /**
     * Every cast assumes the host is MainActivity; each label gets either the regular or the bold
     * typeface from it.
     */
    private void setFonts() {
        textHomeUpcmingOrders.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        textAwayTime.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        textNameOrder.setTypeface(((MainActivity) getActivity()).LatoBoldFont());
        textAddressOrder.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        textDoneOrdersDate.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        textOrderList.setTypeface(((MainActivity) getActivity()).LatoBoldFont());
        txtProductNameBottomSheet.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        textDeliveryChargesBottomSheet.setTypeface(((MainActivity) getActivity()).LatoBoldFont());
        textDeliveryPercentBottomSheet.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        btnRejectOrder.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        btnAcceptOrder.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        btnTapWhenStart.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        btnTapWhenArrived.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        textAccountNotVerified.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBottomSheetBehavior1.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            ((MainActivity) getActivity()).hideTab();
        } else {
            ((MainActivity) getActivity()).showTab();
        }
        checkActiveJob();
    }

    /**
     * Reads the saved job id. An empty id drops the cache and hides the sheet; an id with no cache
     * triggers a fetch, which sets the field jobId once it succeeds; a cached job already marked
     * Completed is cleared. The local jobId hides the field of the same name.
     */
    private void checkActiveJob(){
        final SharedPreferences pref = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String jobId = pref.getString("jobId", "");
        // getString returns "" when the key is missing, so after clearPreferences this branch is
        // taken.
        if(!AppUtils.ifNotNullEmpty(jobId)){
            getOrderDetailsJson = null;
            hideBottomSheet();
        }else {
            if(getOrderDetailsJson == null){
                getOrderDetails(jobId);
            }else {
                // The status is compared ignoring case here, but stateChange compares it exactly.
                // Upload success sets "Completed" locally, so a resume before the earnings
                // dialog's OK still ends the job here.
                if(getOrderDetailsJson.getData().getJob().getStatus().equalsIgnoreCase("Completed")) {
                    clearPreferences();
                }
            }
        }
    }

    /**
     * Refills the sheet from the cache and chooses the layout from the exact status text. "Open"
     * shows the accept and reject row, "Accepted" the start row, "In-progress" and "Delivered" the
     * arrived row, and "Completed" clears everything. Any other status refills the data but leaves
     * the layout as it was.
     */
    private void stateChange() {
        if (getOrderDetailsJson != null) {
            fillJobsdata(getOrderDetailsJson);
            if (getOrderDetailsJson.getData().getJob().getStatus().matches("Open")) {
                ((MainActivity) getActivity()).hideTab();
                showBottomSheet();
            } else if (getOrderDetailsJson.getData().getJob().getStatus().matches("Accepted")) {
                ((MainActivity) getActivity()).hideTab();
                acceptOrdersLayoutSet();
            } else if (getOrderDetailsJson.getData().getJob().getStatus().matches("In-progress")) {
                ((MainActivity) getActivity()).hideTab();
                startOrderLayoutSet();
            } else if (getOrderDetailsJson.getData().getJob().getStatus().matches("Delivered")) {
                ((MainActivity) getActivity()).hideTab();
                // For a delivered job this also opens the receipt dialog again, which is how a
                // cancelled camera or gallery pick leads back to it.
                arrivedLayoutSet();
            } else if (getOrderDetailsJson.getData().getJob().getStatus().matches("Completed")) {
                clearPreferences();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        isFirstLocation = true;
        jobId = "";
        getOrderDetailsJson = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAcceptOrder:
                acceptJobApiCall();
                break;
            case R.id.btnRejectOrder:
                rejectJobApiCall();
                break;
            case R.id.btnTapWhenArrived:
                arrivedJobApiCall();
                break;
            case R.id.btnTapWhenStart:
                startJobApiCall();
                break;
            case R.id.callInactive:
                if (isMsgActive) {
                    // A blank number shows a prompt instead of opening the dialer.
                    if (!Utilities.isStrinBlank(userCellNumber)) {
                        openCallDialer(userCellNumber);
                    } else {
                        ErrorMessages.showPromptForTitleAndMessage("", "User has not provided contact number", getActivity());
                    }
                }
                break;
            case R.id.msgInactive:
                if (isMsgActive) {
                    openChatFragment();
                }
                break;
            // Opens the orders list with isDoneOrders false, and hides the tab while it is on
            // screen.
            case R.id.textHomeUpcmingOrders:
                Bundle args = new Bundle();
                args.putBoolean("isDoneOrders", false);
                Fragment newFrag = new DoneOrders();
                String FragTag = DoneOrders.class.getSimpleName();
                newFrag.setArguments(args);
                ((MainActivity) getActivity()).switchContent(newFrag, true, FragTag, 0);
                ((MainActivity) getActivity()).hideTab();
                break;
            case R.id.imgMyLocation:
                // Recentres on the device marker at zoom 12; before the first fix there is no
                // marker and the tap does nothing.
                if (userMarker != null) {
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(userMarker.getPosition(), 12));
                }
                break;
            case R.id.txtProductNameBottomSheet:
                if (!Utilities.isStrinBlank(jobId) && (getOrderDetailsJson != null)) {
                    openDetailsFragment();
                }
                break;
        }
    }

    /**
     * Opens NewOrderRequest for the current job in details-only mode, with in_progress set to
     * false.
     */
    private void openDetailsFragment() {
        Bundle args1 = new Bundle();
        args1.putString("jobId", jobId);
        args1.putBoolean("showDetailsOnly", true);
        args1.putBoolean("in_progress", false);
        Fragment newFrag = new NewOrderRequest();
        String FragTag = NewOrderRequest.class.getSimpleName();
        newFrag.setArguments(args1);
        ((MainActivity) getActivity()).switchContent(newFrag, true, FragTag, 2);
        ((MainActivity) getActivity()).hideTab();
    }

    @Override
    public void onEventReceived(Intent intent) {
        Log.e("BROADCAST", "broadcastReceived key :" + intent.getStringExtra("Type"));
        if (intent.getStringExtra("Type").equals("jobOffer")) {
            String jsonString = intent.getStringExtra("data");
            JSONObject obj;
            try {
                obj = new JSONObject(jsonString);
                String targetJobId = "";
                if (obj.has("jobId") && obj.getString("jobId") != null) {
                    targetJobId = obj.getString("jobId");
                } else if (obj.has("resourceId") && obj.getString("resourceId") != null) {
                    targetJobId = obj.getString("resourceId");
                }
                if(targetJobId != null && !targetJobId.equalsIgnoreCase("")){
                    getOrderDetails(targetJobId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("BROADCAST", "broadcastReceived data JSON :" + jsonString);
        }
        if (intent.getStringExtra("Type").equals("jobAssignedAdmin")) {
            String jsonString = intent.getStringExtra("data");
            JSONObject obj;
            try {
                obj = new JSONObject(jsonString);
                String targetJobId = "";
                if (obj.has("jobId") && obj.getString("jobId") != null) {
                    targetJobId = obj.getString("jobId");
                } else if (obj.has("resourceId") && obj.getString("resourceId") != null) {
                    targetJobId = obj.getString("resourceId");
                }
                if(targetJobId != null && !targetJobId.equalsIgnoreCase("")) {
                    getOrderDetails(targetJobId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("BROADCAST", "broadcastReceived data JSON :" + jsonString);
        }
    }

    /**
     * Only acts when the sheet is not already expanded; it then resets the sheet to the accept and
     * reject row with inactive icons. If the sheet is already open, its rows stay as they are.
     */
    private void showBottomSheet() {
        if (mBottomSheetBehavior1.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior1.setState(BottomSheetBehavior.STATE_EXPANDED);
            layoutAcceptRejectOrder.setVisibility(View.VISIBLE);
            layoutTapToStart.setVisibility(View.GONE);
            layoutTapWhenArrived.setVisibility(View.GONE);
            msgInactive.setBackgroundResource(R.drawable.msg);
            callInactive.setBackgroundResource(R.drawable.call);
            isMsgActive = false;
        }

    }

    /**
     * Only an expanded sheet is changed; a collapsed, dragging or already hidden sheet is left
     * alone. It sets hideable again before moving the sheet through collapsed to hidden.
     */
    private void hideBottomSheet() {
        if (mBottomSheetBehavior1.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior1.setHideable(true);
            mBottomSheetBehavior1.setState(BottomSheetBehavior.STATE_COLLAPSED);
            mBottomSheetBehavior1.setState(BottomSheetBehavior.STATE_HIDDEN);
            isMsgActive = false;

        }
    }

    /**
     * The parameter is final because the callback copies it into the field jobId, and only on
     * success, so a failed fetch keeps the previous id. A 401 response only hides the progress
     * dialog. A body without success 1, or any exception such as a null body, clears the cache.
     */
    private void getOrderDetails(final String jobId) {
        if (Utilities.haveNetworkConnection(getActivity())) {
            User newUser = DataManager.getInstance().getCurrentUser();
            String cookie = newUser.getCookie_value();
            onTapsDialog.show();
            ApiInterface apiInterface = ApiClient.getClient(this).create(ApiInterface.class);
            Call<GetOrderDetailsJson> JsonCall = apiInterface.getOfferDetail(cookie, jobId);
            JsonCall.enqueue(new Callback<GetOrderDetailsJson>() {

                @Override
                public void onResponse(Call<GetOrderDetailsJson> call, Response<GetOrderDetailsJson> response) {
                    try {
                        onTapsDialog.hide();
                        if (response.code() != 401) {
                            getOrderDetailsJson = response.body();
                            if (getOrderDetailsJson.getSuccess() == 1) {
                                onTapsDialog.hide();
                                HomeFragment.this.jobId = jobId;
                                // fillJobsdata runs here, and stateChange calls it again before
                                // choosing the layout.
                                fillJobsdata(getOrderDetailsJson);
                                stateChange();
                            } else {
                                getOrderDetailsJson = null;
                                onTapsDialog.hide();
                                ErrorMessages.showPromptForTitleAndMessage("", "No data found ", getActivity());
                            }
                        }
                    } catch (Exception e) {
                        getOrderDetailsJson = null;
                        onTapsDialog.hide();
                        Log.e("GET ORDER", "- exception block" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<GetOrderDetailsJson> call, Throwable t) {
                    onTapsDialog.hide();
                    Log.e("GET ORDER", "- try block" + t.getMessage());
                    Toast.makeText(getActivity(), "-" + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Without a network connection no request is made; only the internet prompt is shown.
            ErrorMessages.showPromptForInternet(getActivity());
        }
    }

    /**
     * Fills the sheet from the job: the customer image, or the bundled avatar when the URL is
     * blank; the delivery pin; name, address, start time, delivery charges with a "$ " prefix, and
     * the travel duration. It also saves the customer's mobile number for the call icon. A null
     * argument changes nothing.
     */
    private void fillJobsdata(GetOrderDetailsJson getOrderDetailsJson) {
        if (getOrderDetailsJson != null) {
            String imageUrl = getOrderDetailsJson.getData().getJob().getUser().getProfileImage();
            if (!Utilities.isStrinBlank(imageUrl)) {
                Picasso.with(getActivity()).load(imageUrl)
                        .placeholder(R.drawable.profile_avatar)
                        .into(bottomsheetImage);
            } else {
                Picasso.with(getActivity()).load(R.drawable.profile_avatar)
                        .placeholder(R.drawable.profile_avatar)
                        .into(bottomsheetImage);
            }
            // The coordinate list is read with longitude at index 0 and latitude at index 1; for
            // example [77.2, 28.6] gives latitude 28.6 and longitude 77.2.
            latitude = getOrderDetailsJson.getData().getJob().getLoc().getCoordinates().get(1);
            longitude = getOrderDetailsJson.getData().getJob().getLoc().getCoordinates().get(0);
            drawDriverMapMarker(latitude, longitude);
            textNameOrder.setText(getOrderDetailsJson.getData().getJob().getUser().getName());
            textAddressOrder.setText(getOrderDetailsJson.getData().getJob().getAddress());
            textDoneOrdersDate.setText(getOrderDetailsJson.getData().getJob().getStartTime());
            textDeliveryPercentBottomSheet.setText("$ " + getOrderDetailsJson.getData().getJob().getOrder().getDeliveryCharges().toString());
            userCellNumber = getOrderDetailsJson.getData().getJob().getUser().getMobileNo();
            textAwayTime.setText(getOrderDetailsJson.getData().getDistance().getDuration());
        }
    }

    /**
     * The previous address marker is always removed first. If either coordinate is exactly 0.0, no
     * new marker is drawn and the camera stays where it is; otherwise the camera animates to the
     * point at zoom 12 and a pin is added there.
     */
    private void drawDriverMapMarker(double lat, double lng) {
        if (driverMarker != null) {
            driverMarker.remove();
        }
        if (lat != 0.0 && lng != 0.0) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 12));

            driverMarker = googleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(lat, lng))
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.end))
                    .title("Delivery Address"));
        }
    }


    /**
     * Each layout set shows its own row and hides the other two, so an "Accepted" job restored on
     * a fresh view shows the start row too.
     */
    private void acceptOrdersLayoutSet() {
        mBottomSheetBehavior1.setState(BottomSheetBehavior.STATE_EXPANDED);
        layoutAcceptRejectOrder.setVisibility(View.GONE);
        layoutTapToStart.setVisibility(View.VISIBLE);
        layoutTapWhenArrived.setVisibility(View.GONE);
        msgInactive.setBackgroundResource(R.drawable.msg_active);
        callInactive.setBackgroundResource(R.drawable.call_active);
        isMsgActive = true;
    }

    /**
     * Used for an in-progress job. It shows the arrived row and turns on the call and chat icons.
     */
    private void startOrderLayoutSet() {
        mBottomSheetBehavior1.setState(BottomSheetBehavior.STATE_EXPANDED);
        layoutAcceptRejectOrder.setVisibility(View.GONE);
        layoutTapToStart.setVisibility(View.GONE);
        layoutTapWhenArrived.setVisibility(View.VISIBLE);
        msgInactive.setBackgroundResource(R.drawable.msg_active);
        callInactive.setBackgroundResource(R.drawable.call_active);
        isMsgActive = true;
    }

    /**
     * The icon drawables are left as the previous layout set them. A new receipt dialog is built
     * on every call, so every stateChange for a delivered job shows one.
     */
    private void arrivedLayoutSet() {
        mBottomSheetBehavior1.setState(BottomSheetBehavior.STATE_EXPANDED);
        layoutAcceptRejectOrder.setVisibility(View.GONE);
        layoutTapToStart.setVisibility(View.GONE);
        layoutTapWhenArrived.setVisibility(View.VISIBLE);
        isMsgActive = true;
        showReceiptDialog();
    }

    /**
     * Sends the field jobId, so a details fetch must have succeeded first. A confirmed assignment
     * saves the id in preferences, marks the cache Accepted and shows the start row. A response
     * without success 1 hides the sheet, shows the tab and shows the server message.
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
                        if (response.code() != 401) {
                            AcceptJobJson acceptJobJson = response.body();
                            if (acceptJobJson.getSuccess() == 1) {
                                // Success with no assignment to this driver leaves the sheet as it
                                // is and only shows a prompt.
                                if (acceptJobJson.getData().getJobAssignedToDriver()) {
                                    if (!Utilities.isStrinBlank(jobId)) {
                                        // Storing the id is what lets checkActiveJob restore the
                                        // job after the view is rebuilt; apply writes it in the
                                        // background.
                                        SharedPreferences pref = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = pref.edit();
                                        editor.putString("jobId", jobId);
                                        Log.e("JobId:::::", jobId);
                                        editor.apply();
                                        if (getOrderDetailsJson != null) {
                                            getOrderDetailsJson.getData().getJob().setStatus("Accepted");
                                            Log.e("STATTUS::", "ACCEPTED");
                                        }
                                        acceptOrdersLayoutSet();
                                    }
                                } else {
                                    ErrorMessages.showPromptForTitleAndMessage("Sorry!", "This job is not assigned to you", getActivity());
                                }
                            } else {
                                onTapsDialog.hide();
                                if (acceptJobJson.getMessage().matches("This job is already assigned.")) {
                                    hideBottomSheet();
                                }
                                hideBottomSheet();
                                ((MainActivity) getActivity()).showTab();
                                ErrorMessages.showPromptForTitleAndMessage("", acceptJobJson.getMessage(), getActivity());
                            }
                        }
                    } catch (Exception e) {
                        onTapsDialog.hide();
                        Log.e("Accept Order", "-" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<AcceptJobJson> call, Throwable t) {
                    onTapsDialog.hide();
                    Log.e("Accept order", "-" + t.getMessage());
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();

                }
            });
        } else {
            ErrorMessages.showPromptForInternet(getActivity());
        }

    }


    /**
     * A confirmed start marks the cache In-progress, starts location updates through the
     * activity's mService, and shows the arrived row. Both the cast and mService depend on the
     * host being MainActivity.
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
                        if (response.code() != 401) {
                            StartedJobJson startedJobJson = response.body();
                            if (startedJobJson.getSuccess() == 1) {
                                Log.e("JobId:::::", jobId);
                                if (startedJobJson.getData().getStartedTheJob()) {
                                    if (getOrderDetailsJson != null) {
                                        getOrderDetailsJson.getData().getJob().setStatus("In-progress");
                                        Log.e("STATTUS::", "in progress");
                                    }
                                    ((MainActivity) getActivity()).mService.startGoogleLocationUpdates();
                                    startOrderLayoutSet();
                                } else {
                                    ErrorMessages.showPromptForTitleAndMessage("Sorry!", "This job is not assigned to you", getActivity());

                                }
                            } else {
                                onTapsDialog.hide();
                                ErrorMessages.showPromptForTitleAndMessage("", startedJobJson.getMessage(), getActivity());
                            }
                        }
                    } catch (Exception e) {
                        onTapsDialog.hide();
                        Log.e("Start Order", "-" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<StartedJobJson> call, Throwable t) {
                    onTapsDialog.hide();
                    Log.e("Start order", "-" + t.getMessage());
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();

                }
            });
        } else {
            ErrorMessages.showPromptForInternet(getActivity());
        }

    }

    /**
     * A confirmed delivery marks the cache Delivered, stops the activity's location updates,
     * removes the address pin, and opens the receipt flow through arrivedLayoutSet.
     */
    private void arrivedJobApiCall() {
        if (Utilities.haveNetworkConnection(getActivity())) {
            onTapsDialog.show();
            User newUser = DataManager.getInstance().getCurrentUser();
            String cookie = newUser.getCookie_value();
            ApiInterface apiInterface = ApiClient.getClient(this).create(ApiInterface.class);
            Call<DeliveredJobJson> JsonCall = apiInterface.deliveredJob(cookie, jobId);
            JsonCall.enqueue(new Callback<DeliveredJobJson>() {

                @Override
                public void onResponse(Call<DeliveredJobJson> call, Response<DeliveredJobJson> response) {
                    try {
                        onTapsDialog.hide();
                        if (response.code() != 401) {
                            DeliveredJobJson deliveredJobJson = response.body();
                            if (deliveredJobJson.getSuccess() == 1) {
                                if (deliveredJobJson.getData().getMarkAsDelivered()) {
                                    Log.e("JobId:::::", jobId);
                                    if (getOrderDetailsJson != null) {
                                        getOrderDetailsJson.getData().getJob().setStatus("Delivered");
                                        Log.e("STATTUS::", "arrived");
                                    }
                                    ((MainActivity) getActivity()).mService.stopGoogleLocationUpdates();
                                    if(driverMarker != null) {
                                        driverMarker.remove();
                                    }
                                    arrivedLayoutSet();
                                } else {
                                    ErrorMessages.showPromptForTitleAndMessage("Sorry!", "This job is not completed successfully", getActivity());

                                }
                            } else {
                                // Here the failure prompt uses fixed text and only the error body
                                // is logged, not the server message.
                                onTapsDialog.hide();
                                ErrorMessages.showPromptForTitleAndMessage("", "Error in completing job", getActivity());
                                Log.e("Complete Order", "-" + response.errorBody());

                            }
                        }
                    } catch (Exception e) {
                        onTapsDialog.hide();
                        Log.e("Complete Order", "-" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<DeliveredJobJson> call, Throwable t) {
                    onTapsDialog.hide();
                    Log.e("Complete order", "-" + t.getMessage());
                }
            });
        } else {
            ErrorMessages.showPromptForInternet(getActivity());
        }

    }

    /**
     * A confirmed rejection hides the sheet and wipes the job through clearPreferences. A response
     * without success 1 also wipes the job after showing the server message, so either way the
     * local job is dropped.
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
                        if (response.code() != 401) {
                            RejectOrderJson rejectOrderJson = response.body();
                            if (rejectOrderJson.getSuccess() == 1) {
                                if (rejectOrderJson.getData().getMarkAsRejected()) {
                                    hideBottomSheet();
                                    isMsgActive = false;
                                    clearPreferences();
                                    ErrorMessages.showPromptForTitleAndMessage("", "Job rejected successfully", getActivity());
                                } else {
                                    ErrorMessages.showPromptForTitleAndMessage("Sorry!", "This job is not rejected", getActivity());

                                }
                            } else {
                                onTapsDialog.hide();
                                ErrorMessages.showPromptForTitleAndMessage("", rejectOrderJson.getMessage(), getActivity());
                                clearPreferences();
                                hideBottomSheet();

                            }
                        }
                    } catch (Exception e) {
                        onTapsDialog.hide();
                        Log.e("Reject Order", "-" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<RejectOrderJson> call, Throwable t) {
                    onTapsDialog.hide();
                    Log.e("Reject order", "-" + t.getMessage());
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();

                }
            });
        } else {
            ErrorMessages.showPromptForInternet(getActivity());
        }

    }

    /**
     * Opens the chat screen for the current job and hides the tab while it is open.
     */
    private void openChatFragment() {
        Bundle args1 = new Bundle();
        args1.putString("jobId", jobId);
        Fragment newFrag1 = new ChatFragment();
        String FragTag1 = ChatFragment.class.getSimpleName();
        newFrag1.setArguments(args1);
        ((MainActivity) getActivity()).switchContent(newFrag1, true, FragTag1, 0);
        ((MainActivity) getActivity()).hideTab();
    }

    /**
     * Builds a new full-screen dialog on every call and stores it in receiptDialog, so only the
     * latest one is tracked. It cannot be cancelled by back or by an outside touch; tapping the
     * image is the only way on. The dialog is shown only when it has a window.
     */
    private void showReceiptDialog() {
        receiptDialog = new Dialog(getActivity(), R.style.full_screen_dialog);
        receiptDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        receiptDialog.setContentView(R.layout.layout_upload_receipt);
        receiptDialog.setCancelable(false);
        receiptDialog.setCanceledOnTouchOutside(false);
        Window window = receiptDialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (!receiptDialog.isShowing()) {
                receiptDialog.show();
            }
        }
        imgReceipt = (ImageView) receiptDialog.findViewById(R.id.imageUploadReceipt);
        TextView textUploadreceipt = (TextView) receiptDialog.findViewById(R.id.textUploadreceipt);
        textUploadreceipt.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        // The dialog closes before the action sheet opens, and this fragment receives the result,
        // so onOtherButtonClick or onDismiss decide what comes next.
        imgReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                receiptDialog.dismiss();
                ActionSheet.createBuilder(getActivity(), ((MainActivity) getActivity()).getSupportFragmentManager())
                        .setCancelButtonTitle("Cancel")
                        .setOtherButtonTitles("Capture image", "Choose from library")
                        .setCancelableOnTouchOutside(false)
                        .setListener(HomeFragment.this).show();
            }
        });

    }

    /**
     * Shows the amount from the last upload with a "$ " prefix (for example "12.5" becomes "$
     * 12.5") next to the time spent. Like the receipt dialog, it can only be closed with its
     * button.
     */
    private void showEarningsDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.full_screen_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_earnings_review);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.show();
        }
        Button btnOk = (Button) dialog.findViewById(R.id.btnEarningReviewOK);
        btnOk.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        // OK is the normal end of a job: the tab returns, the sheet hides, and clearPreferences
        // drops all job state.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ((MainActivity) getActivity()).showTab();
                hideBottomSheet();
                clearPreferences();
            }
        });
        TextView textYourEarningsReview1 = (TextView) dialog.findViewById(R.id.textYourEarningsReview1);
        textYourEarningsReview1.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        TextView textYourEarningsReview3 = (TextView) dialog.findViewById(R.id.textYourEarningsReview3);
        textYourEarningsReview3.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        final TextView earnings = (TextView) dialog.findViewById(R.id.textYourEarningsReview2);
        earnings.setTypeface(((MainActivity) getActivity()).LatoBoldFont());
        final TextView time = (TextView) dialog.findViewById(R.id.textYourEarningsReview4);
        time.setTypeface(((MainActivity) getActivity()).LatoBoldFont());
        earnings.setText("$ " + myEarnings);
        time.setText(myTimeSpent);
    }

    /**
     * clear removes every key in the "MyPref" file, not only "jobId", and commit writes it before
     * returning. It also resets the cached job, jobId and myEarnings, removes the address pin,
     * hides the sheet and shows the tab.
     */
    private void clearPreferences() {
        SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        if (driverMarker != null) {
            driverMarker.remove();
        }
        editor.clear();
        editor.commit();
        getOrderDetailsJson = null;
        jobId = "";
        myEarnings = "";
        hideBottomSheet();
        ((MainActivity) getActivity()).showTab();
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; no call is placed from here.
     */
    private void openCallDialer(String cellNumber) {
        String cellNumberString = "tel:" + cellNumber;
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(cellNumberString));
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The selected bitmap is written as a PNG to the cache dir, and that file is sent as the
     * receipt body for the current jobId.
     */
    private void uploadImageToServer() {
        onTapsDialog.show();
        // The same cache file name is used each time, so every upload overwrites the previous
        // image.
        File file = saveBitmap(thumbnail, new File(getActivity().getCacheDir(), "pp.png").getPath());
        User newUser = DataManager.getInstance().getCurrentUser();
        String cookie = newUser.getCookie_value();
        RequestBody fbody = RequestBody.create(MediaType.parse("image/*"), file);
        Log.e("File", "+" + file);
        Log.e("JOB ID:", jobId);
        ApiInterface apiInterface = ApiClient.getClient(this).create(ApiInterface.class);
        Call<UploadReceiptJson> call = apiInterface.uploadReceipt(cookie, jobId, fbody);
        Log.e("URL HIT: ", apiInterface.uploadReceipt(cookie, jobId, fbody).request().url().toString());
        call.enqueue(new Callback<UploadReceiptJson>() {
            @Override
            public void onResponse(Call<UploadReceiptJson> call, Response<UploadReceiptJson> response) {
                try {
                    onTapsDialog.hide();
                    UploadReceiptJson uploadReceiptJson = response.body();
                    // A null body only hides the progress dialog; no prompt is shown.
                    if (response.body() != null) {
                        if (response.code() != 401) {
                            if (uploadReceiptJson.getSuccess() == 1) {
                                // These values feed showEarningsDialog. Once myEarnings is no
                                // longer blank, onDismiss stops reopening the receipt dialog
                                // until clearPreferences ends the job.
                                myEarnings = uploadReceiptJson.getData().getDriverEarning().toString();
                                myTimeSpent = uploadReceiptJson.getData().getTimeSpend();
                                // Both branches mark the cache Completed before the earnings
                                // dialog opens. That way a resume before OK still clears the job
                                // through checkActiveJob.
                                if (receiptDialog.isShowing()) {
                                    receiptDialog.dismiss();
                                    if (!receiptDialog.isShowing()) {
                                        getOrderDetailsJson.getData().getJob().setStatus("Completed");
                                        showEarningsDialog();
                                    }
                                } else {
                                    getOrderDetailsJson.getData().getJob().setStatus("Completed");
                                    showEarningsDialog();
                                }
                            } else {
                                ErrorMessages.showPromptForTitleAndMessage("", uploadReceiptJson.getMessage() + ".", getActivity());
                                Log.e("upload failed", "Error while uploading image" + uploadReceiptJson.getMessage());
                            }
                        }
                    }
                } catch (Exception e) {
                    onTapsDialog.hide();
                    ErrorMessages.showPromptForInvalidJSON(getActivity());
                    Log.e("onTaps exception", "-" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<UploadReceiptJson> call, Throwable t) {
                onTapsDialog.hide();
                Log.e("ERROR:", "-" + t.toString());
                Toast.makeText(getActivity(), "====" + t.getMessage(), Toast.LENGTH_SHORT).show();
                // A timeout runs the whole upload again, rewriting the file and showing the
                // progress dialog, once for each timeout; other failures end with a toast only.
                if (t instanceof SocketTimeoutException) {
                    uploadImageToServer();
                }
            }
        });
    }

    /**
     * A null bitmap writes nothing and returns null. A compress failure is only printed, and the
     * File is still returned for whatever was written.
     */
    private File saveBitmap(Bitmap bitmap, String path) {
        File file = null;
        if (bitmap != null) {
            file = new File(path);
            FileOutputStream outStream = null;
            try {
                outStream = new FileOutputStream(path);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (outStream != null) {
                        outStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
        if (isCancel) {
            if (Utilities.isStrinBlank(myEarnings)) {
                showReceiptDialog();
            }
        }
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        Log.e("INDEX CLICKED", "" + index);
        boolean result = Utilities.checkPermission(getActivity());
        if (index == 0) {
            userChoosenTask = "Capture image";
            if (result)
                cameraIntent();
        } else if (index == 1) {
            userChoosenTask = "Choose from library";
            if (result)
                galleryIntent();
        } else {
            showReceiptDialog();
        }
    }

    /**
     * Asks a chooser for any local image through ACTION_GET_CONTENT; the result comes back under
     * SELECT_FILE.
     */
    private void galleryIntent()
    {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivityForResult(Intent.createChooser(intent, "Select File"),SELECT_FILE);
    }

    /**
     * With no output URI given, the camera app returns only a small bitmap in the "data" extra,
     * which onCaptureImageResult reads.
     */
    private void cameraIntent()
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED) {
            stateChange();
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                onSelectFromGalleryResult(data);
            } else if (requestCode == REQUEST_CAMERA) {
                onCaptureImageResult(data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 123:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (userChoosenTask.matches("Capture image"))
                    {
                        cameraIntent();
                    }
                    else if (userChoosenTask.matches("Choose from library"))
                    {
                        galleryIntent();
                    }
                } else {
                    Toast.makeText(getActivity(), "Permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * The picked image is decoded and scaled to exactly 195 by 260 pixels, whatever its shape; for
     * example, a 1080 by 1920 photo is squeezed to that size. A failed read leaves the bitmap
     * null.
     */
    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bitmap = null;
        if (data != null) {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
                bitmap = Bitmap.createScaledBitmap(bitmap, 195, 260, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The path lookup first tries the media DATA column and falls back to the RealPathUtil
        // helper for the running API level: below 11, 11 to 18, or 19 and above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            if (data != null) {
                selectedImagePath = getRealPathFromURI2(data.getData());
                if (selectedImagePath == null) {
                    selectedImagePath = RealPathUtil.getRealPathFromURI_BelowAPI11(getActivity(), data.getData());
                }
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (data != null) {
                selectedImagePath = getRealPathFromURI2(data.getData());
                if (selectedImagePath == null) {
                    selectedImagePath = RealPathUtil.getRealPathFromURI_API11to18(getActivity(), data.getData());
                }
            }
        }
        // API 19 and above
        else {
            if (data != null) {
                selectedImagePath = getRealPathFromURI2(data.getData());
                if (selectedImagePath == null) {
                    selectedImagePath = RealPathUtil.getRealPathFromURI_API19(getActivity(), data.getData());
                }
            }
        }
        thumbnail = bitmap;
        // An image that cannot be read or decoded is not uploaded; the receipt is asked for again.
        if (thumbnail == null) {
            showReceiptDialog();
            return;
        }
        uploadImageToServer();
    }

    /**
     * The camera's small "data" bitmap is what gets uploaded. It is also saved into the gallery so
     * a path can be resolved. If there are no extras, nothing is uploaded and no dialog is
     * reopened.
     */
    private void onCaptureImageResult(Intent data) {
        extras = data.getExtras();
        if (extras != null) {
            Bitmap imageBitmap = (Bitmap) extras.get("data");
            thumbnail = (Bitmap) data.getExtras().get("data");

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

            Uri tempUri = getImageUri(getActivity(), imageBitmap);
            selectedImagePath = getRealPathFromURI(tempUri);
            uploadImageToServer();
        }
    }

    /**
     * insertImage adds the bitmap to the device's image store under the title "Title" and returns
     * its content URI as a string, which is parsed here.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Looks up the DATA column through managedQuery. Any exception, such as a null cursor or a
     * missing column, falls back to the URI's own path.
     */
    public String getRealPathFromURI2(Uri contentUri) {
        String realPath;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().managedQuery(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            realPath = cursor.getString(column_index);
        } catch (Exception e) {
            realPath = contentUri.getPath();
        }
        return realPath;
    }

    /**
     * Reads the DATA column of the first row and closes the cursor. A null cursor gives "".
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = cursor.getString(idx);
            cursor.close();
            return path;
        }
        return "";
    }

    /**
     * Sends the switch value to the server and shows the server message in a toast whether the
     * result is online or offline. Each UI step is guarded by isViewNull, since the reply can
     * arrive after the view is gone. The switch is not reverted when the call fails.
     */
    private void setOnlineStatus(boolean isChecked) {
        if (Utilities.haveNetworkConnection(getActivity())) {
            User newUser = DataManager.getInstance().getCurrentUser();
            String cookie = newUser.getCookie_value();
            OnlineStatusCredentials onlineStatusCredentials = new OnlineStatusCredentials();
            onlineStatusCredentials.setIsOnline(isChecked);
            ApiInterface apiInterface = ApiClient.getClient(this).create(ApiInterface.class);
            Call<SetOnlineStatusJson> JsonCall = apiInterface.setOnlineStatus(cookie, onlineStatusCredentials);
            JsonCall.enqueue(new Callback<SetOnlineStatusJson>() {

                @Override
                public void onResponse(Call<SetOnlineStatusJson> call, Response<SetOnlineStatusJson> response) {
                    try {
                        if (response.code() != 401) {
                            SetOnlineStatusJson setOnlineStatusJson = response.body();
                            if (setOnlineStatusJson.getSuccess() == 1) {
                                if (setOnlineStatusJson.getData().getIsOnline()) {
                                    Log.e("isOnline :", "" + setOnlineStatusJson.getData().getIsOnline());
                                    if (!isViewNull()) {
                                        Toast.makeText(getActivity(), setOnlineStatusJson.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Log.e("isOnline :", "" + setOnlineStatusJson.getData().getIsOnline());
                                    if (!isViewNull()) {
                                        Toast.makeText(getActivity(), setOnlineStatusJson.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                if (!isViewNull()) {
                                    ErrorMessages.showPromptForTitleAndMessage("", "Error in changing online status", getActivity());
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e("Online", "-" + e.getMessage());
                        if (!isViewNull()) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }

                @Override
                public void onFailure(Call<SetOnlineStatusJson> call, Throwable t) {
                    Log.e("Online", "-" + t.getMessage());
                    if (!isViewNull()) {
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } else {
            if (!isViewNull()) {
                ErrorMessages.showPromptForInternet(getActivity());
            }
        }
    }

    /**
     * Aligns the switch with the server and saves the server's isAccountVerified into the stored
     * user JSON. The banner was already set in init, so the saved flag only affects the next init.
     * Without a network connection, only a prompt is shown.
     */
    private void getOnlineStatus() {
        if (Utilities.haveNetworkConnection(getActivity())) {
            User newUser = DataManager.getInstance().getCurrentUser();
            String cookie = newUser.getCookie_value();
            ApiInterface apiInterface = ApiClient.getClient(this).create(ApiInterface.class);
            Call<GetOnlineStatusJson> JsonCall = apiInterface.getOnlineStatus(cookie);
            JsonCall.enqueue(new Callback<GetOnlineStatusJson>() {

                @Override
                public void onResponse(Call<GetOnlineStatusJson> call, Response<GetOnlineStatusJson> response) {
                    try {
                        if (response.code() != 401) {
                            GetOnlineStatusJson getOnlineStatusJson = response.body();
                            if (getOnlineStatusJson.getSuccess() == 1) {
                                // setChecked notifies the listener only when the state actually
                                // changes, so a matching value sends nothing back.
                                switchHome.setChecked(getOnlineStatusJson.getData().getOnline());
                                JSONObject userJson = DataManager.getInstance().getUserJson();
                                userJson.put("isAccountVerified",getOnlineStatusJson.getData().getIsAccountVerified());
                                DataManager.getInstance().saveUser(userJson);
                                } else {
                                if (!isViewNull()) {
                                    ErrorMessages.showPromptForTitleAndMessage("", getOnlineStatusJson.getMessage(), getActivity());

                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e("Online", "-" + e.getMessage());
                        if (!isViewNull()) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetOnlineStatusJson> call, Throwable t) {
                    Log.e("Online", "-" + t.getMessage());
                    if (!isViewNull()) {
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            if (!isViewNull()) {
                ErrorMessages.showPromptForInternet(getActivity());
            }
        }
    }
}
