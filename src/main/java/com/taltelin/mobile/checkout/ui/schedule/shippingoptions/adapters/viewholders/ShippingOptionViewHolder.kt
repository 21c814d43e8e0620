package com.taltelin.mobile.checkout.ui.schedule.shippingoptions.adapters.viewholders

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.domain.ShippingOptionWrapper

/**
 * Displays the shipping option in a given row
 */
class ShippingOptionViewHolder(
    view: View,
    listener: ShippingOptionSelectedListener
) : RecyclerView.ViewHolder(view) {

    private var radioButton: RadioButton =
        view.findViewById(R.id.shipping_option_radio_button)
    private var providerAndPrice: TextView =
        view.findViewById(R.id.shipping_option_provider_and_price)
    private var description: TextView =
        view.findViewById(R.id.shipping_option_description)
    private var estimatedDelivery: TextView =
        view.findViewById(R.id.shipping_option_estimated_date)
    private var adaString = ""

    init {
        view.setOnClickListener {
            // adapterPosition is read at click time, not captured at creation, because holders are
            // reused for different rows; it can be RecyclerView.NO_POSITION while a change is
            // pending.
            val position = adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            listener.onShippingOptionSelected(position, "")
        }
    }

    /**
     * Bind the given shipping option to this view holder.
     */
    fun bind(shippingOption: ShippingOptionWrapper) {
        // The fee is passed through the shipping_options_price format string, so that resource
        // must hold exactly one matching placeholder.
        providerAndPrice.text =
            String.format(
                itemView.context.getString(R.string.shipping_options_price),
                shippingOption.shippingFee
            )
        description.text = shippingOption.description

        estimatedDelivery.text = String.format(
            itemView.context.getString(R.string.shipping_options_delivery_estimate),
            shippingOption.displayString()
        )

        // there's no state for disabled for now, only for selected.
        itemView.isSelected = shippingOption.selected
        radioButton.isChecked = shippingOption.selected
    }

    /**
     * A generic specification for a class that buttons in this view should call into.
     */
    interface ShippingOptionSelectedListener {
        /**
         * The given position was selected.
         */
        fun onShippingOptionSelected(position: Int, adaString: String)
    }
}
