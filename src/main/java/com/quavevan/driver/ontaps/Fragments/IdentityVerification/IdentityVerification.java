/*
 * Shows a form where the current user backs up their identity with one of three document kinds,
 * chosen by a radio group and tracked in validationType as "smart serve", "license" or
 * "insurance". On creation it fetches the account's stored documents; if one kind is on record, it
 * checks that radio button and fills the matching panel with the stored number or with images
 * loaded by Picasso. Tapping an image slot opens an action sheet for the camera or the gallery,
 * and the returned bitmap is shown, written to a cache file and uploaded, with the URL from the
 * reply kept in a field. The header's next view checks the fields for the chosen kind and posts
 * them all as one map, so the image URLs must already be filled by uploads or by the fetch.
 */
package com.quavevan.driver.ontaps.Fragments.IdentityVerification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baoyz.actionsheet.ActionSheet;
import com.squareup.picasso.Picasso;
import com.quavevan.driver.ontaps.Activities.Home.MainActivity;
import com.quavevan.driver.ontaps.Globals.ErrorMessages;
import com.quavevan.driver.ontaps.Models.DataManager;
import com.quavevan.driver.ontaps.Models.RetrofitModels.GetDocsDetail.GetDocsJson;
import com.quavevan.driver.ontaps.Models.User;
import com.quavevan.driver.ontaps.R;
import com.quavevan.driver.ontaps.Retrofit.ApiClient;
import com.quavevan.driver.ontaps.Retrofit.ApiInterface;
import com.quavevan.driver.ontaps.Utilities.OnTapsDialog;
import com.quavevan.driver.ontaps.Utilities.RealPathUtil;
import com.quavevan.driver.ontaps.Utilities.Utilities;
import com.quavevan.driver.ontaps.base.BaseFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens to its own header and image views and to the action sheet's buttons, so onClick routes
 * taps by view id and onOtherButtonClick routes sheet choices by button index.
 */
public class IdentityVerification extends BaseFragment implements View.OnClickListener, ActionSheet.ActionSheetListener {

    /**
     * Set in onCreateView and released in onDestroyView; the bound views below are usable only
     * between those two calls.
     */
    Unbinder unbinder;
    /**
     * Host activity, cast once in init; the cast throws unless the host is MainActivity, and
     * dialogs, prompts, the action sheet and the back action all use it.
     */
    MainActivity mainclass;
    /**
     * Header back image; a tap hands over to the host's back handling.
     */
    @BindView(R.id.imageBackHeaderIdentity)
    ImageView imageBackHeaderIdentity;
    @BindView(R.id.textHeaderIdentity)
    TextView textHeaderIdentity;
    /**
     * Header next view that triggers validation and submission for the chosen kind.
     */
    @BindView(R.id.imageNextHeaderIdentity)
    TextView imageNextHeaderIdentity;
    @BindView(R.id.layoutHeaderIdentity)
    RelativeLayout layoutHeaderIdentity;
    @BindView(R.id.txtIdentity)
    TextView txtIdentity;
    /**
     * Smart serve radio button and panel; the number field is read only when next is tapped with
     * that kind chosen.
     */
    @BindView(R.id.radioSmartServeIdentity)
    RadioButton radioSmartServeIdentity;
    @BindView(R.id.textSmartServeIdentity)
    TextView textSmartServeIdentity;
    @BindView(R.id.editSmartServesIdentity)
    EditText editSmartServesIdentity;
    @BindView(R.id.docSmartServeIdentity)
    LinearLayout docSmartServeIdentity;
    /**
     * Insurance radio button and panel; the certificate image is the slot's picked or stored
     * image.
     */
    @BindView(R.id.radioInsuranceIdentity)
    RadioButton radioInsuranceIdentity;
    @BindView(R.id.textInsuranceIdentity)
    TextView textInsuranceIdentity;
    @BindView(R.id.imageInsuranceCertIdentity)
    ImageView imageInsuranceCertIdentity;
    @BindView(R.id.docInsuranceIdentity)
    LinearLayout docInsuranceIdentity;
    /**
     * License radio button and panel, with a number field and separate front and back image slots.
     */
    @BindView(R.id.radioLicenseIdentity)
    RadioButton radioLicenseIdentity;
    @BindView(R.id.textLicenseIdentity)
    TextView textLicenseIdentity;
    @BindView(R.id.textLicenseNumberIdentity)
    EditText textLicenseNumberIdentity;
    @BindView(R.id.imageLicenseFrontIdentity)
    ImageView imageLicenseFrontIdentity;
    @BindView(R.id.imageLicenseBackIdentity)
    ImageView imageLicenseBackIdentity;
    @BindView(R.id.docLicenseIdentity)
    LinearLayout docLicenseIdentity;
    @BindView(R.id.layoutIdentityDocSelection)
    LinearLayout layoutIdentityDocSelection;
    /**
     * Group holding the three radio buttons; its change listener, set in
     * radioButtonSelectionListeners, swaps the visible panel.
     */
    @BindView(R.id.documentRadioGroupIdentity)
    RadioGroup documentRadioGroupIdentity;
    /**
     * Update labels, made visible once the slot below them holds a stored or newly picked image.
     */
    @BindView(R.id.textUpdateInsuranceCertIdentity)
    TextView textUpdateInsuranceCertIdentity;
    @BindView(R.id.textUpdateLicenseFrontIdentity)
    TextView textUpdateLicenseFrontIdentity;
    @BindView(R.id.textUpdateLicenseBackIdentity)
    TextView textUpdateLicenseBackIdentity;

