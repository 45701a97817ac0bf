/*
 * Gson fills this bean from the "data" object of an upload-receipt reply: the driver's earning as
 * a nullable Double and the time spent as a String, both null when their key is missing.
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.UploadReceipt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("driverEarning")
    @Expose
    private Double driverEarning;
    @SerializedName("timeSpend")
    @Expose
    private String timeSpend;

    public Double getDriverEarning() {
        return driverEarning;
    }

    public void setDriverEarning(Double driverEarning) {
        this.driverEarning = driverEarning;
    }

    public String getTimeSpend() {
        return timeSpend;
    }

    public void setTimeSpend(String timeSpend) {
        this.timeSpend = timeSpend;
    }

}
