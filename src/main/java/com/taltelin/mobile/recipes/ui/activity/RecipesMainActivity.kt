package com.taltelin.mobile.recipes.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.taltelin.fragments.common.AbstractMenuFragmentActivity
import com.taltelin.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.common.InitAppEvent
import com.taltelin.mobile.navigation.bottomnavigation.TaltelinBottomNavigation
import com.taltelin.mobile.recipes.ui.adapters.RecipesPagerAdapter
import com.taltelin.mobile.recipes.ui.fragment.TaltelinPagerFragment
import com.taltelin.mobile.recipes.ui.fragment.RecipesFavoritesFragment
import com.taltelin.mobile.recipes.ui.fragment.RecipesHomeFragment
import com.taltelin.mobile.recipes.ui.model.Recipe
import com.taltelin.mobile.recipes.ui.model.RecipesPagination
import com.taltelin.mobile.recipes.ui.viewmodel.RecipesHomeViewModel
import com.taltelin.mobile.recipes.util.RecipesConstants
import com.taltelin.mobile.recipes.util.RecipesUtil
import com.taltelin.mobile.recipes.util.analytics.RecipesAnalyticsManager
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.util.app.AccessibilityUtil
import javax.inject.Inject

/**
 * Landing screen for recipes, hosting the suggested recipes and favorite recipes tabs.
 *
 * @property toolbar to store a member reference of the main toolbar
 * @property viewModel to store a member reference of the main/hosting Viewmodel
 * @property homeFragment to load the home fragment
 * @property favoritesFragment to load the favorite recipes fragment
 * @property currentPosition hold the index/position of the current tab
 */
class RecipesMainActivity : AbstractMenuFragmentActivity() {
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var recipesAnalyticsManager: RecipesAnalyticsManager

    @Inject
    lateinit var userManager: TaltelinUserManagerComponent

    @Inject
    lateinit var util: RecipesUtil

    private lateinit var viewModel: RecipesHomeViewModel
    private lateinit var toolbar: Toolbar
    private lateinit var bottomNavBar: TaltelinBottomNavigation
    private lateinit var tabs: TabLayout
    private lateinit var tabsViewPager: ViewPager
    private lateinit var homeFragment: RecipesHomeFragment
    private lateinit var favoritesFragment: RecipesFavoritesFragment
    private lateinit var pagerAdapter: RecipesPagerAdapter

    private var currentPosition: Int = 0
    private var previousElements = 0

    override fun getNavigationMenuSelectionId(): Int = ApplicationNavigationItem.RECIPES

