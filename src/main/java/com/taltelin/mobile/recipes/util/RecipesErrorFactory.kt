package com.taltelin.mobile.recipes.util

import androidx.annotation.StringRes

/**
 * Interface for creating Error Messages for Recipes Scenarios
 */
interface RecipesErrorFactory {
    /**
     * Creates the corresponding Error Message based on the given Error Code
     * @param errorCode Defined error code
     * @return error message res id
     */
    @StringRes
    fun createErrorMessage(errorCode: Int): Int
}
