package com.taltelin.mobile.pharmacy.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.pharmacy.refillslist.ui.pickup.RxCartCheckoutPickupLocationFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/** This module provides subcomponents to the PharmacyCheckoutModule */
@dagger.Module(
		subcomponents = PharmacyCheckoutModule_ContributeRxCartCheckoutPickupLocationFragment
				.RxCartCheckoutPickupLocationFragmentSubcomponent.class
)
public abstract class PharmacyCheckoutModule_ContributeRxCartCheckoutPickupLocationFragment {
	/**
	 * Private constructor: the module is only a holder of Dagger declarations and is never
	 * instantiated.
	 */
	private PharmacyCheckoutModule_ContributeRxCartCheckoutPickupLocationFragment() {
	}

	/**
	 * Maps RxCartCheckoutPickupLocationFragment to this builder in the support fragment injector
	 * map; the fragment gets bindings from PharmacyBindsModule and PharmacyModule, and duplicate
	 * keys fail at compile time.
	 */
	@Binds
	@IntoMap
	@FragmentKey(RxCartCheckoutPickupLocationFragment.class)
	abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
			RxCartCheckoutPickupLocationFragmentSubcomponent.Builder builder
	);

	/** Provides an @Subcomponent for RxCartCheckoutPickupLocationFragment */
	@Subcomponent(modules = { PharmacyBindsModule.class, PharmacyModule.class })
	@FragmentScope
	public interface RxCartCheckoutPickupLocationFragmentSubcomponent
			extends AndroidInjector<RxCartCheckoutPickupLocationFragment> {

		/** The subcomponent builder. */
		@Subcomponent.Builder
		abstract class Builder
				extends AndroidInjector.Builder<RxCartCheckoutPickupLocationFragment> {
		}
	}
}
