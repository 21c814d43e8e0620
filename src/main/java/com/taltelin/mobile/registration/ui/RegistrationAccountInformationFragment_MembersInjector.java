package com.taltelin.mobile.registration.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Fills three injected fields of a RegistrationAccountInformationFragment, fetching each value
 * from its provider on every injectMembers call.
 */
public final class RegistrationAccountInformationFragment_MembersInjector implements MembersInjector<RegistrationAccountInformationFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private final Provider<AnalyticsManager> analyticsManagerProvider;

    public RegistrationAccountInformationFragment_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<AnalyticsManager> analyticsManagerProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    public static MembersInjector<RegistrationAccountInformationFragment> create(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<AnalyticsManager> analyticsManagerProvider) {
        return new RegistrationAccountInformationFragment_MembersInjector(childFragmentInjectorProvider, viewModelFactoryProvider, analyticsManagerProvider);
    }

    @Override
    public void injectMembers(RegistrationAccountInformationFragment instance) {
        // Order is superclass child injector, then viewModelFactory, then analyticsManager; a
        // provider that throws stops the sequence and leaves the later fields unset.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectAnalyticsManager(instance, analyticsManagerProvider.get());
    }

    /**
     * Static setters let a caller fill single fields without building the whole injector.
     */
    public static void injectViewModelFactory(RegistrationAccountInformationFragment instance,
            ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    /**
     * Writes the field directly, so analyticsManager must be visible from this package.
     */
    public static void injectAnalyticsManager(RegistrationAccountInformationFragment instance,
            AnalyticsManager analyticsManager) {
        instance.analyticsManager = analyticsManager;
    }
}
