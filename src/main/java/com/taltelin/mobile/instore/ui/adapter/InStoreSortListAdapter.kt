package com.taltelin.mobile.instore.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.taltelin.mobile.R
import com.taltelin.mobile.components.recyclerview.SimpleDividerItemDecoration
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.shoppinglist.domain.ShoppingListSort

/**
 * Adapter for sort list.
 *
 * Shows the available sort values and marks the selected one.
 * layout file @see  [R.layout.in_store_sort_list_item]
 *
 * @param taltelinContext - taltelinContext
 * @param selectedItem - default user selected sort value
 * @param itemList - list of sort values to present
 * @param listener - called with the sort value the user clicked
 */
class InStoreSortListAdapter(
    val taltelinContext: TaltelinContext,
    private val itemList: List<ShoppingListSort>,
    private var selectedItem: ShoppingListSort?,
    val listener: (ShoppingListSort) -> Unit
) : RecyclerView.Adapter<ViewHolder>() {

    init {
        // Stable ids are turned on, but ids come from the default getItemId, so rows get no
        // distinct ids.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder =
            InStoreSortListItemHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.in_store_sort_list_item,
                    parent,
                    false
                )
            )

        holder.itemView.setOnClickListener {
            // The position is read at click time, not bind time, so a recycled holder always
            // resolves the row it currently shows.
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            val selectedSort = itemList[position]
            selectedItem = selectedSort
            // Every row is rebound so the old marker hides and the new one shows; this runs before
            // the listener so the marker is already moved when the caller reacts.
            notifyDataSetChanged()
            listener(selectedSort)
        }

        return holder
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Each attach adds another decoration, so attaching the adapter to a second RecyclerView
        // gives each its own divider.
        recyclerView.addItemDecoration(SimpleDividerItemDecoration(recyclerView.context))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val sortItem = itemList[position]
        val sortHolder = holder as InStoreSortListItemHolder
        sortHolder.textview_sortby_title.text = holder.itemView.context.getString(sortItem.descriptionResource)
        sortHolder.sortby_selection_marker.visibility =
            if (sortItem === selectedItem) View.VISIBLE else View.GONE
    }

    /**
     * View holder for sort list item
     */
    internal class InStoreSortListItemHolder(itemView: View) : ViewHolder(itemView) {
        val textview_sortby_title: TextView = itemView.findViewById(R.id.textview_sortby_title)
        val sortby_selection_marker: ImageView = itemView.findViewById(R.id.sortby_selection_marker)
    }
}
