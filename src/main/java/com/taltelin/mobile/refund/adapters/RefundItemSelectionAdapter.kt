package com.taltelin.mobile.refund.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.refund.RefundItem

/**
 * Every row uses the same layout, and the view type doubles as the layout resource id to inflate.
 */
class RefundItemSelectionAdapter : RecyclerView.Adapter<RefundItemSelectionViewHolder>() {
    private var data: List<RefundItem> = arrayListOf()

    /**
     * Replaces the whole list and redraws every row; the list passed in is kept as given, not
     * copied.
     */
    fun setData(list: List<RefundItem>) {
        data = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RefundItemSelectionViewHolder {
        // viewType is a layout resource id here, so it can be inflated directly.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)

        return RefundItemSelectionViewHolder(view)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: RefundItemSelectionViewHolder, position: Int) {
        holder.bind(data[position])
    }

    /**
     * The id comes from the item's hashCode, so two equal items get the same id.
     */
    override fun getItemId(position: Int): Long = data[position].hashCode().toLong()

    override fun getItemViewType(position: Int) = R.layout.refund_list_item_view
}