    /**
     * Pauses and resumes the pager fragments when the
     * selected tab changes, and sends an analytics
     * event once scrolling has settled.
     */
    private val pagerListener = object : ViewPager.SimpleOnPageChangeListener() {
        // The outgoing fragment is paused before currentPosition moves, so the index still points
        // at the old page; doing it after the update would pause the page being shown.
        override fun onPageSelected(newPosition: Int) {
            pagerAdapter.fragments[currentPosition].onPausePagerFragment()
            currentPosition = newPosition
            pagerAdapter.fragments[newPosition].onResumePagerFragment()
        }

        override fun onPageScrollStateChanged(state: Int) {
            // State 0 is the idle state, so the analytics event is sent once per settled swipe
            // rather than for every drag or settle step.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // SINGLE_RECIPE equals 1, the index of the favorites tab, so position 1 reports
                // the my-recipes view and every other position the suggested view.
                if (currentPosition == SINGLE_RECIPE) {
                    InitAppEvent("app:recipes:my-recipes")
                        .sendServerAnalytics(taltelinContext)
                } else {
                    InitAppEvent("app:recipes:suggested-recipes")
                        .sendServerAnalytics(taltelinContext)
                }
            }

            super.onPageScrollStateChanged(state)
        }
    }

    @Suppress("LongMethod")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this activity, so the pager fragments can share the same
        // instance and its pagination data.
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(RecipesHomeViewModel::class.java)
        toolbar = findViewById(R.id.toolbar)
        bottomNavBar = findViewById(R.id.main_bottom_nav)
        tabs = findViewById(R.id.tabs)
        tabsViewPager = findViewById(R.id.tabs_view_pager)

        setSupportActionBar(toolbar)

        val origin = if (intent.hasExtra("navigating_from")) {
            intent.getStringExtra("navigating_from")
        } else {
            "menubar"
        }
        recipesAnalyticsManager.sendEnterData(
            "recipes",
            0,
            "app:recipes",
            "start-navigate",
            origin,
            "navigation",
            userManager.isAuthenticated(),
            "recipes",
            35
        )
        if (AccessibilityUtil.isAccessibilityModeEnabled(applicationContext)) {
            val params: AppBarLayout.LayoutParams = toolbar.layoutParams as AppBarLayout.LayoutParams
            // A flag of 0 keeps the toolbar from scrolling away, so it stays reachable while
            // accessibility mode is on.
            params.scrollFlags = SCROLL_FLAG

            val coordinatorParams: CoordinatorLayout.LayoutParams = bottomNavBar.layoutParams as CoordinatorLayout.LayoutParams
            // Clearing the behavior keeps the bottom bar fixed; the bottom padding below then
            // stops the pager content from sitting under it.
            coordinatorParams.behavior = ACCESSIBILITY_BEHAVIOR

            val bottomBarSize: Int = resources.getDimensionPixelSize(R.dimen.recipe_bottombar_size)
            val noSpacing: Int = resources.getDimensionPixelSize(R.dimen.recipe_no_space)
            tabsViewPager.setPadding(
                noSpacing,
                noSpacing,
                noSpacing,
                bottomBarSize
            )
        }

        // After recreation the fragment manager already holds the pager fragments, so the saved
        // instances are reused instead of adding duplicates; the keys must match the ones written
        // in onSaveInstanceState.
        homeFragment = if (supportFragmentManager.findFragmentByTag(RecipesHomeFragment::class.simpleName) != null) {
            supportFragmentManager.getFragment(savedInstanceState ?: Bundle(), "RecipesHomeFragment") as RecipesHomeFragment
        } else {
            RecipesHomeFragment.newInstance(resources.getString(R.string.recipes_title))
        }
        favoritesFragment = if (supportFragmentManager.findFragmentByTag(RecipesFavoritesFragment::class.simpleName) != null) {
            supportFragmentManager.getFragment(savedInstanceState ?: Bundle(), "RecipesFavoriteFragment") as RecipesFavoritesFragment
        } else {
            // previousElements is still 0 here, so the favorites title starts with a count of zero
            // until pagination data arrives.
            RecipesFavoritesFragment.newInstance(resources.getString(R.string.recipes_my_recipes, previousElements))
        }
        pagerAdapter = RecipesPagerAdapter(supportFragmentManager, listOf(homeFragment, favoritesFragment))

        // The listener is added before the adapter so that the page selection made at the end of
        // onCreate also reaches it.
        tabsViewPager.addOnPageChangeListener(pagerListener)
        tabsViewPager.adapter = pagerAdapter
        tabs.setupWithViewPager(tabsViewPager)

        /**
         * Keeps the title and accessibility description of the favorites tab
         * in sync with the number of favorite recipes
         */
        viewModel.paginationLiveData.observe(this, object : Observer<RecipesPagination?> {
            override fun onChanged(pagination: RecipesPagination?) {
                // The favorites tab is taken as the last tab, so it has to stay last in the
                // adapter's fragment list.
                val favoritesTab = tabs.getTabAt(tabs.tabCount - 1)

                // A null pagination resets the count to 0, while a non-success status keeps the
                // last known count so a failed load does not blank the title.
                previousElements =
                    if (pagination == null) 0
                    else {
                        if (pagination.status == "SUCCESS") pagination.totalElements
                        else previousElements
                    }

                favoritesTab?.apply {
                    this.text = resources.getString(R.string.recipes_my_recipes, previousElements)

                    // A count of exactly 1 uses the singular accessibility string; 0 and every
                    // other count use the plural one.
                    contentDescription = if (previousElements == 1) {
                        resources.getString(R.string.recipes_my_recipes_accessibility_single, previousElements)
                    } else {
                        resources.getString(R.string.recipes_my_recipes_accessibility, previousElements)
                    }
                }
            }
        })

        // A saved position wins over the launch extra, so rotation keeps the tab the user picked
        // instead of the one requested at launch.
        val startPosition =
            if (savedInstanceState != null) {
                savedInstanceState.getInt(CURRENT_PAGER_POSITION_KEY, SUGGESTED_RECIPES_INDEX)
            } else {
                intent.getIntExtra(CURRENT_PAGER_POSITION_KEY, SUGGESTED_RECIPES_INDEX)
            }

        // Setting the item after the listener and observer are attached lets the chosen tab be
        // resumed and its title kept in sync.
        tabsViewPager.currentItem = startPosition
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // returning from authentication
            1 -> {
                viewModel.isAuthenticated()
                homeFragment.onActivityResult(requestCode, resultCode, data)
            }
            // returning from a screen that may change a recipe's favorite state
            RecipesConstants.RECIPE_DETAIL_REQUEST -> {
                viewModel.isAuthenticated()

                // A favorite change is only applied when the result is OK and carries data; a
                // cancelled return leaves the favorites untouched.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val markedRecipe = data.getParcelableExtra<Recipe>("marked-recipe")

                    // The recipe's favorite flag sets the direction: true adds it to the
                    // favorites, false removes it.
                    if (markedRecipe.favorite) {
                        viewModel.addElementToFavorite(markedRecipe)
                    } else {
                        viewModel.removeRecipeFromFavorites(markedRecipe)
                    }
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle?) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState?.putInt(CURRENT_PAGER_POSITION_KEY, currentPosition)
        // Only fragments attached to this manager are stored, since putFragment needs an added
        // fragment.
        if (homeFragment.isAdded) {
            supportFragmentManager.putFragment(savedInstanceState ?: Bundle(), "RecipesHomeFragment", homeFragment)
        }

        if (favoritesFragment.isAdded) {
            supportFragmentManager.putFragment(savedInstanceState ?: Bundle(), "RecipesFavoriteFragment", favoritesFragment)
        }
    }

    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        super.onSaveInstanceState(outState, outPersistentState)
        // The pager position is also written by this overload, which takes a persistent state.
        outState?.putInt(CURRENT_PAGER_POSITION_KEY, currentPosition)
    }

    override fun getLayoutId(): Int = R.layout.recipes_fragment_container_tabs

    companion object {
        const val CURRENT_PAGER_POSITION_KEY = "current-recipes-pager-position"

        private const val SCROLL_FLAG = 0
        private const val SINGLE_RECIPE = 1
        private const val SUGGESTED_RECIPES_INDEX = 0
        private val ACCESSIBILITY_BEHAVIOR = null

        @JvmStatic
        fun newInstance(
            context: Context,
            tabIndex: Int
        ): Intent {
            val intent = Intent(context, RecipesMainActivity::class.java).apply {
                // tabIndex is stored under the key that onCreate reads, with 0 for suggested
                // recipes and 1 for favorites.
                putExtra(CURRENT_PAGER_POSITION_KEY, tabIndex)
            }
            return intent
        }
    }
}
