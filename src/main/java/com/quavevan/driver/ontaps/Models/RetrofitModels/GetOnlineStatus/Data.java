/*
 * Holds two flags from the online-status response, read from the keys "online" and
 * "isAccountVerified".
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.GetOnlineStatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * This response uses "online" while the SetOnlineStatus models use "isOnline", so the two Data
     * classes cannot stand in for each other.
     */
    @SerializedName("online")
    @Expose
    private Boolean online;
    @SerializedName("isAccountVerified")
    @Expose
    private Boolean isAccountVerified;

    public Boolean getOnline() {
        return online;
    }

    public void setOnline(Boolean online) {
        this.online = online;
    }

    public Boolean getIsAccountVerified() {
        return isAccountVerified;
    }

    public void setIsAccountVerified(Boolean isAccountVerified) {
        this.isAccountVerified = isAccountVerified;
    }

}
