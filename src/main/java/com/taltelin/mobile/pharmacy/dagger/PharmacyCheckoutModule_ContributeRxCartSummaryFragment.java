package com.taltelin.mobile.pharmacy.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.pharmacy.refillslist.ui.cart.RxCartSummaryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/** This module provides subcomponents to the PharmacyCheckoutModule */
@dagger.Module(
		subcomponents = PharmacyCheckoutModule_ContributeRxCartSummaryFragment
				.RxCartSummaryFragmentSubcomponent.class
)
public abstract class PharmacyCheckoutModule_ContributeRxCartSummaryFragment {
	/**
	 * Private constructor: Dagger reads the annotations only, so no instance is ever made.
	 */
	private PharmacyCheckoutModule_ContributeRxCartSummaryFragment() {
	}

	/**
	 * Registers the builder for RxCartSummaryFragment in the fragment injector map; this
	 * subcomponent installs only PharmacyBindsModule, so anything PharmacyModule alone supplies
	 * must come from a parent.
	 */
	@Binds
	@IntoMap
	@FragmentKey(RxCartSummaryFragment.class)
	abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
			RxCartSummaryFragmentSubcomponent.Builder builder
	);

	/** Provides an @Subcomponent for RxCartSummaryFragment */
	@Subcomponent(modules = PharmacyBindsModule.class)
	@FragmentScope
	public interface RxCartSummaryFragmentSubcomponent
			extends AndroidInjector<RxCartSummaryFragment> {

		/** The subcomponent builder. */
		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<RxCartSummaryFragment> {
		}
	}
}
