package com.taltelin.mobile.recipes.ui.adapters

import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.databinding.RecipeIngredientProductsCardBinding
import com.taltelin.mobile.recipes.ui.model.RecipeIngredientProducts

/**
 * A list adapter to show each ingredient card with its products
 * @param ingredients : list of ingredients to show
 * @param isAuthenticated : whether the products of each ingredient are shown
 */
class RecipeIngredientsCardAdapter(private val ingredients: MutableList<RecipeIngredientProducts>
                                   = mutableListOf(), private var isAuthenticated: Boolean = true,
                                   val productIngredientAdapterHost: ProductIngredientAdapterHost,
                                   val taltelinContext: TaltelinContext)
    : RecyclerView.Adapter<RecipeIngredientsCardAdapter.RecipeIngredientsCardViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecipeIngredientsCardViewHolder {
        val binding: RecipeIngredientProductsCardBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.recipe_ingredient_products_card, parent, false)
        // Holders read the adapter's current authentication flag on each bind.
        return RecipeIngredientsCardViewHolder(binding, isAuthenticated)
    }

    override fun onBindViewHolder(holder: RecipeIngredientsCardViewHolder, position: Int) {
        holder.bind(ingredients[position]) {
            // Position is passed one-based, e.g. the first card reports 1.
            productIngredientAdapterHost.browseAlternativesClicked(it, position.plus(1))
        }
    }

    override fun getItemCount() = ingredients.size

    fun clear() {
        // Does not notify, so the list stays stale on screen until a later add or other refresh.
        ingredients.clear()
    }

    fun add(list: List<RecipeIngredientProducts>) {
        ingredients.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Binds the data items to the view for showing the data
     */
    inner class RecipeIngredientsCardViewHolder(val binding:
                                                    RecipeIngredientProductsCardBinding, val
                                                    isAuthenticated: Boolean = false)
        : RecyclerView.ViewHolder(binding.root) {
        fun bind(ingredient: RecipeIngredientProducts, callback: (RecipeIngredientProducts) -> Unit) {
            binding.ingredient = ingredient
            binding.executePendingBindings()

            // Signed-out users see only the ingredient title; the product card is hidden.
            if (this@RecipeIngredientsCardAdapter.isAuthenticated) {
                binding.recipeIngredientTitleNoAuth.visibility = GONE
                binding.recipeIngredientCard.visibility = VISIBLE
                // With no products the no-product message replaces the carousel.
                if (ingredient.products.isEmpty()) {
                    binding.recipeIngredientProductsRv.visibility = GONE
                    binding.recipeNoProductFoundText.visibility = VISIBLE
                } else {
                    // A new layout manager and adapter are built on every bind, including for
                    // recycled holders.
                    binding.recipeIngredientProductsRv.layoutManager =
                        LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL,
                            false)
                    binding.recipeIngredientProductsRv.adapter = RecipeCarouselIngredientAdapter(
                        ingredient.products,taltelinContext,productIngredientAdapterHost
                        )
                    binding.recipeNoProductFoundText.visibility = GONE
                    binding.recipeIngredientProductsRv.visibility = VISIBLE
                }

                // View all appears only above 10 products, e.g. 11 shows it and 10 hides it; with
                // zero products it stays hidden.
                if (ingredient.products.size <= 10) {
                    binding.viewAllVidider.visibility = GONE
                    binding.recipeIngredientViewAllButton.visibility = GONE
                } else {
                    binding.viewAllVidider.visibility = VISIBLE
                    binding.recipeIngredientViewAllButton.visibility = VISIBLE
                    // The listener is set only in this branch; when the button is hidden, a
                    // listener from a recycled binding stays attached but cannot be tapped.
                    binding.recipeIngredientViewAllButton.setOnClickListener {
                        callback(ingredient)
                    }
                }

            } else {
                // The no-auth title is hidden again in the authenticated branch.
                binding.recipeIngredientTitleNoAuth.visibility = VISIBLE
                binding.recipeIngredientCard.visibility = GONE
            }
        }

    }

    fun setAuthentication(authenticated: Boolean) {
        // Existing holders pick up the new mode when this refresh rebinds them.
        isAuthenticated = authenticated
        notifyDataSetChanged()
    }

    // Copies the quantities of the given product onto the matching ingredient product and refreshes its card
    fun updateProduct(product: CartProduct) {
        // Only the first ingredient containing the UPC is updated; the same product under another
        // ingredient is left unchanged.
        ingredients.find {
            it.products.any { prod ->
                prod.upc == product.upc
            }
        }?.let { ingredient ->
            ingredient.products.find {
                it.upc == product.upc
            }?.let {
                it.cartQuantity = product.cartQuantity
                it.regularsQuantity = product.regularsQuantity
                it.listQuantity = product.listQuantity
            }
            // The card is refreshed even when no product matched inside it.
            notifyItemChanged(ingredients.indexOf(ingredient))
        }
    }
}
