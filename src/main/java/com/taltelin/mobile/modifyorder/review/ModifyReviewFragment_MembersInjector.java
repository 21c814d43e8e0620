package com.taltelin.mobile.modifyorder.review;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for ModifyReviewFragment. It fills fields on an existing instance.
 */
public final class ModifyReviewFragment_MembersInjector
		implements MembersInjector<ModifyReviewFragment> {
	private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

	private final Provider<ModifyReviewContract.Presenter> presenterProvider;

	public ModifyReviewFragment_MembersInjector(
			Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
			Provider<ModifyReviewContract.Presenter> presenterProvider) {
		this.childFragmentInjectorProvider = childFragmentInjectorProvider;
		this.presenterProvider = presenterProvider;
	}

	public static MembersInjector<ModifyReviewFragment> create(
			Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
			Provider<ModifyReviewContract.Presenter> presenterProvider) {
		return new ModifyReviewFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
	}

	@Override
	public void injectMembers(ModifyReviewFragment instance) {
		// Sets the base-class child injector before the presenter. Each get() may give a new
		// presenter unless the presenter is scoped.
		DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
		injectPresenter(instance, presenterProvider.get());
	}

	/**
	 * Direct field write, so presenter must stay visible from this package.
	 */
	public static void injectPresenter(ModifyReviewFragment instance,
			ModifyReviewContract.Presenter presenter) {
		instance.presenter = presenter;
	}
}
