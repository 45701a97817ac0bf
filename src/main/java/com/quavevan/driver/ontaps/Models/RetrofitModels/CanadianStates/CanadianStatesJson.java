/*
 * Gson envelope for the province list reply; data is an array of Datum entries, each holding only
 * an abbreviation.
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.CanadianStates;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CanadianStatesJson {

    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null, not empty, when data is missing. The list is returned as held, so changes made through
     * getData alter this object.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    public Integer getSuccess() {
        return success;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

}
