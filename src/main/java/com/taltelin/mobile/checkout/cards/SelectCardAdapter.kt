package com.taltelin.mobile.checkout.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.payment.PaymentCards
import com.taltelin.mobile.checkout.payment.data.PaymentCard
import com.taltelin.mobile.components.extensions.setContentDescription
import com.taltelin.mobile.util.app.AccessibilityUtil

/**
 * Joins the action label and card description with a space, e.g. "Edit" + " " + name and formatted
 * masked number.
 */
fun getCardAccessibilityStr(context: Context, actionResId: Int, card: PaymentCard): String {
    return context.getString(actionResId) + " " + context.getString(R.string.select_payment_card_accessibility, card.extendedDetails.name, AccessibilityUtil.formatNumber(card.maskedCardNumber))
}

/**
 * accessibilityText is used as a string resource id, so it must point at a valid string resource.
 */
fun getOtherPaymentAccessibilityStr(context: Context, actionResId: Int, paymentMethod: PaymentMethod): String {
    return context.getString(actionResId) + " " + context.getString(paymentMethod.accessibilityText)
}

/**
 * RecyclerView.Adapter that is used to display a list of payment cards followed by other payment
 * methods. Selected cards are sorted to the top of the card list.
 */
public class SelectCardAdapter(
    public val listener: CardActionListener,
    public val areCardsSelectable: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    public var inLoadingMode: Boolean = true

    public var cards: List<SelectablePaymentCard> = listOf()
        set(value) {
            // compareBy on the negated flag puts selected cards first, because false sorts before
            // true. The sort is stable, so cards keep their incoming order within the selected and
            // unselected groups. For example, [A unselected, B selected, C unselected] becomes [B,
            // A, C].
            field = value.sortedWith(compareBy { !it.isSelected })
            // Assigning cards is what ends loading mode, so getItemCount reports zero until this
            // setter has run at least once, even when the assigned list is empty.
            inLoadingMode = false
            updateItems()
        }

    public var otherPaymentMethodsList: List<PaymentMethod> = listOf()

    private var items: List<Any> = listOf()

    init {
        // Stable ids let the RecyclerView match items across notifyDataSetChanged calls, which
        // requires getItemId to give each item a consistent id.
        setHasStableIds(true)
    }

    /**
     * Updates the items with cards, labels of cards and other payment methods.
     */
    private fun updateItems() {
        // The list is rebuilt from scratch on every call. Headers appear only when their section
        // has entries, and the footer is added only when at least one section is present, so with
        // no cards and no other methods the list is empty.
        items = listOf()
        if (cards.isNotEmpty()) {
            // The card header always comes before the cards, and the other-methods section always
            // follows the card section.
            items = items + Placeholder.cardHeader + cards
        }
        if (otherPaymentMethodsList.isNotEmpty()) {
            items = items + Placeholder.otherHeader + otherPaymentMethodsList
        }
        if (items.isNotEmpty()) {
            items = items + Placeholder.footer
        }
        notifyDataSetChanged()
    }

    // When the view is attached to the Recycler View, add the animation to the view
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.layoutAnimation =
            AnimationUtils.loadLayoutAnimation(recyclerView.context, R.anim.layout_animation_fall_down)
        recyclerView.itemAnimator = object : DefaultItemAnimator() {
            override fun animateAppearance(
                viewHolder: RecyclerView.ViewHolder,
                preLayoutInfo: ItemHolderInfo?,
                postLayoutInfo: ItemHolderInfo
            ): Boolean {
                // The layout animation is restarted whenever the item animator sees an item
                // appear, so a fresh list after notifyDataSetChanged animates in again, not only
                // on first attach.
                recyclerView.scheduleLayoutAnimation()
                return super.animateAppearance(viewHolder, preLayoutInfo, postLayoutInfo)
            }
        }
    }

    /**
     * Stable ids are enabled in init, so each id must stay the same for an item across data set
     * changes. A card's id comes from the hash of its card id, so two different card ids with
     * equal hashes would share an item id.
     */
    override fun getItemId(position: Int) = when (val item = items[position]) {
        // Other payment methods all share one fixed id
        is PaymentMethod -> -2L
        is SelectablePaymentCard -> {
            val card: PaymentCard = item.card
            card.id.hashCode().toLong()
        }
        is Placeholder -> item.id
        else -> throw IllegalArgumentException("Unrecognized item type")
    }

    /**
     * No items are shown while the adapter is in loading mode.
     */
    override fun getItemCount(): Int {
        // Zero is reported while loading, even if items were already built, so the RecyclerView
        // binds nothing until cards have been assigned.
        return if (inLoadingMode) 0 else items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder holders fall through with nothing to bind, because their layouts carry no
        // per-item data.
        when (holder) {
            is OtherPaymentViewHolder -> {
                val item = items[position]
                holder.bindPaymentMethod(item as PaymentMethod)
            }
            is CardViewHolder -> {
                val item = items[position]
                holder.bindCard(item as SelectablePaymentCard)
            }
        }
    }

    /**
     * The layout resource id doubles as the view type, so onCreateViewHolder can switch on the
     * same values. Any item without a branch here throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is PaymentMethod -> R.layout.card_adapter_other_payment_item
            is SelectablePaymentCard -> R.layout.card_adapter_card_item
            Placeholder.cardHeader -> R.layout.card_adapter_card_header
            Placeholder.footer -> R.layout.card_adapter_card_footer
            else -> throw IllegalArgumentException("Unrecognized item type")
        }
    }

    /**
     * Creates the view holder to show the card list.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each branch is cast up to the common holder type so the when expression has that type.
        // The suppression silences the warning that the casts are redundant.
        @Suppress("USELESS_CAST")
        return when (viewType) {
            R.layout.card_adapter_other_payment_item -> {
                val view = inflater.inflate(R.layout.card_adapter_other_payment_item, parent, false)
                OtherPaymentViewHolder(view, listener) as RecyclerView.ViewHolder
            }
            R.layout.card_adapter_card_item -> {
                val view = inflater.inflate(R.layout.card_adapter_card_item, parent, false)
                CardViewHolder(view, listener, areCardsSelectable) as RecyclerView.ViewHolder
            }
            R.layout.card_adapter_card_header -> {
                val view = inflater.inflate(R.layout.card_adapter_card_header, parent, false)
                PlaceholderViewHolder(view) as RecyclerView.ViewHolder
            }
            R.layout.card_adapter_card_footer -> {
                val view = inflater.inflate(R.layout.card_adapter_card_footer, parent, false)
                PlaceholderViewHolder(view) as RecyclerView.ViewHolder
            }
            else -> throw IllegalArgumentException("Unrecognized view type")
        }
    }

    /**
     * View holder for all other payment card methods, each of which is basically the same as each
     * other.
     */
    private class OtherPaymentViewHolder(itemView: View, val listener: CardActionListener) :
        RecyclerView.ViewHolder(itemView) {
        val paymentLogo: ImageView = itemView.findViewById(R.id.other_payment_logo)
        val paymentText: TextView = itemView.findViewById(R.id.other_payment_text)

        fun bindPaymentMethod(paymentMethod: PaymentMethod) {
            paymentLogo.setImageResource(paymentMethod.imageResource)
            paymentText.text = itemView.context.getString(paymentMethod.textToDisplay)
            paymentText.setContentDescription(
                R.string.select_other_payment_method_information_accessibility,
                paymentMethod.accessibilityText
            )
            // The announcement text is built from the method captured at bind time, not from the
            // item at the current position.
            itemView.setOnClickListener {
                listener.onPaymentMethodSelected(paymentMethod)
                AccessibilityUtil.announcementNow(
                    it.context,
                    it,
                    getOtherPaymentAccessibilityStr(
                        it.context,
                        R.string.select_payment_card_selected,
                        paymentMethod
                    )
                )
            }
        }
    }

    /**
     * View holder for each card that is displayed in this list.
     */
    private class CardViewHolder(itemView: View, val listener: CardActionListener, val areCardsSelectable: Boolean) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * Binds the view to the actual payment card
         */
        fun bindCard(selectableCard: SelectablePaymentCard) {
            val context = itemView.context
            bindActions(selectableCard)
            bindCardAccessibility(itemView, selectableCard)

            itemView.findViewById<ImageView>(R.id.payment_card_logo).setImageResource(
                PaymentCards.imageResourceFor(selectableCard.card.extendedDetails.type)
            )
            itemView.findViewById<TextView>(R.id.payment_card_name).text =
                selectableCard.card.extendedDetails.name
            // Only the masked number is formatted into the string, never a full card number.
            itemView.findViewById<TextView>(R.id.payment_card_last_four).text =
                context.getString(R.string.payment_card_masked_account_number, selectableCard.card.maskedCardNumber)
            itemView.findViewById<TextView>(R.id.expiration_date).text =
                context.expirationString(R.string.payment_card_expires, selectableCard.card)
            itemView.findViewById<TextView>(R.id.expired_date).text =
                context.expirationString(R.string.payment_card_expired_date, selectableCard.card)
            itemView.findViewById<TextView>(R.id.payment_card_preferred).visibility = visibleWhen {
                selectableCard.card.isDefault
            }
            // Only one status line is made visible. A missing billing address takes precedence
            // over expiry, and expiry takes precedence over the normal expiration date.
            if (!selectableCard.hasBillingAddress()) {
                itemView.findViewById<TextView>(R.id.missing_billing_address).visibility = View.VISIBLE
            } else if (selectableCard.isExpired) {
                itemView.findViewById<TextView>(R.id.expired_date).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.expiration_date).visibility = View.VISIBLE
            }
            itemView.findViewById<Button>(R.id.payment_card_edit_button).apply {
                contentDescription = getCardAccessibilityStr(
                    context,
                    R.string.payment_card_edit_btn,
                    selectableCard.card
                )
            }
            itemView.findViewById<Button>(R.id.payment_card_delete_button).apply {
                // The delete button is hidden with GONE when the card reports it cannot be
                // deleted. Its click listener is still attached in bindActions.
                visibility = visibleWhen { selectableCard.isDeletable }
                contentDescription = getCardAccessibilityStr(
                    context, R.string.payment_card_delete_btn, selectableCard.card
                )
            }
        }

        /**
         * The accessibility string for the missing billing address and expired cases is different
         * from the other cards. This method is responsible for figuring out which string to use and
         * then sets it on the card.
         */
        private fun bindCardAccessibility(itemView: View, selectableCard: SelectablePaymentCard) {
            // This uses the same precedence as the visible status line, so the spoken description
            // matches what is shown. The missing-address text omits the expiration date entirely.
            val text = when {
                !selectableCard.hasBillingAddress() -> itemView.context.getString(
                    R.string.select_card_information_missing_address_accessibility,
                    selectableCard.card.extendedDetails.name,
                    AccessibilityUtil.formatNumber(selectableCard.card.maskedCardNumber)
                )
                selectableCard.isExpired ->
                    itemView.nameAndExpirationString(R.string.select_card_information_expired_accessibility,
                        selectableCard.card)
                else ->
                    itemView.nameAndExpirationString(R.string.select_payment_card_information_accessibility,
                        selectableCard.card)
            }

            // The description is set on the name view, so screen readers read the whole card
            // summary when focus reaches the name.
            itemView.findViewById<TextView>(R.id.payment_card_name).contentDescription = text
        }

        /**
         * Returns a formatted name / expiration string.
         */
        private fun View.nameAndExpirationString(resourceId: Int, card: PaymentCard): String {
            // The resource string must take four arguments in this order: name, formatted masked
            // number, expiration month, expiration year.
            return context.getString(
                resourceId, card.extendedDetails.name,
                AccessibilityUtil.formatNumber(card.maskedCardNumber),
                card.cardExpirationMonth,
                card.cardExpirationYear
            )
        }

        /**
         * The resource string must take two arguments: expiration month, then expiration year.
         */
        private fun Context.expirationString(
            resourceId: Int,
            card: PaymentCard
        ) = getString(resourceId, card.cardExpirationMonth, card.cardExpirationYear)

        /**
         * The condition is evaluated once per bind. False yields GONE, not INVISIBLE, so hidden
         * views take up no space.
         */
        private fun visibleWhen(condition: () -> Boolean) = when {
            condition() -> View.VISIBLE
            else -> View.GONE
        }

        /**
         * Handles the actions for each button click.
         */
        private fun bindActions(selectableCard: SelectablePaymentCard) {
            // The announcement is made before the listener is told, so it is queued while this
            // view is still bound to the card.
            fun notifyManual() {
                AccessibilityUtil.announcementNow(
                    itemView.context,
                    itemView,
                    getCardAccessibilityStr(itemView.context, R.string.select_payment_card_selected, selectableCard.card)
                )
                listener.onCardSelected(selectableCard.card)
            }

            // A click listener is attached only when cards are selectable, which is what keeps a
            // tap on the row from selecting anything in other modes.
            if (areCardsSelectable) {
                itemView.setOnClickListener { notifyManual() }
            }
            itemView.findViewById<Button>(R.id.payment_card_delete_button).setOnClickListener {
                listener.onDeleteCard(selectableCard.card)
            }
            itemView.findViewById<Button>(R.id.payment_card_edit_button).setOnClickListener {
                listener.onEditCard(selectableCard.card)
            }
        }
    }

    /**
     * Placeholder view holder for headers / footers in this list.
     */
    private class PlaceholderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Receives the user's actions on the cards and payment methods.
     */
    public interface CardActionListener {
        public fun onEditCard(card: PaymentCard)
        public fun onDeleteCard(card: PaymentCard)
        public fun onAddNewCard()
        public fun onPaymentMethodSelected(paymentMethod: PaymentMethod)
        public fun onCardSelected(card: PaymentCard)
    }
}
