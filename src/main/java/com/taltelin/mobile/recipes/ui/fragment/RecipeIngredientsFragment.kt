package com.taltelin.mobile.recipes.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.mobile.R
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper.BootstrapFeature
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.databinding.RecipeFragmentIngredientsBinding
import com.taltelin.mobile.recipes.ui.activity.RecipesDetailActivity
import com.taltelin.mobile.recipes.ui.adapters.RecipeIngredientsAdapter
import com.taltelin.mobile.recipes.ui.model.Recipe
import com.taltelin.mobile.recipes.ui.navigation.RecipesNavigatorManager
import com.taltelin.mobile.recipes.ui.viewmodel.RecipeDetailViewModel
import com.taltelin.mobile.recipes.util.RecipesUtil
import com.taltelin.mobile.recipes.util.analytics.RecipesAnalyticsManager
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.util.app.AccessibilityUtil
import com.taltelin.mobile.util.app.GUIUtil
import javax.inject.Inject

/**
 * Fragment to populate the recipe ingredient list
 *
 */
class RecipeIngredientsFragment : TaltelinPagerFragment() {

    private lateinit var binding: RecipeFragmentIngredientsBinding

    @Inject
    lateinit var navigatorManager: RecipesNavigatorManager

    @Inject
    lateinit var util: RecipesUtil

    @Inject
    lateinit var configurationComponent: ConfigurationComponent

    @Inject
    lateinit var userManager: TaltelinUserManagerComponent

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var recipesAnalyticsManager: RecipesAnalyticsManager

    private lateinit var viewModel: RecipeDetailViewModel

    private val adapter = RecipeIngredientsAdapter()

    private val accessibilityDelegate: View.AccessibilityDelegate = object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
            // Scrolling happens only with accessibility mode on; either way super still builds the
            // event, so focus announcements are never suppressed.
            if (AccessibilityUtil.isAccessibilityModeEnabled(context))
            {
                if (event.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                    // Identity checks pick the two views this delegate is attached to; any other
                    // host falls through with no scroll.
                    if (host === binding.recipeHeadlineText) {
                        binding.nsvRecipeInformationContainer
                            .scrollTo(
                                binding.nsvRecipeInformationContainer.top,
                                binding.nsvRecipeInformationContainer.top
                            )
                    } else if (host === binding.recipeIngredientsText) {
                        // Focusing the ingredients label scrolls to the headline's top, keeping
                        // the headline and label in view together.
                        binding.nsvRecipeInformationContainer
                            .scrollTo(
                                binding.recipeHeadlineText.top,
                                binding.recipeHeadlineText.top
                            )
                    }
                }
            }
            super.onInitializeAccessibilityEvent(host, event)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity so every pager page shares one RecipeDetailViewModel and one
        // loaded recipe.
        viewModel =
            ViewModelProviders.of(requireActivity(), viewModelFactory).get(
                RecipeDetailViewModel::class.java
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.recipe_fragment_ingredients,
            container,
            false
        )
        binding.favoriteButton.setOnClickListener {
            // Disabled until the next LOADING, ERROR or SUCCESS status re-enables it, which blocks
            // double taps from posting the same favorite twice.
            binding.favoriteButton.isEnabled =false
            viewModel.addRecipeAsFavorite.postValue(binding.model)
        }
        binding.apply {
            // this tab is shown when the shop is not embedded in the details, and then leads to it
            recipesShopIngredientsBottomBar.visibility = if (configurationComponent.isBootstrapFeatureEnabled(BootstrapFeature.RECIPES_DETAILS_SHOP_EMBEDDED)) View.GONE else View.VISIBLE
            recipesShopIngredientsButton.setOnClickListener {
                if (userManager.isAuthenticated()) {
                    // A missing detail means the load has not finished or failed, so the user gets
                    // the generic HTTP error message instead of navigation.
                    if (viewModel.recipeDetail.value != null) {
                        navigatorManager.navigateToShopIngredients(
                            requireActivity(),
                            viewModel.recipeDetail.value!!
                        )
                    } else {
                        GUIUtil.displayMessage(requireContext(), getString(R.string.http_response_error))
                    }
                } else {
                    navigatorManager.navigateToUserLoginActivityFromDetail(requireActivity())
                }
            }
        }
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is shared at activity scope, but the observer is tied to this fragment's
        // view so it is removed with the view that owns binding.
        viewModel.recipeDetail.observe(viewLifecycleOwner, Observer {recipe->
            if (recipe != null) {
                when (recipe.status) {
                    "LOADING" -> {
                        binding.favoriteButton.isEnabled = false
                        // The loader only replaces content when no recipe has arrived yet (empty
                        // id); a reload of a shown recipe just disables the favorite button and
                        // keeps the old content visible.
                        if (recipe.recipeId.isEmpty()) {
                            binding.recipesInformationContainer.visibility = View.GONE
                            binding.emptyRecipeDetailTxt.visibility = View.GONE
                            showLoader(true)
                        }
                    }
                    "ERROR" -> {
                        binding.favoriteButton.isEnabled = true
                        // After a restore, an error falls back to the recipe saved in
                        // onSaveInstanceState; if none was saved, nothing is shown and the loader
                        // is left as is.
                        if (savedInstanceState != null) {
                            savedInstanceState.getParcelable<Recipe>(
                                RECIPE_DETAIL
                            )?.let {
                                bindModel(it)
                            }
                        } else {
                            binding.recipesInformationContainer.visibility = View.GONE
                            binding.emptyRecipeDetailTxt.visibility = View.VISIBLE
                            binding.emptyRecipeDetailTxt.text =
                                getString(recipe.messageId)
                            showLoader(false)
                        }
                    }
                    "SUCCESS" -> {
                        // The focus announcement runs only when this page is the one the pager is
                        // showing, so a hidden page's load does not steal screen-reader focus.
                        if ((requireActivity() as RecipesDetailActivity).isCurrentFragment(this)){
                            runAccessibilityEvent(binding.favoriteButton,AccessibilityEvent.TYPE_VIEW_FOCUSED)
                        }
                        binding.favoriteButton.isEnabled = true
                        bindModel(recipe)
                    }
                }
            } else {
                binding.recipesInformationContainer.visibility = View.GONE
                showLoader(false)
            }
        })

