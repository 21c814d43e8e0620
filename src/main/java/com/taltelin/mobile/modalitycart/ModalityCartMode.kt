package com.taltelin.mobile.modalitycart

/**
 * An enumeration of possible modality modes
 */
enum class ModalityCartMode constructor(val key: String, val subTotalString : String) {
    /**
     * PICKUP and CURB_SIDE share the key "ElveTro", so a lookup by key alone cannot tell them
     * apart.
     */
    PICKUP("ElveTro", "Pickup"),
    SHIP("ShipToHome", "Ship"),
    DELIVER("HomeDelivery", "Delivery"),
    /**
     * An empty subTotalString marks modes with no subtotal label.
     */
    CURB_SIDE("ElveTro", ""),
    SAVED_FOR_LATER("SAVED_FOR_LATER", ""),
    INELIGIBLE("INELIGIBLE", ""),
    FALLOUT("FALLOUT", ""),
    INSTORE("InStore", "")
}
