/*
 * Request body for a profile update, which Gson serializes into a flat JSON object. It holds name,
 * the date of birth split into three integers, gender, the four address parts and a profile image
 * URL. Unlike SignUpCredentials, it has no email, mobile number or password fields.
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.UpdateProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Under Gson's default settings a field left null is not written, so only the fields that were set
 * reach the server; a Gson built with serializeNulls would send the others as null instead.
 */
public class UpdateProfileCredentials {

    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    /**
     * Three Integers as in SignUpCredentials, while the profile response gives dob as one string,
     * so moving a value between the two forms needs conversion.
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
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * Uses the same keys as the profile Address, so an Address from the profile response can fill
     * these fields one for one.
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
     * Uses the same key as Account.profileImageUrl in the profile response.
     */
    @SerializedName("profileImageUrl")
    @Expose
    private String profileImageUrl;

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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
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

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

}
