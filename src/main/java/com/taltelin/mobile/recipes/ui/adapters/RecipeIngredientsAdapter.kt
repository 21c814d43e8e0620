package com.taltelin.mobile.recipes.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.databinding.RecipeIngredientTextBinding
import com.taltelin.mobile.recipes.ui.model.RecipeIngredientProducts

/**
 * A list adapter to show the ingredients of a recipe
 * @param ingredients : list of ingredients to show
 */
class RecipeIngredientsAdapter(val ingredients: MutableList<RecipeIngredientProducts> = mutableListOf())
    : RecyclerView.Adapter<RecipeIngredientsAdapter.RecipeIngredientsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipeIngredientsViewHolder {
        val binding: RecipeIngredientTextBinding = DataBindingUtil
                .inflate(LayoutInflater.from(parent.context), R.layout.recipe_ingredient_text,
                         parent, false)
        return RecipeIngredientsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecipeIngredientsViewHolder, position: Int) {
        holder.bind(ingredients[position])
    }

    override fun getItemCount() = ingredients.size

    fun add(list: List<RecipeIngredientProducts>) {
        // Appends rather than replaces, so calling this twice with the same list shows duplicates.
        ingredients.addAll(list)
        // A full refresh; no insert range is reported, so items are redrawn without insert
        // animations.
        notifyDataSetChanged()
    }

    fun add(item: RecipeIngredientProducts) {
        ingredients.add(item)
        notifyDataSetChanged()
    }

    /**
     * Inner class with no use of the adapter's state.
     */
    inner class RecipeIngredientsViewHolder(val binding: RecipeIngredientTextBinding)
        : RecyclerView.ViewHolder(binding.root) {
        fun bind(ingredient: RecipeIngredientProducts) {
            binding.ingredient = ingredient
            // Binding is applied at once so a recycled row never shows the previous ingredient for
            // a frame.
            binding.executePendingBindings()
        }
    }
}
