/*
 * Top-level envelope for the documents response, carrying a numeric "success" value and a Data
 * object.
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.GetDocsDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetDocsJson {

    @SerializedName("success")
    @Expose
    private Integer success;
    /**
     * The JSON key stays "data" even though the Java field is docsData; renaming the field is
     * harmless, but changing the string breaks the mapping.
     */
    @SerializedName("data")
    @Expose
    private Data docsData;

    public Integer getSuccess() {
        return success;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

    public Data getDocsData() {
        return docsData;
    }

    public void setDocsData(Data docsData) {
        this.docsData = docsData;
    }

}
