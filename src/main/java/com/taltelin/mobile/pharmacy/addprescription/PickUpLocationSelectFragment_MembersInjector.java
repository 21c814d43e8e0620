package com.taltelin.mobile.pharmacy.addprescription;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Injects the child fragment injector and the analytics manager into the fragment. It must run
 * before onStart, where the search click sends an analytics event.
 */
public final class PickUpLocationSelectFragment_MembersInjector
				implements MembersInjector<PickUpLocationSelectFragment> {
	private final Provider<DispatchingAndroidInjector<Fragment>>
					childFragmentInjectorProvider;

	private final Provider<AnalyticsManager> analyticsManagerProvider;

	public PickUpLocationSelectFragment_MembersInjector(
					Provider<DispatchingAndroidInjector<Fragment>>
									childFragmentInjectorProvider,
					Provider<AnalyticsManager> analyticsManagerProvider) {
		this.childFragmentInjectorProvider = childFragmentInjectorProvider;
		this.analyticsManagerProvider = analyticsManagerProvider;
	}

	public static MembersInjector<PickUpLocationSelectFragment> create(
					Provider<DispatchingAndroidInjector<Fragment>>
									childFragmentInjectorProvider,
					Provider<AnalyticsManager> analyticsManagerProvider) {
		return new PickUpLocationSelectFragment_MembersInjector(
						childFragmentInjectorProvider, analyticsManagerProvider);
	}

	/**
	 * A fresh instance is taken from each provider every time this is called; the child fragment
	 * injector is set first.
	 */
	@Override
	public void injectMembers(PickUpLocationSelectFragment instance) {
		DaggerFragment_MembersInjector.injectChildFragmentInjector(
						instance, childFragmentInjectorProvider.get());
		injectAnalyticsManager(instance, analyticsManagerProvider.get());
	}

	/**
	 * Writes the package-visible field directly, which is why analyticsManager is not private.
	 */
	public static void injectAnalyticsManager(
					PickUpLocationSelectFragment instance,
					AnalyticsManager analyticsManager) {
		instance.analyticsManager = analyticsManager;
	}
}
