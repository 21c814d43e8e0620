package com.taltelin.mobile.purchasehistory.ui.viewholder

import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.purchasehistory.customviews.CancelledAndPastOrderDetailsHeaderView
import com.taltelin.mobile.purchasehistory.model.OrderDetailedSummary
import com.taltelin.mobile.purchasehistory.model.OrderStatus
import com.taltelin.mobile.purchasehistory.model.OrderSummary
import com.taltelin.mobile.purchasehistory.model.PurchaseHistoryUtil
import com.taltelin.mobile.purchasehistory.model.Receipt
import com.taltelin.mobile.purchasehistory.model.ReceiptsPurchaseType
import com.taltelin.mobile.purchasehistory.pastpurchases.PastPurchaseDetailAdapter
import com.taltelin.mobile.purchasehistory.ui.adapter.OrderDetailAdapter
import com.taltelin.mobile.store.utils.AddressUtils

/**
 * Header row for one order detail screen, filled either from an OrderDetailedSummary (cancelled
 * order, first bind) or from a Receipt (completed purchase, second bind).
 */
class CancelledPurchaseDetailHeaderViewHolder(
    itemView: View,
    var adapter: OrderDetailAdapter
) : RecyclerView.ViewHolder(itemView) {

    private val summaryView =
        itemView.findViewById<CancelledAndPastOrderDetailsHeaderView>(R.id.cancelled_purchase_details_summary)

    fun bind(
        orderSummary: OrderDetailedSummary,
        allowSubs: Boolean,
        taltelinContext: TaltelinContext
    ) {
        // The address step runs before the summary step, so for delivery orders the "Delivering
        // to" action is set after the delivery address.
        setUpCancelledAddress(orderSummary, taltelinContext)
        setAllowAllSubs(orderSummary, allowSubs)
        setUpCancelledOrderSummary(orderSummary)
    }

    fun bind(receipt: Receipt) {
        setUpCompletedOrderSummary(receipt)
        setUpCompletedAddress(receipt)
    }

    fun setStoreName(name: String) {
        summaryView.setStoreName(name)
    }

    private fun setAllowAllSubs(orderSummary: OrderSummary, allowSubs: Boolean) {
        // Enum identity and equality are the same here. For COMPLETE orders the checkbox and the
        // info icon listener are left untouched.
        if (orderSummary.status !== OrderStatus.COMPLETE) {
            itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_allow_all_substitutes).apply {
                isChecked = allowSubs
                // The checkbox only displays the stored choice; it cannot be changed from this
                // header.
                isEnabled = false
            }
            itemView.findViewById<ImageView>(R.id.allow_substitutes_info_img)
                .setOnClickListener(View.OnClickListener { adapter.showAllowSubsInstructionsInfo() })
        }
    }

    private fun setUpCompletedOrderSummary(cancelledOrderSummary: Receipt) {
        summaryView.setTransactionDate(
            PurchaseHistoryUtil.getFormattedDate(cancelledOrderSummary.transactionDate)
        )
        summaryView.setIsCancelledOrPastOrderHeaderDetails()
        summaryView.setTotalType(summaryView.totalPaidString)

        // A null purchaseType or an unlisted value leaves the purchase type and banner logo unset.
        cancelledOrderSummary.purchaseType?.let {
            when (it) {
                ReceiptsPurchaseType.DELIVERY, ReceiptsPurchaseType.INSTACART -> {
                    summaryView.setPurchaseType("Delivery")
                    summaryView.setBannerLogo(R.drawable.ic_delivery_header)
                }
                ReceiptsPurchaseType.PICKUP -> {
                    summaryView.setPurchaseType("Pickup")
                    summaryView.setBannerLogo(R.drawable.ic_pickup_header)
                }
                ReceiptsPurchaseType.FUEL_CENTER -> {
                    summaryView.setPurchaseType("Fuel")
                    summaryView.setBannerLogo(R.drawable.ic_fuelpump_header)
                }
                ReceiptsPurchaseType.IN_STORE -> {
                    summaryView.setPurchaseType("In-Store")
                    summaryView.setBannerLogo(R.drawable.ic_instore_header)
                }
                ReceiptsPurchaseType.SHIP -> {
                    summaryView.setPurchaseType("Ship")
                    summaryView.setBannerLogo(R.drawable.ic_ship_header_2)
                }
                ReceiptsPurchaseType.CLICKLIST -> {
                    summaryView.setPurchaseType("Online Order")
                    // Online orders pass 0 instead of a drawable resource id.
                    summaryView.setBannerLogo(0)
                }
                else -> { /*Do nothing*/
                }
            }
        }

        summaryView.setTotalValue(cancelledOrderSummary.total)
        summaryView.setTotalLabelText(cancelledOrderSummary.itemsCount)
    }

    private fun setUpCancelledOrderSummary(cancelledOrderSummary: OrderDetailedSummary) {
        summaryView.setTransactionDate(
            PurchaseHistoryUtil.getFormattedDate(cancelledOrderSummary.creationDate)
        )
        summaryView.setIsCancelledOrPastOrderHeaderDetails()
        summaryView.setTotalType(summaryView.estimatedTotalString)
        summaryView.onEstTotalClick()

        // Matching is exact and case-sensitive on the raw string. Any other value, "Ship"
        // included, sets no type, logo or deliver action.
        cancelledOrderSummary.purchaseType?.let {
            when (it) {
                "Delivery", "Instacart" -> {
                    summaryView.setPurchaseType("Delivery")
                    summaryView.setBannerLogo(R.drawable.ic_delivery_header)
                    summaryView.setDeliverAction("Delivering to")
                }
                "Pickup" -> {
                    summaryView.setPurchaseType("Pickup")
                    summaryView.setBannerLogo(R.drawable.ic_pickup_header)
                }
            }
        }

        summaryView.setTotalValue(cancelledOrderSummary.grandTotal)
        summaryView.setTotalLabelText(cancelledOrderSummary.itemsCount)
    }

    private fun setUpCancelledAddress(
        cancelledOrderSummary: OrderDetailedSummary,
        taltelinContext: TaltelinContext
    ) {
        // Delivery, Ship and Instacart orders show the delivery address and return early, so they
        // never get the store address click handler. Every other type, and a null type, falls
        // through to it.
        cancelledOrderSummary.purchaseType?.let {
            when (it) {
                "Delivery", "Ship", "Instacart" -> {
                    summaryView.setDeliveryAddress(
                        AddressUtils.formatAddress(cancelledOrderSummary.deliveryAddress),
                        AddressUtils.formatCityStateZip(cancelledOrderSummary.deliveryAddress)
                    )
                    return
                }
                else -> {
                }
            }
        }
        summaryView.onStoreAddressClick {
            adapter.onStoreAddressClick(cancelledOrderSummary.address)
        }
    }

    private fun setUpCompletedAddress(cancelledOrderSummary: Receipt) {
        cancelledOrderSummary.purchaseType?.let {
            when (it) {
                ReceiptsPurchaseType.DELIVERY, ReceiptsPurchaseType.INSTACART -> {
                    // Without delivery details, a delivery receipt falls back to the store's
                    // address, labelled "Delivered from".
                    cancelledOrderSummary.deliveryDetails?.let {
                        summaryView.setDeliverAction("Delivered to")
                        summaryView.setDeliveryAddress(
                            it.address1,
                            it.address2
                        )
                    } ?: run {
                        summaryView.setDeliverAction("Delivered from")
                        val storeDetails = cancelledOrderSummary.storeDetails
                        summaryView.setDeliveryAddress(
                            storeDetails.address1,
                            storeDetails.address2
                        )
                    }
                    return
                }
                // A shipped receipt with no delivery details sets no address, yet still returns
                // before the store address handler.
                ReceiptsPurchaseType.SHIP -> {
                    cancelledOrderSummary.deliveryDetails?.let {
                        summaryView.setDeliverAction("Shipped to")
                        summaryView.setDeliveryAddress(
                            it.address1,
                            it.address2
                        )
                    }
                    return
                }
                else -> {
                }
            }
        }
        // The cast is evaluated only when the address is clicked. An adapter of any other type
        // binds fine and then throws ClassCastException on that click.
        summaryView.onStoreAddressClick {
            (adapter as PastPurchaseDetailAdapter).onStoreAddressClick(cancelledOrderSummary.storeDetails)
        }
    }
}
