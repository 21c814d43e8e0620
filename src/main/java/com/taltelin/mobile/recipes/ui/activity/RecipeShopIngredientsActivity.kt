package com.taltelin.mobile.recipes.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.taltelin.fragments.common.AbstractMenuFragmentActivity
import com.taltelin.fragments.common.FragmentHelper
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory
import com.taltelin.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.R
import com.taltelin.mobile.recipes.ui.fragment.RecipeShopIngredientsFragment
import com.taltelin.mobile.recipes.ui.model.Recipe
import android.view.MenuItem

/**
 * Describes an activity to shop for the ingredients in a recipe
 */
internal class RecipeShopIngredientsActivity : AbstractMenuFragmentActivity() {

	companion object {
		/**
		 * Creates a new instance of the current Activity
		 */
		fun newInstance(context: Context, recipe: Recipe): Intent {
			return Intent(context, RecipeShopIngredientsActivity::class.java).apply {
				putExtra("shop-recipe", recipe)
				// The feature name used for analytics tracking
				putExtra("EXTRA_ANALYTICS_FEATURE_NAME", "recipes")
				// The page name used for analytics tracking
				putExtra(
						"EXTRA_ANALYTICS_PAGE_NAME",
						"app:recipes:shop-ingredients"
				)
				// Reuse an existing instance instead of stacking a new one.
				addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
				addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
			}
		}
	}

	private lateinit var toolbar: Toolbar
	private lateinit var recipe: Recipe

	override fun getNavigationMenuSelection(): ApplicationNavigationItem = ApplicationNavigationFactory
			.getApplicationNavigationItemById(ApplicationNavigationItem.RECIPES)

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		toolbar = findViewById(R.id.toolbar)
		setSupportActionBar(toolbar)
		replaceDrawerIconWithBackButton()

		// An empty Recipe stands in when the extra is missing, so the fragment never receives
		// null.
		recipe = if (intent.hasExtra("shop-recipe")) {
			intent.getParcelableExtra("shop-recipe")
		} else {
			Recipe()
		}

		loadShopIngredientsFragment(recipe)
	}

	private fun loadShopIngredientsFragment(recipe: Recipe) {
		// The class simple name serves as the tag for both the lookup and the replace, so a
		// restored fragment is found and reused rather than duplicated.
		val recipeShopIngredientFragment = FragmentHelper.getFragmentByTag(
				this, RecipeShopIngredientsFragment::class.simpleName) as RecipeShopIngredientsFragment?
				?: RecipeShopIngredientsFragment.newInstance(recipe)
		FragmentHelper.replaceFragmentInActivity(
				this, recipeShopIngredientFragment,
				RecipeShopIngredientsFragment::class.simpleName)
	}

	/**
	 * The toolbar's up arrow, shown by the drawer-icon swap, acts as back rather than opening the
	 * navigation menu.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean =
			if (item.itemId == android.R.id.home) {
				onBackPressed()
				true
			} else {
				super.onOptionsItemSelected(item)
			}

	override fun getLayoutId() = R.layout.recipes_activity_shop_ingredients
}
