/*
 * Top-level envelope for the bank-info response: Gson maps "success" to an Integer and "data" to a
 * Data object, which callers read through getData.
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.GetBankInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetBankInfoJson {

    /**
     * Null when the key is absent, and unboxing it to int then throws NullPointerException.
     */
    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("data")
    @Expose
    private Data data;

    public Integer getSuccess() {
        return success;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

}
