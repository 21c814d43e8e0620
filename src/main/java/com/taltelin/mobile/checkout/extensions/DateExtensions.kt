package com.taltelin.mobile.checkout.extensions

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** How a date of birth is entered: month/day/year, e.g. "3/7/1990". */
private const val DATE_OF_BIRTH_FORMAT = "M/d/yyyy"

/** The earliest date of birth taken. */
private const val MINIMUM_YEAR = 1900

private fun String.toDateOfBirth(): Date? {
    val format = SimpleDateFormat(DATE_OF_BIRTH_FORMAT, Locale.US)
    format.isLenient = false
    return try {
        format.parse(this)
    } catch (e: ParseException) {
        null
    }
}

/**
 * Whether the text is a real month/day/year date, e.g. "2/30/1990" is not.
 */
fun String.isValidDate(): Boolean = toDateOfBirth() != null

/**
 * Whether the month/day/year date is after the first day of [MINIMUM_YEAR].
 */
fun String.isDateAboveMinimum(): Boolean {
    val date = toDateOfBirth() ?: return false
    val minimum = Calendar.getInstance().apply {
        clear()
        set(MINIMUM_YEAR, Calendar.JANUARY, 1)
    }
    return date.after(minimum.time)
}

/**
 * Whether someone born on the month/day/year date is at least [years] old today.
 */
fun String.isDateOlderThan(years: Int): Boolean {
    val date = toDateOfBirth() ?: return false
    val latestBirthDate = Calendar.getInstance().apply {
        add(Calendar.YEAR, -years)
    }
    return !date.after(latestBirthDate.time)
}
