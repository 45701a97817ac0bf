/*
 * Gson model for the mark-as-delivered reply's data object. markAsDelivered is a Boolean wrapper,
 * so a missing key leaves it null rather than false.
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.DeliveredJobs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("markAsDelivered")
    @Expose
    private Boolean markAsDelivered;

    public Boolean getMarkAsDelivered() {
        return markAsDelivered;
    }

    public void setMarkAsDelivered(Boolean markAsDelivered) {
        this.markAsDelivered = markAsDelivered;
    }

}
