/*
 * One entry of the province list; Gson fills abbreviation from the key of that name and drops the
 * entry's other keys.
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.CanadianStates;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("abbreviation")
    @Expose
    private String abbreviation;

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

}
