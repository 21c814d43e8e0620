package com.taltelin.mobile.substitutions.models

/**
 * Marks whether the confirmation header shows an accepted or a partial result.
 */
enum class ConfirmationHeaderType {
    ACCEPTED,
    PARTIAL
}
