/*
 * Builds the pickup text from the reservation's begin and end times. Each time is parsed from the
 * service format, the day is named as today, tomorrow or a weekday with a date, and the hours are
 * joined into the pickup window string.
 */
package com.taltelin.mobile.substitutions.fragments

import android.content.Context
import com.taltelin.mobile.R
import com.taltelin.mobile.substitutions.extensions.hourPrettyWithSpecialCase
import com.taltelin.mobile.substitutions.extensions.isToday
import com.taltelin.mobile.substitutions.extensions.isTomorrow
import com.taltelin.mobile.substitutions.models.ReservationInfo
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Turns the reservation's pickup times into text such as "Today, 9AM - Noon".
 */
internal object SubstitutionsFormat {

    /**
     * A local time with no zone, parsed in the device's default time zone; Locale.US keeps parsing
     * independent of the device language.
     */
    private const val SERVICE_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"

    fun pickupWindow(context: Context, reservation: ReservationInfo?): String {
        // Without a parsable begin time the whole text is empty.
        val begin = parse(reservation?.pickupBeginTime) ?: return ""
        val end = parse(reservation?.pickupEndTime)
        val day = when {
            begin.isToday() -> context.getString(R.string.substitutions_today)
            begin.isTomorrow() -> context.getString(R.string.substitutions_tomorrow)
            else -> SimpleDateFormat("EEEE, MMM d", Locale.getDefault()).format(begin.time)
        }
        // A missing or unparsable end time shows only the begin hour.
        val hours = if (end == null) {
            begin.hourPrettyWithSpecialCase(true)
        } else {
            "${begin.hourPrettyWithSpecialCase(true)} - ${end.hourPrettyWithSpecialCase(true)}"
        }
        return context.getString(R.string.substitutions_pickup_window, day, hours)
    }

    private fun parse(value: String?): Calendar? {
        // Null or empty gives null, and so does text that fails to parse, through the catch.
        if (value.isNullOrEmpty()) return null
        return try {
            val date = SimpleDateFormat(SERVICE_DATE_FORMAT, Locale.US).parse(value) ?: return null
            Calendar.getInstance().apply { time = date }
        } catch (e: ParseException) {
            null
        }
    }
}
