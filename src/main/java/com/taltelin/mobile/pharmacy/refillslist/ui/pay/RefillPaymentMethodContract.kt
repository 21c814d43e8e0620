package com.taltelin.mobile.pharmacy.refillslist.ui.pay

/**
 * Contract for the Refill Payment Method screen.
 */
interface RefillPaymentMethodContract {
  /**
   * This is the view for the Refill Payment Method screen.
   */
  interface View {
    /**
     * Enables or disables the pay now continue button.
     */
    fun enablePayNowContinue(enabled: Boolean)

    /**
     * Shows the pre-authorization explanation using the text set by the last showPreAuthAmount
     * call.
     */
    fun showPreAuthLeanMore()

    fun showPreAuthAmount(amount: Double)

    /**
     * True hides the pay-now footer and false shows it.
     */
    fun showPayNowFooter(hidden: Boolean)

    fun showPayAtStoreFooter()

    /**
     * Only stores the flag that decides what returning to the pay-now tab does.
     */
    fun hidePayNowFooter(hidden: Boolean)

    fun formatDollar(amount: Double): String

    fun showCheckoutAlert()

    fun hideCheckoutAlert()
  }

  /**
   * This is the presenter for the Refill Payment Method screen.
   */
  interface Presenter {
    /**
     * Set the presenter's current view to the given [View].
     *
     * @param view The [View] that is being set.
     */
    fun attachView(view: View)

    fun setMethodPayNow()

    fun setMethodPayAtStore()

    fun formatDollar(amt: Double): String

    /**
     * Puts the amount into the message text in place of its markup.
     */
    fun replacePreAuthAmountMarkup(msg: String, amout: Double): String

    fun showPreAuthLearnMore()
  }
}
