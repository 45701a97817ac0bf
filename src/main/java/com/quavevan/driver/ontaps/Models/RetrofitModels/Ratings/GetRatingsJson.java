/*
 * Top-level envelope for the ratings response, pairing a numeric success value with Data reached
 * through getRatingData.
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.Ratings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetRatingsJson {

    @SerializedName("success")
    @Expose
    private Integer success;
    /**
     * Mapped from the "data" key; the field name ratingData has no bearing on the JSON.
     */
    @SerializedName("data")
    @Expose
    private Data ratingData;

    public Integer getSuccess() {
        return success;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

    public Data getRatingData() {
        return ratingData;
    }

    public void setRatingData(Data ratingData) {
        this.ratingData = ratingData;
    }

}
