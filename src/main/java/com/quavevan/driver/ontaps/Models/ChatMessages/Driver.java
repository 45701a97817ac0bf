/*
 * Gson target for the driver object of a chat message; only its name key is read and other keys
 * are skipped.
 */
package com.quavevan.driver.ontaps.Models.ChatMessages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Driver {

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
