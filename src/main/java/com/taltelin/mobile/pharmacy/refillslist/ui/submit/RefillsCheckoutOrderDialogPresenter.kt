package com.taltelin.mobile.pharmacy.refillslist.ui.submit

import androidx.fragment.app.FragmentActivity
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.pharmacy.checkout.PharmacyRxCheckoutAnalytics
import com.taltelin.mobile.analytics.events.pharmacy.checkout.PharmacyRxCheckoutNotificationStartEvent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil
import com.taltelin.mobile.pharmacy.refillslist.model.RefillsOrderModel
import java.text.NumberFormat
import javax.inject.Inject

/**
 * The presenter to handle getting the text that allows the user to enroll in notification.
 */
class RefillsCheckoutOrderDialogPresenter @Inject constructor(
	private val taltelinContext: TaltelinContext
) : RefillsCheckoutOrderDialogContract.Presenter() {

    /**
     * Sums the patient pay for each refill in the order model
     * and returns the total as a formatted string.
     */
    override val refillsTotalEstimatedPay: String get() {
        // Missing patient pay counts as zero, so refills 12.50, null and 3.00 give a total of
        // 15.50.
        var totalPrice = 0.0

		getModel().prescriptions.forEach { refillPres ->
			totalPrice += refillPres.patientPay ?: 0.0
		}

        // Uses the device's default locale, so the symbol and separators can differ from
        // formatDollar in the submit order contract.
        return NumberFormat.getCurrencyInstance().format(totalPrice)
    }

    /**
     * Gets the refills order model from the pharmacy user repo.
     */
    fun getModel(): RefillsOrderModel {
        // Reads the repo on every call, so callers always see the current order model rather than
        // a cached copy.
        val repo = PharmacyUserUtil.getPharmacyUserRepo(taltelinContext)

        return repo.refillsOrderModel
    }

    /**
     * Pulls and returns model.refillsSubmitOrderSuccess
     */
    override val success: Boolean get() {
        return getModel().refillsSubmitOrderSuccess
    }

    /**
     * Returns the notification message based on what the user has enrolled in.
     * If a user is enrolled in a notification, this will return a string for that notification
     * based on which type (Email, Voice Call, text).
     * If the user is enrolled in email as well, the email notification is concatenated
     * to the message.
     * Even if none of the notifications are enabled, the message posted at the end
     * will let the user know that their order is ready for pickup.
     * Without a default profile, the profile error message is returned.
     */
    override fun getNotificationMessage(pharmacyUserRepo: PharmacyUserRepo, activity: FragmentActivity?): String {
        val msg = StringBuilder()
        val defaultProfile = pharmacyUserRepo.getDefaultProfile()

        if (defaultProfile != null) {
            if (defaultProfile.notificationSettings.isNotifyByMobileVoice) {
                // Only one phone channel is used; mobile voice wins over home voice, which wins
                // over mobile text.
                msg.append("${activity?.resources?.getString(
                    R.string.pharmacy_refills_call_at)} ${defaultProfile.mobile.phoneNumberForNotifications}")
            } else if (defaultProfile.notificationSettings.isNotifyByHomeVoice) {
                msg.append("${activity?.resources?.getString(
                    R.string.pharmacy_refills_call_at)} ${defaultProfile.homePhone.phoneNumberForNotifications}")
            } else if (defaultProfile.notificationSettings.isNotifyByMobileText) {
                msg.append("${activity?.resources?.getString(R.string.pharmacy_refills_text_at)} " +
                        defaultProfile.mobile.phoneNumberForNotifications)
            }

            // Email can be added after a phone channel or stand alone.
            if (defaultProfile.notifyByEmail) {
                // With no phone text yet the sentence needs its own subject; otherwise email is
                // joined with "and".
                msg.append(
                    if (msg.isEmpty())
                        "We'll"
                    else
                        " and"
                )

                msg.append(" ${activity?.resources?.getString(R.string.pharmacy_refills_email_at)} ${defaultProfile.email}")
            }

            // Added whether or not any channel is enabled, so with none the message starts with a
            // space.
            msg.append(" ${activity?.resources?.getString(R.string.pharmacy_refills_order_ready_for_pickup)}")
        } else {
            // A null activity yields the text "null" here and in the other appends, because
            // StringBuilder writes null out as text.
            msg.append(activity?.resources?.getString(R.string.pharmacy_checkout_order_complete_with_profile_error))
        }

        return msg.toString()
    }

    /**
     * We want to check if the user enabled any notifications.
     * If they DID set a notification the view shows the notification message.
     * If they DIDN'T set a notification the view offers to enroll in a notification.
     * If there is no view to show either, the notification error is shown.
     */
    override fun toggleNotificationAction(pharmacyUserRepo: PharmacyUserRepo) {
        // Without a default profile, the notification error is shown.
        val repo = pharmacyUserRepo.getDefaultProfile()
        if (repo == null) {
            view?.showErrorOnNotificationReturn()
            return
        }

        (if (repo.notifyByEmail || repo.notifyByText || repo.notifyByVoice) {
            // Either branch evaluates to null when the view is detached, so the error call below
            // only runs when the view is null and then does nothing.
            view?.showNotificationMessage()
        } else {
            view?.showEnrollInNotificationMessage()
        }) ?: view?.showErrorOnNotificationReturn()
    }

    /**
     * Dispatch the analytics event.
     */
    override fun sendCheckoutNotificationStartAnalyticsEvent(usage: String) {
        PharmacyRxCheckoutNotificationStartEvent(
			taltelinContext,
			"rx order confirmation",
			usage,
			PharmacyRxCheckoutAnalytics(getModel())
		).post()
    }
}
