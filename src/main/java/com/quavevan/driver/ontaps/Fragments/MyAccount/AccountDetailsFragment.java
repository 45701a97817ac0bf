/*
 * Shows the signed-in driver's profile for editing and saves changes, including a new profile
 * photo, through Retrofit calls that carry the stored session cookie. After the views are bound,
 * init resets the form state and getAccountDetails loads the profile. On success fillFields fills
 * the views and then getCanadianStates fills the province spinner and preselects the saved
 * province. Save runs one of two paths. Without a new photo it calls checkAllFields and then
 * editProfileAPICall. With one, uploadImageToServer sends the photo first, and its callback stores
 * the returned URL and then runs the same check and update. A new photo comes from an action
 * sheet, then the camera or the gallery, then onActivityResult, which sets thumbnail and
 * selectedImagePath.
 */
package com.quavevan.driver.ontaps.Fragments.MyAccount;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baoyz.actionsheet.ActionSheet;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;
import com.quavevan.driver.ontaps.Activities.Home.MainActivity;
import com.quavevan.driver.ontaps.Globals.ErrorMessages;
import com.quavevan.driver.ontaps.Models.DataManager;
import com.quavevan.driver.ontaps.Models.RetrofitModels.CanadianStates.CanadianStatesJson;
import com.quavevan.driver.ontaps.Models.RetrofitModels.GetProfile.GetProfileJson;
import com.quavevan.driver.ontaps.Models.RetrofitModels.UpdateProfile.UpdateProfileCredentials;
import com.quavevan.driver.ontaps.Models.User;
import com.quavevan.driver.ontaps.R;
import com.quavevan.driver.ontaps.Retrofit.ApiClient;
import com.quavevan.driver.ontaps.Retrofit.ApiInterface;
import com.quavevan.driver.ontaps.Utilities.NothingSelectedSpinnerAdapter;
import com.quavevan.driver.ontaps.Utilities.OnTapsDialog;
import com.quavevan.driver.ontaps.Utilities.RealPathUtil;
import com.quavevan.driver.ontaps.Utilities.Utilities;
import com.quavevan.driver.ontaps.base.BaseFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for the header, photo, date-of-birth and gender views, and as the
 * listener for the photo-source action sheet. All of them share the form fields declared below.
 */
public class AccountDetailsFragment extends BaseFragment implements View.OnClickListener, ActionSheet.ActionSheetListener {


    @BindView(R.id.imageBackProfileHeader)
    ImageView imageBackProfileHeader;
    @BindView(R.id.textSaveprofileHeader)
    TextView textSaveprofileHeader;
    @BindView(R.id.layoutProfileHeader)
    RelativeLayout layoutProfileHeader;
    @BindView(R.id.editProfileFName)
    EditText editProfileFName;
    @BindView(R.id.editProfilelName)
    EditText editProfilelName;
    @BindView(R.id.profileGenderMale)
    TextView profileGenderMale;
    @BindView(R.id.profileGenderFemale)
    TextView profileGenderFemale;
    @BindView(R.id.profileDOB)
    EditText profileDOB;
    @BindView(R.id.textProfileCellNum)
    TextView textProfileCellNum;
    @BindView(R.id.textProfileEmail)
    TextView textProfileEmail;
    @BindView(R.id.editProfileStreet)
    EditText editProfileStreet;
    @BindView(R.id.editProfileCity)
    EditText editProfileCity;
    @BindView(R.id.editProfileProvince)
    Spinner editProfileProvince;
    @BindView(R.id.editProfilePostal)
    EditText editProfilePostal;

    @BindView(R.id.imageChangeProfilePic)
    ImageButton imageChangeProfilePic;

    @BindView(R.id.imageProfile)
    CircleImageView imageProfile;
    @BindView(R.id.textProfileHeader)
    TextView textProfileHeader;

    /**
     * Form values as checkAllFields last read them from the views. editProfileAPICall sends these
     * fields rather than the live view text, so checkAllFields has to run just before each update.
     */
    String firstName;
    String lastName;
    String dob;
    String mobileNum;
    String email;
    String password;
    String streetAddress;
    String city;
    String province;
    String postalCode;
    String male;
    String female;
    String gender;
    /**
     * URL of the profile image from the loaded profile. An update sends it back when no new photo
     * has been uploaded.
     */
    String imageUrl;
    String imagePath;

