package com.taltelin.mobile.modifyorder.review;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ModifyReviewFragment. It constructs the fragment and then injects it, so the
 * result comes back fully populated.
 */
public final class ModifyReviewFragment_Factory implements Factory<ModifyReviewFragment> {
	private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

	private final Provider<ModifyReviewContract.Presenter> presenterProvider;

	public ModifyReviewFragment_Factory(
			Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
			Provider<ModifyReviewContract.Presenter> presenterProvider) {
		this.childFragmentInjectorProvider = childFragmentInjectorProvider;
		this.presenterProvider = presenterProvider;
	}

	@Override
	public ModifyReviewFragment get() {
		return provideInstance(childFragmentInjectorProvider, presenterProvider);
	}

	public static ModifyReviewFragment provideInstance(
			Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
			Provider<ModifyReviewContract.Presenter> presenterProvider) {
		// Plain constructor. Fields are set afterwards because this fragment is field-injected.
		ModifyReviewFragment instance = new ModifyReviewFragment();
		// Injection follows the same order as ModifyReviewFragment_MembersInjector: child injector
		// first, then presenter.
		DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
		ModifyReviewFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
		return instance;
	}

	public static ModifyReviewFragment_Factory create(
			Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
			Provider<ModifyReviewContract.Presenter> presenterProvider) {
		return new ModifyReviewFragment_Factory(childFragmentInjectorProvider, presenterProvider);
	}

	/**
	 * Returns a fragment with no fields injected. The caller must inject it before use.
	 */
	public static ModifyReviewFragment newModifyReviewFragment() {
		return new ModifyReviewFragment();
	}
}
