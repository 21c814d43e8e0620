package com.taltelin.mobile.pharmacy.dagger;

import android.app.Service;

import com.taltelin.mobile.pharmacy.service.NewPrescriptionIntentService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/** This module provides dagger constructs used by NewPrescriptionIntentService. */
@dagger.Module(
		subcomponents = PharmacyFeatureModule_ContributeNewPrescriptionIntentService
				.NewPrescriptionIntentServiceSubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributeNewPrescriptionIntentService {
	/**
	 * Private constructor: this module is read by Dagger for its annotations and never
	 * instantiated.
	 */
	private PharmacyFeatureModule_ContributeNewPrescriptionIntentService() {
	}

	/**
	 * Adds the NewPrescriptionIntentService builder to the service injector map; the unscoped
	 * subcomponent installs PharmacyModule, and a duplicate key for this class fails compilation.
	 */
	@Binds
	@IntoMap
	@ServiceKey(NewPrescriptionIntentService.class)
	abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(
			NewPrescriptionIntentServiceSubcomponent.Builder builder
	);

	/** The subcomponent which injects into the NewPrescriptionIntentService. */
	@Subcomponent(modules = { PharmacyModule.class })
	public interface NewPrescriptionIntentServiceSubcomponent
			extends AndroidInjector<NewPrescriptionIntentService> {

		/** Builder for the NewPrescriptionIntentService subcomponent. */
		@Subcomponent.Builder
		abstract class Builder
				extends AndroidInjector.Builder<NewPrescriptionIntentService> {
		}
	}


}
