package com.taltelin.mobile.pharmacy.addprescription;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Injects the child fragment injector and the analytics manager into the fragment's fields.
 */
public final class PickUpLocationDetailsFragment_MembersInjector
        implements MembersInjector<PickUpLocationDetailsFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final Provider<AnalyticsManager> analyticsManagerProvider;

    public PickUpLocationDetailsFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    public static MembersInjector<PickUpLocationDetailsFragment> create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
        return new PickUpLocationDetailsFragment_MembersInjector(childFragmentInjectorProvider, analyticsManagerProvider);
    }

    @Override
    public void injectMembers(PickUpLocationDetailsFragment instance) {
        // Order matters only in that both providers are queried on each injection, so every call
        // may receive new instances if the providers are unscoped.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
        injectAnalyticsManager(instance, analyticsManagerProvider.get());
    }

    /**
     * Assigns the package-visible field directly, which is why analyticsManager in the fragment
     * cannot be private.
     */
    public static void injectAnalyticsManager(PickUpLocationDetailsFragment instance, AnalyticsManager analyticsManager) {
        instance.analyticsManager = analyticsManager;
    }
}
