/*
 * Holds a product's long description as an ExtraDetail. The load status comes from the
 * constructor, while the text is set by Gson through the exposed field or by the setter.
 */
package com.taltelin.mobile.productcatalog.domain;

import com.google.gson.annotations.Expose;

/**
 * The additional (long description) details of a product.
 */
public class AdditionalDetails extends ExtraDetail {

    @Expose
    private String romanceDescription;

    public AdditionalDetails(int status) {
        super(status);
    }

    public String getRomanceDescription() {
        return romanceDescription;
    }

    public void setRomanceDescription(String romanceDescription) {
        this.romanceDescription = romanceDescription;
    }

    @Override
    public boolean isValid() {
        // Text made only of whitespace counts as nothing to show.
        return romanceDescription != null && !romanceDescription.trim().isEmpty();
    }
}
