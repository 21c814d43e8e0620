package com.taltelin.mobile.orderprocessing.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.components.recyclerview.EnrichedProductViewHolder
import com.taltelin.mobile.context.TaltelinContext

/**
 * A reviewed basket item: the product card with the item's quantity, its special instructions
 * and whether it may be substituted. Unless the preferences are read-only, the shopper can change
 * both, and the [ItemPreferenceListener] is told.
 */
class BasketReviewViewHolder private constructor(builder: Builder) :
    EnrichedProductViewHolder(builder) {

    private val allowSubstitutes: CheckBox? =
        itemView.findViewById(R.id.checkbox_allow_substitutions)
    private val specialInstructions: EditText? =
        itemView.findViewById(R.id.cart_review_special_instructions_input)
    private val preferenceListener: ItemPreferenceListener? = builder.itemPreferenceListener
    private val readOnlyPreferences: Boolean = builder.readOnlyPreferences

    /**
     * Set while the row is bound, so the text set by [bind] is not reported as the shopper's.
     */
    private var binding = false

    init {
        allowSubstitutes?.isEnabled = !readOnlyPreferences
        specialInstructions?.isEnabled = !readOnlyPreferences
        if (!readOnlyPreferences && preferenceListener != null) {
            allowSubstitutes?.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    preferenceListener.onAllowSubstitutesClick(adapterPosition, allowSubstitutes.isChecked)
                }
            }
            specialInstructions?.let { input ->
                input.addTextChangedListener(object : android.text.TextWatcher {
                    override fun afterTextChanged(editable: android.text.Editable?) {
                        if (!binding && adapterPosition != RecyclerView.NO_POSITION) {
                            preferenceListener.onSpecialInstructionsChanged(
                                adapterPosition, editable?.toString() ?: ""
                            )
                        }
                    }

                    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
                })
                input.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus && adapterPosition != RecyclerView.NO_POSITION) {
                        preferenceListener.onSpecialInstructionsFinish(adapterPosition)
                    }
                }
            }
        }
    }

    /**
     * Shows the item: its product, quantity and fulfillment, and its preferences.
     */
    fun bind(cartItem: CartItem) {
        binding = true
        bind(cartItem, cartItem.cartQuantity, cartItem.itemFulfillmentToShoppingContextType())
        allowSubstitutes?.isChecked = cartItem.isAllowSubstitutes
        specialInstructions?.setText(cartItem.specialInstructions)
        binding = false
    }

    /**
     * Told when the shopper changes an item's preferences.
     */
    interface ItemPreferenceListener {
        fun onSpecialInstructionsChanged(adapterPosition: Int, specialInstructions: String)

        fun onSpecialInstructionsFinish(adapterPosition: Int)

        fun onAllowSubstitutesClick(adapterPosition: Int, checked: Boolean)
    }

    class Builder(taltelinContext: TaltelinContext, parent: ViewGroup) :
        EnrichedProductViewHolder.Builder<Builder>(taltelinContext, parent) {

        internal var itemPreferenceListener: ItemPreferenceListener? = null
        internal var readOnlyPreferences = false

        fun withItemPreferenceListener(listener: ItemPreferenceListener): Builder {
            itemPreferenceListener = listener
            return this
        }

        /**
         * Shows the preferences without letting the shopper change them.
         */
        fun withReadOnlyPreferences(): Builder {
            readOnlyPreferences = true
            return this
        }

        override fun create(): BasketReviewViewHolder = BasketReviewViewHolder(this)

        override fun getDefaultLayout(): Int = R.layout.cart_review_row
    }
}
