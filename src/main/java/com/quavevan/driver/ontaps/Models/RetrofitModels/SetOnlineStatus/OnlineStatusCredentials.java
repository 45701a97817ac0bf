/*
 * Request body that sends the wanted online state under "isOnline"; if the flag is left null, Gson
 * by default leaves the key out of the JSON.
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.SetOnlineStatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnlineStatusCredentials {

    @SerializedName("isOnline")
    @Expose
    private Boolean isOnline;

    public Boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }

}
