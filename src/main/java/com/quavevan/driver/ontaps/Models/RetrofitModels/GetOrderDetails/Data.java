/*
 * Carries one order's job and distance info; Gson builds Job and Distance from the nested "job"
 * and "distance" objects.
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.GetOrderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("job")
    @Expose
    private Job job;
    /**
     * Either field may be null on its own if its key is absent.
     */
    @SerializedName("distance")
    @Expose
    private Distance distance;

    public Job getJob() {
        return job;
    }

    public void setJob(Job job) {
        this.job = job;
    }

    public Distance getDistance() {
        return distance;
    }

    public void setDistance(Distance distance) {
        this.distance = distance;
    }

}
