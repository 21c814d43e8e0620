package com.taltelin.mobile.pharmacy.refillslist.ui.submit

import com.taltelin.mobile.components.mvp.AbstractPresenter
import com.taltelin.mobile.pharmacy.checkout.payment.PaymentCard
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyPickupLocation

/**
 * Contract for the [RefillsCheckoutSubmitOrderFragment].
 */
interface RefillsCheckoutSubmitOrderContract {

	/**
	 * Implemented by RefillsCheckoutSubmitOrderFragment.
	 */
	interface View {

		/**
		 * Used to show the pickup store info container.
		 * This container should contain the closest fulfilling store's name, address, phone #, and
		 * promise time, when the promise time call is complete.
		 */
		fun showPickupStoreInfo(taltelinStore: PharmacyPickupLocation?)

		/**
		 * Listener action for the back to home button.
		 */
		fun handleBackToHomeBtnClick(v: android.view.View?)

		/**
		 * Listener action for the pre auth callout.
		 * Takes the pre auth content & calculated pre auth amount to display to the user on the
		 * callout when tapped.
		 */
		fun showPreAuthLeanMore(amount: Double)

		/**
		 * Used to set the pre auth amount for the user to see when their card will be charged
		 * and the amount.
		 */
		fun showPreAuthAmount(amount: Double)

		/**
		 * Used to show the selected card info row. This row should contain the card type #
		 * & a action area to open a modal to change the card.
		 */
		fun showSelectedCardInfo(selectedCard: PaymentCard?)

		/**
		 * Used to hide the selected card info row.
		 */
		fun hideSelectedCardInfo()

		/**
		 * Used to show the user the current ready promised time for their refill order in the
		 * pickup store row.
		 */
		fun showPromiseTime()
	}

	/**
	 * The contract for the presenter
	 */
	abstract class Presenter : AbstractPresenter<View>() {

		/**
		 * Formats dollar strings to be consistent throughout the checkout.
		 */
		fun formatDollar(amount: Double) =
			String.format("$%.2f", amount)

		/**
		 * Obtains the checkout pickup store.
		 */
		abstract fun getStoreInfo(): PharmacyPickupLocation?

		/**
         * Gets the refills that were added to the cart.
         */
		abstract fun getRefillsAddedToCart(): List<PrescriptionRefill>

		/**
         * Gets the promised ready time.
         */
		abstract fun getPromiseTime(): String

		/**
         * Post the view and set the formatted pre-auth content to the view's pre-auth callout.
         * First format the pre-auth string primitive by replacing the pre auth amount markup 
         * with a formatted dollar amount.
         * Then tell the view to show the formatted pre-auth content so the user
         * knows their card will be pre auth'ed with the expected pre auth amount.
         */
		abstract fun showPreAuthAmount()

        /**
         * Handles a click on the pre auth learn more callout.
         */
        abstract fun onPreAuthLearnMoreClicked()

		/**
         * Replaces [PRE_AUTH_CONTENT_MARKUP_KEY] in [msg] with the formatted [amount].
         */
		abstract fun replacePreAuthAmountMarkup(msg: String, amount: Double): String

		/**
         * Toggles the payment details.
         */
		abstract fun togglePaymentDetails()

		companion object {
			/**
			 * Constant used to denote that we'll take the key and replace it with the pre auth amount
			 * value.
			 */
			const val PRE_AUTH_CONTENT_MARKUP_KEY = "#{PreAuthAmount}"
		}
	}
}
