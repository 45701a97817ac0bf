/*
 * Gson binding for one markAsRejected flag; the boxed Boolean is null when the key is missing, so
 * unboxing it directly can throw.
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.RejectOrder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Data {

    @SerializedName("markAsRejected")
    @Expose
    private Boolean markAsRejected;

    public Boolean getMarkAsRejected() {
        return markAsRejected;
    }

    public void setMarkAsRejected(Boolean markAsRejected) {
        this.markAsRejected = markAsRejected;
    }

}
