package com.taltelin.mobile.cart.utils

import com.taltelin.mobile.checkout.domain.FulfillmentConfirmation
import com.taltelin.mobile.util.time.DateTimeUtil
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

object HomePageUtil {

    const val FORMAT_TIME_MONTH = "MMM d"
    const val DATE_FORMAT = "yyyy-MM-dd"
    const val ACCESSIBILITY_MONTH_FORMAT = "MMMM d"
    const val ACCESSIBILITY_FORMAT_TIME = "%s %s %s to %s"
    const val ORDER_SUMMARY_FORMAT_TIME = "%s, %s %s - %s"
    const val POST_ORDER_HOME_DISPLAY = "%s | %s - %s"
    private const val MODALITY_AVAILABILITY_FORMAT = "%s %s - %s"
    const val WITHIN = "Within"

    @JvmStatic
    @Throws(ParseException::class)
    private fun formatTime(
        date: String,
        beginTime: String,
        endTime: String,
        monthFormat: String,
        format: String
    ): String {
        // The month formatter uses the default locale, so month names follow the device language.
        val sdf = SimpleDateFormat(monthFormat)
        val calenderFormatted = SimpleDateFormat(DATE_FORMAT).parse(date)
        val today = DateTimeUtil.getTodayTomorrowDayOfWeek(calenderFormatted)
        val tempFormat = sdf.format(calenderFormatted)
        // This expects the month format to produce exactly "month day" separated by a space. With
        // "MMM d", Jan 5 becomes ["Jan", "5"] and then "Jan 5,". A format without a space would
        // fail on index 1.
        val calenderFormat = tempFormat.split(" ")
        val day = calenderFormat[0] + " " +
                calenderFormat[1] + ","
        // With ORDER_SUMMARY_FORMAT_TIME and a day label D, the result is "D, Jan 5, <begin> -
        // <end>", with both times in 12-hour form.
        return String.format(
            format, today, day,
            DateTimeUtil.getTimeIn12HoursFormat(beginTime),
            DateTimeUtil.getTimeIn12HoursFormat(endTime)
        )
    }

    /**
     * Convert todays and tomorrows date to Today or Tomorrow.
     *
     * @param timeslotDate the timeslot date string
     * @param monthFormat format of month
     * @return the formatted date string
     */
    @Throws(ParseException::class)
    private fun formatDateForTodayTomorrowOrMonth(
        timeslotDate: String,
        monthFormat: String,
    ): String {
        val sdf = SimpleDateFormat(monthFormat)
        val calenderFormatted = SimpleDateFormat(DATE_FORMAT).parse(timeslotDate)
        val today = DateTimeUtil.getTodayTomorrow(calenderFormatted)
        val tempFormat = sdf.format(calenderFormatted)
        val calenderFormat = tempFormat.split(" ")
        val day = calenderFormat[0] + " " +
                calenderFormat[1]
        // Falls back to the month and day, for example "Jan 5", when no Today/Tomorrow label
        // applies.
        return if (today.isNullOrEmpty()) day else today
    }

    /**
     * Format the availability time slot
     *
     * @param timeslotDate  pickup date
     * @param beginTime begin time
     * @param endTime   end time
     * @param monthFormat format of month
     * @param format the formatted string
     * @return the formatted date and time string
     */
    @JvmStatic
    @Throws(ParseException::class)
    private fun formatTimeForAvailability(
        timeslotDate: String,
        beginTime: String,
        endTime: String,
        monthFormat: String,
        format: String
    ): String {
        val sdf = SimpleDateFormat(monthFormat)
        val calenderFormatted = SimpleDateFormat(DATE_FORMAT).parse(timeslotDate)
        val today = DateTimeUtil.getTodayTomorrow(calenderFormatted)
        val tempFormat = sdf.format(calenderFormatted)
        val calenderFormat = tempFormat.split(" ")
        val day = calenderFormat[0] + " " +
                calenderFormat[1] + ","
        // The trailing comma only appears in the month-day fallback, not on a Today/Tomorrow
        // label.
        val todayTomorrowDate = if (today.isNullOrEmpty()) day else today
        // The begin time omits AM/PM except in the case its helper handles, while the end time
        // always shows it, giving "Jan 5, 9 - 11:00 AM" style output.
        return String.format(
            format, todayTomorrowDate,
            DateTimeUtil.getTimeIn12HoursFormatNoAMPMUnlessEleven(beginTime),
            DateTimeUtil.getTimeIn12HoursFormat(endTime)
        )
    }

    @JvmStatic
    @Throws(ParseException::class)
    fun getTimeForPostOrderHomeDisplay(
        date: String,
        beginTime: String,
        endTime: String
    ): String {
        val sdf = SimpleDateFormat(FORMAT_TIME_MONTH)
        val calenderFormatted = SimpleDateFormat(DATE_FORMAT).parse(date)
        val today = DateTimeUtil.getTodayTomorrow(calenderFormatted)
        val tempFormat = sdf.format(calenderFormatted)
        val calenderFormat = tempFormat.split(" ")
        val day = calenderFormat[0] + " " +
                calenderFormat[1]
        val todayTomorrowDate = if (today.isNullOrEmpty()) day else today
        // POST_ORDER_HOME_DISPLAY yields "Today | 9:00 - 11:00 AM" style output, with AM/PM only
        // on the end time.
        return String.format(
            POST_ORDER_HOME_DISPLAY, todayTomorrowDate,
            DateTimeUtil.getTimeIn12HoursFormatNoAMPM(beginTime),
            DateTimeUtil.getTimeIn12HoursFormat(endTime)
        )
    }

