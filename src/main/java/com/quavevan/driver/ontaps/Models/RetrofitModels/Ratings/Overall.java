/*
 * Gson binding for one overall rating, kept as a String, so any numeric display or comparison must
 * parse it first and handle null.
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.Ratings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Overall {

    @SerializedName("overallRating")
    @Expose
    private String overallRating;

    public String getOverallRating() {
        return overallRating;
    }

    public void setOverallRating(String overallRating) {
        this.overallRating = overallRating;
    }

}
