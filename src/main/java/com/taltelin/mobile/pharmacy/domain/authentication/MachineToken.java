package com.taltelin.mobile.pharmacy.domain.authentication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The token the pharmacy service gives a trusted device once the security questions are
 * answered; it is sent with later requests so the questions are not asked again.
 */
public class MachineToken implements Serializable {

    @Expose
    @SerializedName("value")
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
