package com.taltelin.mobile.recipes.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.databinding.RecipeCardBinding
import com.taltelin.mobile.databinding.RecipesBrowseAllBinding
import com.taltelin.mobile.recipes.ui.model.Recipe
import com.taltelin.mobile.recipes.util.RecipesUtil

/**
 * Adapter to display recipe list items for the recipe screen.
 * @param recipesUtils the [RecipesUtil] passed to the recipe card view holders.
 * @param data the [data] items are set within this list.
 * @param cardClickListener the [recipeCardClickAction] for recipe click events.
 * @param cardFocusListener the [recipeCardFocusAction] for recipe item receiving focus in
 * accessibility mode events.
 * @param cardMarkRecipeListener the [recipeFavoriteAction] for marking or unmarking
 * the recipe as favorite when the favorite image is clicked.
 *
 **/
class RecipesAdapter(
    private val recipesUtils: RecipesUtil,
    val data: MutableList<Any> = mutableListOf(),
    var cardClickListener: recipeCardClickAction,
    var cardFocusListener: recipeCardFocusAction,
    var cardMarkRecipeListener: recipeFavoriteAction
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Returns the position as the stable id of the item.
     **/
    override fun getItemId(position: Int): Long {
        // Ids are only as stable as positions, so an insert or removal shifts the id of every
        // later item.
        return position.toLong()
    }

    /**
     * Returns the integer code representing the viewtype whether it be
     * a recipe card item or the browse all recipe card.
     **/
    override fun getItemViewType(position: Int): Int {
        // The layout resource id doubles as the view type: Recipe entries use the card, and any
        // other entry, such as the Boolean footer, uses the browse-all layout.
        val isRecipe = data[position] is Recipe
        return if (isRecipe) {
            R.layout.recipe_card
        } else {
            R.layout.recipes_browse_all
        }
    }

    /**
     * Called when RecyclerView needs a new RecyclerView.ViewHolder of the given type to represent an item.
     * @param parent: view is used to get the context to inflate our @layout/recipe_card.
     * @param viewType: the view type of the new view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the recipe card is treated as browse-all, which matches
        // getItemViewType.
        return if (viewType != R.layout.recipe_card) {
            val browseAllRecipeBinding =
                DataBindingUtil.inflate<RecipesBrowseAllBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.recipes_browse_all,
                    parent,
                    false
                )
            BrowseAllRecipesViewHolder(browseAllRecipeBinding, this.cardClickListener)
        } else {
            val recipeCardBinding = DataBindingUtil.inflate<RecipeCardBinding>(
                LayoutInflater.from(parent.context),
                R.layout.recipe_card,
                parent,
                false
            )
            RecipeViewHolder(
                recipeCardBinding,
                recipesUtils,
                this.cardClickListener,
                this.cardFocusListener,
                this.cardMarkRecipeListener,
            )
        }
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     */
    override fun getItemCount(): Int = data.size

    /**
     * Called by RecyclerView to display the data at the specified position.
     * @param holder: the [RecyclerView.ViewHolder] which should be updated to represent the contents of the item at the given position in the data set.
     * @param position: the position of the item within the adapter's data set.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType != R.layout.recipe_card) {
            (holder as BrowseAllRecipesViewHolder).configureBrowseAll(holder.adapterPosition)
        } else {
            // The holder's adapterPosition is read here rather than the position parameter.
            val recipe = data[holder.adapterPosition] as Recipe
            (holder as RecipeViewHolder).configureRecipe(
                recipe
            )
        }
    }

    /**
     * Updates a recipe item marked as favorite in order to avoid re-loading the entire screen.
     * @param recipeId: [String] used to locate the respective [Recipe]
     * @param favorite: [Boolean] used to change the favorite field of the [Recipe]
     */
    fun updateItem(recipeId: String, favorite: Boolean) {
        // The index is taken within the Recipe-only filtered list but used on the full data list;
        // these match only while every Recipe comes before any non-Recipe entry, as with a
        // trailing footer.
        val recipePosition = data.filterIsInstance<Recipe>().indexOfFirst { it.recipeId == recipeId }

        // update liked value for item in list
        if (recipePosition >= 0) {
            (data[recipePosition] as Recipe).favorite = favorite
            // Only the changed row is rebound, which keeps the rest of the list from redrawing.
            notifyItemChanged(recipePosition)
        }
    }

    /**
     * Replaces the adapter's data set with the given items when they are not empty.
     * @param items: items to be added in the [RecipesAdapter] data set list.
     * @param footer: determines whether a footer entry is appended to the data set list
     */
    fun add(items: List<Any>, footer: Boolean = false) {
        // An empty list leaves the current data untouched rather than clearing it.
        if (items.isNotEmpty()) {
            data.clear()
            data.addAll(items)
            // The footer flag itself, true, is appended as the entry, and since it is not a Recipe
            // it renders as the browse-all card. This method does not notify the adapter, so the
            // caller must do so.
            if (footer) data.add(footer)
        }
    }
}
