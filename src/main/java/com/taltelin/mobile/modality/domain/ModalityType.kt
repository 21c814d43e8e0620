package com.taltelin.mobile.modality.domain

/**
 * The types of modalities defined in the system.
 */
enum class ModalityType {
    /**
     * Pickup modality.
     */
    PICKUP,
    /**
     * In store modalities.
     */
    IN_STORE,
    /**
     * Delivery modalities.
     */
    DELIVERY,
    /**
     * Shipping modalities.
     */
    SHIP
}
