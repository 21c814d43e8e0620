package com.taltelin.mobile.checkout.cards

/**
 * OTHER_FOOTER has no matching Placeholder instance in the companion.
 */
enum class PlaceholderType {
    CARD_HEADER,
    CARD_FOOTER,
    OTHER_HEADER,
    OTHER_FOOTER
}
