package com.taltelin.mobile.addressmanagement.ui.autocomplete;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.addressmanagement.domain.DeliveryAddress;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkout.domain.DeliveryDetailsResponse;
import com.taltelin.mobile.checkout.domain.DeliveryStore;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.utils.ShoppingContextUtils;

import javax.inject.Inject;

/**
 * Presenter for the map address screen; it forwards address and location data to the view and
 * decides whether an eligible address keeps the current store or needs an alternative one.
 */
public class MapPresenter extends AddressPresenter implements MapContract.Presenter {

    @Nullable
    private MapContract.View view;
    private CartHelper mCartHelper;

    @Inject
    public MapPresenter(TaltelinContext taltelinContext, final CartHelper cartHelper) {
        super(taltelinContext, cartHelper);
        this.mCartHelper = cartHelper;
    }

    /**
     * Renders an empty state with the third flag true as soon as a view attaches, before any
     * address or location is known.
     */
    @Override
    public void attachView(MapContract.View view) {
        super.attachView(view);
        this.view = view;
        if (this.view != null) {
            this.view.render(
                null,
                null,
                        true);
        }
    }

    @Override
    public void updateData(@Nullable DeliveryAddress address, @Nullable Location location) {
        if (view != null) {
            view.render(
                    address,
                    location,
                    false);
        }
    }

    @Override
    public void useButtonTapped() {
        if (view != null) {
            view.useAddress();
        }
    }

    /**
     * Unlike the other handlers this one dereferences view without a null check, so it relies on a
     * view being attached when eligibility results arrive.
     */
    @Override
    protected void handleEligibleAddress(DeliveryDetailsResponse response, ShoppingContext shoppingContext) {
        DeliveryStore deliveryStore = response.getStore();
        // The save is requested before the response reaches the view, so a checked address is
        // stored whichever branch follows.
        checkToSaveAddress();
        view.updateDeliveryDetailsResponse(response);

        // Only a match on both division number and store number counts as the same store; any
        // difference goes to the alternative-store path.
        if (shoppingContext.getLocation().getDestination().getDivisionNumber().equals(deliveryStore.getDivisionNumber()) &&
                shoppingContext.getLocation().getDestination().getStoreNumber().equals(deliveryStore.getStoreNumber())) {
            view.goBackToCheckout(false);
        } else {
            mAlternativeStore = deliveryStore;
            view.checkBootStrap(mAlternativeStore);
        }
    }

    /**
     * With no view attached the eligibility check is skipped entirely, since its result would have
     * nowhere to go.
     */
    @Override
    public void handleAddress(@Nullable ShoppingContext shoppingContext, @NonNull DeliveryAddress address) {
        if (view != null) {
            checkAddressEligibility(shoppingContext, address);
        }
    }

    @Override
    public void onViewDetached() {
        super.onViewDetached();
        view = null;
    }

    private void checkToSaveAddress() {
        if (null != view) {
            if (view.isSavedAddressChecked()) {
                view.saveAddress();
            }
        }
    }

    /**
     * The cart is refreshed against a temporary context for the new store even when no view is
     * attached; saving and updating the store need a view.
     */
    @Override
    public void onAlternativeStoreFound(@NonNull TaltelinStore taltelinStore) {
        mCartHelper.refreshCartProducts(
                ShoppingContextUtils.buildTempShoppingContext(taltelinStore),
                BasketType.FULFILLABLE);
        if (null != view) {
            checkToSaveAddress();
            view.setDeliveryStore(taltelinStore);
        }
    }

}
