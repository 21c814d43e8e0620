package com.taltelin.mobile.recipes.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.databinding.RecipesFragmentDetailsContainerBinding
import com.taltelin.mobile.recipes.ui.model.Recipe
import com.taltelin.mobile.recipes.ui.viewmodel.RecipeDetailViewModel
import com.taltelin.mobile.recipes.util.RecipesUtil
import com.taltelin.mobile.recipes.util.analytics.RecipesAnalyticsManager
import javax.inject.Inject

/**
 * Fragment that contains the recipe headline, description, serve, difficulty
 * and time.
 *
 */
class RecipeInformationFragment : AbstractFragment() {

    companion object {
        const val RECIPE_DETAIL = "recipe_detail_model"

        /**
         * Creates a new instance of this fragment.
         * @return a new instance of [RecipeInformationFragment].
         */
        fun newInstance(): RecipeInformationFragment {
            return RecipeInformationFragment()
        }
    }

    @Inject
    lateinit var recipesAnalyticsManager: RecipesAnalyticsManager

    @Inject
    lateinit var util: RecipesUtil

    @Inject
    lateinit var configurationComponent: ConfigurationComponent

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: RecipesFragmentDetailsContainerBinding
    private lateinit var viewModel: RecipeDetailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to the activity, so this fragment shares one
        // RecipeDetailViewModel with its sibling fragments rather than owning its own copy.
        viewModel = ViewModelProviders.of(requireActivity(),
            viewModelFactory).get(RecipeDetailViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.recipes_fragment_details_container,
                container,
                false
            )

        binding.favoriteButton.setOnClickListener {
            // Disabled at once so repeated taps cannot post the same recipe twice; bind re-enables
            // it only for ERROR or SUCCESS updates.
            binding.favoriteButton.isEnabled = false
            viewModel.addRecipeAsFavorite.postValue(binding.recipe)
        }

        return binding.root
    }

    @Suppress("ComplexMethod")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observes with the view lifecycle owner, so the observer lives as long as this
        // fragment's view.
        viewModel.recipeDetail.observe(viewLifecycleOwner, Observer { recipe ->
            recipe?.let {
                when (it.status) {
                    "LOADING" -> {
                        // While loading, the container is hidden only if no headline is known yet;
                        // a recipe already on screen stays visible during a reload.
                        if (it.headline.isEmpty()) {
                            binding.recipeDetailContainer.visibility =
                                View.GONE
                        }
                        bind(false, it)
                    }
                    "ERROR" -> {
                        // After recreation, an error shows the recipe saved in onSaveInstanceState
                        // instead of the failed result; if none was saved, nothing is bound.
                        if (savedInstanceState != null) {
                            savedInstanceState.getParcelable<Recipe>(RECIPE_DETAIL)
                                ?.let { recipe ->
                                    binding.recipeDetailContainer.visibility =
                                        View.VISIBLE
                                    bind(true, recipe)
                                }
                        } else {
                            if (it.headline.isEmpty()) {
                                binding.recipeDetailContainer.visibility =
                                    View.GONE
                            }

                            bind(true, it)
                        }
                    }
                    "SUCCESS" -> {
                        binding.recipeDetailContainer.visibility =
                            View.VISIBLE
                        bind(true, it)
                    }
                    else -> Unit
                }
            } ?: also {
                binding.recipeDetailContainer.visibility = View.GONE
            }
        })
    }

    @Suppress("CyclomaticComplexMethod")
    private fun bind(favEnabled: Boolean, model: Recipe) {
        binding.recipe = model
        binding.favoriteButton.isEnabled = favEnabled

        if (model.headline.isNotBlank()) {
            binding.recipeHeadlineText.visibility = View.VISIBLE
        }

        if (model.description.isNotBlank()) {
            binding.recipeDescription.visibility = View.VISIBLE
        }

        if (model.serves > 0) {
            binding.recipeTotalServesText.text =
                resources.getString(
                    R.string.recipe_total_serves,
                    model.serves
                )
            binding.recipeTotalServesText.visibility = View.VISIBLE
            // Runs after the text is set, because setSpannable reads the current text.
            setSpannable(binding.recipeTotalServesText)
        }

        if (model.difficulty.isNotBlank()) {
            binding.recipeDifficultyText.text =
                resources.getString(
                    R.string.recipe_difficulty,
                    model.difficulty
                )
            binding.recipeDifficultyText.visibility = View.VISIBLE
            setSpannable(binding.recipeDifficultyText)
        }

        if (model.totalTime > 0) {
            binding.recipeTotalTimeText.visibility = View.VISIBLE
            binding.recipeTotalTimeText.text =
                getString(
                    R.string.recipe_total_time,
                    util.convertMinutesToDisplayTime(model.totalTime)
                )
            setSpannable(binding.recipeTotalTimeText)
        }
    }

    /**
     * The bound recipe is stored so an ERROR update after recreation can still show the last known
     * details.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        if (::binding.isInitialized) {
            binding.recipe?.let {
                outState.putParcelable(RECIPE_DETAIL, it)
            }
        }
    }

    /**
     * Bolds the label before the first colon, e.g. "Serves: 4" gets "Serves" in bold. The
     * formatted strings are expected to contain a colon; without one indexOf returns -1 and
     * setSpan rejects the range.
     */
    private fun setSpannable(textView: TextView) {
        textView.text?.let {
            if (it.isNotBlank()) {
                val span = SpannableStringBuilder(it).apply {
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        indexOf(':'),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                textView.text = span
            }
        }
    }

    override fun getAnalyticsFeatureName(): String = "recipes"

    override fun getAnalyticsPageName(): String = "app:recipes:detail:information"
}
