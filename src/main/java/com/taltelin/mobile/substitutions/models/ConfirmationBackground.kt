package com.taltelin.mobile.substitutions.models

/**
 * Selects the light or dark background for a confirmation row or footer.
 */
enum class ConfirmationBackground {
    LIGHT,
    DARK
}
