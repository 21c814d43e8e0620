package com.taltelin.mobile.recipes.ui.navigation

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.recipes.ui.activity.RecipeBrowseAlternativesActivity
import com.taltelin.mobile.recipes.ui.activity.RecipeShopIngredientsActivity
import com.taltelin.mobile.recipes.ui.activity.RecipesDetailActivity
import com.taltelin.mobile.recipes.ui.activity.RecipesMainActivity
import com.taltelin.mobile.recipes.ui.model.Recipe
import com.taltelin.mobile.recipes.ui.model.RecipeShopIngredientsWrapper
import com.taltelin.mobile.recipes.util.RecipesConstants
import com.taltelin.mobile.user.ui.LoginToApplicationActivity
import javax.inject.Inject

/**
 * Class that handles navigation between recipe activities
 *
 * @see RecipesNavigatorManager
 */
class RecipesNavigatorManagerImpl @Inject constructor(
    private val taltelinContext: TaltelinContext
) : RecipesNavigatorManager {

    override fun navigateToBrowseAlternatives(
        activity: FragmentActivity,
        ingredient: RecipeShopIngredientsWrapper,
        ingredientToken: String
    ) {
        // Intents are built from the application context rather than the activity, so they must
        // not rely on anything tied to the activity's theme or task.
        activity.startActivity(
            RecipeBrowseAlternativesActivity.newInstance(
                taltelinContext.applicationContext,
                ingredient,
                ingredientToken
            )
        )
    }

    override fun navigateToRecipeDetailActivity(
        itemIndex: Int,
        recipeId: String,
        favorite: Boolean,
        activity: FragmentActivity
    ) {
        // Request code 9715 marks the detail result; the caller's onActivityResult must match this
        // same value to pick up the changed favorite state and item index.
        activity.startActivityForResult(
            RecipesDetailActivity.newInstance(
                taltelinContext.applicationContext,
                recipeId,
                favorite,
                itemIndex
            ),
            RecipesConstants.RECIPE_DETAIL_REQUEST
        )
    }

    override fun navigateToUserLoginActivityFromHome(
        activity: FragmentActivity,
        componentName: String,
        pageName: String
    ) {
        val loginIntent = LoginToApplicationActivity.IntentBuilder.builder(taltelinContext)
            .withAnalyticsDetails(componentName, pageName).withBreadCrumbClass(
                RecipesMainActivity::class.java.name
            ).create()
        // SINGLE_TOP with REORDER_TO_FRONT brings an existing login screen forward instead of
        // stacking a second copy.
        loginIntent.addFlags(
            Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        )

        // Request code 1 is shared with the detail login path, so the result alone does not show
        // which screen started login.
        activity.startActivityForResult(loginIntent, 1)
    }

    override fun navigateToUserLoginActivityFromDetail(activity: FragmentActivity) {
        // Analytics names are fixed here, unlike the home path where the caller supplies them.
        val loginIntent =
            LoginToApplicationActivity.IntentBuilder.builder(taltelinContext)
                .withAnalyticsDetails(
                    "recipe details",
                    "app:recipes:detail:information"
                )
                .withBreadCrumbClass(
                    RecipesDetailActivity::class.java.name
                ).create()
        // Same flags as the home path, added in two calls; addFlags ORs them, so the order does
        // not matter.
        loginIntent.addFlags(
            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        )
        loginIntent.addFlags(
            Intent.FLAG_ACTIVITY_SINGLE_TOP
        )

        activity.startActivityForResult(
            loginIntent,
            1
        )
    }

    override fun navigateToShopIngredients(activity: FragmentActivity, recipe: Recipe) {
        activity.startActivity(
            RecipeShopIngredientsActivity.newInstance(
                taltelinContext.applicationContext,
                recipe
            )
        )
    }
}
