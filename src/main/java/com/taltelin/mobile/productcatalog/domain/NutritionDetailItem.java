package com.taltelin.mobile.productcatalog.domain;

import com.google.gson.annotations.Expose;

/**
 * A named section (ingredients, allergens, facts, ...) of a V2 nutritional detail.
 */
public class NutritionDetailItem {

    @Expose
    private String displayName;
    @Expose
    private String content;

    public String getDisplayName() {
        return displayName;
    }

    public String getContent() {
        return content;
    }
}
