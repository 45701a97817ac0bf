/*
 * Runs the second sign-up step, or the verification step when opened from login. The user picks
 * one document type in a radio group: a smart serve number, a licence with front and back photos,
 * or an insurance certificate photo. Photos come from the camera or gallery through an ActionSheet
 * and are shown in the section for the current type. validationType, licenceValidationType,
 * thumbnail and the URL strings are shared by the radio listener, the click handler, the
 * image-result handlers and both upload callbacks. Licence photos upload as soon as each is
 * picked, and the next button then submits the documents. An insurance photo uploads only on the
 * next button, and its upload callback then submits the documents. A smart serve number is
 * submitted directly. A successful submission marks step 2, opens MainActivity and finishes the
 * activity.
 */
package com.quavevan.driver.ontaps.Fragments.RootFragments;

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
import com.quavevan.driver.ontaps.Activities.Home.MainActivity;
import com.quavevan.driver.ontaps.Activities.Root.Root;
import com.quavevan.driver.ontaps.Globals.ErrorMessages;
import com.quavevan.driver.ontaps.Models.DataManager;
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
 * One instance handles taps on the header and document images and also receives the ActionSheet
 * choices, so every picker result returns to onOtherButtonClick here.
 */
public class SignUpFragment2 extends BaseFragment implements View.OnClickListener, ActionSheet.ActionSheetListener {

    /**
     * The host activity, cast to Root in init. It is the context for dialogs, prompts, content
     * queries and intents.
     */
    Root mainclass;
    /**
     * Read from the arguments in onCreate and false when there are none. When true, the header
     * reads "Verification" and the bottom layout is hidden.
     */
    private boolean fromLogin;
    @BindView(R.id.layoutSignUpHeader2)
    RelativeLayout layoutSignUpHeader2;
    @BindView(R.id.imageBackSignUpHeader2)
    ImageView imageBackSignUpHeader2;
    @BindView(R.id.textSignUpHeader2)
    TextView textSignUpHeader2;
    @BindView(R.id.imageNextSignUpHeader2)
    ImageView imageNextSignUpHeader2;
    @BindView(R.id.documentRadioGroup)
    RadioGroup documentRadioGroup;
    @BindView(R.id.layoutSignUpDocSelection)
    LinearLayout layoutSignUpDocSelection;
    @BindView(R.id.docInsurance)
    LinearLayout docInsurance;
    @BindView(R.id.radioInsurance)
    RadioButton radioInsurance;
    @BindView(R.id.textInsurance)
    TextView textInsurance;
    @BindView(R.id.radioLicense)
    RadioButton radioLicense;
    @BindView(R.id.textLicense)
    TextView textLicense;
    @BindView(R.id.docLicense)
    LinearLayout docLicense;
    @BindView(R.id.radioSmartServe)
    RadioButton radioSmartServe;
    @BindView(R.id.textSmartServe)
    TextView textSmartServe;
    @BindView(R.id.docSmartServe)
    LinearLayout docSmartServe;
    @BindView(R.id.textSignUpBottomSteps2)
    TextView textSignUpBottomSteps2;
    @BindView(R.id.textSignUpBottomSteps2a)
    TextView textSignUpBottomSteps2a;
    @BindView(R.id.imageInsuranceCert)
    ImageView imageInsuranceCert;
    @BindView(R.id.textUpdateInsuranceCert)
    TextView textUpdateInsuranceCert;
    @BindView(R.id.imageLicense)
    ImageView imageLicense;
    @BindView(R.id.textUpdateLicense)
    TextView textUpdateLicense;
    @BindView(R.id.imageLicenseBack)
    ImageView imageLicenseBack;
    @BindView(R.id.textUpdateLicenseBack)
    TextView textUpdateLicenseBack;
    @BindView(R.id.textLicenseNumber)
    TextView textLicenseNumber;
    @BindView(R.id.editSmartServes)
    EditText editSmartServes;
    /**
     * Records which ActionSheet option was picked, so that onRequestPermissionsResult can start
     * the same intent once permission is granted.
     */
    String userChoosenTask;
    /**
     * Holds "smart serve", "license" or "insurance". It chooses the checks the next button runs,
     * where a picked image is shown and which URL an upload response fills. It is also sent to the
     * server unchanged.
     */
    String validationType;
    /**
     * Request codes that onActivityResult uses to tell camera results from gallery results, so the
     * two must differ.
     */
    int REQUEST_CAMERA = 1888;
    int SELECT_FILE = 1999;

