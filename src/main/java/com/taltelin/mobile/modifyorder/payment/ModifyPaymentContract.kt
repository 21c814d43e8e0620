package com.taltelin.mobile.modifyorder.payment

import com.taltelin.mobile.components.mvp.AbstractPresenter

/**
 * Contract for authorizing payment for order modifications.
 */
interface ModifyPaymentContract {

	/**
	 * Screen for the payment step; each call switches the screen between loading, the payment
	 * summary and an error.
	 */
	interface View {

		/**
		 * Toggles a loading and hides the "old" payment view.
		 */
		fun showConfirmModificationLoading()

		/**
		 * Shows the payment view, hiding the loading first, if there was any.
		 *
		 * @param orderNumber the order number to show
		 * @param newCharges the new charges
		 * @param priorTotal the prior total
		 * @param orderTotal the order total
		 */
		fun showConfirmModificationPayment(orderNumber: String, newCharges: String, priorTotal: String, orderTotal: String)

		/**
		 * Shows that payment could not be authorized.
		 */
		fun showConfirmModificationError()

		/**
		 * Leaves the modify order flow.
		 */
		fun performCancelModification()

		/**
		 * Shows the learn more popup.
		 */
		fun showLearnMore()
	}

	/**
	 * Presenter for the payment step; the view forwards the learn-more tap and the error
	 * acknowledgement to it.
	 */
	abstract class Presenter : AbstractPresenter<View>() {

		/**
		 * Called by the view when the "Learn More" link is tapped.
		 */
		abstract fun onViewLearnMore()

		/**
		 * Called by the view when the user acknowledges an error.
		 */
		abstract fun onResolveModifyConfirmError()
	}
}