    /**
     * After any gender tap or a profile load, exactly one of these is true. Both stay false only
     * before the profile arrives, and checkAllFields rejects that state.
     */
    boolean isMale;
    boolean isFemale;
    /**
     * dobMonth is 1-based, because the picker's 0-based month has 1 added to it. All three stay 0
     * until fillFields parses a date or the user picks one.
     */
    int dobDay;
    int dobMonth;
    int dobYear;


    /**
     * Holds the ButterKnife binding so onDestroyView can release the view references.
     */
    Unbinder unbinder;
    MainActivity mainActivity;
    OnTapsDialog onTapsDialog;

    /**
     * The last profile response body. It is assigned before its success flag is checked.
     */
    GetProfileJson getProfileJson;


    public AccountDetailsFragment() {
    }

    /**
     * Views are bound before init, because init attaches listeners and fonts to them. The profile
     * is requested again each time the view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_account_details, container, false);
        unbinder = ButterKnife.bind(this, view);
        init(savedInstanceState);
        getAccountDetails();
        return view;
    }

    private void init(Bundle savedInstanceState) {
        // The host is cast to MainActivity, whose fonts, dialogs and tab hiding this fragment uses
        // throughout.
        mainActivity = (MainActivity) getActivity();

        imageBackProfileHeader.setOnClickListener(this);
        imageChangeProfilePic.setOnClickListener(this);
        textSaveprofileHeader.setOnClickListener(this);
        profileDOB.setOnClickListener(this);
        profileGenderFemale.setOnClickListener(this);
        profileGenderMale.setOnClickListener(this);

        // One progress dialog is shared by every request in this fragment, and each callback hides
        // it whether the call succeeds or fails.
        onTapsDialog = new OnTapsDialog(mainActivity);

        firstName = "";
        lastName = "";
        dob = "";
        mobileNum = "";
        email = "";
        password = "";
        streetAddress = "";
        city = "";
        province = "";
        postalCode = "";
        male = "";
        female = "";
        // Gender defaults to MALE while both flags are still false. fillFields and the gender taps
        // overwrite it.
        gender = "MALE";
        imageUrl = "";
        isMale = false;
        isFemale = false;
        dobDay = 0;
        dobMonth = 0;
        dobYear = 0;
        imagePath = "";

        //setting Lato fonts
        setFonts();

    }

    private void setFonts() {
        // Fonts come from the host activity. The province spinner and the profile image are not
        // styled here.
        textProfileHeader.setTypeface(((MainActivity) getActivity()).LatoBlackFont());
        textSaveprofileHeader.setTypeface(((MainActivity) getActivity()).LatoSemiBolFont());
        editProfileFName.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        editProfilelName.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        profileGenderMale.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        profileGenderFemale.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        profileDOB.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        textProfileCellNum.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        textProfileEmail.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        editProfileStreet.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        editProfileCity.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        editProfilePostal.setTypeface(((MainActivity) getActivity()).LatoRegularFont());


    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. Each case matches one view registered in init.
        switch (view.getId()) {
            case R.id.imageBackProfileHeader:
                mainActivity.onBackPressed();
                break;

            case R.id.imageChangeProfilePic:
                // The sheet has two extra buttons. Index 0 is camera capture and index 1 is the
                // library, and the tap is delivered to onOtherButtonClick because this fragment is
                // the listener.
                ActionSheet.createBuilder(mainActivity, mainActivity.getSupportFragmentManager())
                        .setCancelButtonTitle("Cancel")
                        .setOtherButtonTitles("Capture image", "Choose from library")
                        .setCancelableOnTouchOutside(true)
                        .setListener(this).show();
                break;

            case R.id.profileDOB:
                // The calendar is moved back 16 years and used both as the picker's starting date
                // and as its maximum. If today is day D of year Y, the latest date that can be
                // chosen is day D of year Y-16.
                final Calendar c = Calendar.getInstance();
                c.add(Calendar.YEAR, -16);

                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(mainActivity,
                        AlertDialog.THEME_HOLO_LIGHT, // This is need to change the default date calendar dialog theme
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {

                                // The text is written as day-month-year without zero padding. The
                                // picker's month index is 0-based, so index 2 with day 5 in year Y
                                // is shown as 5-3-Y. fillFields parses this same format back.
                                profileDOB.setText((dayOfMonth)
                                        + "-" + (monthOfYear + 1) + "-" + year);
                                dobDay = dayOfMonth;
                                dobMonth = monthOfYear+1;
                                dobYear = year;
                            }
                        }, mYear, mMonth, mDay);

                datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                datePickerDialog.show();
                break;

            case R.id.profileGenderFemale:
                // Tapping the option that is already selected does nothing. Selecting the other
                // option clears the opposite flag and swaps the two highlight styles.
                if (!isFemale) {
                    isMale = false;
                    isFemale = true;
                    profileGenderFemale.setBackgroundResource(R.color.greyBackgroud);
                    profileGenderFemale.setTextColor(Color.parseColor("#ffffff"));
                    profileGenderMale.setBackgroundResource(R.drawable.edittextborders);
                    profileGenderMale.setTextColor(Color.parseColor("#cccccc"));
                    Log.e("Sign Up Step 1", "male:: " + isMale + "female:: " + isFemale);
                    gender = "FEMALE";
                }
                break;

            case R.id.profileGenderMale:
                // Mirrors the female case, with the roles of the two views reversed.
                if (!isMale) {
                    isMale = true;
                    isFemale = false;
                    profileGenderMale.setBackgroundResource(R.color.greyBackgroud);
                    profileGenderMale.setTextColor(Color.parseColor("#ffffff"));
                    profileGenderFemale.setBackgroundResource(R.drawable.edittextborders);
                    profileGenderFemale.setTextColor(Color.parseColor("#cccccc"));
                    Log.e("Sign Up Step 1", "male:: " + isMale + "female:: " + isFemale);
                    gender = "MALE";
                }
                break;

            case R.id.textSaveprofileHeader:
                // selectedImagePath is non-empty only after a camera or gallery result. In that
                // case the photo is uploaded first, and the field check and profile update run
                // from the upload callback. Otherwise the fields are checked and sent directly.
                if (selectedImagePath.matches("")) {
                    if (checkAllFields()) {
                        editProfileAPICall();
                    }
                } else {
                    uploadImageToServer();

                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Copies the profile into the views, parses the date of birth into its three parts, loads the
     * image and applies the gender styling. It then starts the province request, which needs the
     * saved province to choose the spinner row.
     */
    private void fillFields(GetProfileJson profileJson) {

        if (profileJson != null) {


            editProfileFName.setText(profileJson.getProfileData().getAccount().getFirstName());
            editProfilelName.setText(profileJson.getProfileData().getAccount().getLastName());
            textProfileEmail.setText(profileJson.getProfileData().getAccount().getEmail());
            profileDOB.setText(profileJson.getProfileData().getAccount().getDob());
            // The date of birth comes as "d-M-yyyy", as the picker writes it; its parts are sent on update.
            String[] dob = profileJson.getProfileData().getAccount().getDob().split("-");
            // Only a text that splits into exactly three parts is parsed. Any other shape leaves
            // the previous day, month and year, which are 0 on the first load. For example, 7-11
            // followed by a year gives day 7 and month 11. A part that is not a number throws, and
            // getAccountDetails catches that and shows its invalid-data prompt.
            if (dob.length == 3) {
                dobDay = Integer.parseInt(dob[0]);
                dobMonth = Integer.parseInt(dob[1]);
                dobYear = Integer.parseInt(dob[2]);
            }
            textProfileCellNum.setText(profileJson.getProfileData().getAccount().getMobileNumber());
            editProfileStreet.setText(profileJson.getProfileData().getAccount().getAddress().getStreetAddress());
            editProfileCity.setText(profileJson.getProfileData().getAccount().getAddress().getCity());

            editProfilePostal.setText(profileJson.getProfileData().getAccount().getAddress().getPostalCode());
            imageUrl = profileJson.getProfileData().getAccount().getProfileImageUrl();
            // A blank URL loads the bundled avatar instead, so an old image never stays in the
            // view.
            if (!Utilities.isStrinBlank(imageUrl)) {
                Picasso.with(mainActivity).load(imageUrl).placeholder(R.drawable.profile_avatar).into(imageProfile);
                Log.e("IMAGE URL:::", imageUrl);
            } else {
                Picasso.with(mainActivity).load(R.drawable.profile_avatar).placeholder(R.drawable.profile_avatar).into(imageProfile);
                Log.e("IMAGE URL:::", "IS NULLLLLLL");
            }

            // Any value other than MALE, compared without case, counts as female. A loaded profile
            // therefore always leaves exactly one flag set.
            if (profileJson.getProfileData().getAccount().getGender().equalsIgnoreCase("MALE")) {
                isMale = true;
                gender = "MALE";
                isFemale = false;
            } else {
                isFemale = true;
                gender = "FEMALE";
                isMale = false;
            }

            // Uses the same highlight styles that the gender taps in onClick apply.
            if (isMale) {
                profileGenderMale.setBackgroundResource(R.color.greyBackgroud);
                profileGenderMale.setTextColor(Color.parseColor("#ffffff"));
                profileGenderFemale.setBackgroundResource(R.drawable.edittextborders);
                profileGenderFemale.setTextColor(Color.parseColor("#cccccc"));
            } else {
                profileGenderFemale.setBackgroundResource(R.color.greyBackgroud);
                profileGenderFemale.setTextColor(Color.parseColor("#ffffff"));
                profileGenderMale.setBackgroundResource(R.drawable.edittextborders);
                profileGenderMale.setTextColor(Color.parseColor("#cccccc"));
            }

        }
        // The province is looked up after the other fields, and the spinner is only selected once
        // the province list has arrived.
        String compareValue = profileJson.getProfileData().getAccount().getAddress().getProvince();
        getCanadianStates(compareValue);




    }

