package com.taltelin.mobile.preferredstore.domain;

import com.google.gson.annotations.Expose;

/**
 * Used for Pojo conversion
 */
public class PreferredStoreRequest {

    /**
     * Only fields marked with Expose take part when Gson is set to require that annotation.
     */
    @Expose
    private String preferredStoreDivisionNumber;

    @Expose
    private String preferredStoreNumber;

    public PreferredStoreRequest(String preferredStoreDivisionNumber, String preferredStoreNumber) {
        this.preferredStoreDivisionNumber = preferredStoreDivisionNumber;
        this.preferredStoreNumber = preferredStoreNumber;
    }

    public String getPreferredStoreDivisionNumber() {
        return preferredStoreDivisionNumber;
    }

    public String getPreferredStoreNumber() {
        return preferredStoreNumber;
    }
}
