package com.taltelin.mobile.rewards.fragments

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R

/**
 * Looks up the month label once per holder, so binding can reuse it without repeated findViewById
 * calls.
 */
class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val monthTextView: TextView = itemView.findViewById(R.id.month_text)
}
