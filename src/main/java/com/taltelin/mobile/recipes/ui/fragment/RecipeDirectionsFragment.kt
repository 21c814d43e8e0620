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
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.databinding.RecipesFragmentDirectionsBinding
import com.taltelin.mobile.recipes.ui.activity.RecipesDetailActivity
import com.taltelin.mobile.recipes.ui.adapters.RecipesStepsAdapter
import com.taltelin.mobile.recipes.ui.model.Recipe
import com.taltelin.mobile.recipes.ui.viewmodel.RecipeDetailViewModel
import com.taltelin.mobile.util.app.AccessibilityUtil
import javax.inject.Inject

/**
 * Fragment class to handle the Different Directions pertaining to a recipe.
 */
class RecipeDirectionsFragment : TaltelinPagerFragment() {

    private lateinit var binding: RecipesFragmentDirectionsBinding
    private val adapter: RecipesStepsAdapter = RecipesStepsAdapter()
    private lateinit var viewModel: RecipeDetailViewModel

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var configurationComponent: ConfigurationComponent

    override fun getAnalyticsFeatureName(): String = "recipes"

    override fun getAnalyticsPageName(): String = "app:recipes:detail:information"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so every page of the recipe detail screen shares this same view
        // model and recipe data.
        viewModel = ViewModelProviders.of(
            requireActivity(),
            viewModelFactory
        ).get(RecipeDetailViewModel::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.recipeDetail.observe(
            viewLifecycleOwner,
            Observer { recipeDetail: Recipe? ->
                if (recipeDetail != null) {
                    when (recipeDetail.status) {
                        "LOADING" -> {
                            binding.favoriteButton.isEnabled = false
                            // Content is hidden behind the loader only while no recipe id is known
                            // yet; a reload of an already shown recipe keeps its content on
                            // screen.
                            if (recipeDetail.recipeId.isEmpty()) {
                                binding.recipeDirectionsContainer.visibility = View.GONE
                                binding.emptyRecipeDetailTxt.visibility = View.GONE
                                showLoader(true)
                            }
                        }
                        "ERROR" -> {
                            binding.favoriteButton.isEnabled = true
                            // After a recreation, the recipe saved under "recipe_detail_model" is
                            // shown instead of the error text; if none was saved, the error text
                            // is shown as usual.
                            if (savedInstanceState != null) {
                                val recipeDetailModel: Recipe? = savedInstanceState.getParcelable(
                                    "recipe_detail_model"
                                )
                                if (recipeDetailModel != null) {
                                    bindModel(recipeDetailModel)
                                    return@Observer
                                }
                            }
                            binding.recipeDirectionsContainer.visibility = View.GONE
                            binding.emptyRecipeDetailTxt.visibility = View.VISIBLE
                            binding.emptyRecipeDetailTxt.text = getString(
                                recipeDetail.messageId
                            )
                            showLoader(false)
                        }
                        "SUCCESS" -> {
                            // The focus event is sent only when this page is the one currently
                            // shown, so a page off screen does not pull accessibility focus.
                            if ((requireActivity() as RecipesDetailActivity)
                                .isCurrentFragment(this@RecipeDirectionsFragment)
                            ) {
                                runAccessibilityEvent(
                                    binding.favoriteButton,
                                    AccessibilityEvent.TYPE_VIEW_FOCUSED
                                )
                            }
                            // Re-enables the button that the click listener disabled, once a
                            // successful result arrives.
                            binding.favoriteButton.isEnabled = true
                            bindModel(recipeDetail)
                        }
                    }
                } else {
                    // A null detail only hides the loader and leaves the rest of the views as they
                    // were.
                    showLoader(false)
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.recipes_fragment_directions,
            container,
            false
        )
        // With this bootstrap feature on, the detail container is never shown on this page.
        if (configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.RECIPES_DETAILS_SHOP_EMBEDDED)) {
            binding.recipeDetailContainer.visibility = View.GONE
        }
        binding.recipeStepsContainer.adapter = adapter
        binding.recipeDirections.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityEvent(host: View?, event: AccessibilityEvent) {
                if (AccessibilityUtil.isAccessibilityModeEnabled(context) &&
                    event.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED
                ) {
                    // When accessibility focus reaches the directions view, the scroll container
                    // is moved back to its top so the focused view is on screen.
                    binding.nsvRecipeDetailDirectionsContainer.fullScroll(View.FOCUS_UP)
                    binding.nsvRecipeDetailDirectionsContainer
                        .scrollTo(
                            binding.nsvRecipeDetailDirectionsContainer.top,
                            binding.nsvRecipeDetailDirectionsContainer.top
                        )
                }
                super.onInitializeAccessibilityEvent(host, event)
            }
        }
        // Gives the directions view initial focus so it is the first thing reached on this page.
        binding.recipeDirections.requestFocus()
        binding.favoriteButton.setOnClickListener {
            // Disabled until the next LOADING, ERROR or SUCCESS update sets it again, which blocks
            // repeated posts for one tap.
            binding.favoriteButton.isEnabled = false
            // Posts the model currently bound to the layout, which is null until bindModel has
            // run.
            viewModel.addRecipeAsFavorite.postValue(binding.model)
        }
        return binding.root
    }

    private fun bindModel(recipeDetail: Recipe) {
        binding.recipeDirectionsContainer.visibility = View.VISIBLE
        binding.emptyRecipeDetailTxt.visibility = View.GONE
        showLoader(false)
        binding.model = recipeDetail
        // Cleared before adding so that binding again, such as after each SUCCESS, does not repeat
        // steps.
        adapter.data.clear()
        // Steps are listed only when there is at least one direction and the status is not ERROR;
        // otherwise the "not available" view is shown.
        if (!recipeDetail.directions.isEmpty() && recipeDetail.status != "ERROR") {
            binding.recipeStepsContainer.visibility = View.VISIBLE
            binding.recipeDirectionsNotAvailable.visibility = View.GONE
            adapter.addAll(recipeDetail.directions)
        } else {
            binding.recipeStepsContainer.visibility = View.GONE
            binding.recipeDirectionsNotAvailable.visibility = View.VISIBLE
        }
    }

    private fun showLoader(loaderEnabled: Boolean) {
        binding.recipesProgressBar.visibility = if (loaderEnabled) View.VISIBLE else View.GONE
    }

    override fun onPausePagerFragment() {
        // Sent only while resumed, since the pager may call this before the view exists or after
        // it has paused.
        if (isResumed) {
            runAccessibilityEvent(
                binding.recipeDirections,
                AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED
            )
        }
    }

    override fun onResumePagerFragment() {
        if (isResumed) {
            runAccessibilityEvent(
                binding.recipeDirections,
                AccessibilityEvent.TYPE_VIEW_FOCUSED
            )
        }
    }

    companion object {

        /**
         * The title is set on the instance directly rather than through arguments.
         */
        fun newInstance(name: String): RecipeDirectionsFragment {
            val fragment = RecipeDirectionsFragment()

            fragment.fragmentTitleName = name
            return fragment
        }
    }
}
