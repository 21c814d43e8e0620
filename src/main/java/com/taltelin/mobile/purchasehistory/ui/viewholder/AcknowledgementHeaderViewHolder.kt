package com.taltelin.mobile.purchasehistory.ui.viewholder

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R

class AcknowledgementHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val totalQtyAddedView: TextView = view.findViewById<TextView>(R.id.total_items_text)
    private val descriptionView: TextView = view.findViewById<TextView>(R.id.description)

    fun bind(totalQty: Int, unavailableQty: Int) {
        val context = totalQtyAddedView.context
        totalQtyAddedView.text = context.getString(R.string.repurchase_total_items_text, totalQty)
        // When unavailableQty is zero the unavailable sentence is dropped entirely, so the
        // description is only the review text.
        descriptionView.text = getUnavailableText(unavailableQty, context) + getReviewText(context)
    }

    private fun getReviewText(context: Context): String {
        return context.getString(R.string.repurchase_review_text)
    }

    private fun getUnavailableText(unavailableQty: Int, context: Context): String {
        // The trailing space separates this sentence from the review text appended after it.
        return if (unavailableQty > 0) context.getString(R.string.repurchase_unavailable_text) + " " else ""
    }
}
