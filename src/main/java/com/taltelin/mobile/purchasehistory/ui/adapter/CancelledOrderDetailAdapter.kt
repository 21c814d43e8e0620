package com.taltelin.mobile.purchasehistory.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.components.adapter.TaltelinAdapter
import com.taltelin.mobile.components.recyclerview.ProductViewHolder
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.orderprocessing.adapter.BasketReviewViewHolder
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.purchasehistory.model.OrderItem
import com.taltelin.mobile.purchasehistory.model.PurchaseDetails
import com.taltelin.mobile.purchasehistory.ui.viewholder.CancelledPurchaseDetailHeaderViewHolder
import com.taltelin.mobile.purchasehistory.ui.viewholder.PurchaseDetailFooterViewHolder
import com.taltelin.mobile.store.model.Address

/**
 * Order details page adapter for cancelled orders.
 */
class CancelledOrderDetailAdapter(
    private val taltelinContext: TaltelinContext,
    private val host: Host
) : OrderDetailAdapter(),
    TaltelinAdapter,
    ProductViewHolder.ItemPressListener,
    ProductViewHolder.ItemActionListener {

    private var header: CancelledPurchaseDetailHeaderViewHolder? = null

    var purchaseDetails: PurchaseDetails? = null
        set(value) {
            field = value
            // Any new details, including null, refresh the whole list.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            R.layout.purchase_details_header -> createHeaderViewHolder(inflater, parent)
            R.layout.purchase_details_footer -> createFooterViewHolder(inflater, parent)
            R.layout.cart_review_row -> createProductCardViewHolder(parent)
            else -> throw IllegalStateException(
                "Unable to create view holder for unknown view type: $viewType"
            )
        }
    }

    private fun createHeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        // Inflated detached (attachToRoot false); RecyclerView attaches the view itself.
        val view = inflater.inflate(
            R.layout.purchase_details_header,
            parent,
            false
        )
        val viewHolder = CancelledPurchaseDetailHeaderViewHolder(view, this)
        // Keeps the last header holder created, so setStoreName can reach it without a rebind.
        header = viewHolder
        return viewHolder
    }

    private fun createFooterViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(
            R.layout.purchase_details_footer,
            parent,
            false
        )

        return PurchaseDetailFooterViewHolder(view, this)
    }

    private fun createProductCardViewHolder(parent: ViewGroup): BasketReviewViewHolder {
        return BasketReviewViewHolder.Builder(taltelinContext, parent)
            .fromCancelledOrderFlow()
            .withQuantityText()
            .withReadOnlyPreferences()
            .withItemPressListener(this)
            .withItemActionListener(this)
            .withViewAllOptionsHidden()
            .withFulfillmentAvailabilityMessage(false)
            .create()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Nothing is bound until details are set. getItemCount is 0 in that case anyway.
        val details = purchaseDetails ?: return

        when {
            isHeader(position) -> {
                val header = holder as CancelledPurchaseDetailHeaderViewHolder
                header.bind(
                    details.orderSummary,
                    details.isSubstitutionAllowedForAllItems,
                    taltelinContext
                )
            }
            isFooter(position) -> {
                val footer = holder as PurchaseDetailFooterViewHolder
                footer.bind(details.orderSummary, false)
            }
            else -> (holder as BasketReviewViewHolder).bind(getOrderItem(position))
        }
    }

    private fun isFooter(position: Int): Boolean {
        // The footer sits just after the last item. With 4 items, the header is 0, the items are
        // 1-4 and the footer is 5.
        return purchaseDetails?.items != null && position == purchaseDetails?.items!!.size + 1
    }

    private fun getOrderItem(position: Int): OrderItem {
        val itemList = purchaseDetails?.items
        val orderItem: OrderItem? = if (itemList != null) {
            itemList[getItemPositionExcludingHeaders(position)]
        } else {
            null
        }

        // Only reached when items is null. An out-of-range position instead throws from the list
        // index.
        return orderItem ?: throw IllegalStateException("Attempted to get item from null item list")
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            isHeader(position) -> R.layout.purchase_details_header
            isFooter(position) -> R.layout.purchase_details_footer
            else -> R.layout.cart_review_row
        }
    }

    internal fun updateItemAtPosition(position: Int) {
        // Converts an item index to an adapter position by skipping the header at 0.
        notifyItemChanged(position + 1)
    }

    fun setStoreName(name: String) {
        // Does nothing until the header holder has been created.
        header?.setStoreName(name)
    }

    override fun getItemCount(): Int {
        val itemList = purchaseDetails?.items
        return if (itemList == null) {
            0
        } else {
            // Adds one header row and one footer row. A null list shows no rows, not even the
            // header.
            itemList.size + HEADER_FOOTER_COUNT
        }
    }

    override fun showAllowSubsInstructionsInfo() {
        host.showAllowSubsInstructionsInfo()
    }

    override fun onStoreAddressClick(address: Address) {
        host.onStoreAddressClick(address)
    }

    override fun onFooterCardClick() {
        host.showPriceEstimateDisclaimer()
    }

    override fun onItemPressed(position: Int) {
        // Host callbacks receive item indexes, not adapter positions.
        host.showItemDetails(getItemPositionExcludingHeaders(position))
    }

    override fun onItemAction(cartQty: Int, position: Int, itemAction: ProductManager.ItemAction) {
        host.onItemAction(cartQty, getItemPositionExcludingHeaders(position), itemAction)
    }

    private fun isHeader(position: Int): Boolean {
        return position == 0
    }

    /**
     * Only the header comes before the items, so the offset is one.
     */
    override fun getItemPositionExcludingHeaders(adapterPosition: Int): Int = adapterPosition - 1

    companion object {
        private const val HEADER_FOOTER_COUNT = 2
    }

    /**
     * Implemented by the screen that owns this adapter. It receives item indexes with the header
     * offset already removed.
     */
    interface Host {
        fun showAllowSubsInstructionsInfo()
        fun onStoreAddressClick(address: Address)
        fun showPriceEstimateDisclaimer()
        fun showItemDetails(position: Int)
        fun onItemAction(cartQty: Int, position: Int, itemAction: ProductManager.ItemAction)
    }
}
