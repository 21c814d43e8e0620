package com.taltelin.mobile.productcatalog.domain;

import com.google.gson.annotations.Expose;

/**
 * The additional (long description) details of a product.
 */
public class AdditionalDetails extends ExtraDetail {

    @Expose
    private String longDescription;

    public AdditionalDetails(int status) {
        super(status);
    }

    public String getLongDescription() {
        return longDescription;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    @Override
    public boolean isValid() {
        return longDescription != null && !longDescription.trim().isEmpty();
    }
}
