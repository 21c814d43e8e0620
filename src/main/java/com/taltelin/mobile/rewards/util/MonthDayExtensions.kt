package com.taltelin.mobile.rewards.util

import org.threeten.bp.MonthDay

/**
 * The English ordinal suffix of the day of month: "st" for 1, 21 and 31, "nd" for 2 and 22,
 * "rd" for 3 and 23, and "th" for the rest (11, 12 and 13 included).
 */
fun MonthDay.suffix(): String = when (dayOfMonth) {
    11, 12, 13 -> "th"
    else -> when (dayOfMonth % 10) {
        1 -> "st"
        2 -> "nd"
        3 -> "rd"
        else -> "th"
    }
}
