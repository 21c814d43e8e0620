package com.taltelin.mobile.circular.view.adapter.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * View holder for rendering weekly ad zero state.
 * This view is used when there are no ads to display.
 */
class WeeklyAdZeroStateViewHolder(view: View) : RecyclerView.ViewHolder(view)
