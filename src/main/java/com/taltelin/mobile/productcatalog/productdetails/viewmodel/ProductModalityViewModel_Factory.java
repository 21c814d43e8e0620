package com.taltelin.mobile.productcatalog.productdetails.viewmodel;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.modality.viewmodel.TimeSlotHelper;
import com.taltelin.mobile.productcatalog.productdetails.components.ProductModalityInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ProductModalityViewModel; each get() builds a new view model from the four
 * providers, so no instance is shared between calls.
 */
public final class ProductModalityViewModel_Factory implements Factory<ProductModalityViewModel> {
    private final Provider<TimeSlotHelper> timeSlotHelperProvider;

    private final Provider<CartHelper> cartHelperProvider;

    private final Provider<ProductModalityInteractor> productModalityInteractorProvider;

    private final Provider<ConfigurationComponent> configurationComponentProvider;

    public ProductModalityViewModel_Factory(Provider<TimeSlotHelper> timeSlotHelperProvider,
                                            Provider<CartHelper> cartHelperProvider,
                                            Provider<ProductModalityInteractor> productModalityInteractorProvider,
                                            Provider<ConfigurationComponent> configurationComponentProvider) {
        this.timeSlotHelperProvider = timeSlotHelperProvider;
        this.cartHelperProvider = cartHelperProvider;
        this.productModalityInteractorProvider = productModalityInteractorProvider;
        this.configurationComponentProvider = configurationComponentProvider;
    }

    @Override
    public ProductModalityViewModel get() {
        // Delegates to the static path so injected and manual construction resolve dependencies
        // the same way.
        return provideInstance(timeSlotHelperProvider, cartHelperProvider, productModalityInteractorProvider, configurationComponentProvider);
    }

    /**
     * Calls each provider once, in constructor argument order; a provider that fails stops
     * construction before the view model exists.
     */
    public static ProductModalityViewModel provideInstance(Provider<TimeSlotHelper> timeSlotHelperProvider,
                                                           Provider<CartHelper> cartHelperProvider,
                                                           Provider<ProductModalityInteractor> productModalityInteractorProvider,
                                                           Provider<ConfigurationComponent> configurationComponentProvider) {
        return new ProductModalityViewModel(timeSlotHelperProvider.get(),
                cartHelperProvider.get(), productModalityInteractorProvider.get(), configurationComponentProvider.get());
    }

    /**
     * Only wraps the providers; nothing is resolved until get() is called.
     */
    public static ProductModalityViewModel_Factory create(Provider<TimeSlotHelper> timeSlotHelperProvider,
                                                          Provider<CartHelper> cartHelperProvider,
                                                          Provider<ProductModalityInteractor> productModalityInteractorProvider,
                                                          Provider<ConfigurationComponent> configurationComponentProvider) {
        return new ProductModalityViewModel_Factory(timeSlotHelperProvider, cartHelperProvider, productModalityInteractorProvider, configurationComponentProvider);
    }

    /**
     * Builds the view model from instances the caller already holds, bypassing the providers.
     */
    public static ProductModalityViewModel newProductModalityViewModel(TimeSlotHelper timeSlotHelper, CartHelper cartHelper, ProductModalityInteractor productModalityInteractor, ConfigurationComponent configurationComponent) {
        return new ProductModalityViewModel(timeSlotHelper, cartHelper, productModalityInteractor, configurationComponent);
    }
}
