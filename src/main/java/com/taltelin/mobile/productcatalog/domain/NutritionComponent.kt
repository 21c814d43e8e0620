package com.taltelin.mobile.productcatalog.domain

/**
 * Nutrition facts by item.
 */
data class NutritionComponent(
        val ingredients: String?,
        val nutritionFacts: List<NutritionFact>) {

    /**
     * Returns the first NutritionFact in this, or null if there is none.
     */
    fun getSingleNutritionFact(): NutritionFact? {
        return nutritionFacts.firstOrNull()
    }
}
