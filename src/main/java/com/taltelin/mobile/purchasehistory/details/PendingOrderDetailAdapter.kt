package com.taltelin.mobile.purchasehistory.details

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.model.LatLng
import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.orderprocessing.adapter.BasketReviewViewHolder
import com.taltelin.mobile.purchasehistory.model.OrderItem
import com.taltelin.mobile.purchasehistory.model.PurchaseDetails
import com.taltelin.mobile.purchasehistory.ui.adapter.OrderDetailAdapter
import com.taltelin.mobile.purchasehistory.ui.viewholder.PurchaseDetailFooterViewHolder
import com.taltelin.mobile.purchasehistory.ui.viewholder.PurchaseDetailHeaderViewHolder
import com.taltelin.mobile.store.model.Address

/**
 * Rows are laid out as the header at 0, order items at 1..n and the footer at n+1, so the list is
 * always two rows longer than the item list.
 */
class PendingOrderDetailAdapter(
    private val taltelinContext: TaltelinContext,
    private val host: Host
) : OrderDetailAdapter() {

    /**
     * Kept from onCreateViewHolder so the store setters can reach the header. It stays null until
     * the header row has been created, and the setters do nothing until then.
     */
    private var header: PurchaseDetailHeaderViewHolder? = null

    /**
     * Any assignment, including null, redraws the whole list, because header, footer and item
     * count all depend on it.
     */
    var purchaseDetails: PurchaseDetails? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private fun getOrderItem(position: Int): OrderItem {
        // Shifts by one to skip the header row: adapter position 1 maps to item 0. Throws if the
        // details or their item list are null.
        return purchaseDetails?.items?.get(position - 1) ?: throw IllegalStateException("Attempted to get item from null item list")
    }

    private fun isFooter(position: Int): Boolean {
        val items = purchaseDetails?.items
        // The footer is the row just after the last item. With a null item list no position is a
        // footer.
        return items != null && position == items.size + 1
    }

    private fun isHeader(position: Int): Boolean {
        return position == 0
    }

    /**
     * View types are layout resource ids, as returned by getItemViewType.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        return when (viewType) {
            R.layout.purchase_details_header -> {
                val view = inflater.inflate(R.layout.purchase_details_header, viewGroup, false)
                PurchaseDetailHeaderViewHolder(view, this).also { header = it }
            }
            R.layout.cart_review_row -> BasketReviewViewHolder.Builder(taltelinContext, viewGroup)
                .withQuantityText()
                .withReadOnlyPreferences()
                .withFulfillmentAvailabilityMessage(false)
                .withFulfillmentUnAvailabilityMessage(false)
                .create()
            R.layout.purchase_details_footer -> {
                val view = inflater.inflate(R.layout.purchase_details_footer, viewGroup, false)
                PurchaseDetailFooterViewHolder(view, this)
            }
            else -> throw IllegalStateException("Unable to create view holder for unknown view type: $viewType")
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // While purchaseDetails is null nothing is bound. getItemCount is then 0, so no rows are
        // requested.
        purchaseDetails?.let { details ->
            if (isHeader(position)) {
                (viewHolder as PurchaseDetailHeaderViewHolder).bind(details.orderSummary, details.isSubstitutionAllowedForAllItems(), taltelinContext)
            } else if (isFooter(position)) {
                (viewHolder as PurchaseDetailFooterViewHolder).bind(details.orderSummary, true)
            } else {
                (viewHolder as BasketReviewViewHolder).bind(getOrderItem(position))
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (isHeader(position)) {
            R.layout.purchase_details_header
        } else if (isFooter(position)) {
            R.layout.purchase_details_footer
        } else {
            R.layout.cart_review_row
        }
    }

    fun setStoreLocation(location: LatLng?) {
        header?.setLocation(location)
    }

    fun setStoreName(name: String) {
        header?.setStoreName(name)
    }

    fun setBannerIcon(bannerIconResource: Int) {
        header?.setBannerIcon(bannerIconResource)
    }

    /**
     * Header and footer are shown only when an item list exists. An empty list still gives 2 rows,
     * and a null one gives none.
     */
    override fun getItemCount(): Int {
        purchaseDetails?.items?.let {
            return it.size + 2
        }
        return 0
    }

    interface Host {
        fun onPriceDisclaimerClick(view: TextView)
        fun showPriceEstimateDisclaimer()
        fun onStoreAddressClick(address: Address)
        fun showAllowSubsInstructionsInfo()
        fun onCancelOrder()
        fun onModifyOrder()
    }

    override fun onPriceDisclaimerTextClick(textView: TextView) {
        host.onPriceDisclaimerClick(textView)
    }

    override fun onFooterCardClick() {
        host.showPriceEstimateDisclaimer()
    }

    override fun onStoreAddressClick(address: Address) {
        host.onStoreAddressClick(address)
    }

    override fun showAllowSubsInstructionsInfo() {
        host.showAllowSubsInstructionsInfo()
    }

    override fun onCancelOrderClick() {
        host.onCancelOrder()
    }

    override fun onModifyOrderClick() {
        host.onModifyOrder()
    }
}
