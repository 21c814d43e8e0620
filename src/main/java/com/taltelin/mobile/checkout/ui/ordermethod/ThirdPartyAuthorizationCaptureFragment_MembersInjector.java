package com.taltelin.mobile.checkout.ui.ordermethod;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the analytics manager and then the view-model factory on the fragment; each value comes
 * freshly from its provider.
 */
public final class ThirdPartyAuthorizationCaptureFragment_MembersInjector implements MembersInjector<ThirdPartyAuthorizationCaptureFragment> {
    private final Provider<AnalyticsManager> analyticsManagerProvider;
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public ThirdPartyAuthorizationCaptureFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<ThirdPartyAuthorizationCaptureFragment> create(Provider<AnalyticsManager> analyticsManagerProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new ThirdPartyAuthorizationCaptureFragment_MembersInjector(analyticsManagerProvider, viewModelFactoryProvider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(ThirdPartyAuthorizationCaptureFragment instance) {
        // The two fields are independent, so the order of injection does not matter here.
        injectAnalyticsManager(instance, this.analyticsManagerProvider.get());
        injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
    }

    /**
     * Static so tests can set the field directly; it assigns whatever is passed, null included.
     */
    public static void injectAnalyticsManager(ThirdPartyAuthorizationCaptureFragment instance, AnalyticsManager analyticsManager) {
        instance.analyticsManager = analyticsManager;
    }

    /**
     * The fragment presumably uses this factory to get its view model, so it must be set before
     * the view model is first requested.
     */
    public static void injectViewModelFactory(ThirdPartyAuthorizationCaptureFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
