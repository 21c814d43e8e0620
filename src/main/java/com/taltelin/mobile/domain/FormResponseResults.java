package com.taltelin.mobile.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FormResponseResults {

    @SerializedName("Success")
    @Expose
    public boolean success;

    @SerializedName("Reason")
    @Expose
    public String reason = "";

    /**
     * The reason passed here replaces the empty default, so a null argument leaves reason null.
     */
    public FormResponseResults(boolean success, String reason) {
        this.success = success;
        this.reason = reason;
    }

}
