/*
 * Gson model for the accept-job reply's data object. Its single Boolean comes from the
 * jobAssignedToDriver key and stays null when that key is absent.
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.AcceptJob;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("jobAssignedToDriver")
    @Expose
    private Boolean jobAssignedToDriver;

    public Boolean getJobAssignedToDriver() {
        return jobAssignedToDriver;
    }

    public void setJobAssignedToDriver(Boolean jobAssignedToDriver) {
        this.jobAssignedToDriver = jobAssignedToDriver;
    }

}
