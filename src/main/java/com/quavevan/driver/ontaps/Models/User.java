/*
 * Holds the signed-in user's profile in memory. DataManager.getUser fills it by calling initilize
 * on the JSON that saveUser stored. initilize copies twelve keys, and the setters let callers
 * change fields afterwards without touching storage.
 */
package com.quavevan.driver.ontaps.Models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
    private String _id;
    private String name;
    private String mobileNumber;
    private String email;
    private String deviceType;
    private String userType;
    private String profileImageUrl;
    private Boolean isAccountVerified;
    private Boolean isStripeCustomer;
    /**
     * stepCompleted is a primitive int, so it reads 0 until initilize sets it.
     */
    private int stepCompleted;
    /**
     * initilize never reads jobId, so a loaded user has it null until setJobId is called.
     */
    private String jobId;
    private String cookie_value;
    private boolean isConnectedAccountExists;

    /**
     * Uses the throwing getters, so a missing key or a wrong type throws JSONException part-way
     * through. The fields set before that point keep their values. For example, without "name"
     * only _id, email and cookie_value are filled. getString turns non-string values into text,
     * and getInt accepts a numeric string, so "3" gives 3.
     */
    public void initilize(JSONObject userJson) throws JSONException {
        this._id = userJson.getString("_id");
        this.email = userJson.getString("email");
        this.cookie_value = userJson.getString("cookie_value");
        this.name = userJson.getString("name"); 
        this.mobileNumber = userJson.getString("mobileNumber");
        this.userType = userJson.getString("userType");
        this.deviceType = userJson.getString("deviceType");
        this.profileImageUrl = userJson.getString("profileImageUrl");
        this.isAccountVerified = userJson.getBoolean("isAccountVerified");
        this.isStripeCustomer = userJson.getBoolean("isStripeCustomer");
        this.stepCompleted = userJson.getInt("stepCompleted");
        this.isConnectedAccountExists =userJson.getBoolean("isConnectedAccountExists");
    }


    public String getCookie_value() {
        return cookie_value;
    }

    public void setCookie_value(String cookie_value) {
        this.cookie_value = cookie_value;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public Boolean getAccountVerified() {
        return isAccountVerified;
    }

    public void setAccountVerified(Boolean accountVerified) {
        isAccountVerified = accountVerified;
    }

    public Boolean getStripeCustomer() {
        return isStripeCustomer;
    }

    public void setStripeCustomer(Boolean stripeCustomer) {
        isStripeCustomer = stripeCustomer;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public int getStepCompleted() {
        return stepCompleted;
    }

    public void setStepCompleted(int stepCompleted) {
        this.stepCompleted = stepCompleted;
    }

    /**
     * Returns the primitive flag, so it is false when initilize never set it.
     */
    public boolean isConnectedAccountExists() {
        return isConnectedAccountExists;
    }

    public void setConnectedAccountExists(boolean connectedAccountExists) {
        isConnectedAccountExists = connectedAccountExists;
    }
}
