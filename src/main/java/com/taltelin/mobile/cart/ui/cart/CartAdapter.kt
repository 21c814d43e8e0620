package com.taltelin.mobile.cart.ui.cart

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.IntDef
import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.R
import com.taltelin.mobile.addressmanagement.util.DeliveryAddressPreferences
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.domain.PriceChangeCart
import com.taltelin.mobile.cart.domain.SoftDeletedCartItem
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.components.adapter.TaltelinAdapter
import com.taltelin.mobile.components.product_card_coupon.ProductCardCouponExpandHelper
import com.taltelin.mobile.components.recyclerview.CartListHeaderViewHolder
import com.taltelin.mobile.components.recyclerview.MostRelevantCouponActionListener
import com.taltelin.mobile.components.recyclerview.PaddedDividerItemDecoration
import com.taltelin.mobile.components.recyclerview.ProductViewHolder
import com.taltelin.mobile.components.recyclerview.SectionedRecyclerViewAdapter
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.store.model.ShoppingLocationDetails
import com.taltelin.mobile.util.app.Optional

import java.math.BigDecimal

import kotlin.annotation.AnnotationRetention

/**
 * This class acts as an adapter for the products in the cart and the Store Locator section
 */
class CartAdapter(
    private val taltelinContext: TaltelinContext,
    private val adapterHost: AdapterHost?,
    private var shoppingContext: ShoppingContext?,
    private val freeShippingAmount: BigDecimal,
    priceChangeCart: Optional<PriceChangeCart>?
) : SectionedRecyclerViewAdapter<RecyclerView.ViewHolder>(),
    PaddedDividerItemDecoration.DecorationAdapter,
    ProductViewHolder.ItemPressListener,
    ProductViewHolder.ItemActionListener,
    CartItemViewHolder.SubstitutionsListener,
    CartItemViewHolder.SpecialInstructionsListener,
    TaltelinAdapter,
    MostRelevantCouponActionListener {

    private lateinit var context: Context

    private var map: Map<String, ArrayList<CartItem>> = HashMap(0)
    private var sections: MutableList<String> = ArrayList(0)
    private var itemPositionMap = HashMap<Int, Int>(0)
    private var priceChangeCart: Optional<PriceChangeCart>? = priceChangeCart
    private var syncActionUpdate = SYNC_UPDATE
    private val STORE_HEADER = "STORE_HEADER"
    private val SUBSTITUTIONS_HEADER = "SUBSTITUTIONS_HEADER"

    private val productCardCouponExpandHelper: ProductCardCouponExpandHelper =
        ProductCardCouponExpandHelper()

    /**
     * Resolves the displaying of the clicked product card tile coupon
     *
     * @param position the position of the clicked coupon
     */
    override fun onCouponExpandCollapse(position: Int) {
        // The expanded state is keyed by upc, so two cart rows with the same upc expand and
        // collapse together.
        productCardCouponExpandHelper.handleExpandCollapse(getCartItemFromPosition(position)?.upc)

        notifyItemChanged(position)
    }

    /**
     * Forwards coupon analytic actions to the adapter host
     *
     * @param position the position of the clicked coupon
     * @param action the action that was performed
     */
    override fun onCouponAnalyticsAction(
        position: Int,
        action: ProductCouponAnalyticAction
    ): CouponAnalytics? {
        // Computed before the item lookup so the host gets the header-free index for the same
        // adapter position.
        val noItemFallbackPosition: Int = getItemPositionExcludingHeaders(position)
        val cartItem: CartItem? = getCartItemFromPosition(position)

        return if (cartItem != null) {
            adapterHost?.onCouponAnalyticsAction(cartItem, noItemFallbackPosition, action)
        } else null
    }

    /**
     * Interface to receive any interactions with the Shopping Context,
     * items in the cart.
     */
    interface AdapterHost {
        fun showItemDetails(cartItem: CartItem, adapterPos: Int)
        fun onAllowSubstitutionsClicked(cartItem: CartItem)
        fun onSpecialInstructionsTextChanged(cartItem: CartItem)
        fun onItemActionClicked(item: CartItem, position: Int)
        fun onItemChangeFulfillment(item: CartItem)
        fun shoppingContextTapped()
        fun allowAllSubstitutionsClicked(isAllowAllSubsChecked: Boolean) {
            //leaving empty because optional
        }
        fun allowSubstitutionsInfoClicked()
        fun showFreeShippingDialog()
        fun enableSortAllMenu(show: Boolean)
        fun onCouponAnalyticsAction(
            cartProduct: CartItem,
            position: Int,
            action: ProductCouponAnalyticAction
        ): CouponAnalytics
    }

    fun updateStore(newShoppingContext: ShoppingContext?) {
        shoppingContext = newShoppingContext
        notifyItemChanged(0)
        // Recomputed after notifyItemChanged(0); the section headers that read this flag only pick
        // it up on their next bind.
        isDeliveryEnabled = isHomeDeliveryEnabled(shoppingContext?.location?.destination)
    }

    /**
     * Enables/Disables delivery/pickup subtext of header
     *
     * @param shoppingLocationDetails with store associated
     * @return boolean - true if home delivery is available at the store and enabled
     */
    private fun isHomeDeliveryEnabled(shoppingLocationDetails: ShoppingLocationDetails?): Boolean {
        // The service code is passed as it stands; delivery counts as enabled only when the store
        // offers it and the bootstrap feature is on, and a null location gives false.
        return shoppingLocationDetails?.store?.isServiceAvailable("0E") == true &&
                ConfigurationClient.isBootstrapFeatureEnabled(
                    taltelinContext,
                    BootstrapFeatureWrapper.BootstrapFeature.CLICK_LIST_HOME_DELIVERY
                )
    }

    fun updatePriceChangeInfo(priceChangeCart: Optional<PriceChangeCart>) {
        // Skips a full rebind when the new value is equal to the current one.
        if (this.priceChangeCart != priceChangeCart) {
            this.priceChangeCart = priceChangeCart
            notifyDataSetChanged()
        }
    }

    fun updateData(map: Map<String, ArrayList<CartItem>>) {
        this.map = map
        sections = ArrayList(map.keys)
        // The store header is always inserted at index 0, so section 0 never maps to a cart list;
        // isStoreLocatorHeader relies on this.
        sections.add(0, STORE_HEADER)
        if (ConfigurationClient.isFeatureToggleEnabled(
                taltelinContext,
                FeatureSet.FeatureToggle.FEATURE_TOGGLE_ALLOW_SUBSTITUTIONS_FOR_CART
            )
        ) {
            // When the toggle is on, the substitutions header sits at index 1 and every cart
            // section shifts down by one; isAllowSubstitutionsHeader checks the same toggle, so
            // both must agree.
            sections.add(1, SUBSTITUTIONS_HEADER)
        }
        notifyDataSetChanged()
        shouldShowSortMenu()
        // The position map is rebuilt after notifyDataSetChanged, so any bind that reads it during
        // that call sees the previous layout.
        generateItemPositionMap()
    }

    /**
     * Numbers cart items across all sections with headers skipped, in the map's key order. With
     * sections A = [x, y] and B = [z], x maps to 0, y to 1 and z to 2.
     */
    private fun generateItemPositionMap() {
        var position = 0
        itemPositionMap.clear()
        for (sectionHeader in map.keys) {
            val currentList: ArrayList<CartItem>? = map[sectionHeader]
            if (currentList != null) {
                for (cartItem in currentList) {
                    // Keyed by hashCode, so two items with equal hash codes share one entry and
                    // the later one wins.
                    itemPositionMap[cartItem.hashCode()] = position++
                }
            }
        }
    }

    private var isDeliveryEnabled: Boolean
    private var isFulfillmentEnabled: Boolean

    /* Returns the position of the cart item counted over all sections without headers,
        or -2 if not found.
        */
    override fun getItemPositionExcludingHeaders(position: Int): Int {
        val cartItem: CartItem? = getCartItemFromPosition(position)
        return if (cartItem != null) {
            val positionFromMap: Int? = itemPositionMap[cartItem.hashCode()]
            if (positionFromMap != null) {
                positionFromMap
            } else {
                -2
            }
        } else {
            -2
        }
    }

    val cartItems: MutableList<CartItem>
        get() {
            val productList: MutableList<CartItem> = ArrayList()
            for (value in map.values) {
                productList.addAll(value)
            }
            return productList
        }

    val shipToHomeTotal: BigDecimal
        get() {
            // Sums unit price times quantity for ship-to-home items only. For example, 2 items at
            // 3.50 and 1 at 4.00 give 11.00.
            var total: BigDecimal = BigDecimal(0.0)
            val cartItems: List<CartItem> = cartItems
            for (item in cartItems) {
                if (item.itemFulfillment == FulfillmentType.SHIP_TO_HOME.toString()) {
                    val subTotal: BigDecimal = item.promoUnitPriceOrRegularUnitPrice.multiply(
                        BigDecimal(item.cartQuantity)
                    )
                    total = total.add(subTotal)
                }
            }
            return total
        }

    /**
     * Restores a soft-deleted item at its old index inside its section, or appends it if that
     * index is now past the end.
     */
    fun addItemBack(pendingRemovedItem: SoftDeletedCartItem) {
        val sectionHeader: String = pendingRemovedItem.sectionHeader!!
        val currentList: ArrayList<CartItem>? = map[sectionHeader]
        val cartItem: CartItem? = pendingRemovedItem.cartItem
        if (currentList != null && cartItem != null) {
            // Skips the insert if an equal item is already in the list, so calling undo twice adds
            // nothing.
            if (!currentList.contains(cartItem)) {
                // An index equal to the size is still valid for add(index, item) and appends the
                // item; only larger indexes fall back to add.
                if (pendingRemovedItem.itemIndex > currentList.size) {
                    currentList.add(cartItem)
                } else {
                    currentList.add(pendingRemovedItem.itemIndex, cartItem)
                }
            }
        } else {
            // If the section was removed from the map, a new single-item section is created
            // through updateData, which also rebuilds the header list.
            val updatedMap: MutableMap<String, ArrayList<CartItem>> = HashMap(map)
            val newList: ArrayList<CartItem> = ArrayList()
            if (cartItem != null) {
                newList.add(cartItem)
                updatedMap[sectionHeader] = newList
                updateData(updatedMap)
            }
        }
        shouldShowSortMenu()
        notifyDataSetChanged()
        generateItemPositionMap()
    }

    /**
     * Returns an empty SoftDeletedCartItem when the position is a header or has no backing list,
     * so callers must check its cartItem before undoing.
     */
    fun removeItem(adapterPosition: Int): SoftDeletedCartItem {
        val softDeletedCartItem: SoftDeletedCartItem = SoftDeletedCartItem()
        val itemPosition: IntArray = getSectionIndexAndRelativePosition(adapterPosition)
        val section: Int = itemPosition[0]
        val position: Int = itemPosition[1]
        if (section != RecyclerView.NO_POSITION && position != RecyclerView.NO_POSITION) {
            val sectionTag: String = sections[section]
            val currentList: ArrayList<CartItem>? = map[sectionTag]
            if (currentList != null) {
                val removedCartItem: CartItem = currentList[position]
                softDeletedCartItem.cartItem = removedCartItem
                softDeletedCartItem.section = section
                softDeletedCartItem.itemIndex = position
                // Taken before removal so it reflects the item's header-free index while it is
                // still in the list.
                softDeletedCartItem.adapterPosition = getItemPositionExcludingHeaders(adapterPosition)
                softDeletedCartItem.sectionHeader = sectionTag
                currentList.removeAt(position)
                notifyDataSetChanged()
            }
        }
        shouldShowSortMenu()
        generateItemPositionMap()
        return softDeletedCartItem
    }

    /**
     * Returns the view type that should be used for a header
     *
     * @param section the section in the adapter
     * @return the view type
     */
    @VIEWTYPE
    override fun getHeaderViewType(section: Int): Int {
        val item = when {
            isStoreLocatorHeader(section) -> {
                VIEW_TYPE_STORE
            }
            isAllowSubstitutionsHeader(section) -> {
                VIEW_TYPE_SUBSTITUTIONS
            }
            else -> {
                VIEW_TYPE_HEADER
            }
        }

        return item
    }

    /**
     * Returns the view type that should be used for an item in a section
     *
     * @param section the section in the adapter
     * @param relativePosition the position within the section
     * @param absolutePosition the absolute position within the adapter
     * @return the view type
     */
    @VIEWTYPE
    override fun getItemViewType(
        section: Int,
        relativePosition: Int,
        absolutePosition: Int
    ): Int {
        @VIEWTYPE
        val viewType: Int = if (isStoreLocatorHeader(section) || isAllowSubstitutionsHeader(section)) {
            VIEW_TYPE_EMPTY
        } else {
            VIEW_TYPE_CART_ITEM
        }

        return viewType
    }

    /**
     * Gets the number of sections.
     */
    override fun getSectionCount(): Int {
        return sections.size
    }

    /**
     * Gets the number of items in the given section.
     *
     * @param section Section for which the item count is being requested.
     * @return the number of items in the given section.
     */
    override fun getItemCount(section: Int): Int {
        // The store and substitutions sections always report one row each; this must match
        // getItemViewType, which makes those rows VIEW_TYPE_EMPTY.
        return when {
            isStoreLocatorHeader(section) -> {
                1
            }
            isAllowSubstitutionsHeader(section) -> {
                1
            }
            else -> {
                val list: List<CartItem>? = map[sections[section]]
                if (list != null) list.size else 0
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        @VIEWTYPE viewType: Int
    ): RecyclerView.ViewHolder {
        // Kept for string lookups in header binding; it is only set once a view holder has been
        // created.
        context = parent.context
        val item = when (viewType) {
            VIEW_TYPE_EMPTY -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.emptylayout, parent, false)
                EmptyView(view)
            }
            VIEW_TYPE_STORE -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    CartListHeaderViewHolder.getLayoutRes(),
                    parent,
                    false
                )
                CartListHeaderViewHolder(view)
            }
            VIEW_TYPE_SUBSTITUTIONS -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.allow_substitutions_header,
                    parent,
                    false
                )
                AllowSubstitutionsViewHolder(view)
            }
            VIEW_TYPE_CART_ITEM -> {
                CartItemViewHolder(
                    CartItemViewHolder.Builder(taltelinContext, parent)
                        .withMostRelevantCouponActionListener(this)
                        .withItemPressListener(this)
                        .withItemActionListener(this)
                        .withSubstitutionsListener(this)
                        .withSpecialInstructionsListener(this)
                        .withFulfillmentAvailabilityMessage(false)
                        .withFulfillmentUnAvailabilityMessage(false)
                )
            }
            else -> if (isFulfillmentEnabled) {
                val headerView: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.fulfillment_header, parent, false)
                FulfillmentTypeHeader(headerView)
            } else {
                val headerView: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.checkout_section_header_view, parent, false)
                CategoryHeader(headerView)
            }
        }

        return item
    }

    private fun isStoreLocatorHeader(section: Int): Boolean {
        return section == 0
    }

    private fun isAllowSubstitutionsHeader(section: Int): Boolean {
        return section == 1 && ConfigurationClient.isFeatureToggleEnabled(
            taltelinContext,
            FeatureSet.FeatureToggle.FEATURE_TOGGLE_ALLOW_SUBSTITUTIONS_FOR_CART
        )
    }

    /**
     * Gets the data to use as the header's View Holder.
     *
     * @param holder The View Holder to update.
     * @param section Section Number to query for the header.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, section: Int) {
        when {
            isStoreLocatorHeader(section) -> {
                // With no shopping context the store header is left unbound.
                val shoppingContextHeader: ShoppingContext = shoppingContext ?: return
                (holder as CartListHeaderViewHolder).bindData(
                    shoppingContextHeader.location?.destination,
                    true,
                    priceChangeCart,
                    DeliveryAddressPreferences.getPreviousAddress(
                        taltelinContext,
                        shoppingContextHeader.location.destination.zipCode
                    ),
                    shoppingContextHeader.shipmentType
                )
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        adapterHost?.shoppingContextTapped()
                    }
                })
            }
            isAllowSubstitutionsHeader(section) -> {
                (holder as AllowSubstitutionsViewHolder).allowAllSubsCheckbox.isChecked =
                    cartItems.all { cartItem -> cartItem.isAllowSubstitutes }
                holder.allowAllSubsCheckbox.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Reads isChecked after the click has toggled it, so the new state is
                        // passed on.
                        allowAllSubsClicked(holder.allowAllSubsCheckbox.isChecked)
                    }
                })
                holder.allowSubstitutionsInfoImage.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        adapterHost?.allowSubstitutionsInfoClicked()
                    }
                })
            }
            else -> {
                val sectionKey = sections[section]
                if (map.containsKey(sectionKey)) {
                    if (isFulfillmentEnabled) {
                        when (sectionKey) {
                            FulfillmentType.ELVETRO.toString(),
                            FulfillmentType.HOME_DELIVERY.toString() -> {
                                if (isDeliveryEnabled) {
                                    (holder as FulfillmentTypeHeader).headerText1.setText(R.string.cart_pickup_or_delivery_header)
                                    (holder).headerText2.setText(R.string.cart_pickup_or_delivery_header_sub_text)
                                    (holder).headerText2.visibility = View.VISIBLE
                                    (holder).additionalSpend.visibility = View.GONE
                                } else {
                                    (holder as FulfillmentTypeHeader).headerText1.setText(R.string.cart_pickup_only_header)
                                    (holder).headerText2.visibility = View.GONE
                                    (holder).additionalSpend.visibility = View.GONE
                                }
                            }
                            FulfillmentType.SHIP_TO_HOME.toString() -> {
                                (holder as FulfillmentTypeHeader).headerText1.setText(R.string.cart_ship_to_home_header)
                                holder.headerText2.setText(R.string.cart_ship_to_home_header_sub_text)
                                val additionalSpend = context.getString(R.string.cart_ship_to_home_additional_spend)
                                // check for free shipping
                                val amountLeft: BigDecimal = freeShippingAmount.subtract(shipToHomeTotal)
                                // A total at or above the threshold makes amountLeft zero or
                                // negative, and the free-shipping text is shown.
                                if (amountLeft <= BigDecimal(0.0)) {
                                    holder.additionalSpend.setText(R.string.cart_ship_to_home_free_shipping)
                                    holder.additionalSpend.visibility = View.VISIBLE
                                    holder.headerText2.visibility = View.VISIBLE
                                } else {
                                    // Formats with the remaining amount. For example, a 35.00
                                    // threshold and an 11.00 total show 24.00.
                                    holder.additionalSpend.text = String.format(
                                        additionalSpend,
                                        amountLeft
                                    )
                                    holder.additionalSpend.visibility = View.VISIBLE
                                    holder.headerText2.visibility = View.VISIBLE
                                }
                                holder.additionalSpend.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View) {
                                        adapterHost?.showFreeShippingDialog()
                                    }
                                })
                            }
                        }
                    } else {
                        (holder as CategoryHeader).headerText1.text = sectionKey
                        holder.itemView.contentDescription =
                            String.format(
                                holder.itemView.context.getString(R.string.cart_category_header_content_description),
                                sectionKey
                            )
                    }
                }
            }
        }
    }

    /**
     * Gets the data to use as the item's View Holder.
     *
     * @param holder The View Holder to update.
     * @param section Section Number being queried.
     * @param relativePosition Relative position within the section.
     * @param absolutePosition Absolute position within the adapter.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        section: Int,
        relativePosition: Int,
        absolutePosition: Int
    ) {
        // Section 0 holds only the store placeholder row and is not bound.
        if (section == 0) {
            return
        }
        val sectionKey = sections[section]
        val currentList = map[sectionKey]
        if (currentList != null) {
            // Other placeholder rows have no entry in the map, so currentList is null and the cast
            // is skipped.
            val item = currentList[relativePosition]
            val cartItemVH = holder as CartItemViewHolder
            val expanded = productCardCouponExpandHelper.isExpanded(item.upc)
            val shipmentType = taltelinContext.getComponent<StoreManagerComponent>(StoreManagerComponent::class.java)
                .currentShipmentType
            cartItemVH.bind(item, expanded, shipmentType)
        }
    }

    override fun onItemPressed(position: Int) {
        if (adapterHost != null) {
            val cartItem: CartItem? = getCartItemFromPosition(position)
            if (cartItem != null) {
                adapterHost.showItemDetails(
                    cartItem,
                    getItemPositionExcludingHeaders(position)
                )
            }
        }
    }

    override fun onItemAction(cartQty: Int, position: Int, itemAction: ProductManager.ItemAction) {
        if (adapterHost != null) {
            val cartItem: CartItem? = getCartItemFromPosition(position)
            if (cartItem != null) {
                // The new quantity is written to the shared item before the host is told, so the
                // row and the host see the same value.
                cartItem.cartQuantity = cartQty
                notifyItemChanged(position)
                adapterHost.onItemActionClicked(cartItem, position)
            }
        }
    }

    /**
     * Interface events for changing the substitutions
     *
     * @param adapterPosition the position within the adapter
     * @param checked whether or not substitutions are allowed
     */
    override fun onAllowSubstitutionsClick(adapterPosition: Int, checked: Boolean) {
        val item: CartItem? = getCartItemFromPosition(adapterPosition)
        if (item != null) {
            updateSubstitutionsFor(item, checked)
        }
        // update header to check if all are selected
        notifyDataSetChanged()
    }

    /**
     * Interface for updating text for special instructions
     *
     * @param adapterPosition the position within the adapter
     * @param updatedSpecialInstructions the updated text to be set
     */
    override fun onSpecialInstructionsTextChanged(adapterPosition: Int, updatedSpecialInstructions: String) {
        val item: CartItem? = getCartItemFromPosition(adapterPosition)
        if (item != null) {
            item.specialInstructions = updatedSpecialInstructions
            adapterHost?.onSpecialInstructionsTextChanged(item)
        }
    }

    fun allowAllSubsClicked(isAllowAllSubsChecked: Boolean) {
        val cartItemsList: List<CartItem> = cartItems
        for (item in cartItemsList) {
            updateSubstitutionsFor(item, isAllowAllSubsChecked)
        }
        // Each item has already been reported through onAllowSubstitutionsClicked; this extra call
        // reports the bulk action.
        adapterHost?.allowAllSubstitutionsClicked(isAllowAllSubsChecked)
        notifyDataSetChanged()
    }

    private fun updateSubstitutionsFor(item: CartItem, isAllowAllSubsChecked: Boolean) {
        item.isAllowSubstitutes = isAllowAllSubsChecked
        // Marks the item for an update sync so the change is sent on the next sync.
        item.syncAction = syncActionUpdate
        adapterHost?.onAllowSubstitutionsClicked(item)
    }

    /**
     * Given an absolute position within the adapter, this will extract out the item in our map
     *
     * @param position the position within the adapter
     * @return the cart item or null if not found
     */
    private fun getCartItemFromPosition(position: Int): CartItem? {
        // find the position in amongst our map of the ordered sections
        val itemPosition: IntArray = getSectionIndexAndRelativePosition(position)
        if (itemPosition[0] != RecyclerView.NO_POSITION && itemPosition[1] != RecyclerView.NO_POSITION) {
            val sectionTag: String = sections[itemPosition[0]]
            val currentList: ArrayList<CartItem>? = map[sectionTag]
            if (currentList != null) {
                // Placeholder sections have no map entry, so positions in them return null.
                return currentList[itemPosition[1]]
            }
        }
        return null
    }

    private fun shouldShowSortMenu() {
        adapterHost?.let {
            // The sort menu is enabled only with two or more sections and none of them empty.
            var sortAll = map.keys.size >= 2
            if (sortAll) {
                for (value in map.entries) {
                    if (value.value.size == 0) {
                        sortAll = false
                    }
                }
            }
            it.enableSortAllMenu(sortAll)
        }
    }

    /**
     * Determines if an item should have a decoration to it.
     *
     * @param adapterPos Absolute Adapter Position for the given item.
     * @return TRUE if a decoration should be added, false otherwise.
     */
    override fun shouldShowDecoration(@VIEWTYPE viewType: Int, adapterPos: Int): Boolean {
        // The divider is drawn only under a cart row whose next row is not a header, so the last
        // row of a section has no divider.
        return viewType == VIEW_TYPE_CART_ITEM && !isHeader(adapterPos + 1)
    }

    /**
     * Payload binds do nothing, so partial updates with a payload leave the row unchanged.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder?, section: Int, relativePosition: Int,
        absolutePosition: Int, payloads: MutableList<Any?>?
    ) {
        // noop
    }

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        VIEW_TYPE_EMPTY,
        VIEW_TYPE_STORE,
        VIEW_TYPE_HEADER,
        VIEW_TYPE_CART_ITEM,
        VIEW_TYPE_SUBSTITUTIONS
    )
    private annotation class VIEWTYPE

    class EmptyView(view: View) : RecyclerView.ViewHolder(view)

    class CategoryHeader(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headerText1: TextView = itemView.findViewById(
            R.id.checkout_section_header
        )
    }

    class FulfillmentTypeHeader(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headerText1: TextView = itemView.findViewById(
            R.id.headerView
        )
        val headerText2: TextView = itemView.findViewById(
            R.id.subheaderView
        )
        val additionalSpend: TextView = itemView.findViewById(
            R.id.subheaderAdditionalSpend
        )
    }

    companion object {
        private const val VIEW_TYPE_EMPTY = 0
        private const val VIEW_TYPE_STORE = 1
        private const val VIEW_TYPE_HEADER = 2
        private const val VIEW_TYPE_CART_ITEM = 3
        private const val VIEW_TYPE_SUBSTITUTIONS = 4
    }

    /**
     * Constructor the Cart Adapter.
     * @param adapterHost a host that implements an interface to receive updates from clicks on items in the cart
     * @param shoppingContext the initial shopping context. This can be updated later
     * @param freeShippingAmount the amount which user gets free shipping for ship to home order.
     * @param priceChangeCart the initial cart containing any items that have changed in price
     */
    init {
        // Stable ids come from getItemId, which uses hash codes; equal hashes among visible rows
        // would clash.
        setHasStableIds(true)
        isDeliveryEnabled = isHomeDeliveryEnabled(shoppingContext?.location?.destination)
        isFulfillmentEnabled = ConfigurationClient.isFeatureToggleEnabled(
            taltelinContext,
            FeatureSet.FeatureToggle.FEATURE_TOGGLE_CART_FULFILLMENT_HEADERS
        )
    }

    override fun getItemId(section: Int, relativePosition: Int, absolutePosition: Int): Long {
        if (section == RecyclerView.NO_POSITION || relativePosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_ID
        }
        val viewType = if (isHeader(absolutePosition)) {
            // The absolute position is passed where a section is expected.
            getHeaderViewType(absolutePosition)
        } else {
            getItemViewType(section, relativePosition, absolutePosition)
        }

        val itemId = when (viewType) {
            VIEW_TYPE_HEADER -> sections[section].hashCode().toLong()
            VIEW_TYPE_CART_ITEM -> {
                val sectionTag = sections[section]
                val currentList = map[sectionTag]
                val cartItem = currentList?.get(relativePosition)
                if (currentList != null && cartItem != null) {
                    // Id is the item's hashCode, so editing fields that feed hashCode changes the
                    // row's id.
                    cartItem.hashCode().toLong()
                } else {
                    // Thrown when no list backs the section; this should not happen for rows typed
                    // VIEW_TYPE_CART_ITEM.
                    throw IllegalStateException("Item doesn't exist to get unique id.")
                }
            }
            // All placeholder rows share id 0.
            VIEW_TYPE_EMPTY -> 0L
            else -> throw IllegalStateException("Not a valid view type")
        }
        return itemId
    }
}

private const val SYNC_UPDATE = 1
