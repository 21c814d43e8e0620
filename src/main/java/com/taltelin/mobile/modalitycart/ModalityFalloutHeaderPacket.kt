package com.taltelin.mobile.modalitycart

/**
 * Helper data class wrapping every needed parma in the header
 *
 */
data class ModalityFalloutHeaderPacket(
        val itemsModality: ModalityCartMode,
        val preferredModality: ModalityCartMode
)