    @JvmStatic
    @Throws(ParseException::class)
    private fun formatTimeForDelivery(reservation: FulfillmentConfirmation, monthFormat: String): String {
        val sdf = SimpleDateFormat(monthFormat)
        val calenderFormatted = SimpleDateFormat(DATE_FORMAT).parse(reservation.pickupDate)
        val today = DateTimeUtil.getTodayTomorrow(calenderFormatted)
        val tempFormat = sdf.format(calenderFormatted)
        val calenderFormat = tempFormat.split(" ")
        // Here pickupBeginTime is free text such as "Within 2 hours", appended after the date
        // rather than parsed as a time.
        val day = calenderFormat[0] + " " +
                calenderFormat[1] + ", "
        // today is concatenated without a null or empty check, unlike the other formatters.
        return today + " - " + day + reservation.pickupBeginTime
    }

    @JvmStatic
    @Throws(ParseException::class)
    fun formatTimeForDisplayForWidget(reservation: FulfillmentConfirmation): String {
        // A begin time starting with WITHIN selects the delivery format. Every other value goes
        // through availability formatting, which parses it as a time.
        return if (reservation.pickupBeginTime.startsWith(WITHIN)) {
            formatTimeForDelivery(reservation, FORMAT_TIME_MONTH)
        } else {
            formatTimeForAvailability(
                reservation.pickupDate,
                reservation.pickupBeginTime,
                reservation.pickupEndTime
            )
        }
    }

    /**
     * Determine if expected time is Instacart
     * @param displayText Display text
     * @return boolean Is Instacart
     */
    fun isTimeInstacart(displayText: String?): Boolean {
        // A null displayText counts as false.
        return displayText?.startsWith(WITHIN) == true
    }

    /**
     * Format expected date and time for the order summary screen.
     *
     * @param timeSlotDate time slot date
     * @param immediateHour hours that items will be delivered within
     * @param timeSlotBeginTime start time in time slot
     * @param timeSlotEndTime end time in time slot
     *
     * @return the formatted date and time string
     */
    fun formatTimeForOrderSummary(
        timeSlotDate: String,
        immediateHour: Int?,
        timeSlotBeginTime: String?,
        timeSlotEndTime: String?
    ): String? {
        try {
            return if (immediateHour != null) {
                val hour = "hour"
                // Pluralizes only above 1: 1 gives "Within 1 hour", 3 gives "Within 3 hours", and
                // 0 or negative values stay singular.
                val timeSlotBeginTime =
                    "Within $immediateHour ${if (immediateHour > 1) hour + "s" else hour}"
                formatTimeForOrderSummaryDelivery(
                    timeSlotDate,
                    timeSlotBeginTime
                )
            } else if ((timeSlotBeginTime != null) && (timeSlotEndTime != null)) {
                formatTime(
                    timeSlotDate, timeSlotBeginTime, timeSlotEndTime,
                    FORMAT_TIME_MONTH, ORDER_SUMMARY_FORMAT_TIME
                )
            } else null
        } catch (e: ParseException) {
            // A date that fails to parse yields null for the caller rather than an exception.
            return null
        }
    }

    @Throws(ParseException::class)
    private fun formatTimeForOrderSummaryDelivery(timeSlotDate: String, timeSlotBeginTime: String): String {
        // Unlike the other formatters, this one fixes Locale.US, so month names here are always
        // English.
        val sdf = SimpleDateFormat("MMM d", Locale.US)
        val calenderFormatted = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            .parse(timeSlotDate)
        val today = DateTimeUtil.getTodayTomorrowDayOfWeek(calenderFormatted)
        val tempFormat = sdf.format(calenderFormatted)
        val calenderFormat = tempFormat.split(" ")
        val day = calenderFormat[0] + " " +
                calenderFormat[1] + ", "
        // Produces "<day label>, Jan 5, Within 2 hours".
        return "$today, $day$timeSlotBeginTime"
    }

    /**
     * Format the availability time slot
     *
     * @param date  pickup date
     * @param beginTime begin time
     * @param endTime   end time
     * @return the formatted date and time string
     */
    @JvmStatic
    @Throws(ParseException::class)
    fun formatTimeForAvailability(
        date: String,
        beginTime: String,
        endTime: String
    ): String {
        // The public overload fixes the month format to "MMM d" and the layout to "label begin -
        // end".
        return formatTimeForAvailability(
            date, beginTime, endTime,
            FORMAT_TIME_MONTH, MODALITY_AVAILABILITY_FORMAT
        )
    }

    /**
     * Convert todays and tomorrows date to Today or Tomorrow,
     * otherwise to month/date format, for display on the home screen
     *
     * @param date pickup date
     * @return Day String value
     */
    @JvmStatic
    @Throws(ParseException::class)
    fun formatDateDisplay(
        date: String,
    ): String {
        return formatDateForTodayTomorrowOrMonth(date, FORMAT_TIME_MONTH)
    }

    /**
     * Format time for accessibility
     * @param date pickup date
     * @param beginTime begin time
     * @param endTime end time
     * @return String format date for accessibility
     */
    @JvmStatic
    @Throws(ParseException::class)
    fun formatTimeForAccessibility(
        date: String,
        beginTime: String,
        endTime: String
    ): String {
        // Uses full month names, for example "January 5,", so screen readers read words rather
        // than abbreviations.
        return formatTime(
            date, beginTime, endTime, ACCESSIBILITY_MONTH_FORMAT,
            ACCESSIBILITY_FORMAT_TIME
        )
    }
}
