package com.taltelin.mobile.cart.sort

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.domain.CartSort
import com.taltelin.mobile.context.TaltelinContext

/**
 * The Sort options adapter which determines which sort options are selectable, and displays those options.
 */
class SortOptionsAdapter(val taltelinContext: TaltelinContext, private val listner: ItemSelectedListener) :
        RecyclerView.Adapter<SortOptionsAdapter.SortOptionViewHolderkt>() {
    /**
     * Read once when the adapter is built, so the options list and positions stay fixed for its
     * lifetime.
     */
    private val sortOptions: List<CartSort> = CartSort.getEnabledOptions(taltelinContext)
    private var selectedSortOption: CartSort? = CartSort.getSelectedSort(taltelinContext)

    init {
        // Stable ids are the enum ordinals, which are unique, so a full refresh can keep matching
        // rows.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortOptionsAdapter.SortOptionViewHolderkt {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.shopping_list_sort_option_row, parent, false)
        val sortOptionViewHolder = SortOptionViewHolderkt(view)
        sortOptionViewHolder.itemView.setOnClickListener(View.OnClickListener { sortOptionClicked(sortOptionViewHolder)})
        return sortOptionViewHolder
    }

    private fun sortOptionClicked(sortOptionViewHolder: SortOptionViewHolderkt) {
        // A click during a layout change can report NO_POSITION; such clicks are ignored so the
        // list is not indexed with -1.
        if (sortOptionViewHolder.adapterPosition != RecyclerView.NO_POSITION) {
            listner.onSortSelected(sortOptions[sortOptionViewHolder.adapterPosition])
            selectedSortOption = sortOptions[sortOptionViewHolder.adapterPosition]
            // A full refresh clears the old check mark and sets the new one, because the old row's
            // position is not tracked.
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: SortOptionViewHolderkt, position: Int) {
        val sort = sortOptions[position]
        val itemView = holder.itemView
        val box = itemView.findViewById<CheckBox>(R.id.shopping_list_sort_option_checkbox)
        val context = taltelinContext.applicationContext
        box.text = context.getString(sort.descriptionResource)
        // Can be null if nothing is saved yet, and then no box is checked.
        box.isChecked = sort == selectedSortOption
    }

    override fun getItemCount(): Int {
        return sortOptions.size
    }

    override fun getItemId(position: Int): Long {
        return sortOptions[position].ordinal.toLong()
    }

    class SortOptionViewHolderkt(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface ItemSelectedListener {
        /**
         * Called when an item list sort is applied
         */
        fun onSortSelected(selectedSort: CartSort)
    }
}
