package com.taltelin.mobile.refund.adapters

import android.view.View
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

class RefundItemSelectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ITypedBinder<RefundItem> {

    /**
     * Sets every visibility on each bind because holders are recycled and the reason screen shares
     * this layout. This screen shows the stepper and the refunding label, not the reason or remove
     * parts.
     */
    override fun bindItem(data: RefundItem) {
        with(itemView) {
            // Always two decimals after a dollar sign, e.g. 3.5 becomes "$3.50".
            findViewById<TextView>(R.id.refund_item_price).text = "$%.2f".format(data.price)
            findViewById<TextView>(R.id.refund_item_name).text = data.description
            // The stepper allows only what is still left to refund, e.g. 5 refundable minus 2
            // refunded gives a max of 3.
            findViewById<KdsStepper>(R.id.refund_item_stepper).setMaxQuantity(data.refundableQuantity - data.refundedQuantity)
            findViewById<LinearLayout>(R.id.refund_remove_item_container).isVisible = false
            findViewById<LinearLayout>(R.id.refund_reason_label_container).isVisible = false
            findViewById<LinearLayout>(R.id.refund_item_quantity_stepper_container).isVisible = true
            findViewById<TextView>(R.id.refund_selection_refunding_label).isVisible = true
            findViewById<TextView>(R.id.refund_selection_refunding_label).text =
                    context.getString(R.string.refunding_label_template, data.quantityToRefund, data.refundableQuantity)
            // An empty location skips loading, so the image view keeps whatever it already shows.
            if (data.imageLocation.isNotEmpty()) {
                findViewById<ImageView>(R.id.refund_item_image).loadSpinner(data.imageLocation)
            }
        }
    }
}
