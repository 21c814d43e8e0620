package com.taltelin.mobile.modalitycart

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.extensions.gone
import com.taltelin.mobile.R

/**
 * Viewholder for the mode header in the modality cart
 *
 */
class ModalityHeaderViewHolder(
    itemView: View,
    private val shipToHomeToggle: Boolean
) : RecyclerView.ViewHolder(itemView) {
    companion object {
        val layoutRes: Int
            get() = R.layout.modality_cart_mode_header
    }

    /**
     * All fields are set on each bind so a recycled holder shows nothing left over from an earlier
     * packet.
     */
    fun bind(headerPacket: ModalityHeaderPacket) {
        itemView.findViewById<TextView>(R.id.modality_header_title).setText(headerPacket.title)
        // The packet's icon and title can be -1 for modes other than PICKUP, SHIP and DELIVER.
        itemView.findViewById<ImageView>(R.id.imageView).setImageResource(headerPacket.icon)
        itemView.findViewById<TextView>(R.id.modality_header_descrip_textview).setText(
            headerPacket.subText
        )

        itemView.findViewById<TextView>(R.id.modality_header_total).text =
            headerPacket.modeTotal.subTotalText
        // itemCount both picks the plural form and fills its placeholder.
        itemView.findViewById<TextView>(R.id.modality_header_item_count).text =
            itemView.resources.getQuantityString(
                R.plurals.modality_cart_header_itemcount,
                headerPacket.modeTotal.itemCount,
                headerPacket.modeTotal.itemCount
            )

        // The move-all action is hidden for every header, whatever the mode or shipToHomeToggle.
        itemView.findViewById<ConstraintLayout>(R.id.modality_header_move_all).gone()
    }
}
