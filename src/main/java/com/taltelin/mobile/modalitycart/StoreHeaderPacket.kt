package com.taltelin.mobile.modalitycart

/**
 * Carries only a title, which defaults to "STORE_HEADER" when none is given.
 */
data class StoreHeaderPacket(val title: String = "STORE_HEADER")
