/*
 * Request body for a password reset: the user id, the verification code, and the new password
 * given twice. Gson writes each under the listed key.
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.ResetPasswordStep2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResetPasswordCredentials {

    @SerializedName("userId")
    @Expose
    private String userId;
    /**
     * Sent as a JSON number, so leading zeros are lost: a code typed as 0123 goes out as 123.
     */
    @SerializedName("verificationCode")
    @Expose
    private Integer verificationCode;
    @SerializedName("newPassword")
    @Expose
    private String newPassword;
    /**
     * Nothing here compares it with newPassword; both are sent as set.
     */
    @SerializedName("confirmPassword")
    @Expose
    private String confirmPassword;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(Integer verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

}
