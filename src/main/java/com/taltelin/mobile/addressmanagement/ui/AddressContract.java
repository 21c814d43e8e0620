package com.taltelin.mobile.addressmanagement.ui;

import androidx.annotation.NonNull;

import com.taltelin.mobile.bootstrap.domain.BootstrapFeaturesResponse;
import com.taltelin.mobile.checkout.domain.DeliveryDetailsRequest;
import com.taltelin.mobile.checkout.domain.DeliveryDetailsResponse;
import com.taltelin.mobile.checkout.domain.DeliveryStore;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.model.ShoppingLocationDetails;

/**
 * Splits address screens into a presenter that decides on delivery eligibility and a view that
 * performs lookups and shows results.
 */
public interface AddressContract {

	interface Presenter {
		void onAlternativeStoreFound(@NonNull final TaltelinStore taltelinStore);

		void onBootStrapResponse(final BootstrapFeaturesResponse bootstrapFeaturesResponse);

		void onDeliveryDetailsReceived(@NonNull final DeliveryDetailsResponse deliveryDetails,
									   final ShoppingContext shoppingContext);
	}

	interface View {
		void getTaltelinStoreFromAltStore(@NonNull final DeliveryStore deliveryStore);

		void fetchDeliveryDetails(final ShoppingLocationDetails location,
								  final DeliveryDetailsRequest deliveryDetailsRequest);

		/**
		 * Called both when no delivery feature is enabled and when the delivery details say the
		 * address is ineligible.
		 */
		void deliveryNotAvailableToAddress();

		/**
		 * The second flag controls whether the user can dismiss the dialog.
		 */
		void showProgressDialog(boolean show, boolean isCancelable);
	}
}
