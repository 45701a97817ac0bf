/*
 * Holds the "duration" value of the distance info as plain text; nothing here parses it into a
 * time unit, so callers get the string unchanged.
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.GetOrderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Distance {

    @SerializedName("duration")
    @Expose
    private String duration;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

}
