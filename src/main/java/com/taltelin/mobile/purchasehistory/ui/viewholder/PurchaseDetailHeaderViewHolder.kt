package com.taltelin.mobile.purchasehistory.ui.viewholder

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.purchasehistory.customviews.PendingOrderDetailsView
import com.taltelin.mobile.purchasehistory.customviews.PurchaseHistoryPurchaseStatusView
import com.taltelin.mobile.purchasehistory.model.OrderDetailedSummary
import com.taltelin.mobile.purchasehistory.model.OrderStatus
import com.taltelin.mobile.purchasehistory.model.PurchaseHistoryUtil
import com.taltelin.mobile.purchasehistory.ui.adapter.OrderDetailAdapter
import com.taltelin.mobile.store.utils.AddressUtils
import com.taltelin.mobile.util.time.DateTimeUtil

class PurchaseDetailHeaderViewHolder(
    itemView: View,
    private val adapter: OrderDetailAdapter
) : RecyclerView.ViewHolder(itemView) {

    private val summaryView: PendingOrderDetailsView = itemView.findViewById(R.id.purchase_details_summary)
    private val allowSubsForAll: CheckBox = itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_allow_all_substitutes)
    private val substitutionInfo: ImageView = itemView.findViewById(R.id.allow_substitutes_info_img)

    /**
     * Address is set before the summary, and the summary before status, in one pass per bind.
     */
    fun bind(orderSummary: OrderDetailedSummary, allowSubs: Boolean, taltelinContext: TaltelinContext) {
        setUpAddress(orderSummary)
        setAllowAllSubs(allowSubs)
        setUpOrderSummary(orderSummary, taltelinContext)
    }

    fun setLocation(location: LatLng?) {
        summaryView.setLocation(location)
    }

    fun setStoreName(name: String) {
        summaryView.setStoreName(name)
    }

    private fun setAllowAllSubs(allowSubs: Boolean) {
        allowSubsForAll.isChecked = allowSubs
        // The box only reflects the order's setting and is disabled so it cannot be toggled from
        // this screen.
        allowSubsForAll.isEnabled = false
        substitutionInfo.setOnClickListener {
            adapter.showAllowSubsInstructionsInfo()
        }
    }

    private fun setUpOrderSummary(
        orderSummary: OrderDetailedSummary,
        taltelinContext: TaltelinContext
    ) {
        with(summaryView) {
            setTransactionDate(PurchaseHistoryUtil.getFormattedDate(orderSummary.creationDate))
            setIsPendingHeaderDetails()

            // Purchase type is matched by exact, case-sensitive string; any value other than
            // "Ship", "Delivery" or "Instacart" takes the pickup branch.
            when (orderSummary.purchaseType) {
                "Ship" -> {
                    setPurchaseType("Arriving")
                    // Ship orders show only a date and end time, so they use the ship slot instead
                    // of the begin-to-end slot.
                    setShipTimeSlot(this, orderSummary)
                    setCalenderVisibility(false)
                    setBannerLogo(R.drawable.ic_sth)
                    setStoreName("Delivers to:")
                    setDirectionIconVisibility(false)
                }
                "Delivery", "Instacart" -> {
                    setPurchaseType("Arriving")
                    setTimeSlot(this, orderSummary, taltelinContext)
                    setBannerLogo(R.drawable.ic_delivery)
                    setStoreName("Delivers to:")
                    setDirectionIconVisibility(false)
                }
                else -> {
                    // The pickup header is built by inserting the raw purchase type into the
                    // scheduling string resource.
                    val pickupDefaultText = String.format(
                        context.getString(R.string.order_details_scheduling_header),
                        orderSummary.purchaseType
                    )
                    setPurchaseType(pickupDefaultText)
                    setTimeSlot(this, orderSummary, taltelinContext)
                }
            }
            // The total row is always shown, whatever the purchase type.
            toggleGrandTotal(true)
            setTotal(orderSummary.grandTotal)
            setTotalLabelText(orderSummary.itemsCount)
            setStatus(orderSummary.status.displayText, getStatusCode(orderSummary))
        }
    }

    private fun setTimeSlot(
        pendingView: PendingOrderDetailsView,
        orderSummary: OrderDetailedSummary,
        taltelinContext: TaltelinContext
    ) {
        val formattedDate = PurchaseHistoryUtil.getFormattedDate(orderSummary.pickupDate)
        val beginTime = DateTimeUtil.getTimeIn12HoursFormat(orderSummary.pickupBeginTime)
        val endTime = DateTimeUtil.getTimeIn12HoursFormat(orderSummary.pickupEndTime)

        pendingView.setTimeSlot(orderSummary, formattedDate, beginTime, endTime, taltelinContext)
    }

    private fun setShipTimeSlot(pendingView: PendingOrderDetailsView, orderSummary: OrderDetailedSummary) {
        val formattedDate = PurchaseHistoryUtil.getFormattedDate(orderSummary.pickupDate)
        val endTime = DateTimeUtil.getTimeIn12HoursFormat(orderSummary.pickupEndTime)

        pendingView.setShipTimeSlot(formattedDate, endTime)
    }

    /**
     * Only IN_PROGRESS maps to the pending style; every other status, including completed ones,
     * gets the cancelled style.
     */
    private fun getStatusCode(orderSummary: OrderDetailedSummary): Int {
        return if (orderSummary.status == OrderStatus.IN_PROGRESS) {
            PurchaseHistoryPurchaseStatusView.ORDER_STATUS_PENDING
        } else {
            PurchaseHistoryPurchaseStatusView.ORDER_STATUS_CANCELLED
        }
    }

    /**
     * Home-bound orders show the delivery address and have no click action; all other types show
     * the store address and open it on tap.
     */
    private fun setUpAddress(orderSummary: OrderDetailedSummary) {
        with(summaryView) {
            when (orderSummary.purchaseType) {
                "Ship", "Instacart", "Delivery" -> {
                    setDeliveryAddress(
                        AddressUtils.formatAddress(orderSummary.deliveryAddress),
                        AddressUtils.formatCityStateZip(orderSummary.deliveryAddress)
                    )
                }
                else -> {
                    setStoreAddress(
                        AddressUtils.formatAddress(orderSummary.address),
                        AddressUtils.formatCityStateZip(orderSummary.address)
                    )
                    // The click handler captures this order's store address, so rebinding replaces
                    // it with the new order's.
                    onStoreAddressClick { adapter.onStoreAddressClick(orderSummary.address) }
                }
            }
        }
    }

    fun setBannerIcon(iconResource: Int) {
        summaryView.setBannerLogo(iconResource)
    }
}
