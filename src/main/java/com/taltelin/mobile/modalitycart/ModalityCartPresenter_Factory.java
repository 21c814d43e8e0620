package com.taltelin.mobile.modalitycart;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a ModalityCartPresenter from a TaltelinContext and a CartHelper.
 */
public final class ModalityCartPresenter_Factory
        implements
                Factory<ModalityCartPresenter> {
    private final Provider<TaltelinContext> taltelinContextProvider;

    private final Provider<CartHelper> cartHelperProvider;

    public ModalityCartPresenter_Factory(Provider<TaltelinContext> taltelinContextProvider,
            Provider<CartHelper> cartHelperProvider) {
        this.taltelinContextProvider = taltelinContextProvider;
        this.cartHelperProvider = cartHelperProvider;
    }

    @Override
    public ModalityCartPresenter get() {
        return provideInstance(taltelinContextProvider, cartHelperProvider);
    }

    /**
     * Each call asks both providers, so whether presenters share dependencies depends on how those
     * providers are scoped.
     */
    public static ModalityCartPresenter provideInstance(
            Provider<TaltelinContext> taltelinContextProvider,
            Provider<CartHelper> cartHelperProvider) {
        return new ModalityCartPresenter(taltelinContextProvider.get(), cartHelperProvider.get());
    }

    public static ModalityCartPresenter_Factory create(
            Provider<TaltelinContext> taltelinContextProvider,
            Provider<CartHelper> cartHelperProvider) {
        return new ModalityCartPresenter_Factory(taltelinContextProvider, cartHelperProvider);
    }

    /**
     * Skips the providers for callers that already hold both dependencies.
     */
    public static ModalityCartPresenter newModalityCartPresenter(TaltelinContext taltelinContext,
            CartHelper cartHelper) {
        return new ModalityCartPresenter(taltelinContext, cartHelper);
    }
}
