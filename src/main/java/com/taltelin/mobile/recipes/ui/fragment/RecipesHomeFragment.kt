package com.taltelin.mobile.recipes.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.taltelin.fragments.common.AlertDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SaveRecipeComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SaveRecipeScenario
import com.taltelin.mobile.databinding.RecipesLandingPageFragmentBinding
import com.taltelin.mobile.recipes.ui.adapters.RecipesAdapter
import com.taltelin.mobile.recipes.ui.custom.GridLayoutManagerWithSmoothScroller
import com.taltelin.mobile.recipes.ui.model.ListRecipe
import com.taltelin.mobile.recipes.ui.model.Recipe
import com.taltelin.mobile.recipes.ui.navigation.RecipesNavigatorManager
import com.taltelin.mobile.recipes.ui.viewmodel.MarkRecipeFavoriteObserver
import com.taltelin.mobile.recipes.util.RecipesConstants
import com.taltelin.mobile.recipes.util.RecipesUtil
import com.taltelin.mobile.recipes.util.analytics.RecipesAnalyticsManager
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.util.IntentUtil
import com.taltelin.mobile.util.app.AccessibilityUtil
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

class RecipesHomeFragment : RecipesHomePagerFragment() {
    private lateinit var binding: RecipesLandingPageFragmentBinding
    @Inject
    lateinit var recipesUtils: RecipesUtil
    @Inject
    lateinit var analyticsManager: AnalyticsManager
    @Inject
    lateinit var navigatorManager: RecipesNavigatorManager
    @Inject
    lateinit var userManager: TaltelinUserManagerComponent
    @Inject
    lateinit var errorMessenger: ErrorMessenger
    @Inject
    lateinit var recipesAnalyticsManager: RecipesAnalyticsManager

    private lateinit var gridLayoutManager: GridLayoutManagerWithSmoothScroller
    private var recyclerViewInstanceState: Parcelable? = null
    private lateinit var adapter: RecipesAdapter
    private var anonymousMarkedRecipe = Recipe()
    private var markedRecipePosition: Int = DEFAULT_POSITION
    private var accessibilityScrolling: Boolean = false

    private val onFavoriteClick: (Recipe, ImageView, Int) -> Unit = { recipe, favButton, position ->
        if (recipe.status != "LOADING") {
            if (userManager.isAuthenticated) {
                val data = viewModel.addSingleRecipeObserver(recipe.copy())
                // The heart toggles at once, before the request finishes; every callback below
                // calls updateItem again with the favorite state the response carries.
                adapter.updateItem(recipe.recipeId, !recipe.favorite)
                data.observe(
                    requireActivity(),
                    MarkRecipeFavoriteObserver(
                        favButton,
                        { markedRecipe, fButton ->
                            adapter.updateItem(markedRecipe.recipeId, markedRecipe.favorite)
                            // A failure toast is shown for every error code except 669, which is
                            // left silent here.
                            if (markedRecipe.errorCode != 669) {
                                errorMessenger.showToast(
                                    requireContext(),
                                    markedRecipe.messageId,
                                    "suggested recipes",
                                    "app:recipes:suggested-recipes",
                                    ErrorEventConstants.RECIPES,
                                )
                            }
                        },
                        viewModel,
                        {
                            // The recipe is remembered here so onActivityResult can mark it as a
                            // favorite once login returns.
                            requestLoginScreen(recipe)
                            // Stored 1-based (adapter position 3 becomes 4), because it is
                            // reported later as the analytics index once login returns with
                            // request code 1.
                            markedRecipePosition = position + 1
                        },
                        { markedRecipe, _ ->
                            adapter.updateItem(markedRecipe.recipeId, markedRecipe.favorite)
                            // Only a save is reported; a response that leaves the recipe
                            // unfavorited sends no analytics.
                            if (markedRecipe.favorite) {
                                analyticsManager.sendScenarioAnalytics(
                                    SaveRecipeScenario(
                                        pageName = AnalyticsPageName.Recipes.SuggestedRecipes,
                                        component = SaveRecipeComponentName.SuggestedRecipes,
                                        index = AnalyticsObject.Index.Value(position + 1),
                                        recipeId = markedRecipe.recipeId,
                                        recipeName = markedRecipe.headline
                                    )
                                )
                            }
                        },
                        data
                    )
                )
            } else {
                // Anonymous users are sent to login, and the tapped recipe is kept so it can be
                // favorited after login.
                requestLoginScreen(recipe)
                // No request is pending in this branch, so the button and its root view are
                // enabled again.
                favButton.setEnabled(true)
                (favButton.rootView as View).setEnabled(true)
            }
        }
    }

