package com.taltelin.mobile.addressmanagement.ui.autocomplete;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a MapPresenter from two providers; each get() fetches fresh values
 * from both and constructs a new presenter.
 */
public final class MapPresenter_Factory implements Factory<MapPresenter> {
    private final Provider<TaltelinContext> taltelinContextProvider;

    private final Provider<CartHelper> cartHelperProvider;

    public MapPresenter_Factory(Provider<TaltelinContext> taltelinContextProvider, Provider<CartHelper> cartHelperProvider) {
        this.taltelinContextProvider = taltelinContextProvider;
        this.cartHelperProvider = cartHelperProvider;
    }

    @Override
    public MapPresenter get() {
        return provideInstance(taltelinContextProvider, cartHelperProvider);
    }

    /**
     * Calls each provider once per instance, so scoping of the dependencies is decided by the
     * providers, not here.
     */
    public static MapPresenter provideInstance(Provider<TaltelinContext> taltelinContextProvider, Provider<CartHelper> cartHelperProvider) {
        return new MapPresenter(taltelinContextProvider.get(), cartHelperProvider.get());
    }

    public static MapPresenter_Factory create(Provider<TaltelinContext> taltelinContextProvider, Provider<CartHelper> cartHelperProvider) {
        return new MapPresenter_Factory(taltelinContextProvider, cartHelperProvider);
    }

    /**
     * Direct construction path for callers that already hold the dependencies.
     */
    public static MapPresenter newMapPresenter(TaltelinContext taltelinContext, CartHelper cartHelper) {
        return new MapPresenter(taltelinContext, cartHelper);
    }
}
