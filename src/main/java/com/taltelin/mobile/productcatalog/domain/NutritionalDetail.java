/*
 * Read-only holder filled from JSON through Gson's exposed fields. Both lists start empty, so when
 * the JSON lacks those keys the getters return empty lists rather than null.
 */
package com.taltelin.mobile.productcatalog.domain;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * One detail of the V2 nutritional information: a description and its sections.
 */
public class NutritionalDetail {

    /**
     * Has no default, so it stays null when the JSON omits it.
     */
    @Expose
    private String description;
    @Expose
    private List<NutritionDetailItem> nutritionDetailItems = new ArrayList<>();
    @Expose
    private List<String> dietaryTags = new ArrayList<>();

    public String getDescription() {
        return description;
    }

    public List<NutritionDetailItem> getNutritionDetailItems() {
        return nutritionDetailItems;
    }

    public List<String> getDietaryTags() {
        return dietaryTags;
    }
}
