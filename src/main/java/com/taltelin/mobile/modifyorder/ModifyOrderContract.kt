package com.taltelin.mobile.modifyorder

import androidx.annotation.StringRes
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.components.mvp.AbstractPresenter
import com.taltelin.mobile.purchasehistory.model.PurchaseDetails
import com.taltelin.mobile.store.model.TaltelinStore

/**
 * Host screen for the modify-order flow; it swaps the content and app bar for each checkout step.
 */
interface ModifyOrderContract {

    interface View {

        fun showOrderComplete()

        fun showCheckoutBottomBar()

        fun showModifyItems()

        fun showItemFalloutScreen()

        fun showPayment()

        fun showModifyPaymentBottomBar()

        fun hideStepHeader()

        fun showAppBarStepText(@StringRes stepTextResourceId: Int)

        fun showAppBarTitleText(@StringRes titleTextResourceId: Int)

        fun showSearchBar()

        fun hideSearchBar()

        fun goToHomeScreen()

        fun cancelModification()

        /**
         * Read when the presenter attaches to seed the shared ModifyCheckout.
         */
        val purchaseDetails: PurchaseDetails

        val store: TaltelinStore
    }

    abstract class Presenter : AbstractPresenter<View>() {

        /**
         * Available only after the view attaches; reading it before that throws.
         */
        abstract val fulfillmentType: FulfillmentType

        abstract fun onNavigateBack()
    }
}
