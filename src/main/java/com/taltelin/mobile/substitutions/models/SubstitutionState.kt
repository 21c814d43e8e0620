package com.taltelin.mobile.substitutions.models

/**
 * What the customer answered overall, which the completed screen reports.
 */
enum class SubstitutionState {
    ALL_ACCEPTED,
    SOME_ACCEPTED,
    NONE_ACCEPTED
}
