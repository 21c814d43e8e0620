package com.taltelin.mobile.addressmanagement.config;

import com.taltelin.mobile.addressmanagement.ui.autocomplete.MapContract;
import com.taltelin.mobile.addressmanagement.ui.autocomplete.MapPresenter;
import com.taltelin.mobile.addressmanagement.ui.input.AddressListContract;
import com.taltelin.mobile.addressmanagement.ui.input.AddressListPresenter;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.Provides;

/**
 * Dagger module for address management.
 */
@dagger.Module
public class AddressModule {

    /**
     * Unscoped, so every injection gets a new presenter instance.
     */
    @Provides
    AddressListContract.Presenter provideAddressListPresenter(
            TaltelinContext taltelinContext,
            CartHelper cartHelper) {
        return new AddressListPresenter(taltelinContext, cartHelper);
    }

    @Provides
    MapContract.Presenter provideMapFragmentPresenter(
            TaltelinContext taltelinContext,
            CartHelper cartHelper) {
        // Must not return null; the factories reject null with a NullPointerException.
        return new MapPresenter(taltelinContext, cartHelper);
    }

}
