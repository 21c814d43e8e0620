package com.taltelin.mobile.giftcard.ocr

import com.taltelin.mobile.components.mvp.AbstractPresenter

/**
 * Scanning the barcode on the back of a gift card.
 */
interface CaptureContract {

    interface View {
        fun returnCardNumber(cardNumber: String)
        fun resumeScanning()
    }

    abstract class Presenter : AbstractPresenter<View>() {
        abstract fun onScanned(contents: String?)
    }
}
