/*
 * Wraps the weeks array of the earnings week-list reply; it is null when the key is absent and is
 * returned without copying.
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.EarningsGetWeek;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("weeks")
    @Expose
    private List<Week> weeks = null;

    public List<Week> getWeeks() {
        return weeks;
    }

    public void setWeeks(List<Week> weeks) {
        this.weeks = weeks;
    }

}
