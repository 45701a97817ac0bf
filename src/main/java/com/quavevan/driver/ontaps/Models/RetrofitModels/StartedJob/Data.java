/*
 * Gson binding for one startedTheJob flag; the boxed Boolean is null when the key is missing, so
 * unboxing it directly can throw.
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.StartedJob;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Data {

    @SerializedName("startedTheJob")
    @Expose
    private Boolean startedTheJob;

    public Boolean getStartedTheJob() {
        return startedTheJob;
    }

    public void setStartedTheJob(Boolean startedTheJob) {
        this.startedTheJob = startedTheJob;
    }

}
