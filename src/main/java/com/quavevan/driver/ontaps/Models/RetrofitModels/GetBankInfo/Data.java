/*
 * Gson binding that holds one nested "connectedAccount" object; the field stays null when that key
 * is missing from the JSON.
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.GetBankInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Data {

    @SerializedName("connectedAccount")
    @Expose
    private ConnectedAccount connectedAccount;

    public ConnectedAccount getConnectedAccount() {
        return connectedAccount;
    }

    public void setConnectedAccount(ConnectedAccount connectedAccount) {
        this.connectedAccount = connectedAccount;
    }

}
