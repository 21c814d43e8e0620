package com.taltelin.mobile.purchasehistory.ui.adapter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.store.model.Address

/**
 * Base class for order details page adapters.
 */
abstract class OrderDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    open fun onCancelOrderClick() {
        // Optionally implemented by sub-class
    }

    open fun onModifyOrderClick() {
        // Optionally implemented by sub-class
    }

    open fun onPriceDisclaimerTextClick(textView: TextView) {
        // Optionally implemented by sub-class
    }
    abstract fun onFooterCardClick()
    abstract fun showAllowSubsInstructionsInfo()
    abstract fun onStoreAddressClick(address: Address)
}
