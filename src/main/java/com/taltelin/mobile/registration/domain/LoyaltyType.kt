package com.taltelin.mobile.registration.domain

/**
 * SKIP records that the user went without a loyalty card.
 */
enum class LoyaltyType {
    EXISTING,
    CREATED_NEW,
    SKIP
}
