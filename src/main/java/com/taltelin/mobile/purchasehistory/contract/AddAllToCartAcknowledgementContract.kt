package com.taltelin.mobile.purchasehistory.contract

import com.taltelin.mobile.components.mvp.AbstractPresenter

/**
 * Groups the view and presenter for the screen that acknowledges an add-all-to-cart result.
 */
class AddAllToCartAcknowledgementContract {

    interface View {
        fun closeAcknowledgement()
    }

    abstract class Presenter : AbstractPresenter<View>() {
        /**
         * Handles the user's confirmation; the view is expected to respond with
         * closeAcknowledgement.
         */
        abstract fun onOkGotItClick()
    }

}
