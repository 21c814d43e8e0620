package com.taltelin.mobile.refund.adapters

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.components.KdsStepper
import com.taltelin.design.extensions.loadSpinner
import com.taltelin.mobile.R
import com.taltelin.mobile.refund.RefundItem
import com.taltelin.mobile.substitutions.adapters.ITypedBinder

class RefundReasonSelectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ITypedBinder<RefundItem> {

    /**
     * Shows the remove control and the chosen count. The quantity stepper stays hidden in both
     * branches below.
     */
    override fun bindItem(data: RefundItem) {
        with(itemView) {
            findViewById<TextView>(R.id.refund_item_price).text = "$%.2f".format(data.price)
            findViewById<TextView>(R.id.refund_item_name).text = data.description
            // Max is the quantity still left to refund: refundableQuantity minus refundedQuantity.
            findViewById<KdsStepper>(R.id.refund_item_stepper).setMaxQuantity(data.refundableQuantity - data.refundedQuantity)
            findViewById<LinearLayout>(R.id.refund_remove_item_container).isVisible = true
            findViewById<TextView>(R.id.refund_selection_refunding_label).isVisible = false
            findViewById<TextView>(R.id.refund_quantity_label).text = context.getString(R.string.refunding_count_label_template, data.quantityToRefund)
            // An empty reason means the user has not picked one yet, so the pick button shows
            // instead of the reason label.
            if (data.refundReason.isEmpty()) { // Selection needed
                findViewById<LinearLayout>(R.id.refund_item_quantity_stepper_container).isVisible = false
                findViewById<Button>(R.id.refund_pick_reason_button).isVisible = true
                findViewById<LinearLayout>(R.id.refund_reason_label_container).isVisible = false
            } else {
                findViewById<LinearLayout>(R.id.refund_item_quantity_stepper_container).isVisible = false
                findViewById<Button>(R.id.refund_pick_reason_button).isVisible = false
                findViewById<LinearLayout>(R.id.refund_reason_label_container).isVisible = true
                findViewById<TextView>(R.id.refund_reason_selected_label).text = data.refundReason
            }
            // Only a non-empty location is loaded; otherwise the image view is left as it was.
            if (data.imageLocation.isNotEmpty()) {
                findViewById<ImageView>(R.id.refund_item_image).loadSpinner(data.imageLocation)
            }
        }
    }
}
