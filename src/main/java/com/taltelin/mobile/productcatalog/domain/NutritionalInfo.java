package com.taltelin.mobile.productcatalog.domain;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * The (older, V2) nutritional information of a product: one detail per serving description.
 */
public class NutritionalInfo extends ExtraDetail {

    @Expose
    private List<NutritionalDetail> nutritionDetails = new ArrayList<>();

    public NutritionalInfo(int status) {
        super(status);
    }

    public List<NutritionalDetail> getNutritionDetails() {
        return nutritionDetails;
    }

    public void setNutritionDetails(List<NutritionalDetail> nutritionDetails) {
        this.nutritionDetails = nutritionDetails;
    }

    /**
     * The first detail, or null when there is none.
     */
    public NutritionalDetail getFirstNutritionalDetail() {
        return nutritionDetails == null || nutritionDetails.isEmpty() ? null : nutritionDetails.get(0);
    }

    @Override
    public boolean isValid() {
        return nutritionDetails != null && !nutritionDetails.isEmpty();
    }
}