        viewModel.isAuthenticated().observe(this, Observer {
            it?.let {isAuthenticated ->
                when (isAuthenticated) {
                    true -> {
                        binding.recipesShopIngredientsButton.text = binding.recipesShopIngredientsButton.resources.getString(
                            R.string.recipe_shop_ingredients_title)
                        binding.recipesShopIngredientsButton.contentDescription = binding.recipesShopIngredientsButton.resources.getString(
                            R.string.recipe_shop_ingredients_title)
                    }
                    false -> {
                        binding.recipesShopIngredientsButton.text = binding.recipesShopIngredientsButton.resources.getString(
                            R.string.recipe_sign_in_to_shop_ingredients)
                        binding.recipesShopIngredientsButton.contentDescription = binding.recipesShopIngredientsButton.resources.getString(
                            R.string.recipe_sign_in_to_shop_ingredients)
                    }
                }
            }
        })

        binding.recipeIngredientsContainer.adapter = adapter
        binding.recipeHeadlineText.setAccessibilityDelegate(accessibilityDelegate)
        binding.recipeIngredientsText.setAccessibilityDelegate(accessibilityDelegate)
        // Requested last, after the delegates are set, so the headline's first focus already gets
        // the scroll handling.
        binding.recipeHeadlineText.requestFocus()
    }


    private fun bindModel(recipeDetail: Recipe) {
        binding.emptyRecipeDetailTxt.visibility = View.GONE
        binding.recipesInformationContainer.visibility = View.VISIBLE
        showLoader(false)
        binding.model = recipeDetail
        // Cleared before adding so rebinding the same or a new recipe never appends duplicate
        // ingredients.
        adapter.ingredients.clear()
        adapter.add(recipeDetail.ingredients)

        // With the embedded shop feature on, the bottom bar carries the shop action and the whole
        // detail block is hidden, so none of the field visibilities below apply.
        if (configurationComponent.isBootstrapFeatureEnabled(BootstrapFeature.RECIPES_DETAILS_SHOP_EMBEDDED)) {
            binding.recipeDetailContainer.visibility = View.GONE
        } else {
            // A total time of 0 or less hides the row; the text is still set so it is ready if the
            // row shows.
            binding.recipeTotalTimeText.visibility =
                if (recipeDetail.totalTime > 0) View.VISIBLE else View.GONE
            binding.recipeTotalTimeText.text =
                getString(
                    R.string.recipe_total_time,
                    util.convertMinutesToDisplayTime(recipeDetail.totalTime)
                )
            binding.recipeDifficultyText.visibility =
                if (recipeDetail.difficulty.isBlank()) View.GONE else View.VISIBLE
            binding.recipeTotalServesText.visibility =
                if (recipeDetail.serves == EMPTY_VALUE) View.GONE else View.VISIBLE
            binding.recipeDescription.visibility =
                if (recipeDetail.description.isBlank()) View.GONE else View.VISIBLE
            // Must run after the three rows above, since it reads their visibility: the info
            // heading is hidden only when time, difficulty and serves are all hidden.
            binding.recipeInformationTxt.visibility = if ((binding.recipeDifficultyText.visibility
                        == View.GONE && binding.recipeTotalServesText.visibility == View.GONE
                        && binding.recipeTotalTimeText.visibility == View.GONE)
            ) View.GONE else View.VISIBLE
            binding.recipeIngredientsText.visibility =
                if (recipeDetail.ingredients.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun getAnalyticsFeatureName(): String? = "recipes"

    override fun getAnalyticsPageName(): String = "app:recipes:shop-ingredients"

    override fun onPausePagerFragment() {
        // Pager callbacks may fire while the fragment is not resumed; the event is sent only to a
        // live view.
        if (isResumed){
            runAccessibilityEvent(binding.recipeHeadlineText,AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves only a bound recipe; an ERROR status after restore reads this key back.
        binding.model?.let {
            outState.putParcelable(
                RECIPE_DETAIL,
                it
            )
        }
    }

    override fun onResumePagerFragment() {
        if (isResumed){
            runAccessibilityEvent(binding.recipeHeadlineText,AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    /**
     * Show or hide the loader
     *
     * @param show - True to show the loader
     */
    private fun showLoader(show: Boolean) {
        binding.recipesProgressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    companion object {
        const val RECIPE_DETAIL = "recipe_detail_model"
        const val EMPTY_VALUE = 0

        fun newInstance(name: String): RecipeIngredientsFragment {
            val recipesFragment = RecipeIngredientsFragment()
            // The title is set on the instance, not in arguments, so it is not restored if the
            // system recreates the fragment.
            recipesFragment.fragmentTitleName = name
            return recipesFragment
        }
    }
}
