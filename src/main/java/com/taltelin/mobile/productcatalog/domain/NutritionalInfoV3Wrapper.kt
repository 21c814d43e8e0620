package com.taltelin.mobile.productcatalog.domain

/**
 * Wrapper for NutritionalInfoV3 that supports
 * deserialization of old and new nutritional info
 */
class NutritionalInfoV3Wrapper : ExtraDetail {

    var nutritionInfo: NutritionalInfoV3? = null

    /**
     * Status -1 marks a wrapper that no constructor has filled yet.
     */
    constructor() : super(-1)

    constructor(nutritionInfo: NutritionalInfoV3?) : this() {
        // Status 1 means nutrition info is present and 2 means it is absent.
        status = if (nutritionInfo != null) ExtraDetail.STATUS_SUCCESS else ExtraDetail.STATUS_FAILURE
        this.nutritionInfo = nutritionInfo
    }

    constructor(nutritionInfo: NutritionalInfo) : this() {
        status = ExtraDetail.STATUS_SUCCESS
        this.nutritionInfo = transformOldToNew(nutritionInfo)
    }

    /**
     * Allergens, ingredients, disclaimer and dietary tags come only from the first detail, while
     * nutrition facts are gathered from every detail.
     */
    private fun transformOldToNew(nutritionInfo: NutritionalInfo): NutritionalInfoV3 {
        val dietaryTags = nutritionInfo.firstNutritionalDetail?.dietaryTags.orEmpty()
        val allergens = findSection(
            nutritionInfo.firstNutritionalDetail?.nutritionDetailItems,
            ALLERGEN_INFO
        )
        val ingredients = findSection(
            nutritionInfo.firstNutritionalDetail?.nutritionDetailItems,
            INGREDIENTS
        )
        val disclaimer = findSection(
            nutritionInfo.firstNutritionalDetail?.nutritionDetailItems,
            DISCLAIMER
        ).orEmpty()

        // Each item named "Nutritional Facts" becomes one fact labelled with its parent detail's
        // description, so a detail with two such items gives two facts.
        val nutritionFacts = nutritionInfo.nutritionDetails.flatMap { nutritionalDetail ->
            nutritionalDetail.nutritionDetailItems.filter { item ->
                item.displayName == NUTRITIONAL_FACTS
            }.map { item ->
                NutritionFact(nutritionalDetail.description, item.content)
            }
        }

        // Old data always maps to exactly one component.
        val components = listOf(NutritionComponent(ingredients, nutritionFacts))

        return NutritionalInfoV3(dietaryTags, allergens, disclaimer, components)
    }

    private fun findSection(nutritionalDetailItems: List<NutritionDetailItem>?, property: String): String? {
        // Only the first item whose display name matches exactly is used.
        return nutritionalDetailItems?.firstOrNull { it.displayName == property }?.content
    }

    override fun isValid() = nutritionInfo != null

    @Suppress("Unused")
    val isMultiple: Boolean
        get() = nutritionInfo?.nutritionFacts?.size ?: 0 > 1

    companion object {
        private const val ALLERGEN_INFO = "Allergen Info"
        private const val DISCLAIMER = "Disclaimer"
        private const val INGREDIENTS = "Ingredients"
        private const val NUTRITIONAL_FACTS = "Nutritional Facts"
    }
}
