/*
 * Wraps the jobs array of the selected-week earnings reply; jobs is null when the key is absent.
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.EarningsGetSelectedWeek;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("jobs")
    @Expose
    private List<Job> jobs = null;

    public List<Job> getJobs() {
        return jobs;
    }

    public void setJobs(List<Job> jobs) {
        this.jobs = jobs;
    }

}
