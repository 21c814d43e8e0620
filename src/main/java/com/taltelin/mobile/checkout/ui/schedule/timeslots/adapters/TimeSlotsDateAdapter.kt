package com.taltelin.mobile.checkout.ui.schedule.timeslots.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.domain.DateSlotWrapper
import com.taltelin.mobile.checkout.ui.schedule.timeslots.adapters.viewholders.TimeSlotDateViewHolder

class TimeSlotsDateAdapter(val host: TimeSlotDateAdapterHost)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    TimeSlotDateViewHolder.TimeSlotDateSelectedListener {

    private var dates: List<DateSlotWrapper> = ArrayList()
    private var selectedDatePosition = 0
    private var recyclerView: RecyclerView? = null

    fun setDates(dates: List<DateSlotWrapper>) {
        this.dates = dates
        notifyDataSetChanged()
        // From the set of dates, find the one with a reserved time slot if present
        selectedDatePosition = dates.indexOfFirst { it.timeSlotReserved }

        if (selectedDatePosition == -1) {
            selectedDatePosition = 0
        }

        if (dates.isNotEmpty()) {
            // Selecting here refreshes the flags and tells the host on every new list, with
            // autoSelect true and an empty adaString.
            onDateSelected(selectedDatePosition, dates[selectedDatePosition].isSameDay(), "", true)
        } else {
            // With no dates this call returns at once, since onDateSelected has nothing to
            // select.
            onDateSelected(selectedDatePosition, false, "", true)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onDateSelected(
        position: Int,
        sameDay: Boolean,
        adaString: String,
        autoSelect: Boolean
    ) {
        // This clears the old selection before moving it. An empty list returns before any
        // index is read.
        if (dates.isEmpty()) return
        dates[selectedDatePosition].timeSlotReserved = false
        notifyItemChanged(selectedDatePosition)
        dates[position].timeSlotReserved = true
        notifyItemChanged(position)
        selectedDatePosition = position

        // The scroll is skipped while the adapter is not attached, because recyclerView is null
        // then.
        recyclerView?.scrollToPosition(position)

        val selectedDate = dates[position]

        host.onDateSelected(selectedDate, sameDay, adaString, position, autoSelect)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.scheduling_timeslot_date_row -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.scheduling_timeslot_date_row,
                    parent,
                    false)
                return TimeSlotDateViewHolder(view, this)
            }
            else -> throw IllegalArgumentException("Unable to bind a view holder for unknown item type")
        }
    }

    override fun getItemCount(): Int {
        return this.dates.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TimeSlotDateViewHolder).bind(this.dates[position])
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.scheduling_timeslot_date_row
    }

    /**
     * This returns null only for an empty list; otherwise the selection is always a valid index,
     * set in setDates.
     */
    fun getSelectedFulfillmentOption(): DateSlotWrapper? {
        return if (dates.isNotEmpty()) {
            dates[selectedDatePosition]
        } else {
            null
        }
    }

    interface TimeSlotDateAdapterHost {
        fun onDateSelected(
            date: DateSlotWrapper,
            sameDayWarning: Boolean,
            adaString: String,
            selectedPosition: Int,
            autoSelect: Boolean
        )
    }
}
