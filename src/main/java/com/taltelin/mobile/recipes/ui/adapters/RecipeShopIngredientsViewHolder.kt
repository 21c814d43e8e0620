package com.taltelin.mobile.recipes.ui.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import butterknife.BindView

import com.taltelin.mobile.R
import com.taltelin.mobile.components.recyclerview.EnrichedProductViewHolder
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.recipes.ui.model.RecipeIngredientProducts
import com.taltelin.mobile.store.model.ShoppingContextType

/**
 * Adds a browse-alternatives button and an ingredient title on top of the enriched product card.
 */
class RecipeShopIngredientsViewHolder(builder: Builder) : EnrichedProductViewHolder(builder) {

    @BindView(R.id.product_browse_alternatives_button)
    lateinit var browseAlternatives: Button

    @BindView(R.id.browse_divider)
    lateinit var divider: View

    @BindView(R.id.recipe_ingredient_title_text)
    lateinit var titleText: TextView

    /**
     * The click lambda captures this bind's ingredient, so a recycled holder never reports an
     * older item.
     */
    public fun bind(
        shopIngredient: RecipeIngredientProducts,
        isCouponExpanded: Boolean,
        currentModality: ShoppingContextType,
        cardClickListener: (item: RecipeIngredientProducts) -> Unit
    ) {
        browseAlternatives.setOnClickListener {
            cardClickListener(shopIngredient)
        }
        browseAlternatives.apply {
            // The secondary product count both picks the plural form and fills the number, so 3
            // alternatives gives the plural text with 3 in it.
            text = context.resources.getQuantityString(
                R.plurals.recipe_product_browse_alternatives,
                shopIngredient.secondaryProducts.size,
                shopIngredient.secondaryProducts.size
            )
            contentDescription = context.resources.getQuantityString(
                R.plurals
                    .recipe_product_browse_alternatives_accessibility,
                shopIngredient.secondaryProducts.size,
                shopIngredient.secondaryProducts.size
            )
        }
        titleText.text = shopIngredient.summary
        // The parent class binds the primary product card, including coupon expansion and the
        // modality-dependent content.
        super.bind(shopIngredient.primaryProduct, isCouponExpanded, currentModality)

        // The button and divider show only when there are alternatives, so a recycled holder
        // never keeps them on a row with none.
        val visibility = if (shopIngredient.secondaryProducts.isNotEmpty()) View.VISIBLE else View.GONE
        browseAlternatives.visibility = visibility
        divider.visibility = visibility
    }

    class Builder(taltelinContext: TaltelinContext, parent: ViewGroup) :
        EnrichedProductViewHolder.Builder<Builder>(taltelinContext, parent) {
        override fun create(): EnrichedProductViewHolder {
            return RecipeShopIngredientsViewHolder(this)
        }

        override fun getLayoutId(): Int {
            return R.layout.recipe_shop_ingredient_product
        }
    }
}
