package com.taltelin.mobile.recipes.ui.adapters

import android.view.ViewGroup
import com.taltelin.mobile.R
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.components.recyclerview.EnrichedProductViewHolder
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.store.model.ShoppingContextType

/**
 * Product tile for the recipe ingredient carousel; it strips list, featured, coupon and regulars
 * controls from the shared enriched product tile.
 */
class RecipeCarouselItemViewHolder(builder: Builder) : EnrichedProductViewHolder(builder) {

    class Builder(taltelinContext: TaltelinContext, parent: ViewGroup) :
        EnrichedProductViewHolder.Builder<Builder>(taltelinContext, parent) {

        override fun create(): EnrichedProductViewHolder {
            return RecipeCarouselItemViewHolder(this)
        }

        override fun getLayoutId(): Int = R.layout.recipe_ingredients_shopping_carousel_item
    }

    fun bind(product: CartProduct, isCouponExpanded: Boolean, currentModality: ShoppingContextType) {
        // The base bind runs first so the hides below override whatever it made visible.
        super.bind(product, isCouponExpanded, currentModality)
        hideListIcon()
        hideFeaturedLabel()
        hideCouponView()

        // Add-to-list is hidden only when the cart feature is enabled; otherwise the stepper keeps
        // it.
        if (isCartEnabled) {
            productStepperView.hideAddToListButton()
        }

        productStepperView.hideAddToRegularsButton()
        productStepperView.setButtonAnimation(false)
    }

    /**
     * Only sets button text and quantity; the min and max order limits are not applied here.
     */
    override fun bindCartStepperButton(cartQuantity: Int, minOrderQuantity: Int, maxOrderQuantity: Int) {
        cartStepperView.setButtonText(addToCartBtnString)
        cartStepperView.quantity = cartQuantity
    }

    private val isCartEnabled: Boolean
        get() = ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext, BootstrapFeatureWrapper.BootstrapFeature.CART)
}
