/*
 * Top-level Gson model for the selected-week earnings reply. It carries the status fields, a week
 * title, the driver's earning, a job count and a nested Data object. Every field is a wrapper type
 * or a String, so any key the reply omits reads back as null.
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.EarningsGetSelectedWeek;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSelectedWeeksJson {

    /**
     * success and response are separate integer keys, and nothing here checks or relates their
     * values.
     */
    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("response")
    @Expose
    private Integer response;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("weekTitle")
    @Expose
    private String weekTitle;
    /**
     * The earning is kept as a String, so callers must parse it before doing any arithmetic.
     */
    @SerializedName("driverEarning")
    @Expose
    private String driverEarning;
    @SerializedName("totalJobs")
    @Expose
    private Integer totalJobs;
    /**
     * This is the Data class of this package, not the AcceptJob or DeliveredJobs class of the same
     * name.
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

    public Integer getResponse() {
        return response;
    }

    public void setResponse(Integer response) {
        this.response = response;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getWeekTitle() {
        return weekTitle;
    }

    public void setWeekTitle(String weekTitle) {
        this.weekTitle = weekTitle;
    }

    public String getDriverEarning() {
        return driverEarning;
    }

    public void setDriverEarning(String driverEarning) {
        this.driverEarning = driverEarning;
    }

    public Integer getTotalJobs() {
        return totalJobs;
    }

    public void setTotalJobs(Integer totalJobs) {
        this.totalJobs = totalJobs;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

}
