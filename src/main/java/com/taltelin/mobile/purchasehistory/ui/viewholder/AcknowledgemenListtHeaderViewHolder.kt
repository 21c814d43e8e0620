package com.taltelin.mobile.purchasehistory.ui.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R

class AcknowledgemenListtHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val listHeaderView: TextView = view.findViewById<TextView>(R.id.unavailable_items_list)

    /**
     * headerText is a string resource id whose format takes one argument; quantity fills it.
     */
    fun bind(headerText: Int, quantity: Int) {
        val context = listHeaderView.context
        listHeaderView.text = context.getString(headerText, quantity)
    }
}
