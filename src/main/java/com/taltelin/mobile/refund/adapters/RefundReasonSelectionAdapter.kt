package com.taltelin.mobile.refund.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.refund.RefundItem

/**
 * Shares the item-selection row layout; the holder switches which parts of that row are visible.
 */
class RefundReasonSelectionAdapter : RecyclerView.Adapter<RefundReasonSelectionViewHolder>() {

    private var data: List<RefundItem> = arrayListOf()

    fun setData(list: List<RefundItem>) {
        data = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RefundReasonSelectionViewHolder {
        // viewType is the layout resource id returned by getItemViewType.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return RefundReasonSelectionViewHolder(view)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: RefundReasonSelectionViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun getItemViewType(position: Int) = R.layout.refund_list_item_view
}
