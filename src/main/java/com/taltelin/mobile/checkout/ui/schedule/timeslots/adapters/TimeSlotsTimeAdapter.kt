package com.taltelin.mobile.checkout.ui.schedule.timeslots.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.domain.DateSlotWrapper
import com.taltelin.mobile.checkout.domain.TimeSlotWrapper
import com.taltelin.mobile.checkout.ui.schedule.timeslots.adapters.viewholders.TimeSlotTimeViewHolder
import com.taltelin.mobile.components.recyclerview.PaddedDividerItemDecoration

class TimeSlotsTimeAdapter(val host: TimeSlotTimeAdapterHost)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    TimeSlotTimeViewHolder.TimeSlotTimeSelectedListener,
    PaddedDividerItemDecoration.DecorationAdapter {

    private var selectedTimePosition: Int = 0
    private var timeSlots: List<TimeSlotWrapper> = ArrayList()

    private var recyclerView: RecyclerView? = null
    private var date: DateSlotWrapper? = null

    /**
     * Sets the timeslots for this adapter and sets default reservation if needed
     */
    private fun setTimeSlots(timeSlots: List<TimeSlotWrapper>) {
        this.timeSlots = timeSlots
        // -1 marks "none reserved yet". The first reserved slot wins, so with several reserved
        // ones, later ones keep their flag until reselected.
        selectedTimePosition = -1
        for (i in 0 until timeSlots.size) {
            if (timeSlots[i].isReserved) {
                selectedTimePosition = i
                break
            }
        }

        // If no time is reserved, we go ahead and make one selected by default
        if (selectedTimePosition == -1 && !timeSlots.isEmpty()) {
            selectedTimePosition = 0
            timeSlots[selectedTimePosition].isReserved = true
        }

        // We want to show all time slots if there are only 5 or fewer
        if (timeSlots.size <= INITIAL_VISIBLE_TIME_SLOT_COUNT) {
            expandTimeSlots()
        }

        // Update host with new default selection
        if (selectedTimePosition != -1) {
            onTimeSlotSelected(selectedTimePosition)
        }
        notifyDataSetChanged()
    }

    /**
     * Sets the currently tracked DateSlotWrapper for this TimeSlot adapter
     */
    fun setDate(date: DateSlotWrapper) {
        this.date = date
        setTimeSlots(date.timeSlotsList)
    }

    fun getDate(): DateSlotWrapper? {
        return date
    }

    /**
     * Expand time slots view to show all timeslots
     */
    fun expandTimeSlots() {
        // Mark the date object as expanded and refresh the list
        date?.expanded = true
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.scheduling_timeslot_time_row -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.scheduling_timeslot_time_row,
                    parent,
                    false)
                return TimeSlotTimeViewHolder(view, this)
            }
            else -> throw IllegalArgumentException("Unable to bind a view holder for unknown item type")
        }
    }

    override fun getItemCount(): Int {
        // Unless expanded we show at most INITIAL_VISIBLE_TIME_SLOT_COUNT, fewer if fewer are returned
        return if (date != null) {
            // The expanded flag lives on the date object, so it carries over when the same date is
            // set again.
            if (date!!.expanded) {
                timeSlots.size
            } else {
                // For example, 8 slots collapsed show 5; 3 slots show 3. This counts
                // date.timeSlotsList, which setDate also uses as timeSlots, so the two sizes
                // agree.
                Math.min(date!!.timeSlotsList.size, INITIAL_VISIBLE_TIME_SLOT_COUNT)
            }
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TimeSlotTimeViewHolder).bind(this.timeSlots[position])
    }

    override fun onTimeSlotSelected(adapterPosition: Int) {
        // The old slot is cleared first, so that when adapterPosition equals the current position
        // the slot still ends up reserved.
        timeSlots[selectedTimePosition].isReserved = false
        notifyItemChanged(selectedTimePosition)
        timeSlots[adapterPosition].isReserved = true
        notifyItemChanged(adapterPosition)

        selectedTimePosition = adapterPosition

        recyclerView?.scrollToPosition(adapterPosition)

        // Reading by selectedTimePosition after the update means the host gets the newly reserved
        // slot.
        host.onTimeSelected(timeSlots[selectedTimePosition])
    }

    override fun shouldShowDecoration(viewType: Int, adapterPos: Int): Boolean {
        return true
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.scheduling_timeslot_time_row
    }

    companion object {
        // The initial number of visible time slots.
        const val INITIAL_VISIBLE_TIME_SLOT_COUNT = 5
    }

    interface TimeSlotTimeAdapterHost {
        fun onTimeSelected(time: TimeSlotWrapper)
    }
}
