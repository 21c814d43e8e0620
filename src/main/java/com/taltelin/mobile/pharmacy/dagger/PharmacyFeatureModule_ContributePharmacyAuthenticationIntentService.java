package com.taltelin.mobile.pharmacy.dagger;

import android.app.Service;

import com.taltelin.mobile.pharmacy.service.PharmacyAuthenticationIntentService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/** This module provides subcomponents to the PharmacyFeatureModule */
@dagger.Module(
		subcomponents = PharmacyFeatureModule_ContributePharmacyAuthenticationIntentService
				.PharmacyAuthenticationIntentServiceSubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePharmacyAuthenticationIntentService {
	/**
	 * Private constructor: this module holds only Dagger declarations and is never instantiated.
	 */
	private PharmacyFeatureModule_ContributePharmacyAuthenticationIntentService() {
	}

	/**
	 * Adds the PharmacyAuthenticationIntentService builder to the service injector map, keyed by
	 * class; the unscoped subcomponent installs PharmacyModule, and a second binding for the key
	 * fails the Dagger build.
	 */
	@Binds
	@IntoMap
	@ServiceKey(PharmacyAuthenticationIntentService.class)
	abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(
			PharmacyAuthenticationIntentServiceSubcomponent.Builder builder
	);

	/** The subcomponent to bind PharmacyAuthenticationIntentService. */
	@Subcomponent(modules = { PharmacyModule.class })
	public interface PharmacyAuthenticationIntentServiceSubcomponent
			extends AndroidInjector<PharmacyAuthenticationIntentService> {

		/** Builder for the PharmacyAuthenticationIntentService subcomponent. */
		@Subcomponent.Builder
		abstract class Builder
				extends AndroidInjector.Builder<PharmacyAuthenticationIntentService> {
		}
	}


}
