/*
 * Holds the connected-account part of the bank-info response, which Gson fills from JSON: a list
 * of ExternalAccount entries and a Verification object, each read back through its getter.
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.GetBankInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConnectedAccount {

    /**
     * Null, not empty, when the response lacks "external_accounts", because Gson leaves the field
     * as initialized, so check it before iterating.
     */
    @SerializedName("external_accounts")
    @Expose
    private List<ExternalAccount> externalAccounts = null;
    @SerializedName("verification")
    @Expose
    private Verification verification;

    public List<ExternalAccount> getExternalAccounts() {
        return externalAccounts;
    }

    public void setExternalAccounts(List<ExternalAccount> externalAccounts) {
        this.externalAccounts = externalAccounts;
    }

    public Verification getVerification() {
        return verification;
    }

    public void setVerification(Verification verification) {
        this.verification = verification;
    }

}
