package com.taltelin.mobile.recipes.ui.navigation

import androidx.fragment.app.FragmentActivity
import com.taltelin.mobile.recipes.ui.model.Recipe
import com.taltelin.mobile.recipes.ui.model.RecipeShopIngredientsWrapper

/**
 * This is the interface that will be used to navigate between feature activities.
 *
 * @see RecipesNavigatorManagerImpl
 */
interface RecipesNavigatorManager {

    /**
     * [RecipeBrowseAlternativesActivity] is launched with the following information to display
     * the alternatives for the given ingredient.
     *
     * @param activity Source activity from which this activity is being launched
     * @param ingredient recipe ingredients wrapper
     * @param ingredientToken token of the ingredient for which alternatives should be shown
     */
    fun navigateToBrowseAlternatives(
        activity: FragmentActivity,
        ingredient: RecipeShopIngredientsWrapper,
        ingredientToken: String
    )

    /**
     * [RecipesDetailActivity] is launched for result with the following information.
     *
     * @param itemIndex The index of the favorite item
     * @param recipeId The ID of the recipe item
     * @param favorite The favorite flag, true if its a favorite
     * @param activity Source activity from which this activity is being launched
     */
    fun navigateToRecipeDetailActivity(
        itemIndex: Int,
        recipeId: String,
        favorite: Boolean,
        activity: FragmentActivity
    )

    /**
     * [LoginToApplicationActivity] is launched for result, returning to [RecipesMainActivity].
     *
     * @param activity source activity from which method is called
     * @param componentName analytics component name
     * @param pageName analytics page name
     */
    fun navigateToUserLoginActivityFromHome(
        activity: FragmentActivity,
        componentName: String,
        pageName: String
    )

    /**
     * [LoginToApplicationActivity] is launched for result, returning to [RecipesDetailActivity].
     *
     * @param activity source activity from which method is called
     */
    fun navigateToUserLoginActivityFromDetail(activity: FragmentActivity)

    /**
     * [RecipeShopIngredientsActivity] is launched to shop the ingredients of a recipe.
     *
     * @param activity Source activity from which this activity is being launched.
     * @param recipe recipe chosen by user to be shopped on [RecipeShopIngredientsActivity].
     */
    fun navigateToShopIngredients(activity: FragmentActivity, recipe: Recipe)
}
