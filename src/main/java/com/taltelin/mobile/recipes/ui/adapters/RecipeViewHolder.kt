package com.taltelin.mobile.recipes.ui.adapters

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.databinding.RecipeCardBinding
import com.taltelin.mobile.recipes.ui.model.Recipe
import com.taltelin.mobile.recipes.util.RecipesUtil
import com.taltelin.mobile.util.app.AccessibilityUtil

/**
 * ViewHolder for recipe items
 * @param binding the [RecipeCardBinding] used to interact with the recipe card view
 * @param recipesUtils the [RecipesUtil] used to format the recipe time for display
 * @param cardClickListener the [recipeCardClickAction] function used when a recipe card is clicked
 * @param cardFocusListener the [recipeCardFocusAction] function
 * @param cardMarkRecipeListener the [recipeFavoriteAction] function used when a favorite button is
 * clicked
 *
 */
class RecipeViewHolder(
    val binding: RecipeCardBinding,
    private val recipesUtils: RecipesUtil,
    private var cardClickListener: recipeCardClickAction,
    var cardFocusListener: recipeCardFocusAction,
    private var cardMarkRecipeListener: recipeFavoriteAction
) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Set when the favorite button is tapped, so that the next accessibility-focus event on the
     * card is swallowed once instead of being announced again.
     */
    private var accessibilityFavorite = false
    /**
     * Function used to configure the recipe card in the RecyclerView list
     * @param recipe the [Recipe] used to configure the UI for the respective recipe card view
     */
    fun configureRecipe(recipe: Recipe) {
        binding.model = recipe
        val context: Context = binding.recipeCardContainer.context
        binding.recipeCardContainer.isClickable = false
        binding.recipeCardContainer.setOnClickListener {
            cardClickListener.invoke(recipe, adapterPosition, itemView)
        }
        // A loading placeholder disables both the favorite button and the root, so it cannot be
        // tapped while its data is incomplete.
        if (recipe.status == "LOADING") {
            binding.favImage.isEnabled = false
            binding.root.isEnabled = false
        } else {
            binding.favImage.isEnabled = true
            binding.root.isEnabled = true
        }
        binding.favImage.setOnClickListener {
            // The button and its root are disabled before the listener runs, which blocks repeated
            // taps while the favorite request is in flight; the shown code never re-enables them
            // here.
            it.isEnabled = false
            it.rootView?.isEnabled = false
            cardMarkRecipeListener.invoke(recipe, it as ImageView, adapterPosition)
            accessibilityFavorite = true
        }
        binding.recipeCardContainer.setOnFocusChangeListener { _, _ ->
            val focusPosition = if (adapterPosition >= 0) adapterPosition else NO_VALUE
            cardFocusListener.invoke(recipe, focusPosition)
        }

        // Computed before the visibility check because the card's content description below always
        // includes the time, even when the time text is hidden.
        val time = recipesUtils.convertMinutesToDisplayTime(recipe.totalTime)
        if (recipe.totalTime > 0) {
            binding.recipeTimeText.visibility = View.VISIBLE
            binding.recipeTimeText.text = time
            binding.recipeTimeText.contentDescription =
                context.getString(R.string.time_accessibility, binding.recipeTimeText.text)
        } else {
            binding.recipeTimeText.visibility = View.GONE
        }

        // Recipe card accessibility
        binding.recipeCardContainer.contentDescription =
            "${
            String.format(context.getString(R.string.headline_accessibility), recipe.headline)
            } ,${String.format(
                context.getString(
                    R.string.ingredients_accessibility,
                    recipe.ingredientCount
                )
            )}, " +
                String.format(
                    context.getString(R.string.time_accessibility, time)
                )
        // adapterPosition is captured here at bind time, so the accessibility delegates report
        // that value even if the item moves later.
        configureAccessibility(recipe, adapterPosition)
    }

    /**
     * Function used to configure the focusability of the different views in the recipe items
     * @param recipe the [Recipe] used to configure the UI for the respective recipe card view
     * @param position the adapter position reported to the focus listener
     */
    private fun configureAccessibility(recipe: Recipe, position: Int) {
        if (AccessibilityUtil.isAccessibilityModeEnabled(binding.root.context)) {
            binding.recipeCardContainer.accessibilityDelegate =
                object : View.AccessibilityDelegate() {
                    override fun onInitializeAccessibilityEvent(
                        host: View?,
                        event: AccessibilityEvent
                    ) {
                        // The focus listener is notified on every accessibility focus, including
                        // the one that is swallowed below.
                        if (event.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                            cardFocusListener.invoke(recipe, position)
                        }
                        // A single focus event after a favorite tap skips the default
                        // initialization, and the flag is then cleared; every other event is
                        // initialized normally.
                        if (!accessibilityFavorite || event.eventType != AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                            super.onInitializeAccessibilityEvent(host, event)
                        } else {
                            accessibilityFavorite = false
                        }
                    }
                }

            binding.favImage.accessibilityDelegate = object : View.AccessibilityDelegate() {
                override fun onInitializeAccessibilityEvent(host: View?, event: AccessibilityEvent) {
                    if (event.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                        cardFocusListener.invoke(recipe, position)
                    }
                    super.onInitializeAccessibilityEvent(host, event)
                }
            }
        }
    }

    companion object {
        /**
         * Used as the fallback focus position, which is the same value as the first item's
         * position.
         */
        const val NO_VALUE = 0
    }
}
typealias recipeCardFocusAction = (item: Any, position: Int) -> Unit
typealias recipeCardClickAction = (item: Any, position: Int, view: View) -> Unit
typealias recipeFavoriteAction = (item: Recipe, favoriteButton: ImageView, position: Int) -> Unit
