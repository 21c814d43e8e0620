package com.taltelin.mobile.addressmanagement.ui.input;

import androidx.annotation.NonNull;

import com.taltelin.mobile.addressmanagement.domain.DeliveryAddress;
import com.taltelin.mobile.addressmanagement.ui.autocomplete.AddressPresenter;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkout.domain.DeliveryDetailsResponse;
import com.taltelin.mobile.checkout.domain.DeliveryStore;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.utils.ShoppingContextUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * Keeps the address the user chose and the last delivery details response so later asynchronous
 * results can finish selection.
 */
public class AddressListPresenter extends AddressPresenter implements
    AddressListContract.Presenter {
    private AddressListContract.View view;
    private DeliveryDetailsResponse mDeliveryDetailsResponse;
    private DeliveryAddress selectedAddress;
    private CartHelper mCartHelper;

    /**
     * Default AddressListPresenter constructor.
     */
    @Inject
    public AddressListPresenter(TaltelinContext kContext, CartHelper cartHelper) {
        super(kContext, cartHelper);
        mCartHelper = cartHelper;
    }

    @Override
    public void attachView(AddressListContract.View lView) {
        super.attachView(lView);
        view = lView;
        // Attaching always starts in the processing state with no data until addresses arrive.
        view.render(null, true);
    }

    @Override
    public void loadAddresses(@NonNull List<DeliveryAddress> addressList) {
        if (view != null) {
            view.render(addressList, false);
        }
    }

    @Override
    public void refresh() {
        view.render(null, true);
    }

    @Override
    public void addNewAddressTapped() {
        if (view != null) {
            view.navigateToAddNewAddress();
        }
    }

    @Override
    public void deleteAddress(DeliveryAddress deliveryAddress) {
        view.delete(deliveryAddress);
    }

    @Override
    public void editAddress(DeliveryAddress deliveryAddress) {
        if (view != null) {
            view.navigateToEditAddress(deliveryAddress);
        }
    }

    @Override
    public void onAddressSelected(DeliveryAddress deliveryAddress, ShoppingContext shoppingContext) {
        // Stored before the eligibility check because the later callbacks read it.
        selectedAddress = deliveryAddress;
        checkAddressEligibility(shoppingContext, deliveryAddress);
    }

    @Override
    public void handleReturn(boolean fromCheckout) {
        // From checkout the activity stays open so navigation can continue; otherwise it closes.
        if (!fromCheckout && view != null) {
            view.close();
        }
    }

    @Override
    public void onAlternativeStoreFound(TaltelinStore taltelinStore) {
        // The cart is refreshed against a temporary context for the new store before the address
        // is selected.
        mCartHelper.refreshCartProducts(ShoppingContextUtils.buildTempShoppingContext(taltelinStore),
            BasketType.FULFILLABLE);
        if (view != null) {
            // The zip code of the chosen address becomes the delivery zip for the new store.
            view.setDeliveryStore(taltelinStore, selectedAddress.getZipCode());
            view.updateTimestampAndSelect(selectedAddress, mDeliveryDetailsResponse);
        }
    }

    @Override
    public void detachView() {
        super.onViewDetached();
        view = null;
    }

    @Override
    protected void handleEligibleAddress(DeliveryDetailsResponse response,
                                         ShoppingContext shoppingContext) {
        // The response is kept so a later alternative-store result can pass it to
        // updateTimestampAndSelect.
        DeliveryStore alternativeStore = response.getStore();
        mDeliveryDetailsResponse = response;
        // Same division and store number means the current store already serves the address, so
        // selection finishes here without a store change.
        if (shoppingContext.getLocation().getDestination().getDivisionNumber()
            .equals(alternativeStore.getDivisionNumber())
            && shoppingContext.getLocation().getDestination().getStoreNumber()
            .equals(alternativeStore.getStoreNumber())) {
            view.showProgressDialog(false, true);
            // Only saved addresses get their update time written back; others are just selected.
            if (selectedAddress.isSaveAddress()) {
                view.updateTimestampAndSelect(selectedAddress, mDeliveryDetailsResponse);
            } else {
                view.selectAddress(selectedAddress);
            }
            view.close();

        } else {
            // A different store triggers a bootstrap request whose result continues the flow
            // through the fragment.
            mAlternativeStore = alternativeStore;
            view.getStoreBootStrap(mAlternativeStore);
        }
    }
}
