package com.taltelin.mobile.recipes.provider.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * The error body of the recipes service; errorCode picks the message shown to the user.
 */
data class RecipesBaseErrorResponse(
    @SerializedName("errorCode")
    val errorCode: Int = 0,

    @SerializedName("message")
    val message: String? = null
)
