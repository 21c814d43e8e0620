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
import com.taltelin.mobile.recipes.ui.fragment.RecipeBrowseAlternativesFragment
import com.taltelin.mobile.recipes.ui.model.RecipeShopIngredientsWrapper
import android.view.MenuItem

/**
 * Describes an activity to browse and replace ingredients
 */
internal class RecipeBrowseAlternativesActivity : AbstractMenuFragmentActivity() {

	companion object {
		/**
		 * Creates a new instance of the current Activity
		 */
		fun newInstance(context: Context, ingredient: RecipeShopIngredientsWrapper, token: String): Intent {
			return Intent(context, RecipeBrowseAlternativesActivity::class.java).apply {
				// The provider wrapper data model for the ingredient to find an alternative.
				putExtra("ingredient-products", ingredient)
				// The original ingredient id token to be replaced.
				putExtra("ingredient-token", token)
				// The feature name used for analytics tracking.
				putExtra("EXTRA_ANALYTICS_FEATURE_NAME", "recipes")
				// The page name used for analytics tracking.
				putExtra("EXTRA_ANALYTICS_PAGE_NAME", "app:recipes")
				// Reuse an existing instance instead of stacking a new one.
				addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
				// Combined with SINGLE_TOP, an existing instance is brought forward and receives
				// onNewIntent, so the original extras stay in place.
				addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
			}
		}
	}

	private lateinit var toolbar: Toolbar
	private lateinit var ingredient: RecipeShopIngredientsWrapper
	private lateinit var ingredientToken: String

	override fun getNavigationMenuSelection(): ApplicationNavigationItem = ApplicationNavigationFactory
			.getApplicationNavigationItemById(ApplicationNavigationItem.RECIPES)

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		toolbar = findViewById(R.id.toolbar)
		setSupportActionBar(toolbar)
		replaceDrawerIconWithBackButton()

		// A missing extra yields an error-state wrapper, so the fragment always gets a non-null
		// ingredient to render.
		ingredient = if (intent.hasExtra("ingredient-products")) {
			intent.getParcelableExtra<RecipeShopIngredientsWrapper>("ingredient-products")
		} else {
			RecipeShopIngredientsWrapper().apply {
				// Without an ingredient extra, show the common error.
				setError(R.string.recipes_common_error)
			}
		}

		// A missing token becomes an empty string, so the lateinit field is always set before the
		// fragment is built.
		ingredientToken = intent.getStringExtra("ingredient-token") ?: ""

		loadBrowseAlternativesFragment(ingredient, ingredientToken)
	}

	private fun loadBrowseAlternativesFragment(ingredient: RecipeShopIngredientsWrapper, token: String) {
		// After a configuration change the fragment manager restores the fragment under this tag;
		// reusing it keeps its state instead of building a new one from the extras.
		val browseAlternativesFragment = FragmentHelper.getFragmentByTag(this, "browse-alternative")
				as RecipeBrowseAlternativesFragment?
				?: RecipeBrowseAlternativesFragment.newInstance(ingredient, token)

		FragmentHelper.replaceFragmentInActivity(this, browseAlternativesFragment, "browse-alternative")
	}

	/**
	 * The toolbar's up arrow, shown by the drawer-icon swap, behaves like the system back button.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == android.R.id.home) {
		onBackPressed()
		true
	} else {
		super.onOptionsItemSelected(item)
	}

	override fun getLayoutId() = R.layout.recipes_activity_browse_alternatives
}