    /**
     * Reads every editable view into its field, then checks the fields in a fixed order. Only the
     * prompt for the first blank or missing value is shown. The method returns true only when
     * every check passes. Mobile number and email are display-only and are not read here.
     */
    boolean checkAllFields() {

        boolean flag = false;

        firstName = editProfileFName.getText().toString();
        lastName = editProfilelName.getText().toString();
        dob = profileDOB.getText().toString();
        streetAddress = editProfileStreet.getText().toString();
        city = editProfileCity.getText().toString();
        // A spinner with no adapter yet, or with nothing selected, returns null. That case is
        // stored as a blank province, so the province prompt shows.
        if (editProfileProvince.getSelectedItem() != null) {
            province = editProfileProvince.getSelectedItem().toString();
        } else {
            province = "";
        }

        postalCode = editProfilePostal.getText().toString();



        // The order of the checks sets which prompt the user sees first. If first name and city
        // are both empty, only the first-name prompt appears.
        if (Utilities.isStrinBlank(firstName)) {
            ErrorMessages.showPromptForTitleAndMessage("", getString(R.string.prompt_first_name), mainActivity);
        } else if (Utilities.isStrinBlank(lastName)) {
            ErrorMessages.showPromptForTitleAndMessage("", "Please enter last name", mainActivity);
        } else if (!isMale && !isFemale) {
            ErrorMessages.showPromptForTitleAndMessage("", "Please select gender", mainActivity);
        } else if (Utilities.isStrinBlank(dob)) {
            ErrorMessages.showPromptForTitleAndMessage("", "Please enter DOB", mainActivity);
        }

        else if (Utilities.isStrinBlank(streetAddress)) {
            ErrorMessages.showPromptForTitleAndMessage("", "Please enter street address", mainActivity);
        } else if (Utilities.isStrinBlank(city)) {
            ErrorMessages.showPromptForTitleAndMessage("", "Please enter city", mainActivity);
        } else if (Utilities.isStrinBlank(province)) {
            ErrorMessages.showPromptForTitleAndMessage("", "Please enter province", mainActivity);
        } else if (Utilities.isStrinBlank(postalCode)) {
            ErrorMessages.showPromptForTitleAndMessage("", "Please enter postal code", mainActivity);
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Fetches the profile only when a network connection is reported. Otherwise it shows the
     * no-internet prompt and leaves the form empty.
     */
    private void getAccountDetails() {
        if (Utilities.haveNetworkConnection(mainActivity)) {
            onTapsDialog.show();

            User user = DataManager.getInstance().getCurrentUser();
            String cookie_val = user.getCookie_value();

            ApiInterface apiInterface = ApiClient.getClient(AccountDetailsFragment.this).create(ApiInterface.class);
            Call<GetProfileJson> JsonCall = apiInterface.getDriverProfile(cookie_val);
            JsonCall.enqueue(new Callback<GetProfileJson>() {
                @Override
                public void onResponse(Call<GetProfileJson> call, Response<GetProfileJson> response) {
                    try {
                        onTapsDialog.hide();
                        // A 401 response only hides the dialog, with no prompt. A null body makes
                        // getSuccess throw inside the try, and the catch shows the invalid-data
                        // prompt.
                        if (response.code() != 401) {
                            getProfileJson = response.body();
                            if (getProfileJson.getSuccess() == 1) {
                                // Any exception thrown inside fillFields, such as a date part that
                                // is not a number, is also caught below.
                                fillFields(getProfileJson);
                            } else {
                                ErrorMessages.showPromptForTitleAndMessage("", "No data found for profile", mainActivity);
                            }
                        }

                    } catch (Exception e) {
                        onTapsDialog.hide();
                        ErrorMessages.showPromptForInvalidJSON(mainActivity);
                        Log.e("onTaps exception", "-" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<GetProfileJson> call, Throwable t) {
                    onTapsDialog.hide();
                    ErrorMessages.showPromptForJSONParse(mainActivity);
                    Log.e("ERROR:", t.toString());
                }
            });
        } else {
            ErrorMessages.showPromptForInternet(mainActivity);
        }
    }

//------------------------PIC UPLOAD




    //upload an image
    private void uploadImageToServer(){

            // Writes thumbnail to a fixed cache file, pp.png, which each upload overwrites. The
            // file is sent as an image body with the session cookie. The profile update runs only
            // when the server reports success 1 and imageUploaded true.
            onTapsDialog.show();
            File file = saveBitmap(thumbnail, new File(getActivity().getCacheDir(), "pp.png").getPath());

            User user = DataManager.getInstance().getCurrentUser();
            String cookie_val = user.getCookie_value();

            RequestBody fbody = RequestBody.create(MediaType.parse("image/*"), file);
            Log.e("File",""+file);
            ApiInterface apiInterface = ApiClient.getClient(this).create(ApiInterface.class);
            // finally, execute the request
            Call<ResponseBody> call = apiInterface.uploadImage(cookie_val,fbody);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call,
                                       Response<ResponseBody> response) {

                    Log.e("REPONSE:", response.message());
                    try {
                        onTapsDialog.hide();
                        // A null body or a 401 only hides the dialog.
                        if ( response.body() != null && response.code() != 401 ) {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            int success = jsonObject.getInt("success");

                            // For success 0 the server's message field is shown. Any other value,
                            // or imageUploaded false, ends here silently.
                            if( success == 1 ){
                                JSONObject responseData = jsonObject.getJSONObject("data");
                                Log.i("onTaps", responseData.toString());
                                boolean imageUploaded = responseData.getBoolean("imageUploaded");
                                if( imageUploaded ){
                                    // imagePath carries the server's newProfileURL into
                                    // editProfileAPICall. It stays "" when no upload happened in
                                    // this fragment, and the current imageUrl is sent instead.
                                    imagePath = responseData.getString("newProfileURL");

                                    // The fields are checked only after the upload has finished.
                                    // If a field fails, its prompt is shown and no update is sent,
                                    // although the image is already on the server.
                                    if( checkAllFields() ){
                                        editProfileAPICall();
                                    }
                                }

                            }else if( success == 0 ){
                                ErrorMessages.showPromptForTitleAndMessage("Sign up error", jsonObject.getString("message"), mainActivity);
                            }
                        }

                    } catch (IOException | JSONException e1) {
                        e1.printStackTrace();
                        onTapsDialog.hide();
                        ErrorMessages.showPromptForJSONParse(mainActivity);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    onTapsDialog.hide();
                    Log.e("ERROR:", t.toString());
                    ErrorMessages.showPromptForInvalidJSON(mainActivity);
                }
            });

    }


    /**
     * Builds the update from the fields that checkAllFields filled. Both callers run
     * checkAllFields immediately before calling this method.
     */
    private void editProfileAPICall() {
        if (Utilities.haveNetworkConnection(mainActivity)) {
            onTapsDialog.show();

            User user = DataManager.getInstance().getCurrentUser();
            String cookie_val = user.getCookie_value();

            UpdateProfileCredentials updateProfileCredentials = new UpdateProfileCredentials();
            updateProfileCredentials.setFirstName(firstName);
            updateProfileCredentials.setLastName(lastName);
            // dobDay, dobMonth and dobYear come from the profile load, or from the date picker.
            updateProfileCredentials.setDobDate(dobDay);
            updateProfileCredentials.setDobMonth(dobMonth);
            updateProfileCredentials.setDobYear(dobYear);
            updateProfileCredentials.setGender(gender);
            updateProfileCredentials.setStreetAddress(streetAddress);
            updateProfileCredentials.setCity(city);
            updateProfileCredentials.setProvince(province);
            updateProfileCredentials.setPostalCode(postalCode);
            // Without a new photo the current one is kept.
            updateProfileCredentials.setProfileImageUrl(Utilities.isStrinBlank(imagePath) ? imageUrl : imagePath);

            ApiInterface apiInterface = ApiClient.getClient(AccountDetailsFragment.this).create(ApiInterface.class);
            Call<ResponseBody> JsonCall = apiInterface.updateProfile(cookie_val, updateProfileCredentials);
            JsonCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        onTapsDialog.hide();
                        // Only success 1 gets a confirmation. Other values, a null body or a 401
                        // hide the dialog and show nothing.
                        if (response.body() != null && response.code() != 401) {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            int success = jsonObject.getInt("success");
                            if (success == 1) {
                                ErrorMessages.showPromptForTitleAndMessage("Success","Profile updated successfully",mainActivity);
                            }

                        }

                    } catch (Exception e) {
                        onTapsDialog.hide();
                        ErrorMessages.showPromptForJSONParse(mainActivity);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A transport failure shows the invalid-data prompt.
                    ErrorMessages.showPromptForInvalidJSON(mainActivity);
                    onTapsDialog.hide();
                }
            });
        } else {
            ErrorMessages.showPromptForInternet(mainActivity);
        }
    }

    /**
     * Geocodes the street text, asking for up to 5 matches. Each match that has coordinates is
     * reverse-geocoded to one address, and the last such match wins. If that address has a postal
     * code, it fills the postal field and stops touch editing of it. Otherwise it clears the field
     * and asks for manual entry. Returns true only when a postal code was filled.
     */
    private boolean getLocation(String streetAddress) {
        if (!Geocoder.isPresent()) {
            return false;
        }
        try {
            Geocoder gc = new Geocoder(getActivity());
            List<Address> addresses = gc.getFromLocationName(streetAddress, 5); // get the found Address Objects

            List<LatLng> ll = new ArrayList<LatLng>(addresses.size()); // A list to save the coordinates if they are available
            List<Address> secondAddresses = null;
            // secondAddresses is reassigned on every match that has coordinates, so the lookup
            // from the last such match is the one used.
            for (Address a : addresses) {
                if (a.hasLatitude() && a.hasLongitude()) {
                    ll.add(new LatLng(a.getLatitude(), a.getLongitude()));
                    secondAddresses = gc.getFromLocation(a.getLatitude(), a.getLongitude(), 1);
                }
            }
            if (secondAddresses != null) {
                if (secondAddresses.get(0).getPostalCode() != null) {

                    editProfilePostal.setText("");
                    editProfilePostal.setText(secondAddresses.get(0).getPostalCode());
                    editProfilePostal.setFocusableInTouchMode(false);
                    postalCode = secondAddresses.get(0).getPostalCode();
                    return true;
                } else {
                    editProfilePostal.setText("");
                    editProfilePostal.setHint("Enter postal code manually");
                    editProfilePostal.setFocusableInTouchMode(true);
                    return false;
                }
            }
        } catch (IOException e) {
        }
        // Reached when no geocoder is present, no match had coordinates, or an IOException
        // occurred. In those cases the postal field is left untouched.
        return false;
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
        Log.e("cancel triggered:", isCancel + "++");
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // The chosen task is recorded before the permission result is used, so
        // onRequestPermissionsResult can resume the same task once access is granted.
        boolean result = Utilities.checkPermission(mainActivity);

        if (index == 0) {
            userChoosenTask = "Capture image";
            if (result) {
                cameraIntent();
            }
        } else if (index == 1) {
            userChoosenTask = "Choose from library";
            if (result) {
                galleryIntent();
            }
        }
    }


    /**
     * Asks for any image from local storage, through a chooser. The result returns under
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
     * No output URI is given, so the camera app returns only a small bitmap in the data extra.
     * onCaptureImageResult reads that bitmap.
     */
    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled and any other non-OK results return before dispatch, so a closed picker leaves
        // the current photo and path unchanged.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Results with any other request code are ignored.
        if (requestCode == SELECT_FILE)
            onSelectFromGalleryResult(data);
        else if (requestCode == REQUEST_CAMERA)
            onCaptureImageResult(data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // When the permission is granted, this resumes the task stored in userChoosenTask.
            // When it is denied or the request is cancelled, it shows a toast and opens nothing.
            case 123: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (userChoosenTask.matches("Capture image")) {
                        cameraIntent();
                    } else if (userChoosenTask.matches("Choose from library")) {
                        galleryIntent();
                    }

                } else {
                    Toast.makeText(getActivity(), "Permission denied", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    Bundle extras;
    /**
     * These request codes tell camera results apart from gallery results in onActivityResult.
     */
    final int REQUEST_CAMERA = 1888;
    final int SELECT_FILE = 1999;
    /**
     * Stays empty until a photo is picked. Only its emptiness is tested, in onClick, to choose the
     * upload path. The upload itself sends thumbnail.
     */
    String selectedImagePath = "";
    String userChoosenTask;
    /**
     * The bitmap that uploadImageToServer writes and sends. It is set by both the gallery result
     * and the camera result.
     */
    Bitmap thumbnail = null;

    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;
        if (data != null) {
            try {
                // The picked image is scaled to exactly 195 by 260 pixels whatever its aspect
                // ratio.
                bm = Bitmap.createScaledBitmap(MediaStore.Images.Media.getBitmap(mainActivity.getContentResolver(), data.getData()), 195, 260, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An image that cannot be read or decoded leaves the current picture and path as they were.
        if (bm == null) {
            return;
        }

        // Each API range first tries the MediaStore data column through getRealPathFromURI2. It
        // falls back to the matching RealPathUtil helper only when that lookup returns null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            if (data != null) {
                selectedImagePath = getRealPathFromURI2(data.getData());
                if( selectedImagePath == null ){
                    selectedImagePath = RealPathUtil.getRealPathFromURI_BelowAPI11(mainActivity, data.getData());
                }
            }
        } else if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (data != null) {
                selectedImagePath = getRealPathFromURI2(data.getData());
                if( selectedImagePath == null ){
                    selectedImagePath = RealPathUtil.getRealPathFromURI_API11to18(mainActivity, data.getData());
                }
            }
        } else {
            if (data != null) {
                selectedImagePath = getRealPathFromURI2(data.getData());
                if( selectedImagePath == null ){
                    selectedImagePath = RealPathUtil.getRealPathFromURI_API19(mainActivity, data.getData());
                }

            }
        }

        // The preview and the bitmap to upload are replaced only after a path lookup has been
        // attempted.
        thumbnail = bm;

        imageProfile.setImageBitmap(thumbnail);
    }

    /**
     * Takes the small bitmap from the data extra, shows it and keeps it for upload. It then saves
     * a copy to the media store and uses that entry's file path as selectedImagePath. A result
     * without extras changes nothing.
     */
    private void onCaptureImageResult(Intent data) {
        extras = data.getExtras();
        if (extras != null) {
            Bitmap bitmap = (Bitmap) extras.get("data");
            thumbnail = (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

            Uri tempUri = getImageUri(mainActivity, bitmap);
            imageProfile.setImageBitmap(thumbnail);
            selectedImagePath = getRealPathFromURI(tempUri);
        }
    }

    /**
     * insertImage saves the bitmap to the device's media store under the title Title. The returned
     * content URI string is parsed into a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Reads the data column for the URI through the activity-managed cursor. Any exception, such
     * as a missing column, falls back to the URI's own path component.
     */
    public String getRealPathFromURI2(Uri contentUri) {
        try {
            String[] projection = { MediaStore.Images.Media.DATA };
            Cursor cursor = mainActivity.managedQuery(contentUri, projection, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            return contentUri.getPath();
        }
    }

    /**
     * Returns an empty string when the query gives no cursor. The cursor is closed after the path
     * is read.
     */
    public String getRealPathFromURI(Uri uri) {
        String path = "";
        Cursor cursor = mainActivity.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            path = cursor.getString(idx);
            cursor.close();
        }
        return path;
    }

    /**
     * Returns null when bitmap is null. A write error is only printed, and the File is still
     * returned, so the caller may upload an incomplete file.
     */
    private File saveBitmap(Bitmap bitmap, String path) {

        OutputStream out = null;

        File imageFile = null;

        if( bitmap != null ) {
            imageFile = new File(path);
            try {
                out = new FileOutputStream(path);
                // PNG is a lossless format, the compression factor (100) is ignored
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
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
        return imageFile;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host's tab bar is hidden each time this screen resumes.
        mainActivity.hideTab();
    }

    /**
     * Loads the province abbreviations into the spinner and then preselects compareValue when it
     * is not blank.
     */
    private void getCanadianStates(final String compareValue) {
        if (Utilities.haveNetworkConnection(getActivity())) {
            onTapsDialog.show();

            ApiInterface apiInterface = ApiClient.getClient(AccountDetailsFragment.this).create(ApiInterface.class);
            Call<CanadianStatesJson> JsonCall = apiInterface.getProvinces();
            JsonCall.enqueue(new Callback<CanadianStatesJson>() {
                @Override
                public void onResponse(Call<CanadianStatesJson> call, Response<CanadianStatesJson> response) {
                    try {
                        onTapsDialog.hide();
                        if (response.code() != 401 ) {
                            CanadianStatesJson canadianStatesJson = response.body();
                            if (canadianStatesJson.getSuccess() == 1) {
                                List<String> spinnerArray = new ArrayList<String>();
                                for (int i = 0; i < canadianStatesJson.getData().size(); i++) {
                                    spinnerArray.add(canadianStatesJson.getData().get(i).getAbbreviation());
                                }

                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, spinnerArray);

                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                editProfileProvince.setAdapter(adapter);
                                // The adapter is wrapped so the spinner can show a "nothing
                                // selected" row, which shifts each inner position by one.
                                editProfileProvince.setAdapter(

                                        new NothingSelectedSpinnerAdapter(

                                                adapter, R.layout.spinner_row_nothing_selected, getActivity()));

                                if( !Utilities.isStrinBlank(compareValue) ) {
                                    // getPosition searches the inner adapter, so 1 is added for
                                    // the placeholder row. With the list AB, BC, MB and a saved
                                    // value of BC, the inner position is 1 and the spinner selects
                                    // row 2. A value that is not in the list leaves the
                                    // placeholder selected.
                                    int spinnerPosition = adapter.getPosition(compareValue);
                                    if (spinnerPosition >= 0) {
                                        editProfileProvince.setSelection(spinnerPosition + 1);
                                    }
                                    // province is set even when no row matched, but checkAllFields
                                    // reads it again from the spinner before any update.
                                    province = compareValue;
                                }

                            } else {
                                // A non-success response shows the server's message. A null body
                                // throws instead, and the catch shows the toast.
                                onTapsDialog.hide();
                                ErrorMessages.showPromptForTitleAndMessage("", canadianStatesJson.getMessage(), getActivity());
                            }
                        }
                    } catch (Exception e) {
                        onTapsDialog.hide();
                        Log.e("Provinces", "-" + e.getMessage());
                        Toast.makeText(getActivity(), "Unable to fetch Canadian States", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<CanadianStatesJson> call, Throwable t) {
                    onTapsDialog.hide();
                    Log.e("Provinces", "-" + t.getMessage());
                    // On failure the throwable's own message is shown as the toast text.
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            ErrorMessages.showPromptForInternet(getActivity());
        }
    }

}
