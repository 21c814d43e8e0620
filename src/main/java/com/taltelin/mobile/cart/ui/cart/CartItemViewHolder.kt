package com.taltelin.mobile.cart.ui.cart

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat

import com.google.android.material.textfield.TextInputEditText
import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.checkout.extensions.afterTextChanged
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import com.taltelin.mobile.components.recyclerview.EnrichedProductViewHolder
import com.taltelin.mobile.components.recyclerview.SwipeProductVH
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.store.model.ShoppingContextType

/**
 * Cart row that can be swiped to reveal a leave-behind behind its foreground, with optional
 * substitution and special-instruction inputs.
 */
class CartItemViewHolder(builder: Builder) : EnrichedProductViewHolder(builder), SwipeProductVH {

    /**
     * Several views here are nullable because only some of the layouts chosen by the builder have
     * them.
     */
    private val leaveBehind = itemView.findViewById<LinearLayout>(R.id.product_leave_behind)
    val builder = builder
    private val leaveBehindImage: ImageView =
        itemView.findViewById(R.id.product_leave_behind_image)
    private val foreground = itemView.findViewById<LinearLayout>(R.id.product_view)
    private val substitutions: CheckBox? =
        itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_allow_substitutions)
    private val specialInstructions: EditText? =
        itemView.findViewById<TextInputEditText>(R.id.cart_review_special_instructions_input)

    private val weightInstructions: TextView? =
        itemView.findViewById(R.id.cart_review_sell_by_weight_instructions)

    /**
     * Both listeners are lateinit on the builder, so reading them here throws unless both with*
     * methods ran before build.
     */
    private var substitutionsListener = builder.subsListener
    private var specialInstructionsListener = builder.instructionsListener

    init {
        // The foreground gets a solid background so the leave-behind beneath it stays hidden until
        // it is swiped.
        foreground.setBackgroundColor(
            ContextCompat.getColor(builder.context, R.color.layoutBackground)
        )
        substitutions?.setOnClickListener {
            // Passes the adapter position, not the item, so the listener must look up the item
            // from its own list.
            substitutionsListener.onAllowSubstitutionsClick(adapterPosition, substitutions.isChecked)
        }
        // This runs on every edit, including the setText done in bind, so binding a row also
        // reports its text to the listener.
        specialInstructions?.afterTextChanged {
            specialInstructionsListener
                .onSpecialInstructionsTextChanged(adapterPosition,
                    specialInstructions.text.toString()
                )
        }

    }

    /**
     * The icon is aligned to the start edge; showEndLeaveBehind differs only in using the end
     * edge.
     */
    override fun showStartLeaveBehind(backgroundColor: Int, icon: Drawable?) {
        leaveBehind.visibility = View.VISIBLE
        leaveBehind.gravity = Gravity.START
        leaveBehind.setBackgroundColor(backgroundColor)
        leaveBehindImage.setImageDrawable(icon)
    }

    override fun showEndLeaveBehind(backgroundColor: Int, icon: Drawable?) {
        leaveBehind.visibility = View.VISIBLE
        leaveBehind.gravity = Gravity.END
        leaveBehind.setBackgroundColor(backgroundColor)
        leaveBehindImage.setImageDrawable(icon)
    }

    override fun getForegroundView(): View {
        return foreground
    }

    override fun bind(
        product: EnrichedProduct,
        isCouponExpanded: Boolean,
        currentModality: ShoppingContextType
    ) {
        super.bind(product, isCouponExpanded, currentModality)
        // Only cart items carry substitution and instruction state; other products use just the
        // base binding.
        if (product is CartItem) {
            substitutions?.isChecked = product.isAllowSubstitutes
            specialInstructions?.setText(product.specialInstructions)
            // The weight note is shown only for items sold by weight.
            val visible = when(product.soldByMethod) {
                Product.PricingMethod.WEIGHT -> View.VISIBLE
                else -> View.GONE
            }
            weightInstructions?.visibility = visible
        }
    }

    /**
     * Nothing is cleared here, so each bind must set every field it relies on.
     */
    override fun reset() {
        // Nothing to reset for cart items
    }

    class Builder(taltelinContext: TaltelinContext, parent: ViewGroup) :
        EnrichedProductViewHolder.Builder<Builder>(taltelinContext, parent) {
        val context: Context = taltelinContext.applicationContext
        lateinit var subsListener: SubstitutionsListener
        lateinit var instructionsListener: SpecialInstructionsListener

        /**
         * The substitutions toggle wins over the modality toggle; with neither on, the plain
         * leave-behind layout is used.
         */
        override fun getDefaultLayout(): Int {
            return if (ConfigurationClient.isFeatureToggleEnabled(taltelinContext, FeatureSet.FeatureToggle.FEATURE_TOGGLE_ALLOW_SUBSTITUTIONS_FOR_CART)) {
                R.layout.cart_redesigned_layout
            } else {
                if (ConfigurationClient.isFeatureToggleEnabled(taltelinContext, FeatureSet.FeatureToggle.FEATURE_TOGGLE_MODALITY_CART)) {
                    R.layout.leave_behind_product_view_modality
                } else {
                    R.layout.leave_behind_product_view
                }
            }
        }

        init {
            // Marks the builder as building a cart row before any with* settings are applied.
            fromCart()
        }

        fun withSubstitutionsListener(substitutionsListener: SubstitutionsListener): Builder {
            subsListener = substitutionsListener
            return this
        }

        fun withSpecialInstructionsListener(specialInstructionsListener: SpecialInstructionsListener): Builder {
            instructionsListener = specialInstructionsListener
            return this
        }
    }

    /**
     * Receives the row position and new checkbox state when the substitutions box is clicked.
     */
    interface SubstitutionsListener {
        fun onAllowSubstitutionsClick(adapterPosition: Int, checked: Boolean)
    }

    /**
     * Receives the row position and the full new text after each edit of the special instructions.
     */
    interface SpecialInstructionsListener {
        fun onSpecialInstructionsTextChanged(adapterPosition: Int, updatedSpecialInstructions: String)
    }

}
