package com.taltelin.mobile.regulars.adapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.components.adapter.TaltelinAdapter
import com.taltelin.mobile.components.product_card_coupon.ProductCardCouponExpandHelper
import com.taltelin.mobile.components.recyclerview.CheckBoxViewHolder
import com.taltelin.mobile.components.recyclerview.MostRelevantCouponActionListener
import com.taltelin.mobile.components.recyclerview.PaddedDividerItemDecoration
import com.taltelin.mobile.components.recyclerview.ProductViewHolder
import com.taltelin.mobile.components.recyclerview.SectionedRecyclerViewAdapter
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.regulars.data.model.RegularsProductItem
import com.taltelin.mobile.store.StoreManagerComponent

/**
 * A sectioned adapter to display a list of repurchase regulars items separated by category
 */
@Suppress("TooManyFunctions")
class RepurchaseRegularsAdapter(
    var taltelinContext: TaltelinContext,
    var items: MutableList<RegularsProductItem>,
    var pressListener: ProductViewHolder.ItemPressListener,
    var actionListener: ProductViewHolder.ItemActionListener,
    var listener: Listener,
    var hasCountDecreased: Boolean
) : SectionedRecyclerViewAdapter<RecyclerView.ViewHolder>(),
    PaddedDividerItemDecoration.DecorationAdapter,
    TaltelinAdapter,
    CheckBoxViewHolder.ItemCheckListener,
    MostRelevantCouponActionListener {

    companion object {
        private const val ITEM_VIEW_TYPE_PRODUCT = 0
        private const val HEADER_VIEW_TYPE = 1
    }

    private var productMap = mutableMapOf<String, MutableList<RegularsProductItem>>()
    private var sections = mutableListOf<String>()
    private val productCardCouponExpandHelper = ProductCardCouponExpandHelper()

    /**
     * Every position counts as the same item. Headers report equal contents, and product rows
     * always report changed, so a select-all pass rebinds every product row with a payload.
     */
    private val mDiffCallback: DiffUtil.Callback = object : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return true
        }

        // Old and new sizes are the same count (items plus one header per section), so the diff
        // never inserts or removes rows. It only reports changes for rows whose contents differ.
        override fun getOldListSize() = items.size + sections.size

        override fun getNewListSize() = items.size + sections.size

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            if (isHeader(oldItemPosition)) {
                return true
            }
            return false
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Bundle? {
            val diffBundle = Bundle()
            if (isHeader(oldItemPosition)) {
                // header elements do not require UI modification
                return null
            }

            // The payload reads the item's current selection, which has already been updated in
            // place before the diff runs. The old position is also the new position because list
            // sizes are equal.
            val item = viewModelForPosition(oldItemPosition)
            val isSelected = item?.regularsItem?.isSelected ?: false
            diffBundle.putBoolean("isSelected", isSelected)
            return diffBundle
        }
    }

    private val itemPositionMap = HashMap<Int, Int>(0)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            ITEM_VIEW_TYPE_PRODUCT -> {
                val viewHolder = CheckBoxViewHolder.Builder(taltelinContext, parent, this)
                    .withItemActionListener(actionListener)
                    .withItemPressListener(pressListener)
                    .withMostRelevantCouponActionListener(this)
                    .withFulfillmentUnAvailabilityMessage(false)
                    .fromRepurchaseRegulars()
                    .create()
                // The shared holder hides the checkbox by default in some uses. This screen always
                // needs it visible.
                viewHolder.itemView.findViewById<CheckBox>(R.id.item_checkbox).visibility = View.VISIBLE
                viewHolder
            }
            HEADER_VIEW_TYPE -> {
                val headerView = LayoutInflater.from(parent.context).inflate(R.layout.one_line_list_header, parent, false)
                CategoryHeader(headerView)
            }
            else -> throw IllegalArgumentException()
        }

    fun updateView(item: RegularsProductItem) {
        items.add(item)
        var position = 0
        // Items without a first category name are added to items but not to any section. They are
        // never shown, and the position stays 0.
        item.product.categoryList?.firstOrNull()?.categoryName?.let { category ->
            if (!productMap.containsKey(category)) {
                sections.add(category)
                productMap[category] = mutableListOf()
            }
            productMap[category]?.add(item)
            // For each section up to and including the item's category, this counts one header row
            // plus that section's products. The result is one past the new item's adapter
            // position. For example, sections A(2) and B(1) after adding to B give 1+2+1+1 = 5,
            // while the new row is at 4.
            for (section: String in sections) {
                position++
                position += productMap[section]!!.size
                if (category == section) {
                    break
                }
            }
        }
        generateItemPositionMap()
        notifyItemInserted(position)
    }

    fun setAdapterItems(items: MutableList<RegularsProductItem>) {
        // True when the new list is longer than the current one, despite the flag's name.
        hasCountDecreased = this.items.size < items.size
        this.items = items
        sections = mutableListOf()
        productMap = mutableMapOf()

        // Sections keep the order in which their categories first appear. Within a section,
        // products keep their list order.
        items.forEach { item ->
            item.product.categoryList?.firstOrNull()?.categoryName?.let { category ->
                if (!productMap.containsKey(category)) {
                    sections.add(category)
                    productMap[category] = mutableListOf()
                }
                productMap[category]?.add(item)
            }
        }
        generateItemPositionMap()
        notifyDataSetChanged()
    }

    override fun getSectionCount() = sections.size

    override fun getItemCount(section: Int) = productMap[sections[section]]?.size ?: 0

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, section: Int) {
        val category = sections[section]

        val categoryHolder = holder as CategoryHeader

        categoryHolder.headerText1.text = category
        categoryHolder.headerText2.visibility = View.GONE
        categoryHolder.itemView.contentDescription =
            String.format(
                holder.itemView.context.getString(R.string.cart_category_header_content_description),
                category
            )
    }

    fun viewModelForPosition(position: Int): RegularsProductItem? {
        val indexPair = getSectionIndexAndRelativePosition(position)
        val sectionIndex = indexPair[0]
        val relativePosition = indexPair[1]

        // sectionIndex comes straight from the base adapter's split of the absolute position. A
        // header position is not guarded here.
        return productMap[sections[sectionIndex]]?.get(relativePosition)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder?,
        section: Int,
        relativePosition: Int,
        absolutePosition: Int
    ) {
        val cartHolder = holder as CheckBoxViewHolder

        val item = productMap[sections[section]]?.get(relativePosition) ?: return

        cartHolder.bindRegulars(
            item.product,
            item.regularsItem.quantityOnCollection,
            item.regularsItem.isSelected,
            productCardCouponExpandHelper.isExpanded(item.product.upc),
            taltelinContext.getComponent(StoreManagerComponent::class.java).currentShipmentType
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder?,
        section: Int,
        relativePosition: Int,
        absPos: Int,
        payloads: MutableList<Any>?
    ) {
        val cartHolder = holder as CheckBoxViewHolder

        // The payload path assumes the first payload is the Bundle built by the diff callback. Any
        // other payload type, or an empty list, fails here.
        val diffBundle = payloads?.get(0) as Bundle

        // A missing "isSelected" key throws rather than defaulting. Only the diff callback
        // supplies this bundle, and it always sets the key.
        val isSelected = (diffBundle["isSelected"] ?: throw TypeCastException("null cannot be cast to non-null type kotlin.Boolean")) as Boolean
        cartHolder.bindCheckbox(isSelected)
    }

    /**
     * This maps each item's hashCode to its index among products only, walking productMap keys in
     * insertion order, which is the same order as sections. Items with equal hashCodes share one
     * entry, and the later index wins.
     */
    private fun generateItemPositionMap() {
        itemPositionMap.clear()

        var position = 0
        for (key in productMap.keys) {
            productMap[key]?.let { items ->
                for (item in items) {
                    itemPositionMap[item.hashCode()] = position
                    position++
                }
            }
        }
    }

    /**
     * -2 is returned when the position has no item or the item's hash is not in the map.
     */
    override fun getItemPositionExcludingHeaders(adapterPosition: Int): Int {
        val item = viewModelForPosition(adapterPosition)
        return item?.let { itemPositionMap[it.hashCode()] } ?: -2
    }

    override fun getHeaderViewType(section: Int) = HEADER_VIEW_TYPE

    override fun getItemViewType(section: Int, relativePosition: Int, absolutePosition: Int) =
        ITEM_VIEW_TYPE_PRODUCT

    override fun shouldShowDecoration(viewType: Int, adapterPos: Int) = true

    interface Listener {
        fun onCouponAnalyticsAction(position: Int, action: ProductCouponAnalyticAction): CouponAnalytics?
        fun onEmptyView()
        fun onItemChecked(adapterPos: Int, isSelected: Boolean)
        fun setSelectionVisibility(regularsProductItems: List<RegularsProductItem>)
    }

    override fun onCouponAnalyticsAction(position: Int, action: ProductCouponAnalyticAction): CouponAnalytics? {
        return listener.onCouponAnalyticsAction(position, action)
    }

    /**
     * Selection is stored on the model before notifying, so the rebind shows the new state. The
     * listener is called even when no item exists at the position.
     */
    override fun onItemChecked(position: Int, checked: Boolean) {
        viewModelForPosition(position)?.regularsItem?.apply {
            isSelected = checked
            notifyItemChanged(position)
        }

        listener.onItemChecked(position, checked)
    }
    override fun onCouponExpandCollapse(position: Int) {
        viewModelForPosition(position)?.product?.let { product ->
            productCardCouponExpandHelper.handleExpandCollapse(product.upc)
            notifyItemChanged(position)
        }
    }

    fun itemCountIncrease(position: Int) {
        viewModelForPosition(position)?.regularsItem?.apply {
            quantityOnCollection++
            notifyItemChanged(position)
        }
    }

    /**
     * This updates every displayed item, then dispatches a size-preserving diff so checkboxes
     * rebind through the payload path without a full rebind.
     */
    fun setAllRepurchaseRegularsChecked(isChecked: Boolean) {
        productMap.values.flatten().forEach {
            it.regularsItem.isSelected = isChecked
        }

        val diffResult = DiffUtil.calculateDiff(mDiffCallback)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Reaching zero removes the item instead of showing a zero quantity.
     */
    fun itemCountDecrease(position: Int) {
        viewModelForPosition(position)?.regularsItem?.apply {
            quantityOnCollection--
            if (quantityOnCollection > 0) {
                notifyItemChanged(position)
            } else {
                deleteItemFromList(position)
            }
        }
    }

    /**
     * The index from the hash map is used to remove from items. That map counts products in
     * section order, so it matches items only when items are held in that same order.
     */
    fun deleteItemFromList(position: Int) {
        val indexPair = getSectionIndexAndRelativePosition(position)
        val itemPositionExcludingHeaders = getItemPositionExcludingHeaders(position)
        val category = sections[indexPair[0]]

        productMap[category]?.removeAt(indexPair[1])
        items.removeAt(itemPositionExcludingHeaders)

        val productList: MutableList<RegularsProductItem>? = productMap[category]

        // When a section is emptied, its header disappears too. Two rows go away at once, so the
        // whole list is refreshed instead of a single removal.
        if (productList.isNullOrEmpty()) {
            productMap.remove(category)
            sections.removeAt(indexPair[0])
            generateItemPositionMap()
            notifyDataSetChanged()
        } else {
            generateItemPositionMap()
            notifyItemRemoved(position)
        }

        // Checked after removal so the empty state is raised as soon as the final item is deleted.
        if (items.isEmpty()) {
            listener.onEmptyView()
        }
    }

    class CategoryHeader(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headerText1: TextView = itemView.findViewById(R.id.headerView)
        val headerText2: TextView = itemView.findViewById(R.id.instructionView)
        val viewDivider: View = itemView.findViewById(R.id.viewDivider)
        /**
         * The header never uses the instruction line or the divider, so they are hidden once when
         * the holder is created.
         */
        init {
            headerText2.visibility = View.GONE
            viewDivider.visibility = View.GONE
        }
    }
}
