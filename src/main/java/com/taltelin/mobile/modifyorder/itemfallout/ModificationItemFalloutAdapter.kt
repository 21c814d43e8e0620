package com.taltelin.mobile.modifyorder.itemfallout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.components.adapter.TaltelinAdapter
import com.taltelin.mobile.components.recyclerview.PaddedDividerItemDecoration
import com.taltelin.mobile.context.TaltelinContext

class ModificationItemFalloutAdapter(
    private val itemFalloutInterface: ItemFalloutInterface,
    private val taltelinContext: TaltelinContext
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), PaddedDividerItemDecoration.DecorationAdapter, TaltelinAdapter {
    /**
     * Set by setUnavailableItems; getItemCount before the first non-empty set throws because this
     * is still uninitialised.
     */
    private lateinit var headersMap: HashMap<Int, String>
    var unavailableItems: List<ModificationUnresolvedItemWrapper> = ArrayList()

    init {
        // Stable ids let RecyclerView keep views across the full refreshes done after each
        // removal.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HEADER_TYPE -> {
                val headerView = LayoutInflater.from(parent.context).inflate(
                    R.layout.checkout_section_header_view, parent, false
                )
                ItemFalloutHeaderViewHolder(headerView)
            }
            ITEM_TYPE -> {
                val builder = ModificationItemFalloutViewHolder.Builder(taltelinContext, parent)
                    .withQuantityText()
                    .withFulfillmentAvailabilityMessage(false)
                    .withFulfillmentUnAvailabilityMessage(false)
                ModificationItemFalloutViewHolder(builder)
            }
            else -> {
                throw IllegalArgumentException("Unable to create a view holder for unknown item type: $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            HEADER_TYPE -> {
                val headerViewHolder = holder as ItemFalloutHeaderViewHolder
                headersMap[position]?.let {
                    headerViewHolder.bindHeader(it)
                }
            }
            ITEM_TYPE -> {
                val context = holder.itemView.context
                val itemStatus = getItemStatus(context, getItemPositionExcludingHeaders(position))
                (holder as ModificationItemFalloutViewHolder).bind(unavailableItems[getItemPositionExcludingHeaders(position)])
                // Listeners are attached only while the holder is bound to a real position; the
                // index is computed from the bound position, not read at click time.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    holder.itemView.findViewById<Button>(R.id.item_fallout_find_new_item_button)
                        .setOnClickListener {
                            findNewItemClicked(
                                getItemPositionExcludingHeaders(position),
                                itemStatus
                            )
                        }
                    holder.itemView.findViewById<Button>(R.id.item_fallout_add_to_list_button)
                        .setOnClickListener {
                            addToListClicked(
                                getItemPositionExcludingHeaders(position),
                                itemStatus,
                                holder.getAdapterPosition()
                            )
                        }
                }
            }
        }
    }

    private fun findNewItemClicked(
        position: Int,
        itemStatus: String
    ) {
        itemFalloutInterface.onFindNewItemPressed(unavailableItems[position].cartItem, position, itemStatus)
    }

    private fun addToListClicked(
        position: Int,
        itemStatus: String,
        adapterPos: Int
    ) {
        itemFalloutInterface.onAddToListPressed(unavailableItems[position].cartItem, position, itemStatus)

        // when the item was the only one in its section, remove the section header along with it
        if (isLastItemInList(adapterPos)) {
            // Removes the header above the item and the item itself, two rows starting one above.
            notifyItemRangeRemoved(adapterPos - 1, 2)
        } else {
            notifyItemRemoved(adapterPos)
        }
        // The item is removed by value, so any equal duplicate at an earlier index would be
        // removed instead. Passing false defers the refresh to the full notify that follows, after
        // the headers are rebuilt.
        setUnavailableItems(ArrayList(unavailableItems.minus(unavailableItems.get(position))), false)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return unavailableItems.size + headersMap.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (isHeader(position)) {
            HEADER_TYPE
        } else {
            ITEM_TYPE
        }
    }

    override fun getItemId(position: Int): Long {
        return when (getItemViewType(position)) {
            // Stable ids for headers come from the title text, and for items from the wrapper's
            // hash code, so equal items share an id.
            HEADER_TYPE -> headersMap[position]?.hashCode() ?: R.layout.checkout_section_header_view
            ITEM_TYPE -> unavailableItems[getItemPositionExcludingHeaders(position)].hashCode()
            else -> throw IllegalArgumentException("Unable to create a view holder for unknown item type: ${getItemViewType(position)}")
        }.toLong()
    }

    fun setUnavailableItems(
        unavailableItems: ArrayList<ModificationUnresolvedItemWrapper>,
        notifyDataSetChanged: Boolean
    ) {
        // Sorting puts undeliverable items (false) before deliverable ones, by title within each
        // group; buildHeaderMap and getItemPositionExcludingHeaders rely on this order.
        this.unavailableItems = unavailableItems.sortedWith(
                compareBy(
                        { it.deliverable },
                        { it.cartItem.displayTitle }
                )
        )

        // The passed-in list is checked, not the sorted copy; both have the same size. On empty,
        // headersMap is not rebuilt and keeps its old entries.
        if (unavailableItems.isEmpty()) {
            itemFalloutInterface.onEmptyList()
        } else {
            buildHeaderMap()
            if (notifyDataSetChanged) {
                notifyDataSetChanged()
            }
        }
    }

    private fun isLastItemInList(adapterPosition: Int): Boolean {
        // An item with a header on both sides is the only item in its section. The end of the list
        // is not a header, so the last section's single item does not match.
        return isHeader(adapterPosition - 1) && isHeader(adapterPosition + 1)
    }

    /**
     * Header keys are adapter positions. With 2 undeliverable and 3 deliverable items the headers
     * sit at 0 and 3, the items at 1, 2, 4, 5 and 6, for a count of 7.
     */
    private fun buildHeaderMap() {
        headersMap = HashMap()
        val notDeliverable = unavailableItems.filter { !it.deliverable }.size
        val outOfStock = unavailableItems.size - notDeliverable

        // don't add a header if there are no items in the section
        if (notDeliverable > 0) headersMap[headersMap.size] = taltelinContext.applicationContext.getString(R.string.item_fallout_not_eligible_for_delivery_title)
        // notDeliverable plus the headers already added gives the position right after the first
        // section: 2 + 1 = 3 in the example above.
        if (outOfStock > 0) headersMap[notDeliverable + headersMap.size] = taltelinContext.applicationContext.getString(R.string.item_fallout_not_available_in_store)
    }

    private fun isHeader(adapterPosition: Int): Boolean {
        return headersMap.containsKey(adapterPosition)
    }

    private fun getItemStatus(
        context: Context,
        realPosition: Int
    ): String {
        return if (unavailableItems[realPosition].deliverable) {
            context.getString(R.string.checkout_item_fallout_unavailable)
        } else {
            context.getString(R.string.checkout_item_fallout_undeliverable)
        }
    }

    /**
     * With headers at 0 and 3, adapter position 4 has two headers before it and maps to item index
     * 2.
     */
    override fun getItemPositionExcludingHeaders(adapterPosition: Int): Int {
        // subtract every header that comes before the given adapter position
        var position = adapterPosition
        val headerKeys = headersMap.keys
        headerKeys.sorted()
                .forEach { headerKey ->
                    if (adapterPosition > headerKey) {
                        --position
                    } else {
                        return@forEach
                    }
                }
        return position
    }

    override fun shouldShowDecoration(viewType: Int, adapterPos: Int): Boolean {
        return false
    }

    private class ItemFalloutHeaderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bindHeader(header: String) {
            val headerView = itemView.findViewById<TextView>(R.id.checkout_section_header)
            headerView.text = header
        }
    }

    interface ItemFalloutInterface {
        fun onEmptyList()
        fun onFindNewItemPressed(
            cartItem: CartItem,
            adapterPos: Int,
            itemStatus: String
        )
        fun onAddToListPressed(
            cartItem: CartItem,
            adapterPos: Int,
            itemStatus: String
        )
    }

    companion object {
        /**
         * View type ids; any other value makes onCreateViewHolder throw.
         */
        private const val HEADER_TYPE = 10
        private const val ITEM_TYPE = 11
    }
}
