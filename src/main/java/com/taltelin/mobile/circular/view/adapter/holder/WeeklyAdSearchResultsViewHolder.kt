package com.taltelin.mobile.circular.view.adapter.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * View holder for rendering search results info view.
 */
class WeeklyAdSearchResultsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Binds weekly ads search results; currently does nothing.
     */
    fun bind() {
    }
}
