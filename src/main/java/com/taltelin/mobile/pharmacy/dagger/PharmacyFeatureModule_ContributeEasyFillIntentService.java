package com.taltelin.mobile.pharmacy.dagger;

import android.app.Service;

import com.taltelin.mobile.pharmacy.service.is.EasyFillIntentService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/** This module provides subcomponents to the PharmacyFeatureModule */
@dagger.Module(
		subcomponents = PharmacyFeatureModule_ContributeEasyFillIntentService
				.EasyFillIntentServiceSubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributeEasyFillIntentService {
	/**
	 * Private constructor prevents instantiating this declaration-only module.
	 */
	private PharmacyFeatureModule_ContributeEasyFillIntentService() {
	}

	/**
	 * Registers the EasyFillIntentService builder in the service injector map, keyed by class; its
	 * subcomponent installs PharmacyModule and carries no scope.
	 */
	@Binds
	@IntoMap
	@ServiceKey(EasyFillIntentService.class)
	abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(
			EasyFillIntentServiceSubcomponent.Builder builder
	);

	/** The subcomponent which injects into the EasyFillIntentService. */
	@Subcomponent(modules = { PharmacyModule.class })
	public interface EasyFillIntentServiceSubcomponent
			extends AndroidInjector<EasyFillIntentService> {

		/** Builder for the EasyFillIntentService subcomponent. */
		@Subcomponent.Builder
		abstract class Builder
				extends AndroidInjector.Builder<EasyFillIntentService> {
		}
	}
}
