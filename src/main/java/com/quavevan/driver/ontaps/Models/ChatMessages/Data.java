/*
 * Holds the chat reply's messages array as Message objects, in the order Gson reads them from the
 * JSON array.
 */
package com.quavevan.driver.ontaps.Models.ChatMessages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    /**
     * Stays null when the reply has no messages key; the getter returns this same list, not a
     * copy.
     */
    @SerializedName("messages")
    @Expose
    private List<Message> messages = null;

    public List<Message> getMessages() {
        return messages;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

}
