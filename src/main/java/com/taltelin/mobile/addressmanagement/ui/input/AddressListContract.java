package com.taltelin.mobile.addressmanagement.ui.input;

import androidx.annotation.Nullable;

import com.taltelin.mobile.addressmanagement.domain.DeliveryAddress;
import com.taltelin.mobile.addressmanagement.ui.AddressContract;
import com.taltelin.mobile.checkout.domain.DeliveryDetailsResponse;
import com.taltelin.mobile.checkout.domain.DeliveryStore;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.ShoppingContext;

import java.util.List;

/**
 * Contract between the address list screen and its presenter.
 */
public interface AddressListContract {
    interface View extends AddressContract.View {
        void render(List<DeliveryAddress> addressList, boolean mapOption);
        void selectAddress(final DeliveryAddress address);
        /**
         * The delivery details may be null when none are available for the selected address.
         */
        void updateTimestampAndSelect(final DeliveryAddress address, @Nullable final DeliveryDetailsResponse deliveryDetailsResponse);
        void delete(final DeliveryAddress address);
        void navigateToAddNewAddress();
        void navigateToEditAddress(final DeliveryAddress address);
        void close();
        void getStoreBootStrap(DeliveryStore deliveryStore);
        /**
         * The timestamp goes with the store so the view can record when the selection was made.
         */
        void setDeliveryStore(TaltelinStore taltelinStore, String timestamp);
    }
    interface Presenter extends AddressContract.Presenter {
        void attachView(View view);
        void detachView();
        void handleReturn(boolean useMap);
        void loadAddresses(List<DeliveryAddress> addressList);
        void addNewAddressTapped();
        /**
         * Shopping context may be null when no current context exists; the presenter must handle
         * both cases.
         */
        void onAddressSelected(final DeliveryAddress address, final @Nullable ShoppingContext shoppingContext);
        void deleteAddress(DeliveryAddress address);
        void editAddress(DeliveryAddress address);
        void refresh();
    }
}
