package com.taltelin.mobile.circular.view.adapter.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * View holder for rendering weekly ad space view.
 */
class WeeklyAdSpaceViewHolder(view: View) : RecyclerView.ViewHolder(view)
