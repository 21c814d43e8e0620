package com.taltelin.mobile.checkout.ui.ordermethod;

import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.checkout.interactors.InstacartAccountManagerInteractor;
import com.taltelin.mobile.configuration.ConfigurationClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ThirdPartyAuthorizationCaptureViewModel from three providers. The constructor argument
 * order differs from the order of the fields.
 */
public final class ThirdPartyAuthorizationCaptureViewModel_Factory implements Factory<ThirdPartyAuthorizationCaptureViewModel> {
    private final Provider<ClickListCheckout> clickListCheckoutProvider;
    private final Provider<ConfigurationClient> configurationClientProvider;
    private final Provider<InstacartAccountManagerInteractor> instacartAccountManagerInteractorProvider;

    /**
     * Arguments come in the order checkout, interactor, config client, which matches the view
     * model's constructor.
     */
    public ThirdPartyAuthorizationCaptureViewModel_Factory(Provider<ClickListCheckout> clickListCheckoutProvider, Provider<InstacartAccountManagerInteractor> instacartAccountManagerInteractorProvider, Provider<ConfigurationClient> configurationClientProvider) {
        this.clickListCheckoutProvider = clickListCheckoutProvider;
        this.instacartAccountManagerInteractorProvider = instacartAccountManagerInteractorProvider;
        this.configurationClientProvider = configurationClientProvider;
    }

    @Override // javax.inject.Provider
    public ThirdPartyAuthorizationCaptureViewModel get() {
        // Every get() builds a new view model and resolves all three providers again.
        return provideInstance(this.clickListCheckoutProvider, this.instacartAccountManagerInteractorProvider, this.configurationClientProvider);
    }

    /**
     * Resolves the dependencies in argument order and passes them to the constructor.
     */
    public static ThirdPartyAuthorizationCaptureViewModel provideInstance(Provider<ClickListCheckout> clickListCheckoutProvider, Provider<InstacartAccountManagerInteractor> instacartAccountManagerInteractorProvider, Provider<ConfigurationClient> configurationClientProvider) {
        return new ThirdPartyAuthorizationCaptureViewModel(clickListCheckoutProvider.get(), instacartAccountManagerInteractorProvider.get(), configurationClientProvider.get());
    }

    public static ThirdPartyAuthorizationCaptureViewModel_Factory create(Provider<ClickListCheckout> clickListCheckoutProvider, Provider<InstacartAccountManagerInteractor> instacartAccountManagerInteractorProvider, Provider<ConfigurationClient> configurationClientProvider) {
        return new ThirdPartyAuthorizationCaptureViewModel_Factory(clickListCheckoutProvider, instacartAccountManagerInteractorProvider, configurationClientProvider);
    }

    /**
     * Builds the view model straight from values, for callers that already hold the dependencies.
     */
    public static ThirdPartyAuthorizationCaptureViewModel newThirdPartyAuthorizationCaptureViewModel(ClickListCheckout clickListCheckout, InstacartAccountManagerInteractor instacartAccountManagerInteractor, ConfigurationClient configurationClient) {
        return new ThirdPartyAuthorizationCaptureViewModel(clickListCheckout, instacartAccountManagerInteractor, configurationClient);
    }
}
