package com.taltelin.mobile.modifyorder.payment;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for ModifyPaymentFragment. It fills the fields of a fragment the system
 * has already built, so it never creates the fragment.
 */
public final class ModifyPaymentFragment_MembersInjector
		implements MembersInjector<ModifyPaymentFragment> {
	private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

	private final Provider<ModifyPaymentContract.Presenter> presenterProvider;

	public ModifyPaymentFragment_MembersInjector(
			Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
			Provider<ModifyPaymentContract.Presenter> presenterProvider) {
		this.childFragmentInjectorProvider = childFragmentInjectorProvider;
		this.presenterProvider = presenterProvider;
	}

	public static MembersInjector<ModifyPaymentFragment> create(
			Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
			Provider<ModifyPaymentContract.Presenter> presenterProvider) {
		return new ModifyPaymentFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
	}

	@Override
	public void injectMembers(ModifyPaymentFragment instance) {
		// The DaggerFragment base field is injected before the presenter. Both are set before
		// injectMembers returns, so nothing that reads them after injection finds them null.
		DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
		injectPresenter(instance, presenterProvider.get());
	}

	/**
	 * Writes the field directly, so presenter must stay non-private in ModifyPaymentFragment.
	 * Every call sets the field again.
	 */
	public static void injectPresenter(ModifyPaymentFragment instance,
			ModifyPaymentContract.Presenter presenter) {
		instance.presenter = presenter;
	}
}
