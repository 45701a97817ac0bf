/*
 * Top-level envelope for the profile response; the path to a field is getProfileData, then
 * getAccount, then that field's getter.
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.GetProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetProfileJson {

    @SerializedName("success")
    @Expose
    private Integer success;
    /**
     * Mapped from the JSON key "data", whatever the Java field is called.
     */
    @SerializedName("data")
    @Expose
    private Data profileData;

    public Integer getSuccess() {
        return success;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

    public Data getProfileData() {
        return profileData;
    }

    public void setProfileData(Data profileData) {
        this.profileData = profileData;
    }

}
