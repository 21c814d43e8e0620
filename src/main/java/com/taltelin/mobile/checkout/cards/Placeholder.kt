package com.taltelin.mobile.checkout.cards

data class Placeholder (
        val id: Long,
        val type: PlaceholderType
) {

    companion object {
        /**
         * Ids are fixed and distinct (1, 2, 3) so each placeholder keeps a stable identity; footer
         * takes 2 even though it is declared last.
         */
        val cardHeader = Placeholder(1L, PlaceholderType.CARD_HEADER)
        val otherHeader = Placeholder(3L, PlaceholderType.OTHER_HEADER)
        val footer = Placeholder(2L, PlaceholderType.CARD_FOOTER)
    }

}
