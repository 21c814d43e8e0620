package com.taltelin.mobile.circular.view.adapter.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.components.extensions.setText

class WeeklyAdLoadingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Fills the loading template with the offers label, giving text such as a "loading offers"
     * message.
     */
    fun bind() {
        itemView.findViewById<TextView>(R.id.txt_loading).setText(
            R.string.common_loading_template,
            itemView.context.getString(R.string.offers)
        )
    }
}