    /**
     * Path of the last picked or captured image. Only the insurance branch of the next button
     * reads it, as the sign that an image was chosen. The upload itself sends thumbnail, not this
     * file.
     */
    String selectedImagePath = "";
    /**
     * Extras of the last camera result, read in onCaptureImageResult.
     */
    Bundle extras;
    Unbinder unbinder;
    @BindView(R.id.bottomLayoutVerification)
    LinearLayout bottomLayoutVerification;
    /**
     * The values that uploadDocumentsToServer sends. The two licence image fields and
     * insuranceCertificate are filled only from successful upload responses. licenceValidationType
     * is "front" or "back" and tells which licence side the next picked image belongs to.
     */
    String licenseNumber, smartServeNumber,licenseImageFront,licenseImageBack, insuranceCertificate, licenceValidationType;
    /**
     * Progress dialog shown by both upload methods and hidden on each callback path.
     */
    OnTapsDialog onTapsDialog;


    public SignUpFragment2() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // fromLogin is read here, before the view exists, because init runs from onCreateView and
        // depends on it.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fromLogin = getArguments().getBoolean("fromLogin");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sign_up_2, container, false);
        // Binding must come before init, since init sets listeners on the bound views. The
        // unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        init(savedInstanceState);
        return view;
    }

    // View initialization code goes here.
    private void init(Bundle savedInstanceState) {
        // Assumes the host activity is a Root; any other host fails this cast.
        mainclass = (Root) getActivity();
        // Pan mode moves the window instead of resizing it, so the keyboard covers the layout
        // rather than squeezing it.
        mainclass.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        imageBackSignUpHeader2.setOnClickListener(this);
        imageNextSignUpHeader2.setOnClickListener(this);
        imageInsuranceCert.setOnClickListener(this);
        imageLicense.setOnClickListener(this);
        imageLicenseBack.setOnClickListener(this);
        // Before any radio change the type is "smart serve", so on an untouched screen the next
        // button checks the smart serve number. The other strings start empty so the request map
        // holds no nulls and the blank checks work.
        validationType = "smart serve";
        licenseImageFront = "";
        licenseImageBack = "";
        licenseNumber = "";
        smartServeNumber = "";
        insuranceCertificate = "";
        licenceValidationType = "";
        onTapsDialog = new OnTapsDialog(mainclass);
        // Header text and bottom layout depend on whether the step was opened from login.
        if (fromLogin) {
            textSignUpHeader2.setText("Verification");
            bottomLayoutVerification.setVisibility(View.GONE);
        } else {
            textSignUpHeader2.setText("Sign Up");
            bottomLayoutVerification.setVisibility(View.VISIBLE);
        }
        radioButtonSelectionListeners();
    }

    /**
     * Each branch shows only its own section, hides the update labels, clears the three previews
     * and resets selectedImagePath and both licence URLs. This stops images picked under one type
     * from counting for another.
     */
    private void radioButtonSelectionListeners() {
        documentRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedID) {

                // For example, after uploading a licence front image, switching to insurance
                // clears licenseImageFront. Switching back to licence then requires both sides to
                // be picked again.
                switch (checkedID) {
                    case R.id.radioInsurance:

                        validationType="insurance";
                        docSmartServe.setVisibility(View.GONE);
                        docLicense.setVisibility(View.GONE);
                        textUpdateInsuranceCert.setVisibility(View.GONE);
                        textUpdateLicense.setVisibility(View.GONE);
                        textUpdateLicenseBack.setVisibility(View.GONE);
                        selectedImagePath = "";
                        imageInsuranceCert.setImageDrawable(null);
                        imageLicense.setImageDrawable(null);
                        imageLicenseBack.setImageDrawable(null);
                        docInsurance.setVisibility(View.VISIBLE);
                        licenseImageFront="";
                        licenseImageBack="";
                        break;

                    case R.id.radioLicense:

                        validationType="license";
                        docInsurance.setVisibility(View.GONE);
                        docSmartServe.setVisibility(View.GONE);
                        textUpdateInsuranceCert.setVisibility(View.GONE);
                        textUpdateLicense.setVisibility(View.GONE);
                        textUpdateLicenseBack.setVisibility(View.GONE);
                        selectedImagePath = "";
                        imageInsuranceCert.setImageDrawable(null);
                        imageLicense.setImageDrawable(null);
                        imageLicenseBack.setImageDrawable(null);
                        docLicense.setVisibility(View.VISIBLE);
                        licenseImageFront="";
                        licenseImageBack="";
                        break;

                    case R.id.radioSmartServe:

                        validationType="smart serve";
                        docInsurance.setVisibility(View.GONE);
                        docLicense.setVisibility(View.GONE);
                        textUpdateInsuranceCert.setVisibility(View.GONE);
                        textUpdateLicense.setVisibility(View.GONE);
                        textUpdateLicenseBack.setVisibility(View.GONE);
                        selectedImagePath = "";
                        imageInsuranceCert.setImageDrawable(null);
                        imageLicenseBack.setImageDrawable(null);
                        imageLicense.setImageDrawable(null);
                        docSmartServe.setVisibility(View.VISIBLE);
                        licenseImageFront="";
                        licenseImageBack="";
                        break;

                    default:
                        // Only the three document radio ids are expected; any other id is logged.
                        Log.e("Onclick: ", "Unknown id clicked");
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Views are unbound here, so the upload callbacks check isViewNull before touching the UI.
        super.onDestroyView();
        unbinder.unbind();
        // Assumes a current user exists whenever this screen is torn down.
        User activeUser = DataManager.getInstance().getCurrentUser();
        Log.e("Sign up steps on destro", activeUser.getStepCompleted() + " onDestroy");
        // A step value of 1 means this screen was left before the documents were accepted. The
        // partial sign-up is then discarded by clearing the current user and deleting the stored
        // one. This runs when the screen is removed (back navigation) or the activity finishes, not
        // when the activity is only recreated, as on rotation.
        if(activeUser.getStepCompleted() == 1 && (isRemoving() || getActivity().isFinishing())) {
            DataManager.getInstance().setCurrentUser(null);
            DataManager.getInstance().deleteUser();
        }
    }

    @Override
    public void onClick(View view) {
        // A single handler serves the back arrow, the next arrow and the three document images.
        switch (view.getId()) {
            case R.id.imageBackSignUpHeader2:
                mainclass.onBackPressed();
                break;

            // Each image opens the picker only while its section is visible, so taps on hidden
            // images do nothing.
            case R.id.imageInsuranceCert:
                if(docInsurance.getVisibility()==View.VISIBLE)
                    ActionSheet.createBuilder(mainclass, mainclass.getSupportFragmentManager())
                        .setCancelButtonTitle("Cancel")
                        .setOtherButtonTitles("Capture image", "Choose from library")
                        .setCancelableOnTouchOutside(true).setListener(SignUpFragment2.this).show();
                break;

            case R.id.imageLicense:
                if(docLicense.getVisibility()==View.VISIBLE) {
                    // The licence side is recorded before the sheet opens, so the image handlers
                    // and the upload response know which side to fill.
                    licenceValidationType = "front";
                    ActionSheet.createBuilder(mainclass, mainclass.getSupportFragmentManager())
                            .setCancelButtonTitle("Cancel")
                            .setOtherButtonTitles("Capture image", "Choose from library")
                            .setCancelableOnTouchOutside(true).setListener(SignUpFragment2.this).show();
                }
                break;

            case R.id.imageLicenseBack:
                if(docLicense.getVisibility()==View.VISIBLE) {
                    licenceValidationType = "back";
                    ActionSheet.createBuilder(mainclass, mainclass.getSupportFragmentManager())
                            .setCancelButtonTitle("Cancel")
                            .setOtherButtonTitles("Capture image", "Choose from library")
                            .setCancelableOnTouchOutside(true).setListener(SignUpFragment2.this).show();
                }
                break;

            case R.id.imageNextSignUpHeader2:

                // matches with these plain literals behaves like an equality test. Here only an
                // exactly empty field counts as missing. The break inside the check leaves the
                // switch, so no request is sent.
                if(validationType.matches("smart serve")){
                    smartServeNumber = editSmartServes.getText().toString();
                    if((smartServeNumber.matches(""))){
                        ErrorMessages.showPromptForTitleAndMessage("Smart Server","Please enter smart serve number",mainclass);
                        break;
                    }
                    uploadDocumentsToServer();
                }
                else if(validationType.matches("license")){
                    licenseNumber = textLicenseNumber.getText().toString();
                    if((Utilities.isStrinBlank(licenseNumber))){
                        ErrorMessages.showPromptForTitleAndMessage("","Please enter license number",mainclass);
                        break;
                    }
                    if(Utilities.isStrinBlank(licenseImageFront)){
                        ErrorMessages.showPromptForTitleAndMessage("","Please select license front image",mainclass);
                        break;
                    }
                    if(Utilities.isStrinBlank(licenseImageBack)){
                        ErrorMessages.showPromptForTitleAndMessage("","Please select license back image",mainclass);
                        break;
                    }
                    uploadDocumentsToServer();
                }
                else if(validationType.matches("insurance")){
                    // For insurance the image is uploaded only now. The documents are then
                    // submitted from the upload callback, not from here.
                    if(!Utilities.isStrinBlank(selectedImagePath))
                        uploadImageToServer();
                    else{
                        ErrorMessages.showPromptForTitleAndMessage("","Please select image to upload",getActivity());
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Dismissal and cancel need no handling; the fields stay as they were.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        Log.e("INDEX CLICKED", "" + index);
        // The choice is recorded even when permission is missing. In that case nothing starts
        // here, and only the permission callback below can start the intent.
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
     * Asks for any local image through a chooser. The result arrives in onActivityResult with
     * SELECT_FILE.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    /**
     * No output URI is supplied, so the camera returns only a small bitmap in the "data" extra.
     * onCaptureImageResult reads that extra.
     */
    private void cameraIntent() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker leaves the fields unchanged, and any other result code or unknown
        // request code is ignored.
        if (resultCode == Activity.RESULT_CANCELED) {

        } else if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 123 is handled. A grant resumes the option recorded in
        // userChoosenTask, and a denial shows a toast.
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
     * The bitmap last shown. uploadImageToServer writes this bitmap out, so it must be set before
     * any upload starts.
     */
    Bitmap thumbnail = null;

    /**
     * Decodes the picked image, resolves its path, shows it in the section for the current type
     * and, for licence sides, starts the upload at once.
     */
    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(mainclass.getContentResolver(), data.getData());
                // The bitmap is scaled to a fixed 195x260 whatever its aspect ratio. If getBitmap
                // throws or cannot decode the image, bm is null.
                bm = Bitmap.createScaledBitmap(bm, 195, 260, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An image that cannot be read or decoded is neither shown nor uploaded.
        if (bm == null) {
            return;
        }
        // Each branch first queries the DATA column through getRealPathFromURI2. Only when that
        // yields null does it use the RealPathUtil helper for the running API level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            if (data != null) {
                selectedImagePath = getRealPathFromURI2(data.getData());
                if (selectedImagePath == null)
                    selectedImagePath = RealPathUtil.getRealPathFromURI_BelowAPI11(mainclass, data.getData());
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (data != null) {
                selectedImagePath = getRealPathFromURI2(data.getData());
                if (selectedImagePath == null)
                    selectedImagePath = RealPathUtil.getRealPathFromURI_API11to18(mainclass, data.getData());
            }
        } else {
            if (data != null) {
                selectedImagePath = getRealPathFromURI2(data.getData());
                if (selectedImagePath == null)
                    selectedImagePath = RealPathUtil.getRealPathFromURI_API19(mainclass, data.getData());
            }
        }
        // thumbnail is replaced only after decoding succeeded, so a failed pick keeps the previous
        // bitmap for any later upload.
        thumbnail = bm;
        // Insurance images are only displayed here and wait for the next button. Licence images
        // upload straight away, one request per side.
        if(validationType.matches("insurance")){
            imageInsuranceCert.setScaleType(ImageView.ScaleType.CENTER_CROP);
            textUpdateInsuranceCert.setVisibility(View.VISIBLE);
            imageInsuranceCert.setImageBitmap(thumbnail);
        }else if(validationType.matches("license")){
            if(licenceValidationType.matches("front")){
                imageLicense.setScaleType(ImageView.ScaleType.CENTER_CROP);
                textUpdateLicense.setVisibility(View.VISIBLE);
                imageLicense.setImageBitmap(thumbnail);
                uploadImageToServer();
            }
            else if(licenceValidationType.matches("back")){
                imageLicenseBack.setScaleType(ImageView.ScaleType.CENTER_CROP);
                textUpdateLicenseBack.setVisibility(View.VISIBLE);
                imageLicenseBack.setImageBitmap(thumbnail);
                uploadImageToServer();
            }
        }
    }

    /**
     * Uses the camera's small bitmap as thumbnail. It is also inserted into the media store so
     * that a path can be read back into selectedImagePath.
     */
    private void onCaptureImageResult(Intent data) {
        extras = data.getExtras();
        if (extras != null) {
            Bitmap bm = (Bitmap) extras.get("data");
            thumbnail = (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            // The bitmap is inserted under the title "Title", and its path is read back from the
            // returned content URI.
            Uri tempUri = getImageUri(mainclass, bm);
            selectedImagePath = getRealPathFromURI(tempUri);
            if(validationType.matches("insurance")){
                imageInsuranceCert.setScaleType(ImageView.ScaleType.CENTER_CROP);
                textUpdateInsuranceCert.setVisibility(View.VISIBLE);
                imageInsuranceCert.setImageBitmap(thumbnail);
            }else if(validationType.matches("license")){
                if(licenceValidationType.matches("front")){
                    imageLicense.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    textUpdateLicense.setVisibility(View.VISIBLE);
                    imageLicense.setImageBitmap(thumbnail);
                    uploadImageToServer();
                }
                else if(licenceValidationType.matches("back")){
                    imageLicenseBack.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    textUpdateLicenseBack.setVisibility(View.VISIBLE);
                    imageLicenseBack.setImageBitmap(thumbnail);
                    uploadImageToServer();
                }
            }
        }
    }

    /**
     * Inserts the bitmap into the shared image store and returns the content URI built from the
     * string that insertImage returns.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Reads the DATA column of the first row through managedQuery. Any exception, such as a
     * missing column or null cursor, falls back to the URI's own path. The result is null only
     * when the column itself holds null.
     */
    public String getRealPathFromURI2(Uri contentUri) {
        String path;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = mainclass.managedQuery(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        } catch (Exception e) {
            // Fall back to the URI's own path when the media query fails
            path = contentUri.getPath();
        }
        return path;
    }

    /**
     * Queries all columns and returns the DATA value of the first row, closing the cursor. A null
     * cursor gives "".
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = mainclass.getContentResolver().query(uri, null, null, null, null);
        String path = "";
        if (cursor == null) {
            path = "";
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            path = cursor.getString(idx);
            cursor.close();
        }
        return path;
    }

    /**
     * Writes the bitmap as PNG; the quality argument does not matter for PNG. It returns null only
     * for a null bitmap. Otherwise the File is returned even if writing failed, and the stream is
     * closed in finally either way.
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
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return file;
    }

    // server request codes
    private void uploadImageToServer() {
        // Every upload writes to the same cache file "pp.png", so each call overwrites the
        // previous one. The current user's cookie goes with the request.
        onTapsDialog.show();
        // The uploaded file is the in-memory thumbnail written as PNG to the cache, so the picked
        // file is left as it was. For gallery picks that is the 195x260 scaled copy.
        File file = saveBitmap(thumbnail, new File(mainclass.getCacheDir(), "pp.png").getPath());
        User newUser = DataManager.getInstance().getCurrentUser();
        String cookie = newUser.getCookie_value();

        RequestBody fbody = RequestBody.create(MediaType.parse("image/*"), file);

        Log.e("File", "" + file);
        ApiInterface apiInterface = ApiClient.getClient(SignUpFragment2.this).create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.uploadImage(cookie,fbody);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.e("REPONSE:", response.message());

                try {
                    onTapsDialog.hide();
                    if (isViewNull()) { return; }
                    if(response.body() != null)
                    {
                        if(response.code() == 401){ }
                        else{
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            int success = jsonObject.getInt("success");
                            if (success == 1) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                Log.i("onTaps", data.toString());

                                boolean imageUploaded = data.getBoolean("imageUploaded");

                                // The returned newProfileURL fills the field for the current type.
                                // Insurance then submits the documents at once, while licence
                                // sides only store their URL and wait for the next button.
                                if(imageUploaded) {

                                    if(validationType.matches("insurance")) {
                                        insuranceCertificate = data.getString("newProfileURL");
                                        Log.w("Image url:", insuranceCertificate);
                                        uploadDocumentsToServer();
                                    }
                                    else if(validationType.matches("license")) {
                                        if(licenceValidationType.matches("front")) {
                                            licenseImageFront = data.getString("newProfileURL");
                                            Log.w("Image url front:", licenseImageFront);

                                        }
                                        else if(licenceValidationType.matches("back")) {
                                            licenseImageBack = data.getString("newProfileURL");
                                            Log.w("Image url front:", licenseImageBack);

                                        }else{
                                            ErrorMessages.showPromptForTitleAndMessage("","Please reselect images",mainclass);
                                        }
                                    }else{
                                        Log.e("image error","NO IMAGE TO UPLOAD");
                                    }
                                }
                            } else if (success == 0) {
                                // success 0 shows the server's message, and the stored URL stays
                                // blank, so the next button keeps asking for the image.
                                ErrorMessages.showPromptForTitleAndMessage("Sign up error", jsonObject.getString("message"), mainclass);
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
                // A network failure only hides the dialog and logs; the user gets no prompt.
                onTapsDialog.hide();
                Log.e("ERROR:", t.toString());
            }
        });
    }

    /**
     * Sends all six fields whatever the type, and fields for other types go as they stand. For
     * example, a smart serve submission carries validationType "smart serve", the typed number and
     * blank licence image fields.
     */
    private void uploadDocumentsToServer() {
        onTapsDialog.show();

        try {
            User newUser = DataManager.getInstance().getCurrentUser();
            String cookie = newUser.getCookie_value();
            Map<String, String> map = new HashMap<>();
            map.put("validationType", validationType);
            map.put("licenseImageFront", licenseImageFront);
            map.put("licenseImageBack", licenseImageBack);
            map.put("licenseNumber", licenseNumber);
            map.put("smartServeNumber", smartServeNumber);
            map.put("insuranceCertificate", insuranceCertificate);
            ApiInterface apiInterface = ApiClient.getClient(SignUpFragment2.this).create(ApiInterface.class);
            Call<ResponseBody> call = apiInterface.uploadDocs(cookie, map);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.e("REPONSE:", response.message());

                    try {
                        onTapsDialog.hide();
                        if (isViewNull()) { return; }
                        if (response.body() != null) {
                            if (response.code() == 401) { } else {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                int success = jsonObject.getInt("success");
                                if (success == 1) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    Log.e("onTaps", data.toString());

                                    // The in-memory user is marked step 2 before the activity
                                    // finishes. When onDestroyView runs, it then sees step 2 and
                                    // keeps the user.
                                    DataManager.getInstance().getCurrentUser().setStepCompleted(2);
                                    // The stored user gets step 2 too, so the next launch opens the home screen.
                                    JSONObject userJson = DataManager.getInstance().getUserJson();
                                    userJson.put("stepCompleted", 2);
                                    DataManager.getInstance().saveUser(userJson);
                                    // Opens the home screen and finishes this activity, so back
                                    // does not return to sign-up.
                                    Intent i1 = new Intent(mainclass, MainActivity.class);
                                    startActivity(i1);
                                    getActivity().finish();

                                } else if (success == 0) {
                                    ErrorMessages.showPromptForTitleAndMessage("Sign up error", jsonObject.getString("message"), mainclass);
                                }
                            }
                        } else if (response.code() != 401) {
                            ErrorMessages.showPromptForInvalidJSON(mainclass);
                        }
                    } catch (IOException | JSONException e1) {
                        e1.printStackTrace();
                        onTapsDialog.hide();
                        ErrorMessages.showPromptForJSONParse(mainclass);
                    }

                }


                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    onTapsDialog.hide();
                    Log.e("ERROR:", t.toString());
                }
            });
        }catch (Exception e){
            // Exceptions while building the call, such as a missing current user, are only logged.
            Log.e("Sign up exception", "-" + e.getMessage());
        }
    }

}
