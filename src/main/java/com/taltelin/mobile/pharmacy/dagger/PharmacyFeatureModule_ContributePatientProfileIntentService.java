package com.taltelin.mobile.pharmacy.dagger;

import android.app.Service;

import com.taltelin.mobile.pharmacy.service.is.PatientProfilesIntentService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/** This module provides subcomponents to the PharmacyFeatureModule */
@dagger.Module(
		subcomponents = PharmacyFeatureModule_ContributePatientProfileIntentService
				.PatientProfilesIntentServiceSubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePatientProfileIntentService {
	/**
	 * Private constructor: this module is declaration-only and never instantiated.
	 */
	private PharmacyFeatureModule_ContributePatientProfileIntentService() {
	}

	/**
	 * Keys the builder by PatientProfilesIntentService, the class injected, in the service
	 * injector map; its unscoped subcomponent installs PharmacyModule and a duplicate key breaks
	 * the build.
	 */
	@Binds
	@IntoMap
	@ServiceKey(PatientProfilesIntentService.class)
	abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(
			PatientProfilesIntentServiceSubcomponent.Builder builder
	);

	/** The subcomponent which injects into the PatientProfilesIntentService */
	@Subcomponent(modules = { PharmacyModule.class })
	public interface PatientProfilesIntentServiceSubcomponent
			extends AndroidInjector<PatientProfilesIntentService> {

		/** Builder for the PatientProfilesIntentService subcomponent. */
		@Subcomponent.Builder
		abstract class Builder
				extends AndroidInjector.Builder<PatientProfilesIntentService> {
		}
	}
}
