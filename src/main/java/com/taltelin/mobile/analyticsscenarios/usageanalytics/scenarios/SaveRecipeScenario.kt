package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.AnalyticsKey
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * Scenario for saving a recipe to the user's recipes
 *
 * @param pageName The page the recipe was saved on
 * @param component The component the recipe was saved from
 * @param index Position of the recipe in its list
 * @param recipeId Id of the saved recipe
 * @param recipeName Name of the saved recipe
 */
data class SaveRecipeScenario(
    @JvmField val pageName: AnalyticsPageName,
    val component: SaveRecipeComponentName,
    @JvmField val index: AnalyticsObject.Index,
    val recipeId: String,
    val recipeName: String
) : Scenario {
    @JvmField
    val version: AnalyticsKey.ScenarioVersion = AnalyticsKey.ScenarioVersion("53")
    @JvmField
    val event: EventName.SaveRecipe = EventName.SaveRecipe
    @JvmField
    val componentName: ComponentName = component.value
    @JvmField
    val usage: UsageContext.SaveRecipe = UsageContext.SaveRecipe
    @JvmField
    val myAction: AnalyticsKey.MyAction = AnalyticsKey.MyAction(usage.value)
    @JvmField
    val recipe: AnalyticsKey.RecipeId = AnalyticsKey.RecipeId(recipeId)
    @JvmField
    val name: AnalyticsKey.RecipeName = AnalyticsKey.RecipeName(recipeName)
}
