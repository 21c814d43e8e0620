package com.taltelin.mobile.addressmanagement.ui.autocomplete;

import androidx.annotation.NonNull;

import com.taltelin.mobile.addressmanagement.domain.DeliveryAddress;
import com.taltelin.mobile.addressmanagement.ui.AddressContract;
import com.taltelin.mobile.checkout.domain.DeliveryDetailsResponse;
import com.taltelin.mobile.checkout.domain.DeliveryStore;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.store.model.ShoppingContext;

/**
 * Map screen contract extending the shared address contract with rendering, saving and returning
 * to checkout.
 */
public interface MapContract {

	interface Presenter extends AddressContract.Presenter {

		void attachView(final View autocompleteView);

		void onViewDetached();

		void useButtonTapped();

		void updateData(DeliveryAddress deliveryAddress, Location coordinates);

		void handleAddress(final ShoppingContext shoppingContext, @NonNull final DeliveryAddress deliveryAddress);
	}

	interface View extends AddressContract.View {

		/**
		 * The third flag is passed by the presenter to mark a grocery address.
		 */
		void render(DeliveryAddress address, Location coordinates, boolean groceryAddress);

		void saveAddress();

		void setDeliveryStore(TaltelinStore deliveryStore);

		void goBackToCheckout(boolean isAddressEditable);

		/**
		 * Reports whether the user chose to save the address, so the presenter can decide whether
		 * to call saveAddress.
		 */
		boolean isSavedAddressChecked();

		void checkBootStrap(DeliveryStore deliveryStore);

		void updateDeliveryDetailsResponse(DeliveryDetailsResponse deliveryDetails);

		void useAddress();
	}
}
