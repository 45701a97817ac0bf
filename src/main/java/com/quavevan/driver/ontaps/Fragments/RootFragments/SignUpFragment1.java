/*
 * First step of a driver sign-up form: it gathers name, gender, date of birth, contact, password
 * and address, and fills the province spinner from a server list. onCreateView binds the views and
 * runs init, which resets the state, wires the click handler and starts the province request.
 * Tapping Next runs checkAllFields, which copies every input into the string fields and validates
 * them. BasicSignUpApi then posts only name, email and mobile number, and on success hands every
 * collected value to SignUpFragment3 as arguments. checkAllFields must run before BasicSignUpApi
 * and getBundleOfAllData, because those two read the fields it fills; both network calls share one
 * progress dialog.
 */
package com.quavevan.driver.ontaps.Fragments.RootFragments;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.model.LatLng;
import com.quavevan.driver.ontaps.Activities.Root.Root;
import com.quavevan.driver.ontaps.Globals.ErrorMessages;
import com.quavevan.driver.ontaps.Models.RetrofitModels.CanadianStates.CanadianStatesJson;
import com.quavevan.driver.ontaps.R;
import com.quavevan.driver.ontaps.Retrofit.ApiClient;
import com.quavevan.driver.ontaps.Retrofit.ApiInterface;
import com.quavevan.driver.ontaps.Utilities.NothingSelectedSpinnerAdapter;
import com.quavevan.driver.ontaps.Utilities.OnTapsDialog;
import com.quavevan.driver.ontaps.Utilities.Utilities;
import com.quavevan.driver.ontaps.base.BaseFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpFragment1 extends BaseFragment implements View.OnClickListener {

    Unbinder unbinder;
    /**
     * Tag passed with the next fragment to switchContent; it is set to SignUpFragment3's simple
     * class name just before the switch.
     */
    String FragTag = "";
    Root mainclass;
    @BindView(R.id.imageBackSignUpHeader1)
    ImageView imageBackSignUpHeader1;
    @BindView(R.id.textSignUpHeader1)
    TextView textSignUpHeader1;
    @BindView(R.id.imageNextSignUpHeader1)
    ImageView imageNextSignUpHeader1;
    @BindView(R.id.layoutSignUpHeader1)
    RelativeLayout layoutSignUpHeader1;
    @BindView(R.id.signUpFirstName)
    EditText signUpFirstName;
    @BindView(R.id.signUpLastName)
    EditText signUpLastName;
    @BindView(R.id.signUpDOB)
    EditText signUpDOB;
    @BindView(R.id.signUpMobileNum)
    EditText signUpMobileNum;
    @BindView(R.id.signUpEmail)
    EditText signUpEmail;
    @BindView(R.id.signUpPassword)
    EditText signUpPassword;
    @BindView(R.id.signUpStreetAddress)
    EditText signUpStreetAddress;
    @BindView(R.id.signUpCity)
    EditText signUpCity;
    @BindView(R.id.signUpProvince)
    Spinner signUpProvince;
    @BindView(R.id.signUpPostalCode)
    EditText signUpPostalCode;
    @BindView(R.id.signUpGenderMale)
    TextView signUpGenderMale;
    @BindView(R.id.signUpGenderFemale)
    TextView signUpGenderFemale;
    @BindView(R.id.signUpBottomLayout)
    LinearLayout signUpBottomLayout;
    @BindView(R.id.textSignUpBottomSteps)
    TextView textSignUpBottomSteps;
    @BindView(R.id.textSignUpBottomSteps1a)
    TextView textSignUpBottomSteps1a;
    /**
     * Holds the SignUpFragment3 instance built in the success branch of the sign-up reply.
     */
    Fragment newFrag;
    OnTapsDialog onTapsDialog;
    /**
     * The click handler keeps these two flags opposite, so at most one gender is selected at any
     * time.
     */
    boolean isMale, isFemale;
    /**
     * Empty until checkAllFields copies the current input into them; getBundleOfAllData and the
     * request map read these copies, not the views.
     */
    String firstName,lastName,dob,mobileNum,email,password,streetAddress,city,province,postalCode,male,female,gender;
    /**
     * Stay 0 until a date is picked in the dialog, and checkAllFields rejects a zero in any of
     * them; dobMonth is 1-based (1 to 12).
     */
    int dobMonth,dobDay,dobYear;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_sign_up_1, container, false);
        // Binding has to happen before init, because init and setFonts use the bound views
        // straight away.
        unbinder = ButterKnife.bind(this, v);
        init(savedInstanceState);
        return v;
    }

    private void init(Bundle savedInstanceState) {
        // The host activity must be Root, or this cast throws; Root supplies the fonts, back
        // navigation and fragment switching.
        mainclass = (Root) getActivity();

        firstName = "";
        lastName = "";
        dob = "";
        mobileNum = "";
        email = "";
        password  = "";
        streetAddress = "";
        city = "";
        province = "";
        postalCode = "";
        male = "";
        female = "";
        gender = "MALE";

        isMale = false;
        isFemale = false;

        dobDay = 0;
        dobMonth = 0;
        dobYear = 0;

        // One dialog is shared by the province request and the sign-up request, and each reply
        // hides it.
        onTapsDialog = new OnTapsDialog(getActivity());

        setFonts();

        imageBackSignUpHeader1.setOnClickListener(this);
        imageNextSignUpHeader1.setOnClickListener(this);
        signUpGenderMale.setOnClickListener(this);
        signUpGenderFemale.setOnClickListener(this);
        signUpDOB.setOnClickListener(this);

        // isMale was set false just above, so this always takes the first branch: male starts
        // highlighted, which matches the default gender "MALE".
        if (!isMale) {
            isMale = true;
            isFemale = false;
            signUpGenderMale.setBackgroundResource(R.color.greyBackgroud);
            signUpGenderMale.setTextColor(Color.parseColor("#ffffff"));
            signUpGenderFemale.setBackgroundResource(R.drawable.edittextborders);
            signUpGenderFemale.setTextColor(Color.parseColor("#cccccc"));
        } else {
            isMale = false;
            isFemale = true;
            signUpGenderFemale.setBackgroundResource(R.color.greyBackgroud);
            signUpGenderFemale.setTextColor(Color.parseColor("#ffffff"));
            signUpGenderMale.setBackgroundResource(R.drawable.edittextborders);
            signUpGenderMale.setTextColor(Color.parseColor("#cccccc"));
        }

        Log.e("Sign Up Step 1","male:: "+isMale+" -female:: "+isFemale);
        if (!Utilities.haveNetworkConnection(mainclass))
        {
            ErrorMessages.showPromptForInternet(mainclass);
        }
        getCanadianStates();
    }

    /**
     * Geocodes the given street text, reverse-geocodes a match to get a postal code, and writes
     * that code into the postal field. It returns true only when a postal code was found. If no
     * geocoder is present, no match has coordinates, or an IOException occurs, it returns false
     * and leaves the field as it is.
     */
    private boolean getLocation(String streetAddress) {
        boolean ret = Geocoder.isPresent();
        try {
            if(ret){
                Geocoder gc = new Geocoder(getActivity());
                // Asks for up to 5 candidate matches for the free-text address.
                List<Address> addresses = gc.getFromLocationName(streetAddress, 5); // get the found Address Objects
                List<LatLng> ll = new ArrayList<LatLng>(addresses.size()); // A list to save the coordinates if they are available
                List<Address> addresses2 = null;
                for(Address a : addresses){
                    if(a.hasLatitude() && a.hasLongitude()){
                        ll.add(new LatLng(a.getLatitude(), a.getLongitude()));
                        // Each match with coordinates overwrites addresses2, so only the reverse
                        // lookup of the last such match is used below.
                        addresses2 = gc.getFromLocation(a.getLatitude(), a.getLongitude(), 1);
                    }
                }
                if (addresses2!=null)
                {
                    if (addresses2.get(0).getPostalCode()!=null)
                    {
                        signUpPostalCode.setText("");
                        signUpPostalCode.setText(addresses2.get(0).getPostalCode());
                        // A postal code found by the geocoder locks the field against touch
                        // editing. The branch below unlocks it and shows a hint so the user can
                        // type the code by hand.
                        signUpPostalCode.setFocusableInTouchMode(false);
                        postalCode = addresses2.get(0).getPostalCode();
                        return true;
                    }else {
                        signUpPostalCode.setText("");
                        signUpPostalCode.setHint("Enter postal code manually");
                        signUpPostalCode.setFocusableInTouchMode(true);
                        return false;
                    }

                }
                return false;
            }
        } catch (IOException e) {
        }
        return false;
    }

    /**
     * Lato Black is used for the header title, Lato Regular for the two bottom step labels, and
     * Lato Bold for every input and gender toggle.
     */
    private void setFonts()
    {
        textSignUpHeader1.setTypeface(mainclass.LatoBlackFont());
        signUpFirstName.setTypeface(mainclass.LatoBoldFont());
        signUpLastName.setTypeface(mainclass.LatoBoldFont());
        signUpDOB.setTypeface(mainclass.LatoBoldFont());
        signUpMobileNum.setTypeface(mainclass.LatoBoldFont());
        signUpEmail.setTypeface(mainclass.LatoBoldFont());
        signUpPassword.setTypeface(mainclass.LatoBoldFont());
        signUpStreetAddress.setTypeface(mainclass.LatoBoldFont());
        signUpCity.setTypeface(mainclass.LatoBoldFont());
        signUpPostalCode.setTypeface(mainclass.LatoBoldFont());
        textSignUpBottomSteps.setTypeface(mainclass.LatoRegularFont());
        signUpGenderMale.setTypeface(mainclass.LatoBoldFont());
        signUpGenderFemale.setTypeface(mainclass.LatoBoldFont());
        textSignUpBottomSteps1a.setTypeface(mainclass.LatoRegularFont());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ButterKnife bindings are released with the view. A reply that arrives after this point
        // only hides the dialog, since the Retrofit callbacks return once the view is gone.
        unbinder.unbind();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.imageBackSignUpHeader1:
                // The back arrow goes through the activity's back handling and does not read any
                // input.
                mainclass.onBackPressed();
                break;

            case R.id.imageNextSignUpHeader1:
                // Connectivity is checked before validation, so offline users get only the
                // internet prompt and never the field prompts.
                if (Utilities.haveNetworkConnection(mainclass)){
                    if (checkAllFields())
                    {
                        BasicSignUpApi();
                    }}else {
                    ErrorMessages.showPromptForInternet(mainclass);
                }


                break;

            case R.id.signUpGenderMale:
                // Tapping the gender that is already selected does nothing. Otherwise the two
                // toggles swap highlight, and gender takes the uppercase value that is sent on in
                // the bundle.
                if (!isMale) {
                    isMale = true;
                    isFemale = false;
                    signUpGenderMale.setBackgroundResource(R.color.greyBackgroud);
                    signUpGenderMale.setTextColor(Color.parseColor("#ffffff"));
                    signUpGenderFemale.setBackgroundResource(R.drawable.edittextborders);
                    signUpGenderFemale.setTextColor(Color.parseColor("#cccccc"));
                    Log.e("Sign Up Step 1","male:: "+isMale+"female:: "+isFemale);
                    gender = "MALE";
                }
                break;

            case R.id.signUpGenderFemale:
                if (!isFemale) {
                    isMale = false;
                    isFemale = true;
                    signUpGenderFemale.setBackgroundResource(R.color.greyBackgroud);
                    signUpGenderFemale.setTextColor(Color.parseColor("#ffffff"));
                    signUpGenderMale.setBackgroundResource(R.drawable.edittextborders);
                    signUpGenderMale.setTextColor(Color.parseColor("#cccccc"));
                    Log.e("Sign Up Step 1","male:: "+isMale+"female:: "+isFemale);
                    gender = "FEMALE";
                }
                break;

            case R.id.signUpDOB:
                final Calendar c = Calendar.getInstance();
                // Moving the calendar back 16 years makes that date both the picker's starting
                // point and, through setMaxDate below, its latest selectable day. For example, if
                // the current year is Y, no day after today's day and month in year Y-16 can be
                // chosen.
                c.add(Calendar.YEAR, -16);
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(mainclass, DatePickerDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // The picker's month is zero-based, so picking day 5, monthOfYear
                                // 2, year 2000 shows "5/3/2000" and stores dobMonth 3.
                                signUpDOB.setText(dayOfMonth+"/"+(monthOfYear+1)+"/"+year);

                                dobDay = dayOfMonth;
                                dobMonth = monthOfYear+1;
                                dobYear = year;
                            }
                        }, mYear, mMonth, mDay);

                // The maximum uses the same calendar c as the starting date, so both hold the same
                // moment.
                datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());

                datePickerDialog.show();

                break;
        }
    }

    /**
     * Copies every input into the string fields, then checks them in a fixed order: names, gender,
     * DOB text, mobile, email presence and format, password presence and length (at least 8),
     * street, city, province, postal code, and finally the picked date parts. Only the first
     * failing check shows a prompt, and the method then returns false; it returns true only when
     * every check passes.
     */
    boolean checkAllFields()
    {
        firstName = signUpFirstName.getText().toString();
        lastName = signUpLastName.getText().toString();
        dob = signUpDOB.getText().toString();
        mobileNum = signUpMobileNum.getText().toString();
        email = signUpEmail.getText().toString();
        password = signUpPassword.getText().toString();
        streetAddress = signUpStreetAddress.getText().toString();
        city = signUpCity.getText().toString();
        // With no adapter or no chosen row, the spinner has no selected item; the province then
        // becomes empty so the blank check below prompts for it.
        if (signUpProvince.getSelectedItem()!=null)
        {
            province = signUpProvince.getSelectedItem().toString();
        }else {
            province = "";
        }
        postalCode = signUpPostalCode.getText().toString();
        male = signUpGenderMale.getText().toString();
        female = signUpGenderFemale.getText().toString();

        if(Utilities.isStrinBlank(firstName))
        {
            ErrorMessages.showPromptForTitleAndMessage("", getString(R.string.prompt_first_name),mainclass);
        }else if(Utilities.isStrinBlank(lastName))
        {
            ErrorMessages.showPromptForTitleAndMessage("", "Please enter last name",mainclass);
        }else if(!isMale && !isFemale)
        {
            ErrorMessages.showPromptForTitleAndMessage("", "Please select gender",mainclass);
        }
        else if (Utilities.isStrinBlank(dob)) {
            ErrorMessages.showPromptForTitleAndMessage("", "Please enter DOB",mainclass);
        }else if (Utilities.isStrinBlank(mobileNum)) {
            ErrorMessages.showPromptForTitleAndMessage("", "Please enter mobile number",mainclass);
        }else if (Utilities.isStrinBlank(email)) {
            ErrorMessages.showPromptForTitleAndMessage("", "Please enter email",mainclass);
        }else if (!Utilities.isValidEmailAddress(email)) {
            ErrorMessages.showPromptForTitleAndMessage("", "Please enter valid email address",mainclass);
        }else if (Utilities.isStrinBlank(password)) {
            ErrorMessages.showPromptForTitleAndMessage("", "Please enter password",mainclass);
        }else if (signUpPassword.getText().toString().length()<8)
        {
            ErrorMessages.showPromptForTitleAndMessage("", "Please enter password minimum length of 8 characters",mainclass);
        }else if (Utilities.isStrinBlank(streetAddress)) {
            ErrorMessages.showPromptForTitleAndMessage("", "Please enter street address",mainclass);
        }
        else if (Utilities.isStrinBlank(city)) {
            ErrorMessages.showPromptForTitleAndMessage("", "Please enter city",mainclass);
        }else if (Utilities.isStrinBlank(province)) {
            ErrorMessages.showPromptForTitleAndMessage("", "Please enter province",mainclass);
        }else if (Utilities.isStrinBlank(postalCode)) {
            ErrorMessages.showPromptForTitleAndMessage("", "Please enter postal code",mainclass);
        }else if (dobDay==0 || dobMonth==0 || dobYear==0) {
            ErrorMessages.showPromptForTitleAndMessage("", "Please set your DOB again",mainclass);
        }
        else {
            // Earlier branches have already passed this email format check and the password length
            // check, so a call that gets this far returns true.
            if (Utilities.isValidEmailAddress(email))
            {
                if (signUpPassword.getText().toString().length()<8)
                {
                    ErrorMessages.showPromptForTitleAndMessage("","Please enter password that is minimum 8 characters long",mainclass);
                }else {
                    return  true;
                }

            }else {
                ErrorMessages.showPromptForTitleAndMessage("", "Please enter valid email",mainclass);
            }
        }
        return  false;
    }

    /**
     * Shows the shared dialog and, if still online, posts the basic sign-up form. The reply is
     * parsed by hand as JSON: success 1 moves on to SignUpFragment3 with all collected data,
     * success 0 shows the server's message, and any other value only hides the dialog.
     */
    private void BasicSignUpApi() {

        onTapsDialog.show();
        if (Utilities.haveNetworkConnection(getActivity())) {
            Map<String, String> map = new HashMap<>();
            // The name is joined with one space, so first "Ann" and last "Lee" are sent as "Ann
            // Lee". Only these three values go to the server here; the rest travel forward in the
            // bundle.
            map.put("name", firstName+" "+lastName);
            map.put("email", email);
            map.put("mobileNumber", mobileNum);

            ApiInterface apiInterface = ApiClient.getClient(SignUpFragment1.this).create(ApiInterface.class);
            Call<ResponseBody> loginJsonCall = apiInterface.driverBasicSignUp(map);

            loginJsonCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    String cookie = response.headers().get("Set-Cookie");
                    // Only the presence of the session cookie is logged, never its value
                    Log.i("Cookie", cookie != null ? "received" : "missing");
                    try {
                        // The dialog is hidden before the view check, so it does not stay on
                        // screen when the reply arrives after the view is gone.
                        onTapsDialog.hide();
                        if (isViewNull()) { return; }
                        if (response.body() != null) {

                            // Reading the body as a string can throw IOException, and a missing
                            // "success" key throws JSONException; both end in the parse-error
                            // prompt below.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            int success = jsonObject.getInt("success");
                            if (success == 1) {
                                //success case
                                newFrag = new SignUpFragment3();
                                FragTag = SignUpFragment3.class.getSimpleName();

                                newFrag.setArguments(getBundleOfAllData());
                                // Runs only after a successful reply, so the next fragment always
                                // gets values that checkAllFields has already passed.
                                mainclass.switchContent(newFrag, true , FragTag, 1);

                            }else if (success == 0) {
                                ErrorMessages.showPromptForTitleAndMessage("", jsonObject.getString("message"),mainclass);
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
                    // Network or conversion failures reach this method, and they get the same
                    // prompt as an unreadable reply.
                    ErrorMessages.showPromptForInvalidJSON(mainclass);
                    Log.e("Sign Up step 1", "Failure case");
                }
            });
        } else {
            onTapsDialog.hide();
            ErrorMessages.showPromptForInternet(getActivity());
        }
    }

    /**
     * Packs every validated value for the next fragment, with the DOB both as the display text and
     * as three numbers. A fragment reading these arguments must use the same key strings.
     */
    private Bundle getBundleOfAllData()
    {
        Bundle args = new Bundle();

        args.putString("FIRST_NAME", firstName);
        args.putString("LAST_NAME", lastName);
        args.putString("DOB", dob);
        args.putInt("DOB_DAY", dobDay);
        args.putInt("DOB_MONTH", dobMonth);
        args.putInt("DOB_YEAR", dobYear);
        args.putString("MOBILE_NUM", mobileNum);
        args.putString("EMAIL", email);
        args.putString("PASSWORD", password);
        args.putString("STREET", streetAddress);
        args.putString("CITY", city);
        args.putString("PROVINCE", province);
        args.putString("POSTAL", postalCode);
        args.putString("GENDER", gender);

        return args;
    }


    /**
     * Requests the province list and, on success, fills the spinner with each entry's
     * abbreviation, in the order the server sends them. Offline, it only shows the internet
     * prompt, and the spinner stays without an adapter, so checkAllFields treats the province as
     * blank.
     */
    private void getCanadianStates()
    {
        if (Utilities.haveNetworkConnection(getActivity())) {
            onTapsDialog.show();

            ApiInterface apiInterface = ApiClient.getClient(SignUpFragment1.this).create(ApiInterface.class);
            Call<CanadianStatesJson> JsonCall = apiInterface.getProvinces();
            JsonCall.enqueue(new Callback<CanadianStatesJson>() {

                @Override
                public void onResponse(Call<CanadianStatesJson> call, Response<CanadianStatesJson> response) {

                    try {
                        onTapsDialog.hide();
                        if (isViewNull()) { return; }
                        CanadianStatesJson canadianStatesJson = response.body();
                        // A null body or null data list throws here, and the catch below shows a
                        // short toast in place of the list.
                        if (canadianStatesJson.getSuccess()==1)
                        {
                            List<String> spinnerArray =  new ArrayList<String>();

                            for (int i=0; i<canadianStatesJson.getData().size(); i++)
                            {
                                spinnerArray.add(canadianStatesJson.getData().get(i).getAbbreviation());
                            }

                            ArrayAdapter<String> adapter =
                                    new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, spinnerArray);

                            // The plain adapter gets its dropdown layout and is then wrapped. The
                            // NothingSelectedSpinnerAdapter set next replaces it on the spinner
                            // and shows the spinner_row_nothing_selected layout.
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            signUpProvince.setAdapter(adapter);
                            signUpProvince.setAdapter(
                                    new NothingSelectedSpinnerAdapter(
                                            adapter,
                                            R.layout.spinner_row_nothing_selected,
                                            getActivity()));

                        }else {
                            onTapsDialog.hide();
                            // A reply whose success is not 1 shows the server's own message.
                            ErrorMessages.showPromptForTitleAndMessage("",canadianStatesJson.getMessage(),getActivity());
                        }
                    }catch (Exception e)
                    {
                        onTapsDialog.hide();
                        Log.e("Provinces", "-" + e.getMessage());
                        Toast.makeText(getActivity(), "Unable to fetch Canadian States", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<CanadianStatesJson> call, Throwable t) {

                    onTapsDialog.hide();
                    if (isViewNull()) { return; }
                    Log.e("Provinces", "-" + t.getMessage());
                    // On failure the toast shows the throwable's message as it is.
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            ErrorMessages.showPromptForInternet(getActivity());
        }
    }

}
