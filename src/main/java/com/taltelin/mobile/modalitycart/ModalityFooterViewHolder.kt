package com.taltelin.mobile.modalitycart

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.components.extensions.visibleIf

/**
 * Viewholder for the mode footer in the modality cart
 *
 */
class ModalityFooterViewHolder(itemView: View, private var isFalloutFooter: Boolean)
    : RecyclerView.ViewHolder(itemView) {

    companion object {
        val layoutRes: Int
            get() = R.layout.modality_cart_mode_footer
    }

    /**
     * For a fallout footer every text is hidden and nothing is filled in, so modeTotal is unused.
     */
    fun bind(modeTotal: ModeTotal) {
        hideOrShowAllTextViews(isFalloutFooter)

        if (!isFalloutFooter) {
            // itemCount is passed twice, once to pick the plural form and once as the format
            // argument, so 1 and 5 get different wording.
            val itemString = itemView.resources.getQuantityString(
                R.plurals.modality_cart_mode_subtotal,
                modeTotal.itemCount,
                modeTotal.itemCount
            )
            // The mode's subTotalString is put directly before the item count text, with no
            // separator added here.
            itemView.findViewById<TextView>(R.id.modality_footer_subtotal_title).text =
                "${modeTotal.mode.subTotalString}$itemString"
            itemView.findViewById<TextView>(R.id.modality_footer_subtotal).text =
                modeTotal.subTotalText

            // Only PICKUP and DELIVER get a mode-named fee label; every other mode falls back to
            // the shipping fee label.
            itemView.findViewById<TextView>(R.id.modality_footer_fees_title).text = when (modeTotal.mode) {
                ModalityCartMode.PICKUP, ModalityCartMode.DELIVER ->
                    itemView.context.getString(R.string.modality_fee_text, modeTotal.mode.subTotalString)

                else ->
                    itemView.context.getString(R.string.modality_fee_shipping_text)
            }
        }
    }

    /**
     * Visibility is set in both directions on every bind, so a recycled view that was a fallout
     * footer shows its texts again.
     */
    private fun hideOrShowAllTextViews(isFallout: Boolean) {
        itemView.findViewById<TextView>(R.id.modality_footer_subtotal_title).visibleIf(!isFallout)
        itemView.findViewById<TextView>(R.id.modality_footer_items_title).visibleIf(!isFallout)
        itemView.findViewById<TextView>(R.id.modality_footer_fees_title).visibleIf(!isFallout)
        itemView.findViewById<TextView>(R.id.modality_footer_coupons_title).visibleIf(!isFallout)

        itemView.findViewById<TextView>(R.id.modality_footer_subtotal).visibleIf(!isFallout)
        itemView.findViewById<TextView>(R.id.modality_footer_items).visibleIf(!isFallout)
        itemView.findViewById<TextView>(R.id.modality_footer_fee).visibleIf(!isFallout)
        itemView.findViewById<TextView>(R.id.modality_footer_coupons).visibleIf(!isFallout)
        // The group is made INVISIBLE, not gone, so it still takes its space in the layout when
        // this is a fallout footer.
        itemView.findViewById<ConstraintLayout>(R.id.modality_footer_text_group).visibility =
            if (isFallout){
                View.INVISIBLE
            }
            else{
                View.VISIBLE
            }
    }
}
