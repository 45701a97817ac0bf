/*
 * Gson binding for a driver's submitted document details: a licence number, the front and back
 * licence images, an insurance certificate, a Smart Serve number and a validation type, all held
 * as plain strings. Each field stays null when its key is absent from the response, so every
 * reader must handle null.
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.GetDocsDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Account {

    /**
     * The server key "_id" is bound to id through the annotation, so the Java field can be renamed
     * without changing which JSON key it reads.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("licenseNumber")
    @Expose
    private String licenseNumber;
    /**
     * Image fields are plain strings; nothing here checks their format, so they hold exactly what
     * the server sends.
     */
    @SerializedName("licenseImageBack")
    @Expose
    private String licenseImageBack;
    @SerializedName("licenseImageFront")
    @Expose
    private String licenseImageFront;
    @SerializedName("insuranceCertificate")
    @Expose
    private String insuranceCertificate;
    @SerializedName("smartServeNumber")
    @Expose
    private String smartServeNumber;
    /**
     * Kept as free text rather than an enum, so an unexpected value from the server is stored as
     * is instead of making parsing fail.
     */
    @SerializedName("validationType")
    @Expose
    private String validationType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public String getLicenseImageBack() {
        return licenseImageBack;
    }

    public void setLicenseImageBack(String licenseImageBack) {
        this.licenseImageBack = licenseImageBack;
    }

    public String getLicenseImageFront() {
        return licenseImageFront;
    }

    public void setLicenseImageFront(String licenseImageFront) {
        this.licenseImageFront = licenseImageFront;
    }

    public String getInsuranceCertificate() {
        return insuranceCertificate;
    }

    public void setInsuranceCertificate(String insuranceCertificate) {
        this.insuranceCertificate = insuranceCertificate;
    }

    public String getSmartServeNumber() {
        return smartServeNumber;
    }

    public void setSmartServeNumber(String smartServeNumber) {
        this.smartServeNumber = smartServeNumber;
    }

    public String getValidationType() {
        return validationType;
    }

    public void setValidationType(String validationType) {
        this.validationType = validationType;
    }

}
