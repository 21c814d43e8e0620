package com.taltelin.mobile.modalitycart

import com.taltelin.mobile.R

/**
 * Helper data class wrapping every needed parma in the header
 *
 */
data class ModalityHeaderPacket(
        private val mode: ModalityCartMode,
        val modeTotal: ModeTotal
) {
    /**
     * -1 marks "no resource" for FALLOUT and any other mode; these values are passed to resource
     * setters as they are.
     */
    val icon =
        when (mode) {
            ModalityCartMode.PICKUP -> R.drawable.kds_icons_pickup
            ModalityCartMode.SHIP -> R.drawable.kds_icons_ship_to_home
            ModalityCartMode.DELIVER -> R.drawable.kds_icons_delivery
            ModalityCartMode.FALLOUT -> -1
            else -> -1
        }
    val title =
        when (mode) {
            ModalityCartMode.PICKUP -> R.string.modality_pickup
            ModalityCartMode.SHIP -> R.string.modality_ship
            ModalityCartMode.DELIVER -> R.string.modality_delivery
            ModalityCartMode.FALLOUT -> -1
            else -> -1
        }
    /**
     * Unlike icon and title, subText always has a real string, and anything other than the three
     * modes uses the fallout text.
     */
    val subText =
        when (mode) {
            ModalityCartMode.PICKUP -> R.string.modality_cart_pickup_description
            ModalityCartMode.SHIP -> R.string.modality_pickup_ship
            ModalityCartMode.DELIVER -> R.string.modality_cart_pickup_delivery
            ModalityCartMode.FALLOUT -> R.string.modality_fallout
            else -> R.string.modality_fallout
        }
}
