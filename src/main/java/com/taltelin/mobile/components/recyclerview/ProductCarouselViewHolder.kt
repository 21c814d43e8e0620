package com.taltelin.mobile.components.recyclerview

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.components.KdsStepper
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import com.taltelin.mobile.commons.viewmodel.MonetizationDetails
import com.taltelin.mobile.itemcache.domain.Item
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.productcatalog.domain.ProductQuantity
import com.taltelin.mobile.store.model.ShoppingContextType
import com.taltelin.mobile.substitutions.extensions.loadImageWithGlideApp
import com.taltelin.mobile.test_and_learn.DefinedTests
import com.taltelin.mobile.test_and_learn.Variant
import com.taltelin.mobile.testandlearn.Actions
import com.taltelin.mobile.testandlearn.TestAndLearnUtils

/**
 * Card view holder for a product carousel; which controls appear depends on itemActionScope, fixed
 * at construction, so one holder never switches between cart, list and regulars actions.
 */
class ProductCarouselViewHolder(
    view: View,
    private val itemActionScope: ItemActionScope,
    private val listener: ProductCarouselActionListener,
    private val testandlearn: TestAndLearnUtils? = null
) : RecyclerView.ViewHolder(view) {
    interface ProductCarouselActionListener {
        fun onItemAction(position: Int, itemAction: ProductManager.ItemAction)
        fun onProductClick(position: Int)
    }

    /**
     * Selects which single action control a card shows: cart stepper, list stepper or the Add to
     * Regulars button.
     */
    enum class ItemActionScope {
        WITH_CART,
        WITH_LIST,
        WITH_REGULARS
    }

    private val productCarouselContainer: View =
        view.findViewById(R.id.carousel_view_container)
    private val ivCardProductImage: ImageView = view.findViewById(R.id.card_product_image)
    private val tvCardProductTitle: TextView = view.findViewById(R.id.card_product_title)
    private val tvCardProductDesc: TextView = view.findViewById(R.id.card_product_desc)
    private val tvCardProductPromoPrice: TextView = view.findViewById(R.id.card_product_promo_price)
    private val tvCardProductRegPrice: TextView = view.findViewById(R.id.card_product_reg_price)
    private val featureLabel: ImageView = view.findViewById(R.id.is_featured_label)
    private val btnCardAddToRegulars: Button = view.findViewById(R.id.btn_add_to_regulars_from_product_card)
    private val listKdsStepper: KdsStepper = view.findViewById(R.id.add_to_list_stepper)
    private val cartKdsStepper: KdsStepper = view.findViewById(R.id.add_to_cart_stepper)

    /**
     * Bind an Item directly from the item cache.
     * These products should be limited to only having the Add to Regulars button
     *
     * @param item
     * @param position
     * @param currentModality
     */
    fun bindItem(item: Item, position: Int, currentModality: ShoppingContextType) {
        bindInternal(item, position, currentModality)
        if (itemActionScope == ItemActionScope.WITH_REGULARS) {
            btnCardAddToRegulars.isEnabled = true
            btnCardAddToRegulars.visibility = View.VISIBLE
            listKdsStepper.visibility = View.GONE
            cartKdsStepper.visibility = View.GONE
        } else {
            // Should never happen
            // Since we are binding with a single item, we should always have the WITH_REGULARS Action scope
            bindActions(item)
        }
    }

    /**
     * Variant "B" sets stepper style 0 and "C" sets style 2; a null variant or any other name
     * leaves the current style unchanged.
     */
    fun runTestAndLearnTest(variant: Variant?) {
        when (variant?.name()) {
            "B" -> updateCartKdsStepper(KdsStepper.STYLE_DEFAULT)
            "C" -> updateCartKdsStepper(KdsStepper.STYLE_PROMINENT)
        }
    }

    private fun updateCartKdsStepper(stepperStyle: Int) {
        // Only cart-scoped cards carry the cart stepper, so other scopes ignore the variant.
        if (itemActionScope == ItemActionScope.WITH_CART) {
            cartKdsStepper.setStepperStyle(stepperStyle)
        }
    }

    fun bindProduct(item: CartProduct, position: Int, currentModality: ShoppingContextType) {
        bindInternal(item, position, currentModality)
        bindActions(item)
    }

    fun bindProduct(item: EnrichedProduct, position: Int, currentModality: ShoppingContextType) {
        bindInternal(item, position, currentModality)
        // The cast assumes every EnrichedProduct passed here is also a ProductQuantity; if it is
        // not, binding throws ClassCastException.
        bindActions(item as ProductQuantity)
    }

    /**
     * Hides the controls that do not belong to the scope but never sets the kept stepper VISIBLE,
     * so its visibility comes from the layout or an earlier bind.
     */
    private fun bindActions(item: ProductQuantity) {
        when (itemActionScope) {
            ItemActionScope.WITH_CART -> {
                listKdsStepper.visibility = View.GONE
                btnCardAddToRegulars.visibility = View.GONE
                cartKdsStepper.quantity = item.cartQuantity
                // Registered after the quantity is set, so a listener reacting to that assignment
                // would not be attached yet.
                cartKdsStepper.registerListener(cartStepperListener)
            }
            ItemActionScope.WITH_LIST -> {
                cartKdsStepper.visibility = View.GONE
                btnCardAddToRegulars.visibility = View.GONE
                listKdsStepper.quantity = item.listQuantity
                listKdsStepper.registerListener(listStepperListener)
            }
            // Regulars cards are configured in bindItem, not here.
            ItemActionScope.WITH_REGULARS -> {}
        }
    }

    /**
     * Reports through adapterPosition, read at click time, while the regulars button and card
     * click use the position captured at bind time.
     */
    private val cartStepperListener = object : KdsStepper.Listener {
        override fun onQuantityChange(quantity: Int, stepperAction: KdsStepper.StepperAction) {
            if (stepperAction == KdsStepper.StepperAction.INCREMENT) {
                listener.onItemAction(adapterPosition, ProductManager.ItemAction.CART_INCREMENT)
                testandlearn?.apply {
                    actionTaken(
                        DefinedTests.HOME_PAGE_ADD_TO_CART_STEPPER.test,
                        if (quantity == 1) {
                            Actions.STEPPER_BUTTON_PRESSED.action
                        } else {
                            Actions.STEPPER_INCREMENT.action
                        },
                        AnalyticsPageName.HomePages.Home
                    )
                }
            } else {
                listener.onItemAction(adapterPosition, ProductManager.ItemAction.CART_DECREMENT)
                testandlearn?.apply {
                    actionTaken(
                        DefinedTests.HOME_PAGE_ADD_TO_CART_STEPPER.test,
                        Actions.STEPPER_DECREMENT.action,
                        AnalyticsPageName.HomePages.Home
                    )
                }
            }
        }
    }

    private val listStepperListener = object : KdsStepper.Listener {
        override fun onQuantityChange(quantity: Int, stepperAction: KdsStepper.StepperAction) {
            if (stepperAction == KdsStepper.StepperAction.INCREMENT) {
                listener.onItemAction(adapterPosition, ProductManager.ItemAction.LIST_INCREMENT)
            } else {
                listener.onItemAction(adapterPosition, ProductManager.ItemAction.LIST_DECREMENT)
            }
        }
    }

    /*
         * Show the details on screen, this method is common for product bind method
         * and item bind method.
         */
    private fun bindInternal(item: EnrichedProduct, position: Int, currentModality: ShoppingContextType) {

        setFeatureLabel(item.monetizationDetails)

        // Re-enabled on each bind because a click disables the container and holders are recycled.
        productCarouselContainer.isEnabled = true
        ivCardProductImage.loadImageWithGlideApp(item.primaryThumbnailUrl)
        tvCardProductTitle.text = item.getTitle()
        tvCardProductDesc.text = item.displaySize

        // Falls back to the regular price when a promo is reported as available but its display
        // text is empty.
        if (item.isPromoPriceAvailable(currentModality) &&
            item.getPromoDisplayPrice(currentModality).isNotEmpty()
        ) {
            tvCardProductPromoPrice.visibility = View.VISIBLE
            tvCardProductPromoPrice.text = item.getPromoDisplayPrice(currentModality)
            tvCardProductRegPrice.visibility = View.GONE
        } else {
            tvCardProductRegPrice.visibility = View.VISIBLE
            // The colour is set again on each bind so a recycled holder gets a consistent
            // regular-price colour.
            tvCardProductRegPrice.setTextColor(
                ContextCompat.getColor(
                    tvCardProductRegPrice.context,
                    R.color.shopping_list_dark_text_color
                )
            )
            tvCardProductRegPrice.text = item.getRegularDisplayPrice(currentModality)
            tvCardProductPromoPrice.visibility = View.GONE
        }

        btnCardAddToRegulars.setOnClickListener {
            // Disabled on first tap to block duplicate regulars requests; bindItem enables it
            // again for regulars-scoped cards.
            btnCardAddToRegulars.isEnabled = false

            listener.onItemAction(position, ProductManager.ItemAction.REGULARS_INCREMENT)
        }

        productCarouselContainer.setOnClickListener {
            // Disabled so repeated taps do not fire onProductClick more than once before the next
            // bind.
            productCarouselContainer.isEnabled = false

            listener.onProductClick(position)
        }
    }

    /*
     * [monetizationDetails] feature label to be shown here
     */
    private fun setFeatureLabel(monetizationDetails: MonetizationDetails?) {
        // Any non-null monetization details show the label, whatever their contents.
        if (null != monetizationDetails) {
            featureLabel.visibility = View.VISIBLE
        } else {
            featureLabel.visibility = View.GONE
        }
    }
}
