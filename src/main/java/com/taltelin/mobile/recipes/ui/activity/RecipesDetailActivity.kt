package com.taltelin.mobile.recipes.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.taltelin.fragments.common.AbstractFragmentActivity
import com.taltelin.fragments.common.FragmentHelper
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SaveRecipeComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SaveRecipeScenario
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper.BootstrapFeature
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.recipes.ui.adapters.RecipesPagerAdapter
import com.taltelin.mobile.recipes.ui.fragment.TaltelinPagerFragment
import com.taltelin.mobile.recipes.ui.fragment.RecipeDirectionsFragment
import com.taltelin.mobile.recipes.ui.fragment.RecipeInformationFragment
import com.taltelin.mobile.recipes.ui.fragment.RecipeIngredientsCardsFragment
import com.taltelin.mobile.recipes.ui.fragment.RecipeIngredientsFragment
import com.taltelin.mobile.recipes.ui.model.Recipe
import com.taltelin.mobile.recipes.ui.navigation.RecipesNavigatorManager
import com.taltelin.mobile.recipes.ui.viewmodel.RecipeDetailViewModel
import com.taltelin.mobile.recipes.ui.viewmodel.RecipeShopIngredientsViewModel
import com.taltelin.mobile.recipes.util.analytics.RecipesAnalyticsManager
import javax.inject.Inject

/**
 *      View the details of recipes.
 */
internal class RecipesDetailActivity : AbstractFragmentActivity() {

    private lateinit var pagerAdapter: RecipesPagerAdapter
    private lateinit var recipeIngredientsFragment: TaltelinPagerFragment
    private lateinit var recipeDirectionsFragment: RecipeDirectionsFragment
    private lateinit var viewModel: RecipeDetailViewModel

    private lateinit var recipeInformationFragment: RecipeInformationFragment
    private lateinit var shopIngredientsViewModel: RecipeShopIngredientsViewModel
    private lateinit var recipeId: String
    private var itemIndex: Int = -1

    private var currentPosition: Int = 0
    private var loginCycleFavorite: Boolean = false

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var navigatorManager: RecipesNavigatorManager

    @Inject
    lateinit var configurationComponent: ConfigurationComponent

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var errorMessenger: ErrorMessenger

