package com.taltelin.mobile.pharmacy.checkout.cards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.pharmacy.checkout.payment.PaymentCard
import com.taltelin.mobile.pharmacy.checkout.payment.PaymentCardsInteractor
import com.taltelin.mobile.util.app.AccessibilityUtil

import kotlinx.android.synthetic.main.pharmacy_card_adapter_card_item.view.*
import kotlinx.android.synthetic.main.pharmacy_card_adapter_footer_item.view.*

internal class SelectACardAdapter(
    val listener: CardActionListener,
    val areCardsSelectable: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface CardActionListener {
        fun onCardSelected(card: PaymentCard)
        fun onEditCard(card: PaymentCard)
        fun onDeleteCard(card: PaymentCard)
        fun onAddNewCard()
    }

    var inLoadingMode: Boolean = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var cards: List<SelectablePaymentCard> = listOf()
        set(value) {
            // Selected cards are listed first
            field = value.sortedWith { card, other ->
                when {
                    // Only the selected flag is compared and sortedWith is stable, so cards keep
                    // their given order within each group.
                    card.isSelected && !other.isSelected -> -1
                    else -> if (!card.isSelected && other.isSelected) 1 else 0
                }
            }

            // Leaving loading mode first makes getItemCount include the new cards and footer
            // before the range insert is announced.
            inLoadingMode = false
            // Only the cards are reported as inserted, not the footer, even though it appears in
            // the count at the same time.
            notifyItemRangeInserted(0, field.size)
        }

    init {
        setHasStableIds(true)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(
            recyclerView.context, R.anim.layout_animation_fall_down
        )
        recyclerView.itemAnimator = object : DefaultItemAnimator() {
            override fun animateAppearance(
                viewHolder: RecyclerView.ViewHolder,
                preLayoutInfo: ItemHolderInfo?,
                postLayoutInfo: ItemHolderInfo
            ): Boolean {
                // Each appearing item restarts the fall-down layout animation, so newly inserted
                // cards animate as a group.
                recyclerView.scheduleLayoutAnimation()
                return super.animateAppearance(viewHolder, preLayoutInfo, postLayoutInfo)
            }
        }
    }

    override fun getItemId(position: Int): Long {
        // Stable ids come from the card id's hash, so two ids with the same hash would collide;
        // the footer uses a fixed negative id of its own.
        return if (isFooter(position)) FOOTER_ID else getCardAt(position).card.id.hashCode()
            .toLong()
    }

    // The extra item is the add-card footer, so even an empty card list shows one row; while
    // loading nothing is shown at all.
    override fun getItemCount() = if (inLoadingMode) 0 else cards.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (!isFooter(position)) {
            // Only card positions reach this cast, since view types match the footer check.
            val cardViewHolder = holder as CardViewHolder
            cardViewHolder.bindCard(getCardAt(position))
        }
    }

    override fun getItemViewType(position: Int) =
        if (isFooter(position)) R.layout.pharmacy_card_adapter_footer_item else R.layout.pharmacy_card_adapter_card_item

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.pharmacy_card_adapter_card_item ->
                CardViewHolder(
                    inflater.inflate(R.layout.pharmacy_card_adapter_card_item, parent, false),
                    listener,
                    areCardsSelectable
                )
            R.layout.pharmacy_card_adapter_footer_item ->
                FooterViewHolder(
                    inflater.inflate(R.layout.pharmacy_card_adapter_footer_item, parent, false),
                    listener
                )
            else -> throw IllegalArgumentException("Unrecognized view type")
        }
    }

    // The footer always sits right after the last card, so position equals cards.size only for it;
    // with two cards, position 2 is the footer.
    private fun isFooter(position: Int) = position == cards.size

    private fun getCardAt(position: Int) = cards[position]

    private class CardViewHolder(
        itemView: View,
        val listener: CardActionListener,
        val areCardsSelectable: Boolean
    ) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * Holders are reused, so every view state set for one card must also be set or reset for
         * the next.
         */
        fun bindCard(selectableCard: SelectablePaymentCard) =
            itemView.run {
                bindCardAccessibility(selectableCard)

                payment_card_logo.setImageResource(PaymentCardsInteractor.imageResourceFor(selectableCard.card.extendedDetails.type))

                payment_card_name.text = selectableCard.card.extendedDetails.name
                payment_card_last_four.text = payment_card_last_four.context.getString(
                    R.string.payment_card_masked_account_number,
                    selectableCard.card.maskedCardNumber
                )

                // When cards are not selectable no click listener is set here, so a recycled row
                // keeps none only if it never had one.
                if (areCardsSelectable) {
                    setOnClickListener {
                        AccessibilityUtil.announcementNow(it.context, it,
                            it.context.getCardAccessibilityStr(R.string.select_payment_card_selected, selectableCard.card))
                        listener.onCardSelected(selectableCard.card)
                    }
                }

                payment_card_delete_button.setOnClickListener {
                    listener.onDeleteCard(selectableCard.card)
                }

                payment_card_edit_button.setOnClickListener {
                    listener.onEditCard(selectableCard.card)
                }

                when {
                    // A missing billing address is checked before expiry, so an expired card
                    // without an address shows the address message.
                    selectableCard.card.billingAddress == null -> {
                        payment_card_expires.setTextColor(
                            ContextCompat.getColor(
                                payment_card_expires.context,
                                R.color.material_red_700
                            )
                        )
                        payment_card_expires.text =
                            payment_card_expires.context.getString(R.string.we_need_your_billing_address)
                    }
                    selectableCard.card.isExpired -> {
                        payment_card_expires.setTextColor(
                            ContextCompat.getColor(
                                payment_card_expires.context,
                                R.color.material_red_700
                            )
                        )
                        payment_card_expires.text =
                            payment_card_expires.context.getString(R.string.payment_card_expired)
                    }
                    else -> {
                        payment_card_expires.setTextColor(
                            ContextCompat.getColor(
                                payment_card_expires.context,
                                R.color.textColorHint
                            )
                        )
                        payment_card_expires.text =
                            payment_card_expires.context.getString(
                                R.string.payment_card_expires,
                                selectableCard.card.cardExpirationMonth,
                                selectableCard.card.cardExpirationYear
                            )
                    }
                }

                // A deletable card sets the button back to visible, so a recycled holder that once
                // hid it shows it again.
                if (selectableCard.isDeletable) {
                    payment_card_delete_button.visibility = View.VISIBLE
                    payment_card_delete_button.contentDescription = context.getCardAccessibilityStr(
                        R.string.payment_card_delete_btn, selectableCard.card)
                } else {
                    payment_card_delete_button.visibility = View.INVISIBLE
                }

                if (selectableCard.card.isDefault) {
                    payment_card_preferred.visibility = View.VISIBLE
                } else {
                    payment_card_preferred.visibility = View.GONE
                }

                payment_card_edit_button.contentDescription = context.getCardAccessibilityStr(
                    R.string.payment_card_edit_btn, selectableCard.card)

            }
    }

    class FooterViewHolder(itemView: View, listener: CardActionListener) :
        RecyclerView.ViewHolder(itemView) {
        init {
            itemView
                .payment_card_footer_add_card_button
                .setOnClickListener {
                    listener.onAddNewCard()
                }
        }
    }

    companion object {
        /**
         * Negative so it cannot clash with card ids from hashCode, which are non-negative only by
         * chance; -2 avoids RecyclerView.NO_ID, which is -1.
         */
        private const val FOOTER_ID = -2L
    }
}
