/*
 * Request body for sign-up that Gson turns into a flat JSON object. It holds name, email and
 * mobile number, gender, a date of birth split into three integers, a four-part address, a
 * password, device type and token, and a location string. Calling code sets the fields through the
 * setters, and Gson then reads the fields directly, not through the getters. Under Gson's default
 * settings, fields left null are dropped from the JSON, so the server sees those keys as missing
 * rather than null.
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.SignUpStep2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignUpCredentials {

    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * Day of month as a number; together with dobMonth and dobYear it replaces the single dob
     * string that the profile Account returns. For example, a day of 9 goes out as the JSON number
     * 9, with no leading zero.
     */
    @SerializedName("dobDate")
    @Expose
    private Integer dobDate;
    @SerializedName("dobMonth")
    @Expose
    private Integer dobMonth;
    @SerializedName("dobYear")
    @Expose
    private Integer dobYear;
    /**
     * Uses the same key names as the profile Address, so an Address read back from the profile can
     * fill these four fields one for one.
     */
    @SerializedName("streetAddress")
    @Expose
    private String streetAddress;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("province")
    @Expose
    private String province;
    @SerializedName("postalCode")
    @Expose
    private String postalCode;
    /**
     * Held as plain text until serialized; the object itself applies no checks.
     */
    @SerializedName("password")
    @Expose
    private String password;
    /**
     * Device fields are plain strings; no values are defined for them here.
     */
    @SerializedName("deviceType")
    @Expose
    private String deviceType;
    @SerializedName("deviceToken")
    @Expose
    private String deviceToken;
    /**
     * One string rather than two numbers; how latitude and longitude are joined into it is left to
     * the caller.
     */
    @SerializedName("latLong")
    @Expose
    private String latLong;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Integer getDobDate() {
        return dobDate;
    }

    public void setDobDate(Integer dobDate) {
        this.dobDate = dobDate;
    }

    public Integer getDobMonth() {
        return dobMonth;
    }

    public void setDobMonth(Integer dobMonth) {
        this.dobMonth = dobMonth;
    }

    public Integer getDobYear() {
        return dobYear;
    }

    public void setDobYear(Integer dobYear) {
        this.dobYear = dobYear;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getLatLong() {
        return latLong;
    }

    public void setLatLong(String latLong) {
        this.latLong = latLong;
    }

}
