package com.taltelin.mobile.checkout.ui.schedule.timeslots.adapters.viewholders

import android.view.View
import android.widget.TextView

import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.cart.utils.CartUtils
import com.taltelin.mobile.checkout.domain.DateSlotWrapper

/**
 * The viewHolder for the time slot list chips.
 */
class TimeSlotDateViewHolder(
    view: View,
    listener: TimeSlotDateSelectedListener
) : RecyclerView.ViewHolder(view) {

    interface TimeSlotDateSelectedListener {
        fun onDateSelected(
            position: Int,
            sameDay: Boolean,
            adaString: String,
            autoSelect: Boolean
        )
    }

    private var title: TextView = view.findViewById(R.id.timeslots_date_title)
    private var date: TextView = view.findViewById(R.id.timeslots_date_date)

    private var adaString = ""

    init {
        // Position and the "today" flag are read at click time, so they follow the current binding
        // rather than the one seen at creation. autoSelect is always false here, since this is a
        // user tap.
        view.setOnClickListener {
            val position = adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            listener.onDateSelected(
                position,
                title.text == view.context.getString(R.string.time_slots_today),
                adaString,
                false
            )
        }
    }

    fun bind(date: DateSlotWrapper) {
        // The formatter's result is read as a pair, with index 0 as the title and index 1 as the
        // date line. A shorter result would throw here.
        val strings = CartUtils.formatFulfillmentDate(date.pickupDate)
        this.title.text = strings[0]
        this.date.text = strings[1]
        adaString = date.displayText
        // Both branches set the selection and the text styles, because recycled holders keep the
        // state of their last item.
        if (date.timeSlotReserved) {
            itemView.isSelected = true
            TextViewCompat.setTextAppearance(title, R.style.Buckyball_TextAppearance_Title_Inverse)
            TextViewCompat.setTextAppearance(this.date, R.style.Buckyball_Cart_Time_Inverse)
        } else {
            itemView.isSelected = false
            TextViewCompat.setTextAppearance(title, R.style.Buckyball_TextAppearance_Title)
            TextViewCompat.setTextAppearance(this.date, R.style.Buckyball_Cart_Time)
        }
    }
}
