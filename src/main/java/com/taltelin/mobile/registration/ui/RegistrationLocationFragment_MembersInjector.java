package com.taltelin.mobile.registration.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Fills four injected fields of a RegistrationLocationFragment, fetching each value from its
 * provider on every injectMembers call.
 */
public final class RegistrationLocationFragment_MembersInjector implements MembersInjector<RegistrationLocationFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    /**
     * Named userManagerProvider but supplies a TaltelinUserManagerComponent, matching the fragment's
     * userManager field.
     */
    private final Provider<TaltelinUserManagerComponent> userManagerProvider;

    private final Provider<AnalyticsManager> analyticsManagerProvider;

    public RegistrationLocationFragment_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<TaltelinUserManagerComponent> userManagerProvider,
            Provider<AnalyticsManager> analyticsManagerProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.userManagerProvider = userManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    public static MembersInjector<RegistrationLocationFragment> create(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<TaltelinUserManagerComponent> userManagerProvider,
            Provider<AnalyticsManager> analyticsManagerProvider) {
        return new RegistrationLocationFragment_MembersInjector(childFragmentInjectorProvider, viewModelFactoryProvider, userManagerProvider, analyticsManagerProvider);
    }

    @Override
    public void injectMembers(RegistrationLocationFragment instance) {
        // Order is base child injector, viewModelFactory, userManager, analyticsManager; a
        // provider that throws leaves every later field unset.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectUserManager(instance, userManagerProvider.get());
        injectAnalyticsManager(instance, analyticsManagerProvider.get());
    }

    public static void injectViewModelFactory(RegistrationLocationFragment instance,
            ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    /**
     * Static setters write fields directly, so each target field must be visible from this
     * package.
     */
    public static void injectUserManager(RegistrationLocationFragment instance,
            TaltelinUserManagerComponent userManager) {
        instance.userManager = userManager;
    }

    public static void injectAnalyticsManager(RegistrationLocationFragment instance,
            AnalyticsManager analyticsManager) {
        instance.analyticsManager = analyticsManager;
    }
}
