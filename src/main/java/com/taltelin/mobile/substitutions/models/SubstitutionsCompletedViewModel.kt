package com.taltelin.mobile.substitutions.models

/**
 * Holds what the completed substitutions screen shows, with every field already formatted as text.
 */
data class SubstitutionsCompletedViewModel(
    val substitutionState: SubstitutionState,
    val address: String,
    val phone: String,
    val pickupReminderDateStr: String
)
