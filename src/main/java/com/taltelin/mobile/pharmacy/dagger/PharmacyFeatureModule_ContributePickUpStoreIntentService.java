package com.taltelin.mobile.pharmacy.dagger;

import android.app.Service;

import com.taltelin.mobile.pharmacy.service.is.PickUpStoreIntentService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/** This module provides subcomponents to the PharmacyFeatureModule */
@dagger.Module(
		subcomponents = PharmacyFeatureModule_ContributePickUpStoreIntentService
				.PickUpStoreIntentServiceSubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePickUpStoreIntentService {
	/**
	 * Private constructor: the abstract module is never instantiated.
	 */
	private PharmacyFeatureModule_ContributePickUpStoreIntentService() {
	}

	/**
	 * Maps PickUpStoreIntentService to its builder in the service injector map; the subcomponent
	 * is unscoped, installs PharmacyModule, and a duplicate key breaks compilation.
	 */
	@Binds
	@IntoMap
	@ServiceKey(PickUpStoreIntentService.class)
	abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(
			PickUpStoreIntentServiceSubcomponent.Builder builder
	);

	/** The subcomponent which injects into the PickUpStoreIntentService. */
	@Subcomponent(modules = { PharmacyModule.class })
	public interface PickUpStoreIntentServiceSubcomponent
			extends AndroidInjector<PickUpStoreIntentService> {

		/** Builder for the PickUpStoreIntentService subcomponent. */
		@Subcomponent.Builder
		abstract class Builder
				extends AndroidInjector.Builder<PickUpStoreIntentService> {
		}
	}


}
