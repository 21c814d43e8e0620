package com.taltelin.mobile.purchasehistory.customviews

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.taltelin.mobile.R
import com.taltelin.mobile.purchasehistory.model.OrderDetailedSummary
import com.taltelin.mobile.util.app.AccessibilityUtil

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Shows the pickup or delivery heading, date and time, and can hand the pickup window to a
 * calendar app.
 */
class PendingOrderSchedulingView : RelativeLayout {

    var headingText: String? = null

    var dateText: String? = null

    var timeText: String? = null

    var timeAccessibilityText: String? = null

    var layout = R.layout.purchase_details_scheduling_section

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * The calendar link's label is set here; whatever handles taps on it is attached outside this
     * method.
     */
    private fun init(context: Context) {
        inflate(context, layout, this)

        val calendarLink = findViewById<TextView>(R.id.purchase_details_calendar_link)
        calendarLink.text = context.getString(R.string.order_details_add_to_calendar)
    }

    fun setHeading(headingText: String?) {
        this.headingText = headingText
        val headerView = findViewById<View>(R.id.purchase_details_scheduling_header) as TextView
        headerView.text = headingText
    }

    fun setDate(dateText: String) {
        this.dateText = dateText

        val dateView = findViewById<View>(R.id.purchase_details_date) as TextView
        dateView.text = dateText
    }

    fun setTime(timeText: String?) {
        this.timeText = timeText

        val timeView = findViewById<View>(R.id.purchase_details_time) as TextView
        timeView.text = this.timeText

        updateTimeAccessibility()
    }

    fun addToCalendar(orderSummary: OrderDetailedSummary) {
        var date: Date
        val begin: Long
        val end: Long

        // A missing second address line becomes an empty string, leaving a double space between
        // street and city.
        val address =
                (orderSummary.address.streetAddress + ' '
                        + (orderSummary.address.addressLine2 ?: "") //Null values should be ignored.
                        + ' ' + orderSummary.address.city + ", " + orderSummary.address.state + ' '.toString()
                        + orderSummary.address.postalCode)


        var dt = orderSummary.pickupDate + "-" + orderSummary.pickupBeginTime

        // Both times are parsed with the device's default time zone and locale; "kk" is hour 1-24,
        // so midnight must appear as 24:00. For example "2020-03-05-14:30" parses to 14:30 on 5
        // March. Text that does not match the pattern throws ParseException, which is not caught
        // here.
        date = SimpleDateFormat("yyyy-MM-dd-kk:mm").parse(dt)
        begin = date.time

        // The end shares the pickup date, so a window that crosses midnight ends before it begins.
        dt = orderSummary.pickupDate + "-" + orderSummary.pickupEndTime

        date = SimpleDateFormat("yyyy-MM-dd-kk:mm").parse(dt)
        end = date.time

        val intent = Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, context.getString(if (orderSummary.isDelivery) R.string.checkout_deliveryCalendarTitle else R.string.checkout_pickupCalendarTitle))
                .putExtra(CalendarContract.Events.EVENT_LOCATION, address)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end)
        // Without a matching calendar activity, startActivity would throw, so a toast is shown
        // instead.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            Toast.makeText(context, R.string.order_complete_no_calendar_apps, Toast.LENGTH_SHORT).show()
        }
    }

    fun setTimeAccessibility(timeAccessibilityText: String?) {
        this.timeAccessibilityText = timeAccessibilityText
        updateTimeAccessibility()
    }

    /**
     * An explicit description takes priority; otherwise one is derived from the displayed time,
     * and with neither the previous description stays.
     */
    fun updateTimeAccessibility() {
        if (timeAccessibilityText != null) {
            val timeView = findViewById<View>(R.id.purchase_details_time) as TextView
            timeView.contentDescription = timeAccessibilityText
        } else if (timeText != null) {
            val timeView = findViewById<View>(R.id.purchase_details_time) as TextView
            timeView.contentDescription = AccessibilityUtil.formatPickupTime(timeText!!)
        }
    }
}
