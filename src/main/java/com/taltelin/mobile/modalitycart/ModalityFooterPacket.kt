package com.taltelin.mobile.modalitycart

/**
 * Helper data class wrapping every needed parma in the footer
 *
 */
data class ModalityFooterPacket(
        val modeTotal: ModeTotal
)
