/*
 * Wraps the "account" object of the documents response; Gson fills it, and GetDocsJson holds it in
 * its docsData field.
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.GetDocsDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("account")
    @Expose
    private Account account;

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

}
