/*
 * Limits which ComponentName a SaveRecipeScenario can carry: each object wraps one, and the
 * scenario copies it out through value into its componentName field.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/**
 * The components a recipe can be saved from
 */
sealed class SaveRecipeComponentName(val value: ComponentName) {
    object SuggestedRecipes : SaveRecipeComponentName(ComponentName.SuggestedRecipes)
    object MyRecipes : SaveRecipeComponentName(ComponentName.MyRecipes)
    object RecipeDetails : SaveRecipeComponentName(ComponentName.RecipeDetails)
}
