package com.taltelin.mobile.substitutions.extensions

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Returns a formatted timestamp for the specified calendar object,
 * converting any "12am" to "Midnight", and "12pm" to "Noon".
 */
fun Calendar.hourPrettyWithSpecialCase(withAMPM: Boolean): String {
    // Only the AM/PM form is checked here, so "12AM" and "12PM" become Midnight and Noon even when
    // withAMPM is false.
    val hourPretty = hourPretty()
    return when {
        hourPretty.contains("12AM") -> hourPretty.replace("12AM", "Midnight")
        hourPretty.contains("12PM") -> hourPretty.replace("12PM", "Noon")
        else -> hourPretty(withAMPM)
    }
}

/**
 * Returns a formatted timestamp for the specified calendar object.
 */
fun Calendar.hourPretty(withAMPM: Boolean): String {
    // Example: 1:00PM becomes "1PM", or "1" when withAMPM is false.
    var timeString = hourPretty()
    if (!withAMPM) {
        timeString = timeString.replace("AM", "").replace("PM", "")
    }
    return timeString
}

/**
 * Drops ":00" only at the top of the hour; 1:30PM stays "1:30PM".
 */
fun Calendar.hourPretty(): String = hourVerbosePretty().replace(":00", "")

fun Calendar.hourVerbosePretty(): String {
    // The pattern gives, for example, "9:00AM"; other locales can print other markers, and then
    // the AM/PM replacements do not match.
    val dateFormat = SimpleDateFormat("h:mma", Locale.getDefault())
    // Formats in the calendar's own zone, not the device default.
    dateFormat.timeZone = timeZone
    return dateFormat.format(time)
}

/**
 * Returns a this value indicating whether the day (not time) is the same as cal.
 */
fun Calendar.isSameDay(cal: Calendar): Boolean {
    // ERA is compared too, so equal YEAR and DAY_OF_YEAR in different eras do not match.
    return get(Calendar.ERA) == cal.get(Calendar.ERA) && get(Calendar.YEAR) == cal.get(Calendar.YEAR) && get(
        Calendar.DAY_OF_YEAR
    ) == cal.get(Calendar.DAY_OF_YEAR)
}

/**
 * Returns a value indicating whether the day (not time) is today
 */
fun Calendar.isToday(): Boolean {
    val dateNow = Calendar.getInstance()
    return isSameDay(dateNow)
}

/**
 * Returns a value indicating whether the day (not time) is tomorrow
 */
fun Calendar.isTomorrow(): Boolean {
    return isWithinDaysFuture(1)
}

/**
 * Returns a value indicating whether the time is within the next [days] day.
 */
fun Calendar.isWithinDaysFuture(days: Int): Boolean {
    // The day one second ago is the lower bound, so today's dates count and earlier days do not;
    // the end day, not its time, is the upper bound.
    val future = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, days) }
    val secondAgo = Calendar.getInstance().apply { add(Calendar.SECOND, -1) }
    return this.isAfterDay(secondAgo) && !this.isAfterDay(future)
}

/**
 * Returns a this value indicating whether the day (not time) occurs later than the same
 * day as cal.
 */
fun Calendar.isAfterDay(cal: Calendar): Boolean {

    // Compares era, then year, then day of year; the time of day is ignored.
    if (get(Calendar.ERA) < cal.get(Calendar.ERA)) return false
    if (get(Calendar.ERA) > cal.get(Calendar.ERA)) return true
    if (get(Calendar.YEAR) < cal.get(Calendar.YEAR)) return false
    return if (get(Calendar.YEAR) > cal.get(Calendar.YEAR)) true else get(Calendar.DAY_OF_YEAR) > cal.get(
        Calendar.DAY_OF_YEAR
    )
}
