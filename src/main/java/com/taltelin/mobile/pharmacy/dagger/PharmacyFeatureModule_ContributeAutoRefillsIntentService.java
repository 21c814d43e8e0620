package com.taltelin.mobile.pharmacy.dagger;

import android.app.Service;

import com.taltelin.mobile.pharmacy.service.is.AutoRefillsIntentService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/** This module provides subcomponents to the PharmacyFeatureModule */
@dagger.Module(
		subcomponents = PharmacyFeatureModule_ContributeAutoRefillsIntentService
				.AutoRefillsIntentServiceSubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributeAutoRefillsIntentService {
	/**
	 * Private constructor: the abstract module holds only Dagger declarations and is never
	 * created.
	 */
	private PharmacyFeatureModule_ContributeAutoRefillsIntentService() {
	}

	/**
	 * Maps AutoRefillsIntentService to its builder in the service injector map; the subcomponent
	 * is unscoped, and a duplicate key fails the Dagger build.
	 */
	@Binds
	@IntoMap
	@ServiceKey(AutoRefillsIntentService.class)
	abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(
			AutoRefillsIntentServiceSubcomponent.Builder builder
	);

	/** The subcomponent which injects into the AutoRefillsIntentService. */
	@Subcomponent(modules = { PharmacyModule.class })
	public interface AutoRefillsIntentServiceSubcomponent
			extends AndroidInjector<AutoRefillsIntentService> {

		/** Builder for the AutoRefillsIntentService subcomponent. */
		@Subcomponent.Builder
		abstract class Builder
				extends AndroidInjector.Builder<AutoRefillsIntentService> {
		}
	}
}
