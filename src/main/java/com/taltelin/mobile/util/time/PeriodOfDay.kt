package com.taltelin.mobile.util.time

enum class PeriodOfDay {
    MORNING,
    AFTERNOON,
    EVENING,
    UNKNOWN;

    companion object {
        val now get() = DateTimeUtil.getCurrentHour().fromHour()

        /**
         * Hours 4 to 11 are morning, 12 to 17 afternoon, and 18 to 3 evening, wrapping past
         * midnight; any hour outside 0 to 23 gives UNKNOWN.
         */
        private fun Int.fromHour() = when (this) {
            in 4..11 -> MORNING
            in 12..17 -> AFTERNOON
            in 18..23, in 0..3 -> EVENING
            else -> UNKNOWN
        }
    }
}
