package com.taltelin.mobile.recipes.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.databinding.RecipeCardBinding
import com.taltelin.mobile.databinding.RecipesNetworkStateItemBinding
import com.taltelin.mobile.recipes.ui.model.ListRecipe
import com.taltelin.mobile.recipes.ui.model.Recipe
import com.taltelin.mobile.recipes.util.RecipesUtil

/**
 * Paging adapter customization.
 * This class keeps track when the user is viewing the last item so
 * it can show the network state (Loading status) at the bottom of the screen.
 */
class MyRecipesAdapter(
    private val recipesUtils: RecipesUtil,
    val cardClickListener: (data: Any, position: Int, view: View) -> Unit,
    val cardFocusListener: (data: Any, position: Int) -> Unit,
    val cardMarkRecipeListener: (data: Recipe, bookmark: ImageView, position: Int) -> Unit,
    val pageSize: Int
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Changing this adds, removes or refreshes the trailing status row, comparing hasExtraRow()
     * before and after the assignment.
     */
    var networkState: ListRecipe? = null
        set(value) {
            val previousState = field
            val hadExtraRow = hasExtraRow()
            field = value
            val hasExtraRow = hasExtraRow()
            if (hadExtraRow != hasExtraRow) {
                if (hadExtraRow) {
                    // itemCount already excludes the removed row, so it equals that row's former
                    // index.
                    notifyItemRemoved(itemCount)
                } else {
                    // itemCount already includes the new row, so the row's index is one less.
                    notifyItemInserted(itemCount - 1)
                }
            } else if (hasExtraRow && previousState != value) {
                // The row stayed but its status changed, so only the last position is rebound.
                notifyItemChanged(itemCount - 1)
            }
        }
    var scrollToIndex: Int? = null
    var currentPage: Int = 0
    var totalPages: Int = 1
    // Even though it is a list we are treating it like a Set
    // to de-duplicate recipe IDs.
    var data: MutableList<Recipe> = mutableListOf()

    /**
     * Returns the view type of the item at position [position].
     */
    override fun getItemViewType(position: Int): Int {
        // The status row is always last and exists only while hasExtraRow() holds.
        return if (hasExtraRow() && position == itemCount - 1) {
            R.layout.recipes_network_state_item
        } else {
            R.layout.recipe_card
        }
    }

    /**
     * Called when RecyclerView needs a new [RecyclerView.ViewHolder] of the
     * given type to represent an item.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.recipe_card -> RecipeViewHolder(
                DataBindingUtil.inflate<RecipeCardBinding>(
                    LayoutInflater.from(parent.context),
                    viewType,
                    parent,
                    false
                ),
                recipesUtils,
                cardClickListener,
                cardFocusListener,
                cardMarkRecipeListener
            )
            R.layout.recipes_network_state_item -> RecipesNetworkStateItemViewHolder(
                DataBindingUtil.inflate<RecipesNetworkStateItemBinding>(
                    LayoutInflater.from(parent.context),
                    viewType,
                    parent,
                    false
                )
            )
            else -> throw IllegalArgumentException("unknown view type $viewType")
        }
    }

    /**
     * Called by RecyclerView to display the data at the specified position.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (getItemViewType(position)) {
            // Binds from the holder's adapter position, not the position passed in.
            R.layout.recipe_card -> (holder as RecipeViewHolder).configureRecipe(
                data[holder.getAdapterPosition()]
            )
            R.layout.recipes_network_state_item -> (holder as RecipesNetworkStateItemViewHolder)
                .bind(networkState)
        }
    }

    /**
     * The status row needs a LOADING or ERROR status, more pages left and at least one recipe
     * already shown.
     */
    private fun hasExtraRow(): Boolean {
        return networkState != null
            && (
            networkState?.status == "LOADING" ||
                networkState?.status == "ERROR"
            ) && currentPage < totalPages && data.isNotEmpty()
    }

    override fun getItemCount(): Int {
        return data.size + if (hasExtraRow()) 1 else 0
    }

    private fun invalidateByPage(page: Int) {
        // Drops every item past the given page, e.g. pageSize 20 and page 2 keeps the first 40;
        // take() caps startIndex at data.size.
        currentPage = page.coerceAtMost(totalPages)
        val startIndex = data.take(pageSize * currentPage).size
        val lastIndex = data.lastIndex
        if (lastIndex >= startIndex) {
            // Removes from the end so earlier indices stay valid during removal.
            for (i in lastIndex downTo startIndex) {
                data.removeAt(i)
            }
            notifyItemRangeRemoved(startIndex, lastIndex - startIndex + 1)
        }
    }

    fun addTop(recipe: Recipe) {
        if (data.find { it.recipeId == recipe.recipeId } == null) {
            data.add(0, recipe)
            notifyDataSetChanged()
        }
        // Even when the recipe was already present, later pages are trimmed so they reload around
        // it.
        invalidateByPage(getRecipePage(recipe))
        scrollToIndex = null
    }

    fun removeItem(recipe: Recipe): Int? {
        val item = data.find { it.recipeId == recipe.recipeId }
        return item?.let {
            val previousPage = getRecipePage(it)
            val index = data.indexOf(it)
            if (data.remove(it)) {
                notifyItemRemoved(index)
                // Rebinds items after the removed one so their stored positions are refreshed.
                notifyItemRangeChanged(index, data.size)
                scrollToIndex = index
            }
            // Returns the page computed before removal, or null when the recipe is not in the
            // list.
            previousPage
        }
    }

    private fun getRecipePage(recipe: Recipe): Int {
        val recipePage: Int
        // One-based index; a recipe not found gives 0 and so page 1.
        val index = data.indexOf(recipe) + 1
        recipePage = if (index <= pageSize) {
            1
        } else if (index < pageSize * totalPages) {
            (2..totalPages).find {
                val startIndex = (it - 1) * pageSize
                index > startIndex && index <= startIndex + pageSize
            } ?: 2
        } else {
            // Indexes at or past pageSize * totalPages are placed on the last page.
            totalPages
        }
        return recipePage
    }

    fun getNextPage(): Int? {
        return if (currentPage < totalPages) {
            currentPage + 1
        } else {
            null
        }
    }

    /**
     * Reports page 1 before any page has loaded.
     */
    fun peekCurrentPage(): Int = if (currentPage > 0) currentPage else 1

    /**
     * Update method used for pagination data.
     * @param newRecipes new pagination response page content.
     * @param pageNumber new pagination response page number.
     */
    fun addAll(newRecipes: List<Recipe>, pageNumber: Int) {
        // Trims the requested page and anything after it before appending, so a reloaded page
        // replaces stale entries.
        invalidateByPage(pageNumber)
        val recordCount = data.size
        newRecipes.forEach { recipe ->
            if (data.find { it.recipeId == recipe.recipeId } == null) {
                data.add(recipe)
            }
        }
        val lastIndex = data.lastIndex
        if (lastIndex >= recordCount) {
            // The appended recipes are reported as inserted, counted from the first new index.
            notifyItemRangeInserted(recordCount, lastIndex - recordCount + 1)
        }
    }

    companion object {
        private const val INDEX_ONE = 1
        private const val INDEX_ZERO = 0
    }
}
