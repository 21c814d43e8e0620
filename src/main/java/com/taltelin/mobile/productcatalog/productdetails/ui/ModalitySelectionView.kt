package com.taltelin.mobile.productcatalog.productdetails.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.taltelin.design.extensions.getDrawable
import com.taltelin.mobile.R
import com.taltelin.mobile.productcatalog.domain.FulfillmentDetail
import com.taltelin.mobile.productcatalog.productdetails.domain.PriceAdjustment

/**
 * This view represents a modality card that shows the modality image,
 * fee and associated cost with the modality (price adjustment for pickup/delivery
 * and price for in-store).
 *
 */
class ModalitySelectionView
@JvmOverloads constructor(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * We inflate the xml into this View as the root so that we could control the look and feel
     * of this view in code
     */
    init {
        // The layout's children are attached directly to this LinearLayout, so the finders below
        // search this view's own tree.
        inflate(context, R.layout.pdp_modality_option, this)
    }

    /**
     * Update the fee cost and image based on the modality option
     * @param priceAdjustment
     * @param image
     */
    fun updateModality(priceAdjustment: PriceAdjustment, image: Int) {
        val modalityImage = findViewById<ImageView>(R.id.modality_image)
        modalityImage.setImageDrawable(getDrawable(image))
        val feeCostText = findViewById<TextView>(R.id.fee_cost)
        // The adjustment string is itself the format pattern, and 2 is its only argument, so it
        // only shows if the pattern has a matching placeholder.
        feeCostText.text = String.format(priceAdjustment.priceAdjustment, 2)
    }

    /**
     * Updates the modality text and price based on the product fulfillment options
     */
    fun updateProductModality(fulfillmentDetail: FulfillmentDetail) {
        val modalityType = findViewById<TextView>(R.id.modality_text)
        modalityType.text = fulfillmentDetail.type.displayName
        val price = findViewById<TextView>(R.id.product_price)
        price.text = fulfillmentDetail.getPromoDisplayPriceOrRegularDisplayPrice()
        // The background is set to null when there is no promo price, so a recycled card does not
        // keep an earlier sale highlight.
        price.background = if (fulfillmentDetail.isPromoPriceAvailable()) {
            getDrawable(R.color.yellowTagSalePriceBackground)
        } else {
            null
        }
        val minQuantity = fulfillmentDetail.minOrderQty
        // A minimum of one or no minimum shows nothing. This branch never hides the label again,
        // so once shown it stays visible after later calls.
        if (minQuantity != null && minQuantity > 1) {
            val minQuantityTextView = findViewById<TextView>(R.id.min_quantity)
            minQuantityTextView.visibility = View.VISIBLE
            findViewById<TextView>(R.id.min_quantity).text = "$MIN_QUANTITY: $minQuantity"
        }
    }

    fun updateTimeSlot(value: String) {
        val timeSlot = findViewById<TextView>(R.id.time_slot)
        timeSlot.text = value
    }

    /**
     * Toggles the radio button to be selected or not
     * @param isChecked
     */
    fun toggleRadioButton(isChecked: Boolean) {
        val radioButton = findViewById<RadioButton>(R.id.modality_selection)
        radioButton.isChecked = isChecked
    }

    /**
     * When clicking on the modality_selection view we want to
     * perform the click action of this view as well.
     */
    fun overrideRadioOnClick() {
        val modalitySelectionRadioButton = findViewById<RadioButton>(R.id.modality_selection)
        // A tap on the radio button triggers this card's own click listener, so both the button
        // and the card run one selection handler.
        modalitySelectionRadioButton.setOnClickListener { performClick() }
    }

    /**
     * Function to retrieve the modality type in the UI
     */
    fun getModalityTypeText(): String {
        val modalityType = findViewById<TextView>(R.id.modality_text)
        return modalityType.text.toString()
    }

    fun getPriceText(): String {
        val price = findViewById<TextView>(R.id.product_price)
        return price.text.toString()
    }

    fun getPriceTextBackground(): Drawable? {
        val price = findViewById<TextView>(R.id.product_price)
        return price.background
    }

    companion object {
        private const val MIN_QUANTITY = "minimum quantity"
    }
}