    private val suggestedRecipesObserver = object :
        Observer<ListRecipe?> {
        override fun onChanged(listRecipe: ListRecipe?) {
            if (listRecipe != null) {
                when (listRecipe.status) {
                    "SUCCESS" -> {
                        // An empty successful list shows the connection view instead of the grid.
                        showConnectionView(listRecipe.recipes.isEmpty())
                        showLoader(false)
                        // The list is replaced through add(..., true) and the grid is then redrawn
                        // in full.
                        adapter.add(listRecipe.recipes, true)
                        adapter.notifyDataSetChanged()
                        // A saved scroll position is restored only after the items exist, since
                        // there is nothing to scroll to before that. It is then cleared so later
                        // updates keep the current scroll.
                        recyclerViewInstanceState?.let {
                            gridLayoutManager.onRestoreInstanceState(it)
                            recyclerViewInstanceState = null
                        }
                    }
                    "ERROR" -> {
                        showConnectionView(true)
                        showLoader(false)
                        when (listRecipe.messageId) {
                            // Only the not-connected message is shown inline; any other error goes
                            // to a toast and the text view is hidden.
                            R.string.not_connected_recipes -> {
                                binding.noConnectionView.visibility = View.VISIBLE
                                binding.noConnectionView.text =
                                    getString(listRecipe.messageId)
                            }
                            else -> {
                                binding.noConnectionView.visibility = View.GONE
                                errorMessenger.showToast(
                                    requireContext(),
                                    listRecipe.messageId,
                                    "suggested recipes",
                                    "app:recipes:suggested-recipes",
                                    ErrorEventConstants.RECIPES,
                                    0,
                                )
                            }
                        }
                    }
                    "LOADING" -> {
                        showConnectionView(true)
                        showLoader(true)
                        // Old error text is cleared, so the message from a previous failure does
                        // not remain while loading.
                        binding.noConnectionView.text = ""
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layout: Int = R.layout.recipes_landing_page_fragment
        binding = DataBindingUtil.inflate(inflater, layout, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        gridLayoutManager = GridLayoutManagerWithSmoothScroller(context, RecipesConstants.MAX_COLUMNS_RECIPES_GRID)
        // The last item takes the whole row
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The last item spans both columns. With 5 items, positions 0 to 3 fill two rows
                // in pairs and position 4 takes a full row.
                return if (position == adapter.data.size - 1) {
                    gridLayoutManager.spanCount
                } else 1
            }
        }
        binding.recipesContainer.layoutManager = gridLayoutManager
        (binding.recipesContainer.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        adapter = RecipesAdapter(
            recipesUtils = recipesUtils,
            cardClickListener = { item, position, _ ->
                if (item is Recipe) {
                    val recipePosition = position + 1
                    navigatorManager.navigateToRecipeDetailActivity(
                        recipePosition,
                        item.recipeId,
                        item.favorite,
                        requireActivity()
                    )
                    recipesAnalyticsManager.sendEnterRecipeDetails(
                        recipePosition,
                        "app:recipes:suggested-recipes",
                        item.recipeId,
                        item.headline
                    )
                } else {
                    val bannerUrl = recipesUtils.createBannerUrl(taltelinContext.banner.bannerUrlName)
                    startActivity(IntentUtil.buildIntentForOpeningWebpage(bannerUrl))
                    recipesAnalyticsManager.sendExitData(bannerUrl)
                }
            },
            cardFocusListener = { item, position ->
                if (item is Recipe) {
                    // Scrolling and posting happen only when the selection changes, so selecting
                    // the current recipe again neither scrolls nor posts a new value.
                    if (viewModel.selectedSuggestedRecipeId.value != item.recipeId) {
                        binding.recipesContainer.smoothScrollToPosition(position)
                        viewModel.selectedSuggestedRecipeId.postValue(item.recipeId)
                    }
                }
            },
            cardMarkRecipeListener = onFavoriteClick
        )
        // Stable ids let updateItem and the saved scroll state follow each recipe by id rather
        // than by position.
        adapter.setHasStableIds(true)
        binding.recipesContainer.adapter = adapter
        binding.recipesContainer.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        // The delegate is installed only when accessibility mode is on at creation, so
        // accessibilityScrolling stays false otherwise.
        if (AccessibilityUtil.isAccessibilityModeEnabled(binding.root.context)) {
            binding.recipesContainer.accessibilityDelegate = object : View.AccessibilityDelegate() {
                override fun onInitializeAccessibilityEvent(host: View?, event: AccessibilityEvent) {
                    // Only scroll events set the flag; nothing in this class clears it.
                    if (event.eventType == AccessibilityEvent.TYPE_VIEW_SCROLLED) {
                        accessibilityScrolling = true
                    }
                    super.onInitializeAccessibilityEvent(host, event)
                }
            }
        }
        // Observed with the fragment as owner, so the list and its error states redraw while the
        // fragment is active.
        viewModel.suggestedRecipesList.observe(this, suggestedRecipesObserver)
        // A fresh start only reads viewModel.isAuthenticated. A recreated fragment reposts its
        // saved list and keeps the grid state, which the observer restores once the list arrives.
        if (savedInstanceState == null) {
            viewModel.isAuthenticated()
        } else {
            // The pending anonymous favorite and its 1-based position survive recreation, so the
            // result of a login started before recreation can still be applied.
            anonymousMarkedRecipe = savedInstanceState.getParcelable<Recipe?>("marked-recipe") as Recipe
            markedRecipePosition = savedInstanceState.getInt(RECIPE_POSITION)
            val recipe =
                savedInstanceState.getParcelable<ListRecipe?>(BUNDLE_SUGGESTED_RECIPES)
            viewModel.suggestedRecipesList.postValue(recipe)
            recyclerViewInstanceState =
                savedInstanceState.getParcelable<Parcelable?>(
                    BUNDLE_SUGGESTED_RECIPES_INSTANCE_STATE
                )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                // An empty recipeId means no recipe is waiting to be favorited after login.
                if (anonymousMarkedRecipe.recipeId.isNotEmpty()) {
                    // If the user is still anonymous after login, the pending recipe is kept and
                    // nothing is sent.
                    if (userManager.isAuthenticated) {
                        val data = viewModel.addSingleRecipeObserver(anonymousMarkedRecipe)
                        data.observe(
                            requireActivity(),
                            MarkRecipeFavoriteObserver(
                                null,
                                { _, _ ->
                                    errorMessenger.showToast(
                                        requireContext(),
                                        R.string.recipes_fail_add_recipe,
                                        "suggested recipes",
                                        "app:recipes:suggested-recipes",
                                        ErrorEventConstants.RECIPES,
                                    )
                                },
                                viewModel,
                                {
                                    navigatorManager.navigateToUserLoginActivityFromHome(
                                        requireActivity(),
                                        "suggested recipes", "app:recipes:suggested-recipes"
                                    )
                                },
                                { recipeResponse, _ ->
                                    anonymousMarkedRecipe = Recipe()
                                    adapter.updateItem(recipeResponse.recipeId, recipeResponse.favorite)
                                    // Tapping OK in the confirmation posts page 1 to the
                                    // my-recipes page number.
                                    AlertDialogFragment.alertDialogFragment(
                                        resources.getString(R.string.common_ok),
                                        resources.getString(
                                            R.string.recipe_has_been_added, recipeResponse.headline
                                        ),
                                    )
                                        .withClickListener(
                                            AlertDialogFragment.AlertDialogClickListener { _, _ ->
                                                viewModel.pageNumberMyRecipes.postValue(1)
                                            },
                                            1,
                                        ).build()
                                        .show(fragmentManager, AlertDialogFragment::class.simpleName)
                                    // Uses the position stored before login, because the adapter
                                    // position from the original tap is not available here.
                                    if (recipeResponse.favorite) {
                                        analyticsManager.sendScenarioAnalytics(
                                            SaveRecipeScenario(
                                                pageName = AnalyticsPageName.Recipes.SuggestedRecipes,
                                                component = SaveRecipeComponentName.SuggestedRecipes,
                                                index = AnalyticsObject.Index.Value(markedRecipePosition),
                                                recipeId = recipeResponse.recipeId,
                                                recipeName = recipeResponse.headline
                                            )
                                        )
                                    }
                                },
                                data
                            )
                        )
                    }
                }
            }
            // Code 9715 redraws the list only when the result is RESULT_OK and carries data.
            RecipesConstants.RECIPE_DETAIL_REQUEST -> if (Activity.RESULT_OK == resultCode) {
                if (data == null) return
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("marked-recipe", anonymousMarkedRecipe)
        outState.putInt(RECIPE_POSITION, markedRecipePosition)
        // The grid state is saved only together with a non-null list, because it is restored only
        // after that list is reposted.
        if (viewModel.suggestedRecipesList.value != null) {
            outState.putParcelable(BUNDLE_SUGGESTED_RECIPES, viewModel.suggestedRecipesList.value as Parcelable)
            outState.putParcelable(BUNDLE_SUGGESTED_RECIPES_INSTANCE_STATE, gridLayoutManager.onSaveInstanceState())
        }
    }

    override fun onResume() {
        super.onResume()
        binding.recipesContainer.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        // Returning to this page scrolls to the recipe last selected here, but only while the
        // fragment is visible to the user.
        if (viewModel.selectedSuggestedRecipeId.value != null && viewModel.selectedSuggestedRecipeId.value!!.isNotBlank()) {
            val recipe: Any? =
                adapter.data.find { (it is Recipe) && (it.recipeId == viewModel.selectedSuggestedRecipeId.value) }
            if (recipe is Recipe && recipe.recipeId.isNotBlank() && userVisibleHint) {
                binding.recipesContainer.smoothScrollToPosition(adapter.data.indexOf(recipe))
                if (AccessibilityUtil.isAccessibilityModeEnabled(binding.root.context)) {
                    // The focus event is sent after a 1 second delay, giving the smooth scroll
                    // time to bring the card on screen. Until then findViewByPosition can return
                    // null, and in that case no event is sent. The task runs on the Timer thread.
                    Timer().schedule(
                        object : TimerTask() {
                            override fun run() {
                                binding.recipesContainer.layoutManager?.findViewByPosition(
                                    adapter.data.indexOf(
                                        recipe
                                    )
                                )
                                    ?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                            }
                        },
                        1_000
                    )
                }
            }
        }
    }

    private fun showConnectionView(shouldShow: Boolean) {
        binding.noConnectionView.visibility = if (shouldShow) View.VISIBLE else View.GONE
        binding.recipesContainer.visibility = if (shouldShow) View.GONE else View.VISIBLE
    }

    private fun showLoader(showLoader: Boolean) {
        binding.recipesProgressBar.visibility = if (showLoader) View.VISIBLE else View.GONE
    }

    private fun requestLoginScreen(recipe: Recipe) {
        navigatorManager.navigateToUserLoginActivityFromHome(
            requireActivity(),
            "suggested recipes",
            "app:recipes:suggested-recipes"
        )
        anonymousMarkedRecipe = recipe
    }

    companion object {
        const val TAG = "RecipesHomeFragment"
        private const val RECIPE_POSITION = "recipe_position"
        /**
         * Positions in this class are 1-based, so a recipe with no stored position defaults to the
         * first slot.
         */
        private const val DEFAULT_POSITION = 1
        private const val BUNDLE_SUGGESTED_RECIPES = "suggested_recipes"
        private const val BUNDLE_SUGGESTED_RECIPES_INSTANCE_STATE =
            "suggested_recipes_instance_state"
        fun newInstance(name: String): RecipesHomeFragment {
            val fragment = RecipesHomeFragment()
            fragment.fragmentTitleName = name
            // The instance is retained across configuration changes, so its fields and injected
            // members outlive the activity.
            fragment.retainInstance = true
            return fragment
        }
    }

    override fun onResumePagerFragment() {
        if (isVisible && AccessibilityUtil.isAccessibilityModeEnabled(requireContext())) {
            // An empty grid is skipped. With no recipe selected, focus goes to the first item.
            if (adapter.itemCount > 0) {
                val currentRecipe: Recipe? =
                    if (viewModel.selectedSuggestedRecipeId.value != null) {
                        // Only Recipe items are matched here, like the `is Recipe` check used in
                        // onResume.
                        adapter.data.find { (it is Recipe) && it.recipeId.equals(viewModel.selectedSuggestedRecipeId.value) } as Recipe?
                    } else {
                        adapter.data.first() as? Recipe
                    }

                gridLayoutManager.findViewByPosition(adapter.data.indexOf(currentRecipe ?: return))
                    ?.let {
                        runAccessibilityEvent(it, AccessibilityEvent.TYPE_VIEW_FOCUSED)
                    }
            }
        }
    }
}
