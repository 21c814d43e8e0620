package com.taltelin.mobile.addressmanagement.ui.input;

import com.taltelin.mobile.addressmanagement.viewmodel.DeliveryAddressViewModel;
import com.taltelin.mobile.checkout.domain.AddressValidationRequest;
import com.taltelin.mobile.checkout.domain.AddressValidationResponse;

import java.util.List;

/**
 * Edit Delivery Address Contact data.
 */
public interface DeliveryAddressInputContract {

	/**
	 * Implemented by the fragment; the presenter drives it only while attached.
	 */
	interface View {
		/**
		 * Set the delivery address and contact info from the response. 
		 * @param response The address validation response object sent from the service.
		 */
		void useUpdatedAddress(AddressValidationResponse response);
		
		/**
		 * Validate the address that was entered.
		 * @param addressValidationRequest The delivery info to be validated.
		 */
		void validateAddressWithTaltelin(AddressValidationRequest addressValidationRequest);
		
		/**
		 * Shows the not validated dialog.
		 */
		void addressNotValidated();
		
		/**
		 * Displays the progress dialog 
		 */
		void showProgressDialog(boolean show);
		
		/**
		 * Takes you to a map view with lat/long pin.
		 */
		void showMapValidation(List<Double> latLon);
	}

	/**
	 * Calls between attachView and detachView reach the view; calls outside that window are
	 * dropped.
	 */
	interface Presenter {
		
		/**
		 * Attach the view from the presenter.
		 * @param view The fragment view to be attached to the presenter.
		 */
		void attachView(View view);
		
		/**
		 * Detach the view from the presenter.
		 */
		void detachView();
		
		/**
		 * Validate the address after the view calls to have the address validated.
		 * @param deliveryAddressViewModel The view model for the address entered.
		 */
		void onCheckAddressClicked(DeliveryAddressViewModel deliveryAddressViewModel);
		
		/**
		 * What to do after the address validation results have returned from the service.
		 * @param validationResponse The response object from the service.
		 */
		void onAddressValidationReceived(AddressValidationResponse validationResponse);
	}
}
