package com.taltelin.mobile.recipes.ui.adapters

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.databinding.RecipesBrowseAllBinding

/**
 * Viewholder for card that allows users to browse all recipes.
 */
internal class BrowseAllRecipesViewHolder(
    val binding: RecipesBrowseAllBinding,
    private var cardClickListener: (data: Any, position: Int, view: View) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The position is the one passed in at configure time, so the listener reports that position
     * even if the item later moves; rebind to refresh it.
     */
    fun configureBrowseAll(position: Int) {
        binding.recipesHomeBrowseAll.setOnClickListener {
            // This card carries no data, so a bare Any() is passed as the payload.
            cardClickListener(Any(), position, binding.recipesHomeBrowseAll)
        }
    }
}
