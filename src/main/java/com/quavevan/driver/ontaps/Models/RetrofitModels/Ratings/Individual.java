/*
 * Holds one star level's share under "percentage" as a string, so any arithmetic on it needs
 * parsing first.
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.Ratings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Individual {

    @SerializedName("percentage")
    @Expose
    private String percentage;

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

}
