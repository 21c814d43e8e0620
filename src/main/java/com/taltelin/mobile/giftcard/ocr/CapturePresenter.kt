package com.taltelin.mobile.giftcard.ocr

import com.taltelin.mobile.giftcard.balance.GiftCardAnalyticsWrapper
import javax.inject.Inject

/**
 * Takes the digits of a scanned barcode as the card number; a scan without a card number keeps
 * the scanner going.
 */
class CapturePresenter @Inject constructor(
    private val giftCardAnalyticsWrapper: GiftCardAnalyticsWrapper
) : CaptureContract.Presenter() {

    override fun onViewAttached() {
        giftCardAnalyticsWrapper.sendNavigate("scan gift card", false)
    }

    override fun onScanned(contents: String?) {
        val digits = contents.orEmpty().filter { it.isDigit() }
        if (digits.length >= MIN_CARD_LENGTH) {
            giftCardAnalyticsWrapper.sendNavigate("gift card scanned", true)
            view?.returnCardNumber(digits)
        } else {
            view?.resumeScanning()
        }
    }

    companion object {
        private const val MIN_CARD_LENGTH = 16
    }
}
