/*
 * Maps one external bank account entry from JSON, keeping only its "last4" and "routing_number"
 * values as strings.
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.GetBankInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExternalAccount {

    /**
     * Stored as text, so any leading zeros in the digits stay as received.
     */
    @SerializedName("last4")
    @Expose
    private String last4;
    @SerializedName("routing_number")
    @Expose
    private String routingNumber;

    public String getLast4() {
        return last4;
    }

    public void setLast4(String last4) {
        this.last4 = last4;
    }

    public String getRoutingNumber() {
        return routingNumber;
    }

    public void setRoutingNumber(String routingNumber) {
        this.routingNumber = routingNumber;
    }

}
