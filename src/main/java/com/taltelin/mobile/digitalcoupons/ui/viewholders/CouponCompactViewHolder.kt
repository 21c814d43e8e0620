package com.taltelin.mobile.digitalcoupons.ui.viewholders

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.substitutions.extensions.loadImage

class CouponCompactViewHolder(
    view: View,
    actionListener: CompactCouponActionListener?,
    private val taltelinContext: TaltelinContext
) : RecyclerView.ViewHolder(view) {

    private val couponTitle: TextView = itemView.findViewById(R.id.coupon_title)
    private val couponDesc: TextView = itemView.findViewById(R.id.coupon_desc)
    private val couponImage: ImageView = itemView.findViewById(R.id.coupon_image)
    private val couponButton: Button = itemView.findViewById(R.id.coupon_action_button)
    private val couponActionLabel: TextView = itemView.findViewById(R.id.coupon_action_label)
    private val progressBar: ProgressBar = itemView.findViewById(R.id.progress_bar)

    init {
        // With a null listener, neither the button nor the row gets a click handler.
        actionListener?.let {
            // The button is hidden and the spinner shown before the listener is told. The next
            // onBindCoupon resets both through setUpButton.
            couponButton.setOnClickListener {
                buttonClicked()
                // adapterPosition can be RecyclerView.NO_POSITION if the item was removed before
                // the click arrived.
                actionListener.onCouponAction(adapterPosition)
            }
            itemView.setOnClickListener {
                actionListener.onCouponClick(adapterPosition)
            }
        }
    }

    fun onBindCoupon(coupon: Coupon) {
        couponImage.loadImage(coupon.imageLocation)
        couponTitle.text = coupon.title
        couponDesc.text = coupon.description
        // Branches are checked top to bottom and the first match wins. A coupon that is not added
        // always shows the load button, even without a shopper card. The register button only
        // appears for an added, removable coupon when there is no shopper card.
        when {
            coupon.isAddedToCard && !coupon.isCanBeRemoved -> {
                setUpButton(R.string.coupon_details_special_coupon_content_description, false)
            }
            !coupon.isAddedToCard -> {
                setUpButton(R.string.product_card_coupon_load_to_card, true)
            }
            !CustomerProfileUtil.isAuthenticatedWithShopperCard(taltelinContext) -> {
                setUpButton(R.string.registration_register_your_shoppers_card_button_text, true)
            }
            else -> {
                setUpButton(R.string.loaded_to_card, false)
            }
        }
    }

    /**
     * Exactly one of the button or the plain label is left visible, and the spinner is always
     * hidden. Only the visible one gets the text.
     */
    private fun setUpButton(@StringRes actionText: Int, enabled: Boolean) {
        progressBar.visibility = View.GONE

        if (enabled) {
            couponButton.setText(actionText)
            couponButton.visibility = View.VISIBLE
            couponActionLabel.visibility = View.GONE
        } else {
            couponActionLabel.setText(actionText)
            couponButton.visibility = View.GONE
            couponActionLabel.visibility = View.VISIBLE
        }
    }

    internal fun buttonClicked() {
        progressBar.visibility = View.VISIBLE
        couponButton.visibility = View.GONE
    }

    interface CompactCouponActionListener {
        fun onCouponAction(position: Int)
        fun onCouponClick(position: Int)
    }

    companion object {
        const val LAYOUT_ID = R.layout.compact_coupon_item_row
    }
}
