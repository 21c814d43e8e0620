package com.taltelin.mobile.checkout.ui.schedule.timeslots.adapters.viewholders

import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.cart.utils.CartUtils
import com.taltelin.mobile.checkout.domain.TimeSlotWrapper

/**
 * The viewholder for time slot list items.
 */
class TimeSlotTimeViewHolder(
    view: View,
    listener: TimeSlotTimeSelectedListener
) : RecyclerView.ViewHolder(view) {

    interface TimeSlotTimeSelectedListener {
        fun onTimeSlotSelected(adapterPosition: Int)
    }

    /**
     * Remaining capacity is shown only at or below this value. For example, 3 shows "3 spots
     * left", while 4 shows nothing.
     */
    private val capacityDisplayThreshold = 3

    private val radioButton: RadioButton = view.findViewById<RadioButton>(R.id.timeslot_time_radio_button)
    private val spotsLeft: TextView = view.findViewById<TextView>(R.id.timeslot_time_spots_left)

    init {
        view.setOnClickListener {
            val position = adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            listener.onTimeSlotSelected(position)
        }
    }

    fun bind(timeSlot: TimeSlotWrapper) {
        spotsLeft.text = capacityDisplayText(timeSlot)
        // A non-blank server display text wins for both the label and the accessibility
        // description. Otherwise the times are formatted separately for each.
        radioButton.text = if (!timeSlot.displayText.isNullOrBlank()) {
            timeSlot.displayText
        } else {
            CartUtils.formatFulfillmentTime(timeSlot.pickupBeginTime, timeSlot.pickupEndTime)
        }
        radioButton.contentDescription = if (!timeSlot.displayText.isNullOrBlank()) {
            timeSlot.displayText
        } else {
            CartUtils.formatFulfillmentTimeForAda(timeSlot.pickupBeginTime, timeSlot.pickupEndTime)
        }
        // Both the selected and the checked state are reset in each branch, so that recycled rows
        // do not stay checked.
        if (timeSlot.isReserved) {
            itemView.isSelected = true
            radioButton.isChecked = true
        } else {
            itemView.isSelected = false
            radioButton.isChecked = false
        }
    }

    private fun capacityDisplayText(timeSlot: TimeSlotWrapper): String {
        // A slot with a reservation id shows the reserved label whatever its capacity, so this
        // check must come before the capacity check.
        if (timeSlot.reservationId != null) {
            return itemView.resources.getString(R.string.checkout_reserved_timeslot)
        }

        val availableCapacity = timeSlot.availableCapacity
        return if (availableCapacity != null && availableCapacity <= capacityDisplayThreshold) {
            // The count is passed twice. Once it picks the plural form and once it fills the
            // format argument. At zero this gives the zero or other plural form.
            itemView.resources.getQuantityString(R.plurals.checkout_reservation_spots_left, availableCapacity,
                    availableCapacity)
        } else {
            ""
        }
    }
}
