package com.taltelin.mobile.purchasehistory.ui.viewholder

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.purchasehistory.customviews.PurchaseHistoryPurchaseStatusView
import com.taltelin.mobile.purchasehistory.customviews.PurchaseHistorySummaryView
import com.taltelin.mobile.purchasehistory.model.OrderDetailedSummary
import com.taltelin.mobile.purchasehistory.model.OrderStatus
import com.taltelin.mobile.purchasehistory.model.PurchaseHistoryUtil
import com.taltelin.mobile.purchasehistory.ui.adapter.OrderDetailAdapter
import com.taltelin.mobile.store.utils.AddressUtils
import com.taltelin.mobile.util.time.DateTimeUtil

/**
 * Header for a cancelled or in-progress order; clicks on the info icon and store address are
 * forwarded to the adapter.
 */
class CancelledOrderDetailHeaderViewHolder(itemView: View, private val adapter: OrderDetailAdapter) :
    RecyclerView.ViewHolder(itemView) {

    private val summaryView: PurchaseHistorySummaryView =
        itemView.findViewById(R.id.purchase_details_summary)
    private val allowSubsForAll: CheckBox = itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_allow_all_substitutes)
    private val substitutionInfo: ImageView = itemView.findViewById(R.id.allow_substitutes_info_img)
    /**
     * purchaseType is matched against these exact strings; any other value, including an unknown
     * type, takes the store branch.
     */
    private val INSTACART = "Instacart"
    private val DELIVERY = "Delivery"
    private val SHIP = "Ship"
    private val ARRIVING = "Arriving"
    private val DELIVERS_TO = "Delivers to:"

    fun bind(orderSummary: OrderDetailedSummary, allowSubs: Boolean, taltelinContext: TaltelinContext) {
        setUpAddress(orderSummary)
        setAllowAllSubs(allowSubs)
        setUpOrderSummary(orderSummary, taltelinContext)
    }

    private fun setAllowAllSubs(allowSubs: Boolean) {
        allowSubsForAll.isChecked = allowSubs
        // The checkbox only shows the saved choice; it is disabled because a cancelled order's
        // substitutions can't change.
        allowSubsForAll.isEnabled = false
        substitutionInfo.setOnClickListener {
            adapter.showAllowSubsInstructionsInfo()
        }
    }

    private fun setUpOrderSummary(orderSummary: OrderDetailedSummary, taltelinContext: TaltelinContext) {
        // Deferred so only the branches that show a time slot format the pickup fields.
        val setPickupTimeSlot = {
            val date = PurchaseHistoryUtil.getFormattedDate(orderSummary.pickupDate)
            val beginTime =
                DateTimeUtil.getTimeIn12HoursFormat(orderSummary.pickupBeginTime)
            val endTime = DateTimeUtil.getTimeIn12HoursFormat(orderSummary.pickupEndTime)
            summaryView.setTimeSlot(date, beginTime, endTime)
        }

        summaryView.setTransactionDate(
            PurchaseHistoryUtil.getFormattedDate(
                orderSummary.creationDate
            )
        )
        when (orderSummary.purchaseType) {
            INSTACART -> {
                summaryView.setPurchaseType(ARRIVING)
                setPickupTimeSlot()
            }
            DELIVERY -> {
                summaryView.setPurchaseType(ARRIVING)
                setPickupTimeSlot()
            }
            // Ship orders show no time slot and no order number.
            SHIP -> summaryView.setPurchaseType(ARRIVING)
            else -> {
                // Only store orders show the order number, with purchaseType itself as the label
                // instead of "Arriving".
                setPickupTimeSlot()
                summaryView.setOrderNumber(orderSummary.orderNo)
                summaryView.setPurchaseType(orderSummary.purchaseType)
            }
        }
        summaryView.toggleGrandTotal(true)
        summaryView.setTotal(orderSummary.grandTotal)
        // Only IN_PROGRESS maps to the pending style; every other status is shown as cancelled.
        summaryView.setStatus(orderSummary.status.displayText, getStatusCode(orderSummary))
    }

    private fun getStatusCode(orderSummary: OrderDetailedSummary): Int =
        if (orderSummary.status == OrderStatus.IN_PROGRESS) {
            PurchaseHistoryPurchaseStatusView.ORDER_STATUS_PENDING
        } else {
            PurchaseHistoryPurchaseStatusView.ORDER_STATUS_CANCELLED
        }

    /**
     * Delivery-style orders use deliveryAddress with no clickable action; store orders use the
     * store address and open it on tap.
     */
    private fun setUpAddress(orderSummary: OrderDetailedSummary) {
        when (orderSummary.purchaseType) {
            INSTACART, DELIVERY, SHIP -> {
                val address1 = AddressUtils.formatAddress(orderSummary.deliveryAddress)
                val address2 = AddressUtils.formatCityStateZip(orderSummary.deliveryAddress)
                // The empty first argument leaves the name line of the delivery address blank.
                summaryView.setDeliveryAddress("", address1, address2)
            }
            else -> {
                val address1 = AddressUtils.formatAddress(orderSummary.address)
                val address2 = AddressUtils.formatCityStateZip(orderSummary.address)
                summaryView.setStoreAddress(address1, address2)
                summaryView.onStoreAddressClick {
                    adapter.onStoreAddressClick(orderSummary.address)
                }
            }
        }
    }
}
