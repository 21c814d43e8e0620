package com.taltelin.mobile.pharmacy.refillslist.ui.pay

class RefillPaymentMethodPresenter : RefillPaymentMethodContract.Presenter {

    private var view: RefillPaymentMethodContract.View? = null

    override fun attachView(v: RefillPaymentMethodContract.View) {
        this.view = v
    }

    override fun setMethodPayNow() {
        // Throws if called before attachView, unlike showPreAuthLearnMore, which does nothing when
        // no view is attached.
        view!!.showPayNowFooter(false)
    }

    override fun setMethodPayAtStore() {
        view!!.showPayAtStoreFooter()
    }

    override fun showPreAuthLearnMore() {
        view?.showPreAuthLeanMore()
    }

    override fun formatDollar(amount: Double): String {
        // Uses the default locale, so the decimal separator can differ by device; 12.5 gives
        // "$12.50" under a US locale.
        return String.format("$%.2f", amount)
    }

    override fun replacePreAuthAmountMarkup(msg: String, amount: Double): String {
        // Replaces every occurrence of the markup key, matching case exactly; a message without
        // the key comes back unchanged.
        return msg.replace(PRE_AUTH_CONTENT_MARKUP_KEY, formatDollar(amount), false)
    }

    companion object {
        const val PRE_AUTH_CONTENT_MARKUP_KEY = "#{PreAuthAmount}"
    }
}
