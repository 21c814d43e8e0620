package com.taltelin.mobile.pharmacy.dagger;

import android.app.Service;

import com.taltelin.mobile.pharmacy.service.AddPrescriptionIntentService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/** This module provides dagger constructs used by AddPrescriptionIntentService. */
@dagger.Module(
		subcomponents = PharmacyFeatureModule_ContributeAddPrescriptionIntentService
				.AddPrescriptionIntentServiceSubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributeAddPrescriptionIntentService {
	/**
	 * Private constructor: this module exists only for its annotations and is never instantiated.
	 */
	private PharmacyFeatureModule_ContributeAddPrescriptionIntentService() {
	}

	/**
	 * Puts the builder into the service injector map under AddPrescriptionIntentService; the
	 * subcomponent has no scope annotation, so each injection builds a new instance with
	 * PharmacyModule bindings.
	 */
	@Binds
	@IntoMap
	@ServiceKey(AddPrescriptionIntentService.class)
	abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(
			AddPrescriptionIntentServiceSubcomponent.Builder builder
	);

	/** The subcomponent which injects into the AddPrescriptionIntentService. */
	@Subcomponent(modules = { PharmacyModule.class })
	public interface AddPrescriptionIntentServiceSubcomponent
			extends AndroidInjector<AddPrescriptionIntentService> {

		/** Builder for the AddPrescriptionIntentService subcomponent. */
		@Subcomponent.Builder
		abstract class Builder
				extends AndroidInjector.Builder<AddPrescriptionIntentService> {
		}
	}


}
