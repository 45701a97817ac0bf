/*
 * Envelope for the online-status response: a numeric success value, a message string and a Data
 * object with the two flags. Gson fills all three by reflection on the fields rather than through
 * the setters.
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.GetOnlineStatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetOnlineStatusJson {

    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when "data" is missing, so check it before calling getOnline.
     */
    @SerializedName("data")
    @Expose
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

}
