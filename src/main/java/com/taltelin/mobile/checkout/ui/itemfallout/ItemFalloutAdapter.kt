package com.taltelin.mobile.checkout.ui.itemfallout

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

/**
 * Custom Adapter for holding a list of [UnresolvedItemWrapper]. This Adapter can
 * also handle a header in addition to [UnresolvedItemWrapper].
 * Any header(s) added to the adapter must exist in the [headersMap]
 *
 * @property itemFalloutInterface interface to map UI events
 * @property taltelinContext context object to utilize injected managers/services
 * */
class ItemFalloutAdapter(
    private val itemFalloutInterface: ItemFalloutInterface,
    private val taltelinContext: TaltelinContext
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), PaddedDividerItemDecoration.DecorationAdapter, TaltelinAdapter {

    var unavailableItems: List<UnresolvedItemWrapper> = arrayListOf()
    private var headersMap: HashMap<Int, String> = HashMap()

    init {
        // Stable ids come from getItemId. Headers use the hash of their title, and items use the
        // hash of their wrapper.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HEADER_TYPE -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.checkout_section_header_view,
                    parent,
                    false
                )
                ItemFalloutHeaderViewHolder(
                    view
                )
            }
            ITEM_TYPE -> ItemFalloutViewHolder(
                ItemFalloutViewHolder.Builder(taltelinContext, parent)
                    .withQuantityText()
                    .withFulfillmentAvailabilityMessage(false)
                    .withFulfillmentUnAvailabilityMessage(false)
            )
            else -> throw IllegalArgumentException("Unable to create a view holder for unknown item type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ITEM_TYPE -> {
                // The status is resolved at bind time and captured by both click listeners.
                val itemStatus = getItemStatus(holder.itemView.context, getItemPositionExcludingHeaders(position))
                (holder as ItemFalloutViewHolder).bind(unavailableItems[getItemPositionExcludingHeaders(position)])
                // Listeners are attached only while the holder is bound to a position. The
                // add-to-list listener reads adapterPosition again when clicked.
                if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                    holder.itemView.findViewById<Button>(R.id.item_fallout_find_new_item_button).setOnClickListener {
                        findNewItemClicked(getItemPositionExcludingHeaders(position), itemStatus)
                    }
                    holder.itemView.findViewById<Button>(R.id.item_fallout_add_to_list_button).setOnClickListener {
                        addToListClicked(
                            getItemPositionExcludingHeaders(position),
                            itemStatus,
                            holder.adapterPosition
                        )
                    }
                }
            }
            HEADER_TYPE -> (holder as ItemFalloutHeaderViewHolder).let {
                // A header position with no title in the map leaves the holder unbound.
                headersMap[position]?.let { headerTitle ->
                    holder.bindHeader(headerTitle)
                }
            }
        }
    }

    /**
     * Mapping for when the user has pressed the find a replacement button
     *
     * @param position Position of [unavailableItems] that's set in the adapter
     */
    private fun findNewItemClicked(position: Int, itemStatus: String) {
        itemFalloutInterface.onFindNewItemPressed(unavailableItems[position].cartItem, position, itemStatus)
    }

    /**
     * Mapping for when the user has pressed the add to list button
     *
     * @param position Position of [unavailableItems] that's set in the adapter
     * @param adapterPos where in the list the item exists i.e. the position that holds the specific viewholder
     */
    private fun addToListClicked(position: Int, itemStatus: String, adapterPos: Int) {
        // The interface is told first, while unavailableItems[position] still refers to the
        // pressed item.
        itemFalloutInterface.onAddToListPressed(unavailableItems[position].cartItem, position, itemStatus)
        // Removal is announced with the adapter position taken at click time, before the list is
        // rebuilt and headers are remapped.
        if (isLastItemInList(adapterPos)) {
            notifyItemRangeRemoved(adapterPos - 1, 2)
        } else {
            notifyItemRemoved(adapterPos)
        }

        // Create a new list by removing the item that we requested
        // the move for and then update the list in the adapter
        setUnavailableItems(ArrayList(unavailableItems - unavailableItems[position]), false)
        notifyDataSetChanged()
    }

    /**
     * @return [unavailableItems] size + number of headers
     */
    override fun getItemCount(): Int {
        // The count includes one row for each header currently in the map, which is at most two.
        return unavailableItems.size + headersMap.size
    }

    override fun getItemViewType(position: Int): Int =
        if (isHeader(position)) HEADER_TYPE else ITEM_TYPE

    override fun getItemId(position: Int): Long {
        return when (getItemViewType(position)) {
            HEADER_TYPE -> {
                val header = headersMap[position]
                (header ?: R.layout.checkout_section_header_view).hashCode().toLong()
            }
            ITEM_TYPE -> unavailableItems[getItemPositionExcludingHeaders(position)].hashCode().toLong()
            else -> throw IllegalArgumentException(
                "Unable to create a view holder for unknown item type: " +
                    "${getItemViewType(position)}"
            )
        }
    }

    /**
     * Sets the item fallout objects so we can display them in the RecyclerView,
     * sorted by deliverability and then by display title.
     *
     * @param items list of items to display in the adapter
     * @param notifyDataSetChanged boolean flag that determines if we should notifyDataSetChanged()
     */
    fun setUnavailableItems(items: ArrayList<UnresolvedItemWrapper>, notifyDataSetChanged: Boolean) {

        // The sorted copy is stored, so indexes passed to the interface refer to sorted order, not
        // the caller's list order.
        unavailableItems = items.sortedWith(
            compareBy(UnresolvedItemWrapper::deliverable, { cartItem -> cartItem.cartItem.displayTitle })
        )

        // as there's no items to handle, notify parent so they don't show this page
        if (items.isEmpty()) {
            itemFalloutInterface.onEmptyList()
        } else {
            // Headers must be rebuilt after sorting, because their keys depend on the group sizes.
            buildHeaderMap()

            if (notifyDataSetChanged) {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Returns true if the item at [adapterPosition] sits between two headers
     *
     * Only use this when the user wants to remove the last item in a header group
     *
     * @param adapterPosition index of the adapter
     * @return true if the last item in a group is being requested to removed
     */
    private fun isLastItemInList(adapterPosition: Int) =
        isHeader(adapterPosition - 1) && isHeader(adapterPosition + 1)

    /**
     * Builds headers mapping for clustering isDeliverable/ !isDeliverable
     */
    private fun buildHeaderMap() {

        // A new map is built on every call, so header keys always match the current sorted list.
        headersMap = HashMap()

        // The deliverable flag alone decides grouping, and the sort in setUnavailableItems keeps
        // each group contiguous.
        val itemsCurrentUnavailable = unavailableItems.filter { !it.deliverable }

        val notEligibleForDeliveryCount = itemsCurrentUnavailable.count()
        val notAvailableInStoreCount = unavailableItems.size - notEligibleForDeliveryCount

        if (notEligibleForDeliveryCount > 0) {
            // Undeliverable items sort first because false orders before true, so their header,
            // when present, is always at position 0.
            headersMap[headersMap.size] =
                taltelinContext.applicationContext.getString(R.string.item_fallout_not_eligible_for_delivery_title)
        }

        if (notAvailableInStoreCount > 0) {
            // The second header goes after the first group and its header. With 2 undeliverable
            // items the key is 2 + 1 = 3. With none, the key is 0 + 0 = 0.
            headersMap[notEligibleForDeliveryCount + headersMap.size] =
                taltelinContext.applicationContext.getString(R.string.item_fallout_not_available_in_store)
        }
    }

    /**
     * Returns true if the item at [adapterPosition] is a header
     *
     * @param adapterPosition position within the adapter
     * @return true if the item at [adapterPosition] is header, false otherwise
     */

    private fun isHeader(adapterPosition: Int): Boolean = headersMap.containsKey(adapterPosition)

    /**
     * Returns a string that represents the status of the item
     *
     * @param context The [Context] used to resolve the status string
     * @param realPosition The position directly in the list of unavailable items
     */
    private fun getItemStatus(context: Context, realPosition: Int): String {
        // A deliverable item that still fell out is labelled unavailable. A non-deliverable item
        // is labelled undeliverable.
        return if (unavailableItems[realPosition].deliverable) {
            context.getString(R.string.checkout_item_fallout_unavailable)
        } else {
            context.getString(R.string.checkout_item_fallout_undeliverable)
        }
    }

    /**
     * Given an [adapterPosition] that might include the number of headers, this
     * calculates what the real position is without including all the headers
     *
     * @param adapterPosition Position within the adapter
     * @return real position of the item
     */
    override fun getItemPositionExcludingHeaders(adapterPosition: Int): Int {
        var headerCount = 0
        // Counts the headers sitting before adapterPosition. For example, with 2 undeliverable and
        // 3 deliverable items the headers are at 0 and 3, so position 4 has two headers before it
        // and maps to item 2.
        headersMap.keys.sorted().forEach { index ->
            if (adapterPosition > index) {
                headerCount++
            } else {
                return@forEach
            }
        }
        // For a header position this returns the index of the item that follows it. Callers only
        // use it for item positions.
        return adapterPosition - headerCount
    }
    companion object {
        private const val HEADER_TYPE = 10
        private const val ITEM_TYPE = 11
    }

    /**
     * Header View holder for each fallout item
     */
    private class ItemFalloutHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindHeader(header: String) {
            itemView.findViewById<TextView>(R.id.checkout_section_header).let {
                it.text = header
            }
        }
    }

    override fun shouldShowDecoration(viewType: Int, adapterPos: Int): Boolean {
        // No divider decoration is drawn for any row.
        return false
    }

    interface ItemFalloutInterface {
        /**
         * adapterPos is the index into unavailableItems, excluding headers, not the RecyclerView
         * position.
         */
        fun onAddToListPressed(cartItem: CartItem, adapterPos: Int, itemStatus: String)
        fun onFindNewItemPressed(cartItem: CartItem, adapterPos: Int, itemStatus: String)
        fun onEmptyList()
    }
}