    /**
     * Label of the last action-sheet choice, kept so onRequestPermissionsResult can start the
     * camera or gallery after a grant; null before the first choice.
     */
    String userChoosenTask;
    /**
     * Request codes given to startActivityForResult so onActivityResult can tell a gallery result
     * from a camera one; they only need to differ.
     */
    int REQUEST_CAMERA = 1888, SELECT_FILE = 1999;
    /**
     * Local path of the last picked or captured image; reset to "" on each panel switch, and while
     * it is blank an insurance submit is refused.
     */
    String selectedImagePath = "";
    /**
     * Bitmap last placed in an image slot; uploadImageToServer writes exactly this bitmap to the
     * cache file, so it must be set before each upload.
     */
    Bitmap thumbnail = null;

    /**
     * Fields sent by uploadDocumentsToServer; the image fields hold URLs from upload replies or
     * from the fetched account, not local paths. licenceValidationType records which side, "front"
     * or "back", the next picked image belongs to.
     */
    String validationType, licenseImageFront, licenseImageBack, licenseNumber, smartServeNumber,
        insuranceCertificate, licenceValidationType;
    /**
     * isSuccessDocsGet marks a successful fetch, and the fetch sets at most one of the other
     * three, naming the kind the server had on record; choosing that kind again refills its stored
     * data instead of clearing the panel.
     */
    private boolean isSuccessDocsGet, isInsurance, isSmartServe, isLicense;
    /**
     * Progress dialog shown before each request and hidden again in the response and failure
     * callbacks.
     */
    OnTapsDialog onTapsDialog;

