package com.taltelin.mobile.onboarding.nuro;

/**
 * Presents the logic for the Nuro Delivery Modal
 */
public class NuroDeliveryModalPresenter extends NuroDeliveryModalContract.Presenter {


	@Override
	public void dismissClicked() {
		// This throws if no view is attached at the time of the click.
		getViewOrThrow().dismissDialog();
	}




	/**
	 * Given the state of different data points, determine if the modal should be shown.
	 *
	 * @param onTelaResponseRecieved If the tela response has been recieved.
	 * @param isEligibileForNuro     If the current user is elibgile for the modal.
	 * @param nuroDismissed          If this user has already dismissed the modal.
	 * @return return if the modal should be shown..
	 */
	public static boolean shouldShowModal(boolean onTelaResponseRecieved,
			boolean isEligibileForNuro, boolean nuroDismissed) {
		// All three conditions must hold. Example: response received, user eligible and not
		// dismissed gives true. Any dismissal gives false.
		return  onTelaResponseRecieved && isEligibileForNuro && !nuroDismissed;

	}
}
