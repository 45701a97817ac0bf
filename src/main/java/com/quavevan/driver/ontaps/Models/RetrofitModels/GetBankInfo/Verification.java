/*
 * Gson binding for three verification fields whose JSON shapes are left open, so callers must
 * check the runtime type before using any of them.
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.GetBankInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class Verification {

    /**
     * Elements are typed Object, so Gson fills them with whatever it parses (strings, Doubles,
     * Booleans, maps or lists); the null default remains when the key is absent.
     */
    @SerializedName("fields_needed")
    @Expose
    private List<Object> fieldsNeeded = null;
    /**
     * Declared as Object, so a JSON null and a missing key both read back as null here.
     */
    @SerializedName("due_by")
    @Expose
    private Object dueBy;
    @SerializedName("disabled_reason")
    @Expose
    private Object disabledReason;

    public List<Object> getFieldsNeeded() {
        return fieldsNeeded;
    }

    public void setFieldsNeeded(List<Object> fieldsNeeded) {
        this.fieldsNeeded = fieldsNeeded;
    }

    public Object getDueBy() {
        return dueBy;
    }

    public void setDueBy(Object dueBy) {
        this.dueBy = dueBy;
    }

    public Object getDisabledReason() {
        return disabledReason;
    }

    public void setDisabledReason(Object disabledReason) {
        this.disabledReason = disabledReason;
    }

}
