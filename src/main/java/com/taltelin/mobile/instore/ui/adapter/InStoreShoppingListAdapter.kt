package com.taltelin.mobile.instore.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.commons.viewmodel.MostRelevantCoupon
import com.taltelin.mobile.components.recyclerview.SectionedRecyclerViewAdapter
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.instore.model.InStoreShoppingListSection
import com.taltelin.mobile.instore.ui.adapter.view.InStoreCompleteListHeaderViewHolder
import com.taltelin.mobile.instore.ui.adapter.view.InStoreFreeformShoppingListItemViewHolder
import com.taltelin.mobile.instore.ui.adapter.view.InStoreProductShoppingListItemViewHolder
import com.taltelin.mobile.instore.ui.adapter.view.InStoreSwipeableFreeformShoppingListItemViewHolder
import com.taltelin.mobile.instore.ui.adapter.view.InStoreSwipeableProductShoppingListItemViewHolder
import com.taltelin.mobile.instore.utils.InStorePaddedDividerItemDecoration
import com.taltelin.mobile.shoppinglist.domain.FreeformShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.store.StoreManagerComponent

class InStoreShoppingListAdapter(
    private val taltelinContext: TaltelinContext,
    private var listener: Listener
) : SectionedRecyclerViewAdapter<RecyclerView.ViewHolder>(),
    InStoreProductShoppingListItemViewHolder.ItemCheckListener,
    InStoreProductShoppingListItemViewHolder.CouponAvailableClickListener,
    InStoreFreeformShoppingListItemViewHolder.ItemCheckListener,
    InStorePaddedDividerItemDecoration.DecorationAdapter,
    InStoreCompleteListHeaderViewHolder.CompleteListHeaderToggleClickListener {

    private var adapterItems: List<InStoreShoppingListSection> = emptyList()
    private var unCheckedItemsSize = 0
    private var checkedItemsSize = 0

    var shouldShowCompleteList = true
        set(value) {
            field = value
            // A full refresh is needed because toggling changes the checked section's row count,
            // which shifts every later adapter position.
            notifyDataSetChanged()
        }

    init {
        // Headers stay visible for empty sections, so the checked-section header and its toggle
        // remain on screen even when nothing is checked.
        shouldShowHeadersForEmptySections(true)
    }

    fun loadItems(listItems: List<ShoppingListItem>) {
        val unCheckedSection = InStoreShoppingListSection(
            listItems.filter { !it.isChecked },
            UNCHECKED_ITEM
        )
        // The cached sizes are only refreshed here. isLastItemForSection and
        // shouldDrawFillUpForWholeLine read them instead of the live sections.
        unCheckedItemsSize = unCheckedSection.items.size
        val checkedSection = InStoreShoppingListSection(
            listItems.filter { it.isChecked },
            CHECKED_ITEM
        )
        checkedItemsSize = checkedSection.items.size
        // The order is fixed: unchecked items are section 0 and checked items are section 1. The
        // section and header constants below depend on that order.
        this.adapterItems = listOf(
            unCheckedSection,
            checkedSection
        )
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewLayout = LayoutInflater.from(parent.context)
        val viewHolderAndLayout: Pair<(View, TaltelinContext) -> RecyclerView.ViewHolder, Int> = when (viewType) {
            // -2 is the section header view type of the sectioned adapter
            VIEW_TYPE_HEADER -> ::InStoreCompleteListHeaderViewHolder to R.layout.in_store_comlete_list_header
            VIEW_TYPE_PRODUCT -> ::InStoreSwipeableProductShoppingListItemViewHolder to R.layout.in_store_swipe_row
            VIEW_TYPE_FREEFORM -> ::InStoreSwipeableFreeformShoppingListItemViewHolder to R.layout.swipeable_in_store_freeform_shopping_list_item
            else -> throw IllegalStateException("Unsupported view type: $viewType")
        }
        // The holder constructor reference is called with the inflated row. Inflating with
        // attachToRoot false leaves attaching the view to RecyclerView.
        return viewHolderAndLayout.first(
            viewLayout.inflate(viewHolderAndLayout.second, parent, false),
            taltelinContext
        )
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, section: Int) {
        if (holder is InStoreCompleteListHeaderViewHolder) {
            // The header receives the live checked count, so its label reflects the count even
            // when the section is collapsed.
            holder.bindText(shouldShowCompleteList, this, checkedItemSize, section)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder?,
        section: Int,
        relativePosition: Int,
        absolutePosition: Int
    ) {
        // Positions that do not resolve to an item are left unbound instead of failing.
        val listItem = adapterItems.getOrNull(section)?.items?.getOrNull(relativePosition) ?: return
        when (holder) {
            is InStoreSwipeableProductShoppingListItemViewHolder -> {
                // The shipment type is read at every bind, so rebinding picks up the current store
                // state.
                val component = taltelinContext.getComponent(StoreManagerComponent::class.java)
                holder.bindList(
                    listItem,
                    listener,
                    this,
                    this,
                    component.currentShipmentType
                )
            }
            is InStoreFreeformShoppingListItemViewHolder -> holder.bindList(listItem, listener, this)
        }
    }

    /**
     * A FreeformShoppingListItem gets the freeform row, and any other ShoppingListItem gets the
     * product row.
     */
    override fun getItemViewType(section: Int, relativePosition: Int, absolutePosition: Int): Int {
        val item = adapterItems.getOrNull(section)?.items?.getOrNull(relativePosition)
        return if (item != null) {
            when (item) {
                is FreeformShoppingListItem -> VIEW_TYPE_FREEFORM
                else -> VIEW_TYPE_PRODUCT
            }
        } else {
            // Positions with no item, such as section headers, fall back to the base adapter's
            // view type. That is the -2 case handled in onCreateViewHolder.
            super.getItemViewType(section, relativePosition, absolutePosition)
        }
    }

    /**
     * The section of checked item is positioned as 1st index.
     */
    private val checkedItemSize: Int
        get() = adapterItems[CHECKED_ITEM_SECTION].items.size

    override fun getItemCount(section: Int): Int {
        val sectionObj = adapterItems.getOrNull(section)
        if (sectionObj != null) {
            val (items, isCheckedSection) = sectionObj
            if (items.isNotEmpty()) {
                return when (isCheckedSection) {
                    UNCHECKED_ITEM -> items.size
                    else -> if (shouldShowCompleteList) items.size else 0
                }
            }
        }
        // Both an empty section and a section index outside adapterItems report -1 rather than 0.
        return -1
    }

    override fun getSectionCount(): Int {
        return adapterItems.size
    }

    override fun onHeaderClicked() {
        listener.onCompleteListHeaderClicked()
    }

    fun getItem(adapterPosition: Int): ShoppingListItem? {
        val sectionAndRelativePos = getSectionIndexAndRelativePosition(adapterPosition)
        // getSectionIndexAndRelativePosition returns a pair of indices: element 0 is the section
        // and element 1 is the position within it.
        val sectionIndex = sectionAndRelativePos[SECTION_INDEX]
        val relativeIndex = sectionAndRelativePos[RELATIVE_POSITION_INDEX]
        return adapterItems.getOrNull(sectionIndex)?.items?.getOrNull(relativeIndex)
    }

    override fun onItemChecked(item: ShoppingListItem, checked: Boolean) {
        listener.onItemChecked(item)
    }

    override fun onCouponAvailableClicked(position: Int, mostRelevantCoupon: MostRelevantCoupon) {
        // The position is converted to an item here. For a header or out-of-range position this
        // yields null, and null is passed on to the listener.
        listener.onCouponAvailableClicked(getItem(position))
    }

    override fun shouldDrawBoundsForHeader(adapterPos: Int): Boolean {
        // The header bounds are drawn only while the checked section is expanded.
        return shouldShowCompleteList && adapterPos == getSectionHeaderPosition(CHECKED_ITEM_HEADER)
    }

    override fun isLastItemForSection(adapterPos: Int): Boolean {
        val sectionIndex = getSectionIndexAndRelativePosition(adapterPos)[SECTION_INDEX]
        val relativePosition = getSectionIndexAndRelativePosition(adapterPos)[RELATIVE_POSITION_INDEX]
        return if(sectionIndex == UNCHECKED_ITEM_SECTION) {
            // For example, with 3 unchecked items, relative position 2 is the last one in the
            // section.
            relativePosition == unCheckedItemsSize - 1
        } else {
            sectionIndex == CHECKED_ITEM_SECTION && relativePosition == checkedItemsSize - 1
        }
    }

    override fun shouldDrawFillUpForWholeLine(adapterPos: Int): Boolean {
        return unCheckedItemsSize != 0 && adapterPos == getSectionHeaderPosition(SECTION_INDEX)
    }

    companion object {
        private const val UNCHECKED_ITEM = false
        private const val CHECKED_ITEM = true
        private const val VIEW_TYPE_PRODUCT = 2
        private const val VIEW_TYPE_FREEFORM = 3
        private const val SECTION_INDEX = 0
        private const val RELATIVE_POSITION_INDEX = 1
        private const val UNCHECKED_ITEM_SECTION = 0
        private const val CHECKED_ITEM_SECTION = 1
        private const val CHECKED_ITEM_HEADER = 1
    }

    interface Listener {
        fun onItemPressed(view: View?, item: ShoppingListItem, adapterPos: Int)
        fun onCompleteListHeaderClicked()
        fun onCouponAvailableClicked(shoppingListItem: ShoppingListItem?)
        fun onItemChecked(item: ShoppingListItem)
    }
}
