package com.taltelin.mobile.recipes.provider.domain.model

/**
 * The model used for responses provided from the recipes endpoint.
 */
public data class RecipesPage(
    val number: Int = 0,
    val size: Int = 0,
    val totalElements: Int = 0,
    val totalPages: Int = 0
) : BaseModel()
