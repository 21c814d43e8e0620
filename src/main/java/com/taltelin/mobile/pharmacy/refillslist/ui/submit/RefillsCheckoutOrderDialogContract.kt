package com.taltelin.mobile.pharmacy.refillslist.ui.submit

import androidx.fragment.app.FragmentActivity
import com.taltelin.mobile.components.mvp.AbstractPresenter
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo

interface RefillsCheckoutOrderDialogContract {
  
  interface View {
  
    /**
     * show the refills total estimated amount
     */
    fun showRefillsTotalEstimatedPay()
  
    /**
     * show notification instructions message -- either to enroll for notifications or modify enrolled notifications
     */
    fun showNotificationMessage()
  
    /**
     * show the enroll in notifications
     */
    fun showEnrollInNotificationMessage()
  
    /**
     * show error message on return from notifications page
     */
    fun showErrorOnNotificationReturn()
  }
  
  /**
   * Implementations back the order complete dialog: success chooses the layout, and
   * toggleNotificationAction chooses which notification View method is called.
   */
  abstract class Presenter : AbstractPresenter<View>() {
  
    /**
     * Gets refills total estimated pay.
     */
    abstract val refillsTotalEstimatedPay: String
  
    /**
     * Returns if there was a successful refill request.
     *
     * @return true if refill request was successful, otherwise false.
     */
    abstract val success: Boolean
  
    /**
     * Method to determine whether to display Enroll in notifications or modify notifications verbiage
     * based on notifications service status.
     * @param pharmacyUserRepo
     * @return String
     */
    abstract fun getNotificationMessage(pharmacyUserRepo: PharmacyUserRepo, activity: FragmentActivity?): String
  
    /**
     * Requests user's notification status and triggers the correct notification message.
     * @param pharmacyUserRepo
     */
    abstract fun toggleNotificationAction(pharmacyUserRepo: PharmacyUserRepo)
  
    /**
     * Sends an analytics event for the manage notifications button from the checkout dialog
     *
     * @param usage type of notification button clicked
     */
    abstract fun sendCheckoutNotificationStartAnalyticsEvent(usage: String)
  }
}
