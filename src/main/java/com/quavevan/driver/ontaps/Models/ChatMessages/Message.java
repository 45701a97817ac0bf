/*
 * One chat entry as Gson reads it: a text body, a preformatted date string and two nested sender
 * objects, Driver and User, each carrying only a name.
 */
package com.quavevan.driver.ontaps.Models.ChatMessages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Exactly one of driver and user is set: the sender.
 */
public class Message {

    @SerializedName("body")
    @Expose
    private String body;
    /**
     * The key is spelled formatedDate. The Java field can be renamed freely, but the
     * SerializedName value must keep matching the server's key. The date stays a display string
     * and is never parsed here.
     */
    @SerializedName("formatedDate")
    @Expose
    private String formatedDate;
    /**
     * Each sender field is null when its key is absent, so test for null before calling getName.
     */
    @SerializedName("driver")
    @Expose
    private Driver driver;
    @SerializedName("user")
    @Expose
    private User user;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getFormatedDate() {
        return formatedDate;
    }

    public void setFormatedDate(String formatedDate) {
        this.formatedDate = formatedDate;
    }

    public Driver getDriver() {
        return driver;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

}
