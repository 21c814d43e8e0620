@file:JvmName("RecipesBaseViewModelKt")

package com.taltelin.mobile.recipes.ui.model

/**
 * Function to copy over the base fields of a viewmodel.
 *
 * @param T : [RecipesBaseViewModel]
 * @param base [RecipesBaseViewModel]
 * @return T
 */
fun <T : RecipesBaseViewModel> T.baseCopy(base: RecipesBaseViewModel): T =
    apply {
        // messageId is not copied. The receiver itself is changed and returned, so no new object
        // is made.
        status = base.status
        error = base.error
        errorCode = base.errorCode
    }
