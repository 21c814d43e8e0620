package com.taltelin.mobile.modalitycart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.IntDef
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.extensions.visible
import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.R
import com.taltelin.mobile.addressmanagement.util.DeliveryAddressPreferences
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.domain.PriceChangeCart
import com.taltelin.mobile.cart.domain.SoftDeletedCartItem
import com.taltelin.mobile.cart.ui.cart.CartItemViewHolder
import com.taltelin.mobile.components.adapter.TaltelinAdapter
import com.taltelin.mobile.components.product_card_coupon.ProductCardCouponExpandHelper
import com.taltelin.mobile.components.recyclerview.CartListHeaderViewHolder
import com.taltelin.mobile.components.recyclerview.MostRelevantCouponActionListener
import com.taltelin.mobile.components.recyclerview.ProductViewHolder
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.util.app.Optional

/**
 * Adapter for displaying items in the multimodal cart
 */
class ModalityCartAdapter(
    private val taltelinContext: TaltelinContext,
    private val adapterHost: ModalityAdapterHost,
    private var shoppingContext: ShoppingContext?,
    private var priceChangeCart: Optional<PriceChangeCart>
) : ModalitySectionedRecyclerViewAdapter<RecyclerView.ViewHolder>(),
    CartItemViewHolder.SubstitutionsListener,
    CartItemViewHolder.SpecialInstructionsListener,
    ProductViewHolder.ItemPressListener,
    ProductViewHolder.ItemActionListener,
    MostRelevantCouponActionListener,
    TaltelinAdapter {

    private var map: MutableMap<String, ArrayList<CartItem>> = HashMap(0)
    private var sections: MutableList<String> = ArrayList(0)

    // Maps each cart item's hash code to its position among all cart items, excluding headers
    private val itemPositionMap = HashMap<Int, Int>(0)

    private var syncActionUpdate = 1
    private val productCardCouponExpandHelper = ProductCardCouponExpandHelper()

    private val STORE_HEADER = "STORE_HEADER"

    init {
        setHasStableIds(true)
    }

    fun updateData(map: MutableMap<String, ArrayList<CartItem>>) {
        this.map = map
        // Section 0 is always the store-locator pseudo-section, so mode keys sit at
        // sections[1..n], one index after their position in map.keys.
        sections = mutableListOf(STORE_HEADER).apply {
            addAll(map.keys)
        }
        notifyDataSetChanged()
        shouldShowSortMenu()
        // Item hash codes are re-indexed after every data change, so item lookups by position
        // follow the latest map contents.
        generateItemPositionMap()
    }

    private fun generateItemPositionMap() {
        itemPositionMap.clear()
        // The stored value is the item's index across all modes in map.keys order, which starts
        // at 0 and does not count the STORE_HEADER entry in sections.
        var itemPosition = 0
        map.keys.forEach { mode ->
            map[mode]?.forEach { cartItem: CartItem ->
                itemPositionMap[cartItem.hashCode()] = itemPosition++
            }
        }
    }

    /**
     * Returns -2 when the position is not a cart item (header, footer, store section) or its hash
     * code is not indexed.
     */
    override fun getItemPositionExcludingHeaders(position: Int): Int {
        return getCartItemFromPosition(position)?.let {
            itemPositionMap[it.hashCode()] ?: -2
        } ?: -2
    }

    private fun getCartItemFromPosition(position: Int): CartItem? {
        val indexAndRelativePosition = getSectionIndexAndRelativePosition(position)
        // Both halves must be valid; headers and footers resolve to NO_POSITION in one of them and
        // yield null.
        return if (indexAndRelativePosition[0] != RecyclerView.NO_POSITION &&
            indexAndRelativePosition[1] != RecyclerView.NO_POSITION
        ) {
            val listKey = sections[indexAndRelativePosition[0]]
            map[listKey]?.get(indexAndRelativePosition[1])
        } else {
            null
        }
    }

    fun getCartItems(): List<CartItem> {
        // Items come out in map iteration order, flattened into a new list, so callers can modify
        // it without touching the adapter's lists.
        return map.values.flatten().toMutableList()
    }

    /**
     * Removes one item from the adapter and keeps track of information needed to restore the item
     * back into the cart
     * @return information needed to restore the item back into the cart
     */
    fun removeItem(adapterPosition: Int): SoftDeletedCartItem {
        // When the position does not resolve to an item, this empty record is returned and nothing
        // is removed.
        val pendingRemovedItem = SoftDeletedCartItem()
        val indexAndRelativePosition = getSectionIndexAndRelativePosition(adapterPosition)
        val section = indexAndRelativePosition[0]
        val itemIndex = indexAndRelativePosition[1]
        if (section != RecyclerView.NO_POSITION && itemIndex != RecyclerView.NO_POSITION) {
            val sectionHeader = sections[section]
            val cartItems = map[sectionHeader]
            cartItems?.let { items ->
                pendingRemovedItem.cartItem = items[itemIndex]
                pendingRemovedItem.section = section
                pendingRemovedItem.itemIndex = itemIndex
                // Computed before removeAt, so it records where the item was while it was still in
                // the list.
                pendingRemovedItem.adapterPosition =
                    getItemPositionExcludingHeaders(adapterPosition)

                pendingRemovedItem.sectionHeader = sectionHeader
                items.removeAt(itemIndex)
                itemCount
                notifyDataSetChanged()
            }
        }

        shouldShowSortMenu()
        generateItemPositionMap()
        return pendingRemovedItem
    }

    fun addItemBack(pendingRemovedItem: SoftDeletedCartItem) {
        val sectionHeader = pendingRemovedItem.sectionHeader

        sectionHeader?.let {
            // If the item's section was emptied or dropped, a new single-item section is created
            // from a copy of the map.
            map[sectionHeader]?.let { addToSection(pendingRemovedItem, it) }
                ?: addToNewSection(pendingRemovedItem, HashMap(map), sectionHeader)
            itemCount
            shouldShowSortMenu()
            notifyDataSetChanged()
            generateItemPositionMap()
        }
    }

    private fun addToSection(
        pendingRemovedItem: SoftDeletedCartItem,
        items: ArrayList<CartItem>
    ) {
        val cartItem = pendingRemovedItem.cartItem
        cartItem?.let {
            // Restoring the same record twice adds the item only once.
            if (!items.contains(cartItem)) {
                // If the section shrank since removal, the item goes to the end; an index equal to
                // size also appends, through the indexed add.
                if (pendingRemovedItem.itemIndex > items.size) {
                    items.add(cartItem)
                } else {
                    items.add(pendingRemovedItem.itemIndex, cartItem)
                }
            }
        }
    }

    private fun addToNewSection(
        pendingRemovedItem: SoftDeletedCartItem,
        newMap: HashMap<String, ArrayList<CartItem>>,
        sectionHeader: String
    ) {
        val items = ArrayList<CartItem>()
        pendingRemovedItem.cartItem?.let {
            items.add(it)
            // updateData rebuilds sections from this map's key order, so the restored section's
            // place follows HashMap iteration order.
            newMap[sectionHeader] = items
            updateData(newMap)
        }
    }

    fun clearCartItems() {
        // The STORE_HEADER entry is cleared too, so the list shows nothing until the next
        // updateData.
        map.clear()
        sections.clear()
        notifyDataSetChanged()
    }

    override fun getSectionCount(): Int {
        return sections.size
    }

    override fun getItemCount(section: Int): Int {
        return when {
            (isStoreLocatorHeader(section)) -> 1
            else -> {
                map[sections[section]]?.size ?: 0
            }
        }
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, section: Int) {
        when {
            (isStoreLocatorHeader(section)) -> {
                // With no shopping context the store header stays unbound.
                shoppingContext?.let {
                    cartListBind(holder, it)
                }
            }
            holder is ModalityHeaderViewHolder -> {
                headerBind(section, holder)
            }
            holder is ModalityFalloutHeaderViewHolder -> holder.bind()
        }
    }

    private fun headerBind(section: Int, holder: ModalityHeaderViewHolder) {
        // Keys not matching PICKUP, DELIVER or SHIP are shown as the fallout section.
        val currentMode = getModeFromString(sections[section])
        val total = ModeTotal(
            map[sections[section]] as MutableList<CartItem>,
            ArrayList(),
            ArrayList(), currentMode
        )
        holder.bind(
            ModalityHeaderPacket(
                currentMode,
                total
            )
        )
    }

    private fun cartListBind(holder: RecyclerView.ViewHolder?, shoppingContext: ShoppingContext) {
        (holder as CartListHeaderViewHolder).bindData(
            shoppingContext.location?.destination,
            true,
            priceChangeCart,
            DeliveryAddressPreferences
                .getPreviousAddress(
                    taltelinContext,
                    shoppingContext.location.destination.zipCode
                ),
            shoppingContext.shipmentType
        )

        holder.itemView.setOnClickListener {
            adapterHost.shoppingContextTapped()
        }

        val changeButtonGroup = holder.itemView.findViewById<RelativeLayout>(
            R.id.change_button_group
        )
        changeButtonGroup.visible()
    }

    override fun onBindFooterViewHolder(holder: RecyclerView.ViewHolder?, section: Int) {
        when {
            holder is ModalityFooterViewHolder -> {
                holder.bind(
                    ModeTotal(
                        map[sections[section]] as MutableList<CartItem>,
                        ArrayList(),
                        ArrayList(),
                        getModeFromString(sections[section])
                    )
                )
            }
        }
    }

    private fun getModeFromString(modeString: String): ModalityCartMode {
        // Any unrecognised key maps to FALLOUT rather than failing.
        return when (modeString) {
            ModalityCartMode.PICKUP.key -> ModalityCartMode.PICKUP
            ModalityCartMode.DELIVER.key -> ModalityCartMode.DELIVER
            ModalityCartMode.SHIP.key -> ModalityCartMode.SHIP
            else -> ModalityCartMode.FALLOUT
        }
    }

    private fun isStoreLocatorHeader(section: Int): Boolean {
        return (section == 0)
    }

    @VIEWTYPE
    override fun getHeaderViewType(section: Int): Int {
        return if (section == 0) {
            VIEW_TYPE_STORE_HEADER
        } else {
            when (getModeFromString(sections[section])) {
                ModalityCartMode.FALLOUT -> VIEW_TYPE_FALLOUT_HEADER
                else -> VIEW_TYPE_MODE_HEADER
            }
        }
    }

    @VIEWTYPE
    override fun getFooterViewType(section: Int): Int {
        return when (sections[section]) {
            ModalityCartMode.FALLOUT.key -> VIEW_TYPE_FALLOUT_FOOTER
            else -> VIEW_TYPE_FOOTER
        }
    }

    @VIEWTYPE
    override fun getItemViewType(section: Int, relativePosition: Int, absolutePosition: Int): Int {
        return if (isStoreLocatorHeader(section)) {
            VIEW_TYPE_EMPTY
        } else {
            VIEW_TYPE_CART_ITEM
        }
    }

    override fun getItemId(section: Int, relativePosition: Int, absolutePosition: Int): Long {
        // Both -1 together mark a position outside every section; it gets id -1.
        return if ((section == -1) && (relativePosition == -1)) {
            -1L
        } else {
            val uniqueId = when {
                isHeader(absolutePosition) -> {
                    getHeaderViewType(section)
                }
                // Every footer, fallout footers included, takes this branch, so footer ids come
                // from the section key plus "Footer".
                isFooter(absolutePosition) -> VIEW_TYPE_FOOTER
                else -> getItemViewType(section, relativePosition, absolutePosition)
            }

            when (uniqueId) {
                VIEW_TYPE_EMPTY -> {
                    // There is only one store placeholder row, so a fixed id of 0 does not collide
                    // with another empty row.
                    0L
                }
                VIEW_TYPE_MODE_HEADER -> {
                    // Mode header ids hash the section key, so they stay stable while keys are
                    // added or removed around them.
                    sections[section].hashCode()
                }
                VIEW_TYPE_CART_ITEM -> {
                    val items = map[sections[section]]
                    val item = items?.get(relativePosition)
                    // Cart item ids are the item's hash code; changing fields that feed hashCode
                    // changes the id and RecyclerView treats the row as a new item.
                    items?.let { item?.hashCode() }?.toLong()
                        ?: throw IllegalStateException("Item doesn't exist to get unique id.")
                }
                VIEW_TYPE_FOOTER -> {
                    (sections[section] + "Footer").hashCode()
                }
                // Fallout and store headers use their view-type constant as id, since there is
                // only one of each.
                VIEW_TYPE_FALLOUT_HEADER -> VIEW_TYPE_FALLOUT_HEADER
                VIEW_TYPE_STORE_HEADER -> VIEW_TYPE_STORE_HEADER
                VIEW_TYPE_FALLOUT_FOOTER -> VIEW_TYPE_FALLOUT_FOOTER
                else -> throw IllegalStateException("Not a valid view type")
            }.toLong()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, @VIEWTYPE viewType: Int): RecyclerView
    .ViewHolder {
        // The toggle is read on every holder creation and passed to header holders at
        // construction, not at bind.
        val shipHomeFtEnabled = ConfigurationClient.isFeatureToggleEnabled(
            taltelinContext,
            FeatureSet.FeatureToggle.FEATURE_TOGGLE_SHIP_TO_HOME
        )
        return when (viewType) {
            VIEW_TYPE_STORE_HEADER -> {
                CartListHeaderViewHolder(
                    inflateMode(CartListHeaderViewHolder.getLayoutRes(), parent)
                )
            }
            VIEW_TYPE_MODE_HEADER -> {
                ModalityHeaderViewHolder(
                    inflateMode(
                        ModalityHeaderViewHolder.layoutRes,
                        parent
                    ), shipHomeFtEnabled
                )
            }
            VIEW_TYPE_CART_ITEM -> {
                CartItemViewHolder(
                    CartItemViewHolder.Builder(taltelinContext, parent)
                        .withItemPressListener(this)
                        .withItemActionListener(this)
                        .withSpecialInstructionsListener(this)
                        .withSubstitutionsListener(this)
                        .withMostRelevantCouponActionListener(this)
                        .withFulfillmentAvailabilityMessage(false)
                        .withFulfillmentUnAvailabilityMessage(false)
                )
            }
            VIEW_TYPE_FOOTER -> {
                ModalityFooterViewHolder(
                    inflateMode(
                        ModalityFooterViewHolder.layoutRes,
                        parent
                    ), false
                )
            }
            VIEW_TYPE_FALLOUT_HEADER -> {
                val shipmentType = shoppingContext?.shipmentType?.let {
                    it
                } ?: ""
                ModalityFalloutHeaderViewHolder(
                    inflateMode(ModalityFalloutHeaderViewHolder.layoutRes, parent),
                    shipHomeFtEnabled, shipmentType
                )
            }
            VIEW_TYPE_FALLOUT_FOOTER -> {
                ModalityFooterViewHolder(
                    inflateMode(
                        ModalityFooterViewHolder.layoutRes,
                        parent
                    ), true
                )
            }
            else -> {
                // Reached for VIEW_TYPE_EMPTY, the store section's placeholder row.
                EmptyView(inflateMode(R.layout.emptylayout, parent))
            }
        }
    }

    private fun inflateMode(layout: Int, parentGroup: ViewGroup): View {
        return LayoutInflater.from(parentGroup.context).inflate(layout, parentGroup, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        section: Int,
        relativePosition: Int,
        absolutePosition: Int
    ) {
        // Section 0 holds only the placeholder row, which has nothing to bind.
        if (section != 0) {
            val sectionHeader = sections[section]
            val cartItems = map[sectionHeader]
            if (cartItems != null) {
                val cartItem = cartItems[relativePosition]
                (holder as CartItemViewHolder).bind(
                    cartItem,
                    productCardCouponExpandHelper.isExpanded(cartItem.upc),
                    cartItem.itemFulfillmentToShoppingContextType()
                )
            }
        }
    }

    override fun onAllowSubstitutionsClick(adapterPosition: Int, isAllowAllSubsChecked: Boolean) {
        getCartItemFromPosition(adapterPosition)?.let {
            updateSubstitutionsFor(it, isAllowAllSubsChecked)
        }
        notifyDataSetChanged()
    }

    private fun shouldShowSortMenu() {
        // Always passes false, so the sort-all menu is disabled after every data change.
        adapterHost.enableSortAllMenu(false)
    }

    private fun updateSubstitutionsFor(
        item: CartItem,
        isAllowAllSubsChecked: Boolean
    ) {
        item.allowSubstitutes = isAllowAllSubsChecked
        // syncActionUpdate is 1 here; the item is marked for sync before the host is told.
        item.syncAction = syncActionUpdate
        adapterHost.onAllowSubstitutionsClicked(item)
    }

    override fun onSpecialInstructionsTextChanged(
        adapterPosition: Int,
        updatedSpecialInstructions: String
    ) {
        getCartItemFromPosition(adapterPosition)?.let {
            it.specialInstructions = updatedSpecialInstructions
            adapterHost.onSpecialInstructionsTextChanged(it)
        }
    }

    override fun onItemPressed(position: Int) {
        getCartItemFromPosition(position)?.let {
            adapterHost.showItemDetails(it, getItemPositionExcludingHeaders(position))
        }
    }

    override fun onItemAction(quantity: Int, position: Int, action: ProductManager.ItemAction?) {
        getCartItemFromPosition(position)?.let {
            it.cartQuantity = quantity
            notifyDataSetChanged()
            adapterHost.onItemActionClicked(it, position)
        }
    }

    override fun onCouponAnalyticsAction(
        adapterPosition: Int,
        action: ProductCouponAnalyticAction
    ): CouponAnalytics? {
        // The position excluding headers is computed first; with no item at the position the
        // result is null and the host is not called.
        return getItemPositionExcludingHeaders(adapterPosition).let { itemPosition ->
            getCartItemFromPosition(adapterPosition)?.let {
                adapterHost.onCouponAnalyticsAction(
                    it,
                    itemPosition,
                    action
                )
            }
        }
    }

    override fun onCouponExpandCollapse(position: Int) {
        // Expanded state is tracked by UPC, so it survives rebinds and position changes; only this
        // row is redrawn.
        productCardCouponExpandHelper.handleExpandCollapse(
            getCartItemFromPosition(position)?.upc
        )
        notifyItemChanged(position)
    }

    fun updatePriceChangeInfo(priceChangeCart: Optional<PriceChangeCart>) {
        // An equal value skips the full redraw.
        if (this.priceChangeCart != priceChangeCart) {
            this.priceChangeCart = priceChangeCart
            notifyDataSetChanged()
        }
    }

    internal fun updateStore(currentShoppingContext: ShoppingContext) {
        shoppingContext = currentShoppingContext
        // Position 0 is always the store header, so only that row is redrawn.
        notifyItemChanged(0)
    }

    companion object {

        const val TAG = "ModalityCartTag"
        const val VIEW_TYPE_MODE_HEADER = 1
        const val VIEW_TYPE_CART_ITEM = 2
        /**
         * Used only for the store section's placeholder row.
         */
        const val VIEW_TYPE_EMPTY = 0
        const val VIEW_TYPE_FOOTER = 3
        const val VIEW_TYPE_FALLOUT_HEADER = 4
        const val VIEW_TYPE_STORE_HEADER = 5
        const val VIEW_TYPE_FALLOUT_FOOTER = 6
    }

    @IntDef(
        VIEW_TYPE_MODE_HEADER,
        VIEW_TYPE_FOOTER,
        VIEW_TYPE_CART_ITEM,
        VIEW_TYPE_EMPTY,
        VIEW_TYPE_FALLOUT_HEADER,
        VIEW_TYPE_STORE_HEADER,
        VIEW_TYPE_FALLOUT_FOOTER
    )
    @Retention(AnnotationRetention.RUNTIME)
    private annotation class VIEWTYPE

    interface ModalityAdapterHost {

        fun shoppingContextTapped()
        fun onAllowSubstitutionsClicked(cartItem: CartItem)
        fun onSpecialInstructionsTextChanged(cartItem: CartItem)
        fun showItemDetails(cartItem: CartItem, adapterPos: Int)
        fun onItemActionClicked(item: CartItem, position: Int)
        fun showFreeShippingDialog()
        fun enableSortAllMenu(show: Boolean)
        fun onItemChangeFulfillment(item: CartItem, mode: ModalityCartMode)
        fun allowSubstitutionsInfoClicked()
        fun allowAllSubstitutionsClicked(isAllowAllSubsChecked: Boolean)
        fun onCouponAnalyticsAction(
            cartProduct: CartItem,
            position: Int,
            action: ProductCouponAnalyticAction
        ): CouponAnalytics
    }
}
