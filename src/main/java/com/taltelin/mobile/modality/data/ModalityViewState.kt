package com.taltelin.mobile.modality.data

import com.taltelin.mobile.store.model.ShoppingContextType

/**
 * Pairs the active shopping context type with the options offered for switching.
 */
data class ModalityViewState(
    val currentModality: ShoppingContextType,
    val modalityOptions: List<ModalityOption>
)
