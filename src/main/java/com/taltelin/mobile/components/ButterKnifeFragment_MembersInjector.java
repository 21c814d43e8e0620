package com.taltelin.mobile.components;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector; ButterKnifeFragment only needs the child fragment injector from
 * DaggerFragment.
 */
public final class ButterKnifeFragment_MembersInjector implements MembersInjector<ButterKnifeFragment> {
	private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

	public ButterKnifeFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
		this.childFragmentInjectorProvider = childFragmentInjectorProvider;
	}

	public static MembersInjector<ButterKnifeFragment> create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
		return new ButterKnifeFragment_MembersInjector(childFragmentInjectorProvider);
	}

	@Override
	public void injectMembers(ButterKnifeFragment instance) {
		// The provider is queried on every injection, so scoping is up to the provider.
		DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
	}
}
