package com.taltelin.mobile.addressmanagement.ui.input;

import androidx.annotation.Nullable;

import com.taltelin.mobile.addressmanagement.viewmodel.DeliveryAddressViewModel;
import com.taltelin.mobile.checkout.domain.AddressValidationRequest;
import com.taltelin.mobile.checkout.domain.AddressValidationResponse;

/**
 * Edit Delivery Contact Information Presenter
 *
 */
public class DeliveryAddressInputPresenter implements
	DeliveryAddressInputContract.Presenter {

	/**
	 * Null whenever no view is attached; every callback checks this first.
	 */
	@Nullable
	private DeliveryAddressInputContract.View view;
	
    @Override
    public void attachView(final DeliveryAddressInputContract.View view) {
        this.view = view;
    }

	@Override
	public void onCheckAddressClicked(DeliveryAddressViewModel deliveryAddressViewModel) {
		// A click while detached does nothing, so no spinner is shown and no request is sent.
		if (view != null) {
			view.showProgressDialog(true);
			// Only street line 1, city, state and zip go to validation.
			AddressValidationRequest request = new AddressValidationRequest(deliveryAddressViewModel.getStreetAddressLine1(),
					deliveryAddressViewModel.getCity(),
					deliveryAddressViewModel.getState(),
					deliveryAddressViewModel.getZipCode());

			view.validateAddressWithTaltelin(request);
		}
	}

	@Override
	public void onAddressValidationReceived(AddressValidationResponse validationResponse) {
		if (view != null) {
			// The spinner is closed before either outcome so that neither path leaves it showing.
			view.showProgressDialog(false);
			// A null response counts the same as a failed validation.
			if (validationResponse != null && validationResponse.isValidated()) {
				// Order matters: the updated address must be stored before navigation, since the
				// map step reads deliveryInfo.
				view.useUpdatedAddress(validationResponse);
				view.showMapValidation(validationResponse.getLatLon());
			} else {
				view.addressNotValidated();
			}
		}
	}

    @Override
    public void detachView() {
        this.view = null;
    }
}