    /**
     * Empty public constructor, which the framework needs to recreate the fragment.
     */
    public IdentityVerification() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_identity_verification, container, false);
        // Binding has to come before init, because init styles and registers listeners on the
        // bound views.
        unbinder = ButterKnife.bind(this, view);
        init(savedInstanceState);
        return view;
    }

    private void init(Bundle savedInstanceState) {
        mainclass = (MainActivity) getActivity();
        // Pan mode makes the keyboard shift the window over the number fields rather than resizing
        // the layout.
        mainclass.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        imageBackHeaderIdentity.setOnClickListener(this);
        imageNextHeaderIdentity.setOnClickListener(this);
        imageInsuranceCertIdentity.setOnClickListener(this);
        imageLicenseFrontIdentity.setOnClickListener(this);
        imageLicenseBackIdentity.setOnClickListener(this);
        // Until the fetch or a radio tap changes it, validationType is "smart serve", so next
        // validates the smart serve number.
        validationType = "smart serve";
        licenseImageFront = "";
        licenseImageBack = "";
        licenseNumber = "";
        smartServeNumber = "";
        insuranceCertificate = "";
        licenceValidationType = "";
        // With all flags false, radio taps take their clearing branches until the fetch reports a
        // stored kind.
        isSuccessDocsGet = false;
        isInsurance = false;
        isSmartServe = false;
        isLicense = false;
        // Created before getAccountDetails, which shows this dialog straight away.
        onTapsDialog = new OnTapsDialog(mainclass);
        setFonts();
        // The reply arrives later on the main thread, after the radio listener below is attached,
        // so the set…Details calls it makes do trigger that listener.
        getAccountDetails();
        radioButtonSelectionListeners();
    }

    private void setFonts() {
        textHeaderIdentity.setTypeface(((MainActivity) getActivity()).LatoBlackFont());
        txtIdentity.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        imageNextHeaderIdentity.setTypeface(((MainActivity) getActivity()).LatoSemiBolFont());
        textSmartServeIdentity.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        editSmartServesIdentity.setTypeface(((MainActivity) getActivity()).LatoBoldFont());
        textInsuranceIdentity.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        textUpdateInsuranceCertIdentity.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        textLicenseIdentity.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        textLicenseNumberIdentity.setTypeface(((MainActivity) getActivity()).LatoBoldFont());
        textUpdateLicenseFrontIdentity.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        textUpdateLicenseBackIdentity.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
    }

    private void radioButtonSelectionListeners() {
        // Each branch either refills the kind the server has on record or clears every image slot
        // and both license URL fields, so images from one kind are not carried into another.
        // Example: the fetch returned "insurance"; tapping license shows an empty license panel,
        // and tapping insurance again calls setInsuranceDetails and reloads the stored
        // certificate.
        documentRadioGroupIdentity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedID) {
                switch (checkedID) {
                    case R.id.radioLicenseIdentity:
                        if (isSuccessDocsGet && isLicense) {
                            setLicenseDetails();
                        } else {
                            // The typed license number stays as it was; only the image URLs are
                            // reset, so both sides must be picked and uploaded again.
                            validationType = "license";
                            docInsuranceIdentity.setVisibility(View.GONE);
                            docSmartServeIdentity.setVisibility(View.GONE);
                            textUpdateInsuranceCertIdentity.setVisibility(View.GONE);
                            textUpdateLicenseFrontIdentity.setVisibility(View.GONE);
                            textUpdateLicenseBackIdentity.setVisibility(View.GONE);
                            // Clearing the path means an insurance submit now needs a fresh pick.
                            selectedImagePath = "";
                            imageInsuranceCertIdentity.setImageDrawable(null);
                            imageLicenseFrontIdentity.setImageDrawable(null);
                            imageLicenseBackIdentity.setImageDrawable(null);
                            docLicenseIdentity.setVisibility(View.VISIBLE);
                            licenseImageFront = "";
                            licenseImageBack = "";
                        }
                        break;
                    case R.id.radioInsuranceIdentity:
                        if (isSuccessDocsGet && isInsurance) {
                            setInsuranceDetails();
                        } else {
                            validationType = "insurance";
                            docSmartServeIdentity.setVisibility(View.GONE);
                            docLicenseIdentity.setVisibility(View.GONE);
                            textUpdateInsuranceCertIdentity.setVisibility(View.GONE);
                            textUpdateLicenseFrontIdentity.setVisibility(View.GONE);
                            textUpdateLicenseBackIdentity.setVisibility(View.GONE);
                            selectedImagePath = "";
                            imageInsuranceCertIdentity.setImageDrawable(null);
                            imageLicenseFrontIdentity.setImageDrawable(null);
                            imageLicenseBackIdentity.setImageDrawable(null);
                            docInsuranceIdentity.setVisibility(View.VISIBLE);
                            licenseImageFront = "";
                            licenseImageBack = "";
                        }
                        break;
                    case R.id.radioSmartServeIdentity:
                        if (isSuccessDocsGet && isSmartServe) {
                            setSmartServeDetails();
                        } else {
                            validationType = "smart serve";
                            docInsuranceIdentity.setVisibility(View.GONE);
                            docLicenseIdentity.setVisibility(View.GONE);
                            textUpdateInsuranceCertIdentity.setVisibility(View.GONE);
                            textUpdateLicenseFrontIdentity.setVisibility(View.GONE);
                            textUpdateLicenseBackIdentity.setVisibility(View.GONE);
                            selectedImagePath = "";
                            imageInsuranceCertIdentity.setImageDrawable(null);
                            imageLicenseBackIdentity.setImageDrawable(null);
                            imageLicenseFrontIdentity.setImageDrawable(null);
                            docSmartServeIdentity.setVisibility(View.VISIBLE);
                            licenseImageFront = "";
                            licenseImageBack = "";
                        }
                        break;
                    default:
                        // Any other id, such as -1 when the group's check is cleared, is only
                        // logged.
                        Log.e("Onclick: ", "Unknown id clicked");
                        break;
                }
            }
        });
    }

    /**
     * When offline, no request is made and only the no-connection prompt shows, so the form keeps
     * its defaults and all flags stay false. The request carries the session cookie of the current
     * user from DataManager.
     */
    private void getAccountDetails() {
        if (Utilities.haveNetworkConnection(getActivity())) {
            onTapsDialog.show();
            User newUser = DataManager.getInstance().getCurrentUser();
            String cookie = newUser.getCookie_value();
            ApiInterface apiInterface = ApiClient.getClient(this).create(ApiInterface.class);
            Call<GetDocsJson> JsonCall = apiInterface.getAccountInfo(cookie);
            JsonCall.enqueue(new Callback<GetDocsJson>() {
                @Override
                public void onResponse(Call<GetDocsJson> call, Response<GetDocsJson> response) {
                    try {
                        onTapsDialog.hide();
                        // On a 401 nothing further happens here; the dialog is already hidden.
                        if (response.code() != 401) {
                            // Kept in a field so later radio taps can refill panels from this
                            // reply.
                            getDocsJson = response.body();
                            if (getDocsJson.getSuccess() == 1) {
                                // String.matches must match the whole value as a regex, and these
                                // literals have no special characters, so it acts as equality; any
                                // other stored type leaves all flags false.
                                if (getDocsJson.getDocsData().getAccount().getValidationType().matches("smart serve")) {
                                    // setSmartServeDetails checks the radio button before the
                                    // flags below are set, so the listener first runs its clearing
                                    // branch, and the rest of setSmartServeDetails then fills the
                                    // panel; the same order applies to the other two kinds.
                                    setSmartServeDetails();
                                    isSuccessDocsGet = true;
                                    isSmartServe = true;
                                } else if (getDocsJson.getDocsData().getAccount().getValidationType().matches("license")) {
                                    setLicenseDetails();
                                    isSuccessDocsGet = true;
                                    isLicense = true;
                                } else if (getDocsJson.getDocsData().getAccount().getValidationType().matches("insurance")) {
                                    setInsuranceDetails();
                                    isSuccessDocsGet = true;
                                    isInsurance = true;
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
                        Log.e("onTaps exception", "-" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<GetDocsJson> call, Throwable t) {
                    onTapsDialog.hide();
                    ErrorMessages.showPromptForJSONParse(getActivity());
                    Log.e("ERROR:", t.toString());
                }
            });
        } else {
            ErrorMessages.showPromptForInternet(getActivity());
        }
    }

    /**
     * Shows the smart serve panel with the stored number and clears every image slot and path; it
     * reads getDocsJson directly, and its callers reach it only after a fetch has stored that
     * response.
     */
    private void setSmartServeDetails() {
        radioSmartServeIdentity.setChecked(true);
        validationType = "smart serve";
        docSmartServeIdentity.setVisibility(View.VISIBLE);
        editSmartServesIdentity.setText(getDocsJson.getDocsData().getAccount().getSmartServeNumber());
        docInsuranceIdentity.setVisibility(View.GONE);
        docLicenseIdentity.setVisibility(View.GONE);
        textUpdateInsuranceCertIdentity.setVisibility(View.GONE);
        textUpdateLicenseFrontIdentity.setVisibility(View.GONE);
        textUpdateLicenseBackIdentity.setVisibility(View.GONE);
        selectedImagePath = "";
        licenseImageFront = "";
        licenseImageBack = "";
        imageInsuranceCertIdentity.setImageDrawable(null);
        imageLicenseBackIdentity.setImageDrawable(null);
        imageLicenseFrontIdentity.setImageDrawable(null);
    }

    /**
     * Shows the insurance panel and loads the stored certificate URL with Picasso; the upload
     * drawable is the placeholder while loading and is shown as the image itself when the URL is
     * blank.
     */
    private void setInsuranceDetails() {
        validationType = "insurance";
        radioInsuranceIdentity.setChecked(true);
        docSmartServeIdentity.setVisibility(View.GONE);
        docLicenseIdentity.setVisibility(View.GONE);
        textUpdateInsuranceCertIdentity.setVisibility(View.VISIBLE);
        textUpdateLicenseFrontIdentity.setVisibility(View.GONE);
        textUpdateLicenseBackIdentity.setVisibility(View.GONE);
        // Clearing the path means a stored certificate alone does not satisfy the insurance
        // submit; a new image must be picked.
        selectedImagePath = "";
        licenseImageFront = "";
        licenseImageBack = "";
        imageLicenseFrontIdentity.setImageDrawable(null);
        imageLicenseBackIdentity.setImageDrawable(null);
        docInsuranceIdentity.setVisibility(View.VISIBLE);
        if (getDocsJson != null) {
            String imageUrl = getDocsJson.getDocsData().getAccount().getInsuranceCertificate();
            Log.e("FRONtT:", imageUrl);
            if (!Utilities.isStrinBlank(imageUrl)) {
                // CENTER_CROP is set only when a stored image exists; the blank-URL branch leaves
                // the current scale type as it is.
                imageInsuranceCertIdentity.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Picasso.with(getActivity()).load(imageUrl)
                    .placeholder(R.drawable.upload_insurance_certificate).into(imageInsuranceCertIdentity);
            } else {
                Picasso.with(getActivity()).load(R.drawable.upload_insurance_certificate).
                    placeholder(R.drawable.upload_insurance_certificate).into(imageInsuranceCertIdentity);
            }
        }

    }

    /**
     * Last successful documents response; null until the fetch succeeds, and the set…Details
     * methods read from it.
     */
    GetDocsJson getDocsJson;

    /**
     * Copies the stored front and back URLs into licenseImageFront and licenseImageBack, so a
     * submit with the stored images passes the next checks without picking new ones; the license
     * number field is overwritten with the stored number.
     */
    private void setLicenseDetails() {
        radioLicenseIdentity.setChecked(true);
        docLicenseIdentity.setVisibility(View.VISIBLE);
        validationType = "license";
        docInsuranceIdentity.setVisibility(View.GONE);
        docSmartServeIdentity.setVisibility(View.GONE);
        textUpdateInsuranceCertIdentity.setVisibility(View.GONE);
        textUpdateLicenseFrontIdentity.setVisibility(View.VISIBLE);
        textUpdateLicenseBackIdentity.setVisibility(View.VISIBLE);
        imageInsuranceCertIdentity.setImageDrawable(null);
        if (getDocsJson != null) {
            // Only this path fills the license number field; the clearing branch in the radio
            // listener leaves whatever was typed.
            textLicenseNumberIdentity.setText(getDocsJson.getDocsData().getAccount().getLicenseNumber());
            String imageUrlFront = getDocsJson.getDocsData().getAccount().getLicenseImageFront();
            Log.e("FRONtT:", imageUrlFront);
            licenseImageFront = imageUrlFront;
            String imageUrlBack = getDocsJson.getDocsData().getAccount().getLicenseImageBack();
            Log.e("BACK:", imageUrlBack);
            licenseImageBack = imageUrlBack;

            if (!Utilities.isStrinBlank(imageUrlFront)) {
                imageLicenseFrontIdentity.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Picasso.with(getActivity()).load(imageUrlFront).
                    placeholder(R.drawable.upload_front).into(imageLicenseFrontIdentity);
            } else {
                Picasso.with(getActivity()).load(R.drawable.upload_front).
                    placeholder(R.drawable.upload_front).into(imageLicenseFrontIdentity);
            }
            if (!Utilities.isStrinBlank(imageUrlBack)) {
                imageLicenseBackIdentity.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Picasso.with(getActivity()).load(imageUrlBack).
                    placeholder(R.drawable.upload_back).into(imageLicenseBackIdentity);
            } else {
                Picasso.with(getActivity()).load(R.drawable.upload_back).
                    placeholder(R.drawable.upload_back).into(imageLicenseBackIdentity);
            }
        }
    }

    /**
     * Routes taps by view id; image taps open the action sheet only while their panel is visible,
     * so a tap on a hidden slot does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageBackHeaderIdentity:
                mainclass.onBackPressed();
                break;
            case R.id.imageNextHeaderIdentity:
                // Each kind checks its own required fields before any request: smart serve needs a
                // number, license needs a number and both side URLs, and insurance needs a locally
                // picked image path.
                if (validationType.matches("smart serve")) {
                    smartServeNumber = editSmartServesIdentity.getText().toString();
                    if (Utilities.isStrinBlank(smartServeNumber)) {
                        ErrorMessages.showPromptForTitleAndMessage("Smart Server",
                            "Please enter smart serve number", mainclass);
                    } else {
                        // The map also carries the license and insurance fields with whatever
                        // values they currently hold.
                        uploadDocumentsToServer();
                    }
                } else if (validationType.matches("license")) {
                    licenseNumber = textLicenseNumberIdentity.getText().toString();
                    if (Utilities.isStrinBlank(licenseNumber)) {
                        ErrorMessages.showPromptForTitleAndMessage("", "Please enter license number", mainclass);
                    } else if (Utilities.isStrinBlank(licenseImageFront)) {
                        ErrorMessages.showPromptForTitleAndMessage("", "Please select license front image", mainclass);
                    } else if (Utilities.isStrinBlank(licenseImageBack)) {
                        ErrorMessages.showPromptForTitleAndMessage("", "Please select license back image", mainclass);
                    } else {
                        uploadDocumentsToServer();
                    }
                } else if (validationType.matches("insurance")) {
                    // Insurance uploads the image first, and uploadDocumentsToServer is then
                    // called from the upload's success callback once the certificate URL is known.
                    if (!Utilities.isStrinBlank(selectedImagePath)) {
                        uploadImageToServer();
                    } else {
                        ErrorMessages.showPromptForTitleAndMessage("", "Select image to upload", getActivity());
                    }
                }
                break;

            case R.id.imageInsuranceCertIdentity:
                if (docInsuranceIdentity.getVisibility() == View.VISIBLE) {
                    ActionSheet.createBuilder(mainclass, mainclass.getSupportFragmentManager())
                        .setCancelButtonTitle("Cancel")
                        .setOtherButtonTitles("Capture image", "Choose from library")
                        .setCancelableOnTouchOutside(true)
                        .setListener(this).show();
                }
                break;

            case R.id.imageLicenseFrontIdentity:
                if (docLicenseIdentity.getVisibility() == View.VISIBLE) {
                    // Set before the sheet opens; both the pick result and the upload reply read
                    // it to choose the slot and the URL field.
                    licenceValidationType = "front";
                    ActionSheet.createBuilder(mainclass, mainclass.getSupportFragmentManager())
                        .setCancelButtonTitle("Cancel")
                        .setOtherButtonTitles("Capture image", "Choose from library")
                        .setCancelableOnTouchOutside(true)
                        .setListener(this).show();
                }
                break;

            case R.id.imageLicenseBackIdentity:
                if (docLicenseIdentity.getVisibility() == View.VISIBLE) {
                    licenceValidationType = "back";
                    ActionSheet.createBuilder(mainclass, mainclass.getSupportFragmentManager())
                        .setCancelButtonTitle("Cancel")
                        .setOtherButtonTitles("Capture image", "Choose from library")
                        .setCancelableOnTouchOutside(true)
                        .setListener(this).show();
                }
                break;
        }
    }

    /**
     * Nothing to do when the sheet closes, whether it was cancelled or closed after a choice.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * Index 0 is the first other-button title, "Capture image", and 1 is "Choose from library".
     * The choice is stored before the permission result is used, so that when checkPermission
     * returns false, onRequestPermissionsResult can start the matching intent after a grant.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        Log.e("INDEX CLICKED", index + "");
        boolean result = Utilities.checkPermission(mainclass);

        if (index == 0) {
            userChoosenTask = "Capture image";
            if (result)
                cameraIntent();

        } else if (index == 1) {
            userChoosenTask = "Choose from library";
            if (result)
                galleryIntent();

        }
    }

    /**
     * Asks any app that can supply an image of any type, through a chooser; EXTRA_LOCAL_ONLY asks
     * for data already on the device, and the result comes back under SELECT_FILE.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    /**
     * Without EXTRA_OUTPUT the camera app returns only a small bitmap in the "data" extra, which
     * is all onCaptureImageResult reads.
     */
    private void cameraIntent() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * A cancelled result from either source shows the same toast; results with any other request
     * code or result code are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_CANCELED) {
            Toast.makeText(getActivity(), "Unable to capture image", Toast.LENGTH_SHORT).show();
        } else if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
        }
    }

    /**
     * Only request code 123 is handled; on a grant it replays the last action-sheet choice, and on
     * a denial or an empty result array it shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 123:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (userChoosenTask.matches("Capture image"))
                        cameraIntent();
                    else if (userChoosenTask.matches("Choose from library"))
                        galleryIntent();
                } else {
                    Toast.makeText(getActivity(), "Permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Decodes the picked image and scales it to exactly 195 by 260 pixels, whatever its aspect; a
     * 1080 by 1920 photo shrinks about 5.5 times in width and about 7.4 times in height. It then
     * resolves a file path for the image by platform level and shows it in the slot for the chosen
     * kind.
     */
    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;
        if (data != null) {
            try {
                // getBitmap throws on an unreadable uri, and the catch leaves bm null, which the
                // check below turns into a prompt.
                bm = MediaStore.Images.Media.getBitmap(mainclass.getContentResolver(), data.getData());
                bm = Bitmap.createScaledBitmap(bm, 195, 260, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An image that cannot be read or decoded is neither shown nor uploaded.
        if (bm == null) {
            ErrorMessages.showPromptForTitleAndMessage("", "Please reselect images", mainclass);
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            if (data != null) {
                // Each branch tries getRealPathFromURI2 first and falls back to the RealPathUtil
                // helper for that platform range only when it returns null.
                selectedImagePath = getRealPathFromURI2(data.getData());
                if (selectedImagePath == null)
                    selectedImagePath = RealPathUtil.getRealPathFromURI_BelowAPI11(mainclass, data.getData());
            }
        }

        // SDK >= 11 && SDK < 19
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (data != null) {
                selectedImagePath = getRealPathFromURI2(data.getData());
                if (selectedImagePath == null)
                    selectedImagePath = RealPathUtil.getRealPathFromURI_API11to18(mainclass, data.getData());
            }
        }

        // SDK >= 19
        else {
            if (data != null) {
                selectedImagePath = getRealPathFromURI2(data.getData());
                if (selectedImagePath == null)
                    selectedImagePath = RealPathUtil.getRealPathFromURI_API19(mainclass, data.getData());
            }
        }
        // Stored so uploadImageToServer sends this scaled bitmap.
        thumbnail = bm;
        // Insurance stops at showing the image; its upload waits for the next tap.
        if (validationType.matches("insurance")) {
            imageInsuranceCertIdentity.setScaleType(ImageView.ScaleType.CENTER_CROP);
            textUpdateInsuranceCertIdentity.setVisibility(View.VISIBLE);
            imageInsuranceCertIdentity.setImageBitmap(thumbnail);
        } else if (validationType.matches("license")) {
            if (licenceValidationType.matches("front")) {
                imageLicenseFrontIdentity.setScaleType(ImageView.ScaleType.CENTER_CROP);
                textUpdateLicenseFrontIdentity.setVisibility(View.VISIBLE);
                imageLicenseFrontIdentity.setImageBitmap(thumbnail);
                // License sides upload straight away, so the returned URL can fill the side field
                // before the next checks run.
                uploadImageToServer();
            } else if (licenceValidationType.matches("back")) {
                imageLicenseBackIdentity.setScaleType(ImageView.ScaleType.CENTER_CROP);
                textUpdateLicenseBackIdentity.setVisibility(View.VISIBLE);
                imageLicenseBackIdentity.setImageBitmap(thumbnail);
                uploadImageToServer();
            }
        }
    }

    /**
     * Extras of the last camera result, kept as a field but read only inside onCaptureImageResult.
     */
    Bundle extras;

    /**
     * Takes the camera's "data" thumbnail, inserts it into the shared image store to get a content
     * uri, and resolves that uri to a path for selectedImagePath; it is then shown and, for
     * license sides, uploaded in the same way as a gallery pick. Each capture therefore also adds
     * a copy of the thumbnail to the device's image store.
     */
    private void onCaptureImageResult(Intent data) {
        extras = data.getExtras();
        if (extras != null) {
            Bitmap imageBitmap = (Bitmap) extras.get("data");
            thumbnail = (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            Uri tempUri = getImageUri(mainclass, imageBitmap);
            selectedImagePath = getRealPathFromURI(tempUri);
            if (validationType.matches("insurance")) {
                imageInsuranceCertIdentity.setScaleType(ImageView.ScaleType.CENTER_CROP);
                textUpdateInsuranceCertIdentity.setVisibility(View.VISIBLE);
                imageInsuranceCertIdentity.setImageBitmap(thumbnail);
            } else if (validationType.matches("license")) {
                if (licenceValidationType.matches("front")) {
                    imageLicenseFrontIdentity.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    textUpdateLicenseFrontIdentity.setVisibility(View.VISIBLE);
                    imageLicenseFrontIdentity.setImageBitmap(thumbnail);
                    uploadImageToServer();
                } else if (licenceValidationType.matches("back")) {
                    imageLicenseBackIdentity.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    textUpdateLicenseBackIdentity.setVisibility(View.VISIBLE);
                    imageLicenseBackIdentity.setImageBitmap(thumbnail);
                    uploadImageToServer();
                }
            }
        }
    }

    /**
     * insertImage stores the bitmap under the title "Title" and returns the new entry's content
     * uri as a string, which is parsed here.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    public String getRealPathFromURI2(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};

        try {
            Cursor cursor = mainclass.managedQuery(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            res = cursor.getString(column_index);
        } catch (Exception e) {
            res = contentUri.getPath();
        }

        return res;
    }

    /**
     * Queries all columns and reads DATA from the first row, closing the cursor afterwards;
     * returns "" only when the resolver gives no cursor.
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = mainclass.getContentResolver().query(uri, null, null, null, null);
        String path = "";
        if (cursor != null) {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            path = cursor.getString(idx);
            cursor.close();
        }
        return path;
    }

    /**
     * Writes the bitmap as PNG to the given path, replacing any earlier file; PNG is lossless, so
     * the quality value 100 has no effect. It returns null only for a null bitmap, and returns the
     * File even when writing failed.
     */
    private File saveBitmap(Bitmap mBitmap, String fileName) {
        FileOutputStream out = null;
        File fileImage = null;
        if (null != mBitmap) {
            fileImage = new File(fileName);
            try {
                out = new FileOutputStream(fileName);
                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileImage;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Sends thumbnail through a fixed cache file, pp.png, that each upload overwrites. On success
     * it stores the reply's newProfileURL in the field picked by validationType and
     * licenceValidationType; the same key is read for each kind.
     */
    private void uploadImageToServer() {
        onTapsDialog.show();
        // The thumbnail is written to the cache before upload, leaving the picked file as it was.
        // The bytes sent are the scaled or camera thumbnail, not the full image.
        File file = saveBitmap(thumbnail, new File(getActivity().getCacheDir(), "pp.png").getPath());
        User newUser = DataManager.getInstance().getCurrentUser();
        String cookie = newUser.getCookie_value();

        // OkHttp reads the file when the request body is written, so the file must still exist
        // when the call runs.
        RequestBody fbody = RequestBody.create(MediaType.parse("image/*"), file);

        Log.e("File", file + "");

        ApiInterface apiInterface = ApiClient.getClient(this).create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.uploadImage(cookie, fbody);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.e("REPONSE:", response.message());
                try {
                    onTapsDialog.hide();
                    // A null body or a 401 ends here with only the dialog hidden.
                    if (response.body() != null && response.code() != 401) {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        int success = jsonObject.getInt("success");
                        if (success == 1) {
                            JSONObject responseData = jsonObject.getJSONObject("data");
                            Log.i("onTaps", responseData.toString());
                            // A false imageUploaded stores no URL and shows no prompt.
                            boolean imageUploaded = responseData.getBoolean("imageUploaded");
                            if (imageUploaded) {
                                if (validationType.matches("insurance")) {
                                    insuranceCertificate = responseData.getString("newProfileURL");
                                    Log.w("Image url:", insuranceCertificate);
                                    // Only insurance goes on to the documents post; a license side
                                    // just stores its URL and waits for the next tap.
                                    uploadDocumentsToServer();
                                } else if (validationType.matches("license")) {
                                    if (licenceValidationType.matches("front")) {
                                        licenseImageFront = responseData.getString("newProfileURL");
                                        Log.w("Image url front:",
                                            licenseImageFront);
                                    } else if (licenceValidationType.matches("back")) {
                                        licenseImageBack = responseData.getString("newProfileURL");
                                        Log.w("Image url front:",
                                            licenseImageBack);
                                    } else {
                                        ErrorMessages.showPromptForTitleAndMessage("",
                                            "Please reselect images", mainclass);
                                    }
                                }
                            }
                        } else if (success == 0) {
                            ErrorMessages.showPromptForTitleAndMessage("Sign Up Error", jsonObject.getString("message"), mainclass);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    onTapsDialog.hide();
                    ErrorMessages.showPromptForJSONParse(mainclass);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onTapsDialog.hide();
                    ErrorMessages.showPromptForJSONParse(mainclass);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                onTapsDialog.hide();
                Log.e("ERROR:", t.toString());
                ErrorMessages.showPromptForInvalidJSON(mainclass);
            }
        });
    }

    /**
     * Sends all six fields each time, whatever the chosen kind; fields that kind does not use
     * carry their current values. Example: a smart serve submit right after opening, with smart
     * serve on record, sends the typed number with every other value "".
     */
    private void uploadDocumentsToServer() {
        onTapsDialog.show();
        User newUser = DataManager.getInstance().getCurrentUser();
        String cookie = newUser.getCookie_value();
        Map<String, String> map = new HashMap<>();
        map.put("validationType", validationType);
        map.put("licenseImageFront", licenseImageFront);
        map.put("licenseImageBack", licenseImageBack);
        map.put("licenseNumber", licenseNumber);
        map.put("smartServeNumber", smartServeNumber);
        map.put("insuranceCertificate", insuranceCertificate);

        ApiInterface apiInterface = ApiClient.getClient(this).create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.uploadDocs(cookie, map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.e("REPONSE:", response.message());
                try {
                    onTapsDialog.hide();
                    if (response.body() != null && response.code() != 401) {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        int success = jsonObject.getInt("success");
                        if (success == 1) {
                            JSONObject responseData = jsonObject.getJSONObject("data");
                            // Success shows only a toast; the screen stays open and the form keeps
                            // its values.
                            Toast.makeText(mainclass, "Identity information updated successfully",
                                Toast.LENGTH_SHORT).show();
                            Log.e("onTaps", responseData.toString());
                        } else if (success == 0) {
                            ErrorMessages.showPromptForTitleAndMessage("Sign Up Error", jsonObject.getString("message"), mainclass);
                        }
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
                Log.e("ERROR:", t.toString());
                ErrorMessages.showPromptForInvalidJSON(mainclass);
            }
        });
    }

    /**
     * Calls the host's hideTab on every resume, including the return from the camera or gallery
     * activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        mainclass.hideTab();
    }
}
