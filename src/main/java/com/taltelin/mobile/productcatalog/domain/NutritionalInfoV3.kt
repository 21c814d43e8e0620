package com.taltelin.mobile.productcatalog.domain

/**
 * Nutritional information, containing information about Nutritional Value (as well as
 * other, non-value nutritional details).
 */
data class NutritionalInfoV3(
    val dietaryTags: List<String> = listOf(),
    val allergens: String?,
    val disclaimer: String,
    /**
     * List of components which contain the appropriate levels of nutritional information.
     */
    val nutritionComponents: List<NutritionComponent>
) {
    /**
     * The first component counts as the default one, and it is null when the list is empty, so
     * every getter below yields null or an empty list.
     */
    private val defaultNutritionComponent: NutritionComponent?
        get() = nutritionComponents.firstOrNull()

    /**
     * Returns the default components single nutrition fact.
     */
    val singleNutritionFact: NutritionFact?
        get() = defaultNutritionComponent?.getSingleNutritionFact()

    /**
     * Returns the default components nutrition facts, or an empty list when there is
     * no default component.
     */
    @Suppress("Unused")
    val nutritionFacts: List<NutritionFact>
        get() = defaultNutritionComponent?.nutritionFacts.orEmpty()

    /**
     * Returns the ingredients of the default component.
     */
    val ingredients: String?
        get() = defaultNutritionComponent?.ingredients
}
