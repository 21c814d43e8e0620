package com.taltelin.mobile.modality.data

import androidx.annotation.DrawableRes
import com.taltelin.mobile.store.model.ShoppingContextType
import com.taltelin.mobile.store.model.Store

data class ModalityOption(
    val modalityType: ShoppingContextType,
    val modalityDescription: String,
    val pdpTimeSlotDescription: String,
    val availabilityText: String,
    val availabilityTimeFrame: String,
    val isEnabled: Boolean = true,
    var isSelected: Boolean = false,
    val hasReservation: Boolean = false,
    val store: Store,
    val zipCode: String,
    @DrawableRes val modalityImage: Int
)
