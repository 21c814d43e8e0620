package com.taltelin.mobile.modalitycart

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.extensions.gone
import com.taltelin.mobile.R

/**
 * Viewholder for the mode header in the modality cart
 *
 */
class ModalityFalloutHeaderViewHolder(
    itemView: View,
    private val shipToHomeToggle: Boolean,
    private val preferredModality: String?
) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Builds the "from"/"to" words for the fallout message from the preferred modality key; an
     * unmatched or null key leaves both words empty.
     */
    fun bind() {
        val fallOutFrom = when {
            preferredModality == ModalityCartMode.PICKUP.key -> "delivery"

            // SHIP is split on shipToHomeToggle: with the toggle off it reads like pickup, with it
            // on the items fall from "pickup or delivery" to "ship".
            preferredModality == ModalityCartMode.SHIP.key &&
                    !shipToHomeToggle -> "delivery"

            // "InStore" is compared as a raw key and is treated the same as PICKUP.
            preferredModality == "InStore" -> "delivery"

            preferredModality == ModalityCartMode.DELIVER.key -> "pickup"

            preferredModality == ModalityCartMode.SHIP.key && shipToHomeToggle -> "pickup or delivery"

            else -> ""
        }
        val fallOutTo = when {
            preferredModality == ModalityCartMode.PICKUP.key -> "pickup"

            preferredModality == ModalityCartMode.SHIP.key &&
                    !shipToHomeToggle -> "pickup"

            preferredModality == "InStore" -> "pickup"

            preferredModality == ModalityCartMode.DELIVER.key -> "delivery"

            preferredModality == ModalityCartMode.SHIP.key && shipToHomeToggle -> "ship"

            else -> ""
        }

        // The fallout header never offers the move-all action.
        itemView.findViewById<ConstraintLayout>(R.id.modality_header_move_all).gone()

        itemView.findViewById<TextView>(R.id.textView9).text = itemView.context.getString(
            R.string.modality_fallout, fallOutFrom,
            fallOutTo
        )
    }

    companion object {
        val layoutRes: Int
            get() = R.layout.modality_cart_mode_fallout
    }
}
