package com.taltelin.mobile.orderprocessing.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.domain.PriceChangeCart
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.components.recyclerview.ProductViewHolder
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager

class ModifyOrderReviewAdapter(
    private val taltelinContext: TaltelinContext,
    private val host: Host,
    adapterHost: BasketReviewAdapterHost
) : BasketReviewAdapter(taltelinContext, adapterHost), ProductViewHolder.ItemActionListener {
    /**
     * Both must be set before the first header bind or row creation, or reading them throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var modifiableUntilText: String
    private lateinit var fulfillmentType: FulfillmentType
    private var priceChangeCart: PriceChangeCart? = null

    /**
     * Also serves as the header view type, so onCreateViewHolder routes this layout to
     * getBasketReviewHeader.
     */
    override val headerLayout: Int = R.layout.modify_order_review_header

    fun setModifiableUntilText(modifiableUntilText: String) {
        this.modifiableUntilText = modifiableUntilText
    }

    fun setFulfillmentType(fulfillmentType: FulfillmentType) {
        this.fulfillmentType = fulfillmentType
    }

    override fun getBasketReviewHeader(parent: ViewGroup): BasketReviewHeader {
        val layoutInflater = LayoutInflater.from(parent.context)
        val v = layoutInflater.inflate(headerLayout, parent, false)
        return ModifyOrderHeader(v)
    }

    fun updatePriceChangeInfo(priceChangeCart: PriceChangeCart?) {
        // Skips the full rebind when an equal value arrives again.
        if (this.priceChangeCart != priceChangeCart) {
            this.priceChangeCart = priceChangeCart
            notifyDataSetChanged()
        }
    }

    override fun getReviewRow(parent: ViewGroup): RecyclerView.ViewHolder {
        // The toggle is read each time a row holder is created, so already created holders keep
        // their earlier style until recreated.
        return if (ConfigurationClient.isFeatureToggleEnabled(
                taltelinContext,
                FeatureSet.FeatureToggle.FEATURE_TOGGLE_MODIFY_ORDER_STEPPER
            )
        ) {
            getBasketReviewViewHolderWithStepper(parent)
        } else {
            getBasketReviewViewHolderWithQuantityText(parent)
        }
    }

    private fun getBasketReviewViewHolderWithQuantityText(
        parent: ViewGroup
    ): BasketReviewViewHolder {
        return getBasketReviewViewHolderBuilder(parent)
            .withQuantityText()
            .create()
    }

    private fun getBasketReviewViewHolderWithStepper(
        parent: ViewGroup
    ): BasketReviewViewHolder {
        // Only stepper rows get this adapter as their item action listener; quantity-text rows
        // never call onItemAction.
        return getBasketReviewViewHolderBuilder(parent)
            .withItemActionListener(this)
            .create()
    }

    private fun getBasketReviewViewHolderBuilder(
        parent: ViewGroup
    ): BasketReviewViewHolder.Builder {
        return BasketReviewViewHolder.Builder(taltelinContext, parent)
            .withItemPressListener(this)
            .fromModifyOrderFlow()
            .withFulfillmentType(fulfillmentType)
            .withItemPreferenceListener(this)
            .withFulfillmentAvailabilityMessage(false)
            .withFulfillmentUnAvailabilityMessage(false)
    }

    private inner class ModifyOrderHeader(itemView: View) :
        BasketReviewHeader(itemView) {
        private val mModifiableUntil: TextView = itemView.findViewById(R.id.modifiable_until_text)
        private val priceChangeAlert: View = itemView.findViewById<CardView>(R.id.price_change_alert_container)
        private val priceChangeTitle: TextView = itemView.findViewById(R.id.text_price_changed_title)
        private val priceChangeSubtitle: TextView = itemView.findViewById(R.id.text_price_changed_subtitle)

        override fun bind() {
            super.bind()
            mModifiableUntil.text = modifiableUntilText
            // The alert is hidden when the cart is null or should not display.
            priceChangeCart?.let {
                if (it.shouldDisplay()) {
                    priceChangeAlert.visibility = View.VISIBLE
                    priceChangeTitle.text = it.title
                    priceChangeSubtitle.text = it.subtitle
                } else {
                    priceChangeAlert.visibility = View.GONE
                }
            } ?: run {
                priceChangeAlert.visibility = View.GONE
            }
        }
    }

    override fun onItemAction(cartQty: Int, position: Int, itemAction: ProductManager.ItemAction) {
        // The host receives the list index, not the adapter position, e.g. adapter position 4
        // becomes index 3.
        val modifiedPosition = getItemPositionExcludingHeaders(position)
        host.onItemAction(cartItemList[modifiedPosition], cartQty, itemAction, modifiedPosition)
    }

    interface Host {
        fun onItemAction(cartItem: CartItem, cartQty: Int, itemAction: ProductManager.ItemAction, position: Int)
    }
}