    @Inject
    lateinit var recipesAnalyticsManager: RecipesAnalyticsManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())

        setUpActionBar()
        itemIndex = intent.getIntExtra("item-index", -1)
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(RecipeDetailViewModel::class.java)
        shopIngredientsViewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(RecipeShopIngredientsViewModel::class.java)
        viewModel.favoriteRecipe.observe(this, markFavoriteRecipeDetailObserver)

        setSupportActionBar(findViewById(R.id.toolbar))

        // Exactly one of the two setup paths must run here, because both assign
        // recipeIngredientsFragment and recipeDirectionsFragment, which the pager setup below
        // reads as lateinit properties.
        when (getLayoutId()) {
            R.layout.recipes_activity_details -> setupOldUI(savedInstanceState)
            R.layout.recipe_activity_details_and_ingredients ->
                setUpUi(savedInstanceState)
        }

        // The array order sets the tab order: ingredients first, directions second.
        val fragments = arrayOf(recipeIngredientsFragment, recipeDirectionsFragment)
        pagerAdapter = RecipesPagerAdapter(supportFragmentManager, fragments.toList())
        findViewById<ViewPager>(R.id.tabs_view_pager).adapter = pagerAdapter
        findViewById<ViewPager>(R.id.tabs_view_pager).addOnPageChangeListener(pagerListener)
        findViewById<TabLayout>(R.id.tabs)
            .setupWithViewPager(findViewById<ViewPager>(R.id.tabs_view_pager))
        // Seeds currentPosition so the first page change pauses the page that was actually shown.
        currentPosition = findViewById<ViewPager>(R.id.tabs_view_pager).currentItem

        // The saved id is read first and the intent extra, when present, overrides it. One of the
        // two must supply recipe_id, or recipeId is still uninitialized when the detail is
        // requested.
        savedInstanceState?.let { recipeId = it.getString("recipe_id") }

        if (intent.hasExtra("recipe_id")) {
            recipeId = intent.getStringExtra("recipe_id")
        }
        viewModel.requestRecipeDetail(recipeId)
    }

    private fun setUpActionBar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The toolbar set as support action bar must exist in both layouts, otherwise this fails
        // immediately.
        val actionBar = supportActionBar
            ?: throw IllegalStateException(
                RecipesDetailActivity::class.java.name + " requires an ActionBar"
            )
        actionBar.setHomeButtonEnabled(true)
        actionBar.setDisplayHomeAsUpEnabled(true)
    }

    override fun onStart() {
        super.onStart()
        // The activity expects to be started with extras; a launch without any throws here. Both
        // values are posted on every start so the shop view model gets the selected product and
        // ingredient again after the activity returns to the foreground.
        val productUpc = intent.extras!!.getString("SELECTED_PRODUCT_UPC")
        productUpc?.let {
            shopIngredientsViewModel.selectedProductUpc.postValue(it)
        }
        val selectedIngredient = intent.extras!!.getString("SELECTED_INGREDIENT_TOKEN")
        selectedIngredient?.let {
            shopIngredientsViewModel.selectedIngredient.postValue(it)
        }
    }

    /**
     * The same bootstrap flag picks the layout, the setup path and whether onSaveInstanceState
     * saves recipeInformationFragment, so these must stay in step.
     */
    private fun getLayoutId() = if (configurationComponent.isBootstrapFeatureEnabled(
            BootstrapFeature.RECIPES_DETAILS_SHOP_EMBEDDED
        )
    ) {
        R.layout.recipe_activity_details_and_ingredients
    } else {
        R.layout.recipes_activity_details
    }

    private fun setupOldUI(savedInstanceState: Bundle?) {
        findViewById<TabLayout>(R.id.tabs).visibility = View.VISIBLE

        // A fragment already registered under its title tag is restored from the saved state so
        // the pager does not get a duplicate; otherwise a new one is created.
        recipeIngredientsFragment =
            (
                if (supportFragmentManager.findFragmentByTag(
                        resources.getString(
                            R.string.recipe_ingredients_title
                        )
                    ) != null
                ) {
                    supportFragmentManager.getFragment(
                        savedInstanceState ?: Bundle.EMPTY,
                        resources.getString(
                            R.string.recipe_ingredients_title
                        )
                    )
                        as RecipeIngredientsFragment
                } else {
                    RecipeIngredientsFragment.newInstance(
                        resources.getString(
                            R.string.recipe_information
                        )
                    )
                }
                )

        recipeDirectionsFragment =
            (
                if (supportFragmentManager.findFragmentByTag(
                        resources.getString(
                            R.string.recipe_directions
                        )
                    ) != null
                ) {
                    supportFragmentManager.getFragment(
                        savedInstanceState ?: Bundle.EMPTY,
                        resources.getString(
                            R.string.recipe_directions_title
                        )
                    ) as RecipeDirectionsFragment
                } else {
                    RecipeDirectionsFragment.newInstance(
                        resources.getString(
                            R.string.recipe_directions_title
                        )
                    )
                }
                )
    }

    private fun setUpUi(savedInstanceState: Bundle?) {
        recipeInformationFragment =
            (
                if (supportFragmentManager.findFragmentByTag(
                        resources.getString(
                            R.string.recipe_information_title
                        )
                    ) != null
                ) {
                    supportFragmentManager.getFragment(
                        savedInstanceState ?: Bundle.EMPTY,
                        resources.getString(
                            R.string.recipe_information_title
                        )
                    ) as RecipeInformationFragment
                } else {
                    RecipeInformationFragment.newInstance()
                }
                )
        // The information fragment sits in its own container, outside the pager.
        FragmentHelper.replaceFragmentInActivity(
            R.id.recipe_detail_container,
            this,
            recipeInformationFragment,
            resources.getString(R.string.recipe_information_title)
        )

        recipeIngredientsFragment =
            (
                if (supportFragmentManager.findFragmentByTag(
                        resources.getString(
                            R.string.recipe_ingredients_title
                        )
                    ) != null
                ) {
                    // Without saved state, a bundle holding the item index is passed in its place.
                    supportFragmentManager.getFragment(
                        savedInstanceState ?: Bundle().apply {
                            putInt("item-index", itemIndex)
                        },
                        resources.getString(R.string.recipe_ingredients_title)
                    ) as RecipeIngredientsCardsFragment
                } else {
                    // In the embedded layout the ingredients tab uses the cards fragment, which
                    // also receives the list position of the recipe.
                    RecipeIngredientsCardsFragment.newInstance(
                        resources.getString(R.string.recipe_ingredients_title),
                        itemIndex
                    )
                }
                )

        recipeDirectionsFragment =
            (
                if (supportFragmentManager.findFragmentByTag(
                        resources.getString(
                            R.string.recipe_directions
                        )
                    ) != null
                ) {
                    supportFragmentManager.getFragment(
                        savedInstanceState ?: Bundle.EMPTY,
                        resources.getString(R.string.recipe_directions_title)
                    ) as RecipeDirectionsFragment
                } else {
                    RecipeDirectionsFragment.newInstance(
                        resources.getString(R.string.recipe_directions_title)
                    )
                }
                )
        // Only the embedded layout observes recipeDetail, so the tab, pager and progress
        // visibility logic applies to that layout alone.
        viewModel.recipeDetail.observe(this, recipeDetailObserver)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)

        // Only fragments attached to the fragment manager can be stored; putFragment on an
        // unattached fragment throws.
        if (recipeIngredientsFragment.isAdded) {
            putFragment(
                outState,
                recipeIngredientsFragment,
                resources.getString(
                    R.string.recipe_ingredients_title
                )
            )
        }

        if (recipeDirectionsFragment.isAdded) {
            putFragment(
                outState,
                recipeDirectionsFragment,
                resources.getString(
                    R.string.recipe_directions_title
                )
            )
        }

        // recipeInformationFragment is initialized only in the embedded layout, so it is read only
        // when that flag is on.
        if (configurationComponent.isBootstrapFeatureEnabled(
                BootstrapFeature.RECIPES_DETAILS_SHOP_EMBEDDED
            )
        ) {
            if (recipeInformationFragment.isAdded) {
                putFragment(
                    outState,
                    recipeInformationFragment,
                    resources.getString(R.string.recipe_information_title)
                )
            }
        }
        // The id and item index are saved so a recreated activity can request the same recipe
        // without relying on the intent.
        outState?.run {
            putString("recipe_id", recipeId)
        }
        outState?.run {
            putInt("item-index", itemIndex)
        }
    }

    private fun putFragment(outState: Bundle?, fragment: Fragment, title: String) {
        // With a null outState the reference is written into Bundle.EMPTY and not kept.
        supportFragmentManager.putFragment(outState ?: Bundle.EMPTY, title, fragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Request code 1 is the result of the login screen; authentication is checked again
            // before retrying the pending action.
            1 ->
                viewModel.isAuthenticated().observe(this, recipeAuthenticatedObserver)
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Handle selection on the Toolbar
     *
     * @param item the menu item selected
     * @return a boolean of the resultant selection or not.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The Up button behaves like Back, so the result set by the favorite observer reaches
            // the caller.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    private val pagerListener =
        object : ViewPager.SimpleOnPageChangeListener() {
            // Notifies the outgoing page before updating currentPosition and the incoming page
            // after, so each fragment gets exactly one pause or resume per page change.
            override fun onPageSelected(position: Int) {
                pagerAdapter.fragments[currentPosition].onPausePagerFragment()
                currentPosition = position
                pagerAdapter.fragments[currentPosition].onResumePagerFragment()
            }
        }

    /**
     * checks to see if the fragment in the view is current
     *
     * @return a Boolean that is true if the current fragment is the same as the fragment passed in
     */
    fun isCurrentFragment(fragment: TaltelinPagerFragment): Boolean =
        pagerAdapter.fragments[currentPosition]::class == fragment::class

    private val recipeDetailObserver = Observer<Recipe> { recipe ->
        if (recipe != null) {
            val tabLayout = findViewById<TabLayout>(R.id.tabs)
            // Tabs are hidden only when the load has not succeeded and no headline is available
            // yet.
            tabLayout.visibility =
                if (recipe.status != "SUCCESS" && recipe.headline.isEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            val viewPager = findViewById<ViewPager>(R.id.tabs_view_pager)
            viewPager.visibility = if (recipe.headline.isNotEmpty()) View.VISIBLE else View.GONE
            val progressBar = findViewById<ProgressBar>(R.id.recipes_progress_bar)
            // The progress bar shows only while a reload is running over a recipe that already has
            // a headline.
            progressBar.visibility =
                if (recipe.status == "LOADING" &&
                    recipe.headline.isNotEmpty()
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // Only the "ERROR" status is reported to analytics; messageId must then be a valid
            // string resource.
            if (recipe.status == "ERROR") {
                errorMessenger.postAnalyticForErrorArea(
                    resources.getString(recipe.messageId),
                    "recipe details",
                    "app:recipes:detail:information",
                    ErrorEventConstants.RECIPES,
                    "",
                    false
                )
            }
        }
    }

    /**
     * Two separate when blocks run in order: an "ERROR" result first re-posts a copy marked
     * "SUCCESS" to recipeDetail so the detail view leaves its error state, then the second block
     * still sees the original "ERROR" status and handles the login or toast branch.
     */
    private val markFavoriteRecipeDetailObserver = Observer<Recipe> { recipe ->
        if (recipe != null) {
            when (recipe.status) {
                "ERROR" ->
                    viewModel.recipeDetail.postValue(
                        recipe.copy().apply {
                            status = "SUCCESS"
                        }
                    )
            }
            when (recipe.status) {
                "SUCCESS" -> {
                    viewModel.recipeDetail.postValue(recipe)
                    // A successful save closes any pending login cycle.
                    loginCycleFavorite = false
                    if (recipe.favorite) {
                        analyticsManager.sendScenarioAnalytics(
                            SaveRecipeScenario(
                                AnalyticsPageName.Recipes.RecipeDetailsInformation,
                                SaveRecipeComponentName.RecipeDetails,
                                AnalyticsObject.Index.Value(
                                    intent.getIntExtra("item-index", -1)
                                ),
                                recipe.recipeId,
                                recipe.headline
                            )
                        )
                    }
                    // The caller gets RESULT_OK with the recipe only when the favorite state now
                    // differs from the "favorite" extra it launched with; otherwise
                    // RESULT_CANCELED tells it nothing changed.
                    if (intent.getBooleanExtra("favorite", false) != recipe.favorite) {
                        Intent().also {
                            it.putExtra("marked-recipe", recipe)
                            setResult(Activity.RESULT_OK, it)
                        }
                    } else {
                        setResult(Activity.RESULT_CANCELED)
                    }
                }
                "ERROR" -> {
                    when (recipe.errorCode) {
                        // The user has to sign in before the favorite can be saved
                        669 -> {
                            loginCycleFavorite = true
                            navigatorManager.navigateToUserLoginActivityFromDetail(this)
                        }
                        else -> {
                            errorMessenger.showToast(
                                applicationContext,
                                if (loginCycleFavorite) R.string.recipes_fail_add_recipe else recipe.messageId,
                                "recipe details",
                                "app:recipes:detail:information",
                                ErrorEventConstants.RECIPES
                            )
                            // Ends the login cycle so a later authentication does not retry the
                            // favorite.
                            loginCycleFavorite = false
                        }
                    }
                }
                // Any other status: flip the favorite flag of the shown recipe
                else -> viewModel.recipeDetail.postValue(
                    viewModel.recipeDetail.value?.copy(favorite = !recipe.favorite)
                )
            }
        }
    }

    /**
     * Only a true value acts, and the observer then removes itself, so one login result triggers
     * at most one favorite retry or detail reload. A null or false value leaves it registered.
     */
    private val recipeAuthenticatedObserver = Observer<Boolean> { isAuthenticated ->
        isAuthenticated?.let {
            if (it) {
                when {
                    // A pending favorite takes precedence; the detail is reloaded only when no
                    // favorite is pending and a recipe id is known.
                    loginCycleFavorite -> {
                        viewModel.addRecipeAsFavorite.postValue(
                            viewModel.recipeDetail.value
                        )
                    }
                    !recipeId.isBlank() -> viewModel.requestRecipeDetail(recipeId)
                }
                viewModel.isAuthenticated().removeObservers(this)
            }
        }
    }

    companion object{
        private const val EXTRA_ANALYTICS_FEATURE_NAME = "EXTRA_ANALYTICS_FEATURE_NAME"

        /**
         * Constructs an intent for showing the details of a specific recipe
         *
         * @param context the context starting the activity
         * @param recipeId is the identifier for the recipe to be loaded after launching
         * @param  favorite is whether the recipe was previously favorited already
         */
        fun newInstance(
            context: Context,
            recipeId: String,
            favorite: Boolean = false,
            itemIndex: Int
        ) =
            Intent(context, RecipesDetailActivity::class.java).apply {
                putExtra("recipe_id", recipeId)
                putExtra("favorite", favorite)
                // The item index is read back for the cards fragment and as the analytics index;
                // -1 is used when it is missing.
                putExtra("item-index", itemIndex)
                putExtra(EXTRA_ANALYTICS_FEATURE_NAME, "recipes")
                putExtra("EXTRA_ANALYTICS_PAGE_NAME", "app:recipes:detail:information")
                // SINGLE_TOP together with REORDER_TO_FRONT brings an existing detail screen
                // forward instead of stacking a second copy.
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            }
    }
}
