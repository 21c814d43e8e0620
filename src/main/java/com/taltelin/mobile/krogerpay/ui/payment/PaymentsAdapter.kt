package com.taltelin.mobile.krogerpay.ui.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.payment.PaymentCards
import com.taltelin.mobile.components.extensions.setContentDescription
import com.taltelin.mobile.components.extensions.visibleIf
import com.taltelin.mobile.components.recyclerview.SimpleDividerItemDecoration
import com.taltelin.mobile.krogerpay.data.Payment
import com.taltelin.mobile.util.app.AccessibilityUtil
import com.taltelin.mobile.util.app.toPx

/**
 * Displays [items] in a [RecyclerView].
 *
 * This view has three different layouts:
 * - An [R.layout.payment_sheet_handle] at the top. Should this get pressed, [Listener.onHandlePressed]
 * will fire.
 * - A [R.layout.card_item_small] for each item in [items]. A press results in either
 * [Listener.onSelectPayment] being fired for a valid item or else [Listener.onEditPayment] for an
 * invalid item.
 * - An [R.layout.add_card_item] at the end, to allow adding new payment methods through the
 * [Listener.onAddPayment] event.
 */
class PaymentsAdapter(
    val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // The selected payment sorts first, the rest by position.
    var items: List<Payment> = emptyList()
        set(value) {
            // The selected payment gets key 0, so it sorts ahead of every item whose position is 1
            // or more. sortedBy is stable, so ties keep their incoming order. For example,
            // positions 3, 1 and a selected 2 give the order: selected, 1, 3.
            field = value.sortedBy { if (it.isSelected) 0 else it.position }
            // Every row is redrawn because the sort can move any item. The handle and footer rows
            // keep their fixed IDs.
            notifyDataSetChanged()
        }

    interface Listener {
        fun onAddPayment()

        fun onSelectPayment(payment: Payment)

        fun onEditPayment(payment: Payment)

        fun onHandlePressed()
    }

    /**
     * Positions are offset by the handle row. With 3 items, position 0 is the handle, 1 to 3 are
     * cards and 4 is the add row. With no items, position 1 is the add row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> R.layout.payment_sheet_handle
            items.size + 1 -> R.layout.add_card_item
            else -> R.layout.card_item_small
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.payment_sheet_handle -> HandleViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.payment_sheet_handle, parent, false)
            ).apply {
                itemView.setOnClickListener {
                    listener.onHandlePressed()
                }
            }

            R.layout.card_item_small -> PaymentViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.card_item_small, parent, false)
            ).apply {
                itemView.setOnClickListener {
                    // A tap can arrive while the row is being removed or rebound. NO_POSITION
                    // would make itemAt read index -2.
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        val payment: Payment = itemAt(adapterPosition)

                        // Invalid cards open the editor instead of being selected, so an unusable
                        // card is never chosen.
                        if (payment.isValid()) {
                            listener.onSelectPayment(payment)
                        } else {
                            listener.onEditPayment(payment)
                        }
                    }
                }
            }

            R.layout.add_card_item -> AddCardViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.add_card_item, parent, false)
            ).apply {
                // Only the button reacts to taps, not the whole add row.
                itemView.findViewById<Button>(R.id.add_card_button).setOnClickListener {
                    listener.onAddPayment()
                }
            }

            else -> error("No view holder for view type: {$viewType}")
        }
    }

    /**
     * Negative constant IDs keep the handle and footer apart from card IDs. A card ID comes from
     * the hash of cardId, so two cards with equal cardId get the same ID.
     */
    override fun getItemId(position: Int): Long {
        return when (getItemViewType(position)) {
            R.layout.payment_sheet_handle -> HANDLE_ITEM_ID
            R.layout.card_item_small -> itemAt(position).cardId.hashCode().toLong()
            R.layout.add_card_item -> ADD_PAYMENT_ITEM_ID
            else -> throw IllegalArgumentException("No ID for item at position $position")
        }
    }

    /**
     * Returns an item in the items at the given [position]. The given position is 1 higher, because
     * the first view is a header.
     */
    private fun itemAt(position: Int): Payment {
        // subtract 1, because the first row is the handle.
        return items[position - 1]
    }

    /**
     * Returns the item count, which is always the item count plus the header and the "add item"
     * footer -- each of which always exist.
     */
    override fun getItemCount(): Int {
        // add one for the header, and one for the "add payment" footer.
        return items.size + 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only card rows have data to bind. The handle and add rows are fully set up when they are
        // created.
        if (getItemViewType(position) == R.layout.card_item_small) {
            val payment: Payment = itemAt(position)
            val view = (holder as PaymentViewHolder).itemView
            view.findViewById<TextView>(R.id.card_item_card_name).text = view.context.getString(
                R.string.payment_card_name_and_masked_account_number,
                payment.extendedDetails.name, payment.cardNumber
            )

            view.findViewById<ImageView>(R.id.card_item_card_art)
                .setImageResource(PaymentCards.imageResourceFor(payment.extendedDetails.type))

            view.findViewById<TextView>(R.id.card_item_paying_with).visibleIf(payment.isSelected)

            view.findViewById<ImageView>(R.id.card_item_selection_marker)
                    .visibleIf(payment.isSelected)

            // The order of these branches matters. An expired card shows the expired message even
            // when it has no billing address or is selected. Each branch sets both the visibility
            // and the description, because a recycled view keeps whatever the previous card set.
            when {
                payment.isExpired -> {
                    view.findViewById<TextView>(R.id.card_item_card_problem).apply {
                        visibility = View.VISIBLE
                        text = context.getString(R.string.payment_card_expired)
                    }
                    view.setContentDescription(R.string.taltelin_pay_expired_card_accessibility_sheet,
                            payment.extendedDetails.name,
                            AccessibilityUtil.formatNumber(payment.cardNumber)
                    )
                }
                payment.billingAddress == null -> {
                    view.findViewById<TextView>(R.id.card_item_card_problem).apply {
                        visibility = View.VISIBLE
                        text = context.getString(R.string.we_need_your_billing_address)
                    }
                    view.setContentDescription(R.string.taltelin_pay_billing_address_accessibility_sheet,
                            payment.extendedDetails.name,
                            AccessibilityUtil.formatNumber(payment.cardNumber)
                    )
                }
                payment.isSelected -> {
                    view.findViewById<TextView>(R.id.card_item_card_problem)
                            .visibility = View.GONE
                    view.setContentDescription(R.string.selected_payment_card_information_accessibility,
                            payment.extendedDetails.name,
                            AccessibilityUtil.formatNumber(payment.cardNumber)
                    )
                }

                else -> {
                    view.findViewById<TextView>(R.id.card_item_card_problem)
                            .visibility = View.GONE
                    view.setContentDescription(R.string.taltelin_pay_select_payment_card_information_accessibility,
                            payment.extendedDetails.name,
                            AccessibilityUtil.formatNumber(payment.cardNumber)
                    )
                }
            }
        }
    }

    /**
     * Each attach adds a new decoration. Attaching to the same RecyclerView again would stack the
     * dividers.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        SimpleDividerItemDecoration(recyclerView.context).apply {
            setPadding(bottom = 32.toPx(recyclerView.context))
            color = ContextCompat.getColor(recyclerView.context, R.color.material_grey_white_1000)

            // Items is read every time a divider is decided, so the rule follows list changes. The
            // handle at 0 and the add row at items.size + 1 get no divider.
            dividerDecider = {
                // items.size + 1 is the add item. Used to avoid a divider on that item.
                it > 0 && it < items.size + 1
            }
        }.also {
            recyclerView.addItemDecoration(it)
        }
    }

    private class PaymentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    private class HandleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    private class AddCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        /**
         * These IDs are negative so they cannot clash with ordinary small positive IDs. Both must
         * stay different from each other.
         */
        private const val HANDLE_ITEM_ID: Long = -10
        private const val ADD_PAYMENT_ITEM_ID: Long = -5
    }
}
