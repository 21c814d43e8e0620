package com.taltelin.mobile.pharmacy.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.pharmacy.checkout.cards.SelectACardFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/** This module provides subcomponents to the PharmacyCheckoutModule */
@dagger.Module(
		subcomponents = PharmacyCheckoutModule_ContributeSelectACardFragment
				.SelectACardFragmentSubcomponent.class
)
public abstract class PharmacyCheckoutModule_ContributeSelectACardFragment {
	/**
	 * Private constructor keeps this declaration-only module from being instantiated.
	 */
	private PharmacyCheckoutModule_ContributeSelectACardFragment() {
	}

	/**
	 * Registers the builder for SelectACardFragment in the support fragment injector map, keyed by
	 * class; a second binding for the same key breaks the Dagger graph at compile time.
	 */
	@Binds
	@IntoMap
	@FragmentKey(SelectACardFragment.class)
	abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
			SelectACardFragmentSubcomponent.Builder builder
	);

	/** Provides an @Subcomponent for SelectACardFragment */
	@Subcomponent(modules = { PharmacyBindsModule.class, PharmacyModule.class })
	@FragmentScope
	public interface SelectACardFragmentSubcomponent
			extends AndroidInjector<SelectACardFragment> {

		/** The subcomponent builder. */
		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<SelectACardFragment> {
		}
	}
}
