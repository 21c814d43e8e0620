package com.taltelin.mobile.pharmacy.dagger;

import android.app.Service;

import com.taltelin.mobile.pharmacy.service.PromiseTimeIntentService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/** This module provides subcomponents to the PharmacyFeatureModule */
@dagger.Module(
		subcomponents = PharmacyFeatureModule_ContributePromiseTimeIntentService
				.PromiseTimeIntentServiceSubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePromiseTimeIntentService {
	/**
	 * Private constructor: the module exists only for its annotations and is never instantiated.
	 */
	private PharmacyFeatureModule_ContributePromiseTimeIntentService() {
	}

	/**
	 * Registers the PromiseTimeIntentService builder in the service injector map, keyed by class;
	 * the unscoped subcomponent installs PharmacyModule and duplicate keys fail the Dagger build.
	 */
	@Binds
	@IntoMap
	@ServiceKey(PromiseTimeIntentService.class)
	abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(
			PromiseTimeIntentServiceSubcomponent.Builder builder
	);

	/** The subcomponent to bind PromiseTimeIntentService. */
	@Subcomponent(modules = { PharmacyModule.class })
	public interface PromiseTimeIntentServiceSubcomponent
			extends AndroidInjector<PromiseTimeIntentService> {

		/** Builder for the PromiseTimeIntentService subcomponent. */
		@Subcomponent.Builder
		abstract class Builder
				extends AndroidInjector.Builder<PromiseTimeIntentService> {
		}
	}


}
