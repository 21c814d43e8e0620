package com.taltelin.mobile.recipes.util

import android.view.View
import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.R
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.recipes.ui.model.RecipeShopIngredientsWrapper
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent
import javax.inject.Inject

/**
 * Implementation for the [RecipesUtil] interface
 */
internal class RecipesUtilImpl @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val configurationComponent: ConfigurationComponent
) : RecipesUtil {

    /**
     * {@inheritDoc}
     */
    override fun countIngredientsWithoutProducts(recipe: RecipeShopIngredientsWrapper): Int {
        // Counts ingredients whose product list is empty. An empty ingredient list gives 0.
        return recipe.ingredients.count { it.products.isEmpty() }
    }

    /**
     * {@inheritDoc}
     */
    override fun convertMinutesToDisplayTime(time: Int): String {
        // determine number of hours and number of minutes
        val hours = time / HOUR_IN_MINUTES
        // Only used by the hours-and-minutes branches, where time is at least 60 and the remainder
        // is never negative.
        val minutes = time % HOUR_IN_MINUTES
        val resources = taltelinContext.getApplicationContext().getResources()

        // Branch order matters. Anything under an hour, including 0 and negative values, is shown
        // as plain minutes before any hour split. For example, 45 gives minutes only, 120 gives 2
        // hours with no minutes, and 135 gives 2 hours and 15 minutes.
        return when {
            time < HOUR_IN_MINUTES -> resources.getString(R.string.recipe_minutes, time)
            minutes == NO_MINUTES -> resources.getString(R.string.recipe_hours, hours)
            else -> resources.getString(R.string.recipe_hours_minutes, hours, minutes)
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun createBannerUrl(banner: String): String =
        when (taltelinContext.getComponent(ApplicationEnvironmentComponent::class.java).currentApplicationEnvironment.name) {
            // Matches the enum's name string against RecipesConstants, so renaming either side
            // silently routes to the test URL.
            RecipesConstants.PRODUCTION -> {
                taltelinContext.getApplicationContext().getString(R.string.production_explore_recipes_url, banner)
            }
            RecipesConstants.CERTIFICATION -> {
                taltelinContext.getApplicationContext().getString(R.string.stage_explore_recipes_url, banner)
            }
            else -> taltelinContext.getApplicationContext().getString(R.string.test_explore_recipes_url, banner)
        }

    /**
     * {@inheritDoc}
     */
    override fun visibilityByFeature(view: View, feature: FeatureSet.FeatureToggle) {
        val isEnabled = configurationComponent.isFeatureToggleEnabled(feature)
        // GONE rather than INVISIBLE, so a disabled feature's view also gives up its layout space.
        view.visibility = if (isEnabled) View.VISIBLE else View.GONE
    }

    /**
     * {@inheritDoc}
     */
    override fun visibilityByBootstrapFeature(view: View, feature: BootstrapFeatureWrapper.BootstrapFeature) {
        val isEnabled = configurationComponent.isBootstrapFeatureEnabled(feature)
        // Same rule as visibilityByFeature, but checked against the bootstrap feature flags
        // instead of feature toggles.
        view.visibility = if (isEnabled) View.VISIBLE else View.GONE
    }

    companion object {
        private const val HOUR_IN_MINUTES = 60
        private const val NO_MINUTES = 0
    }
}
