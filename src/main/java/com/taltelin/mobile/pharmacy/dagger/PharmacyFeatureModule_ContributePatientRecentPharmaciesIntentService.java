package com.taltelin.mobile.pharmacy.dagger;

import android.app.Service;

import com.taltelin.mobile.pharmacy.service.is.PatientRecentPharmaciesIntentService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/** This module provides subcomponents to the PharmacyFeatureModule */
@dagger.Module(
		subcomponents = PharmacyFeatureModule_ContributePatientRecentPharmaciesIntentService
				.PatientRecentPharmaciesIntentServiceSubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePatientRecentPharmaciesIntentService {
	/**
	 * Private constructor: the module is used by Dagger for its annotations and never constructed.
	 */
	private PharmacyFeatureModule_ContributePatientRecentPharmaciesIntentService() {
	}

	/**
	 * Registers the PatientRecentPharmaciesIntentService builder in the service injector map under
	 * that class; the subcomponent carries no scope and installs PharmacyModule, and another entry
	 * for the key fails compilation.
	 */
	@Binds
	@IntoMap
	@ServiceKey(PatientRecentPharmaciesIntentService.class)
	abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(
			PatientRecentPharmaciesIntentServiceSubcomponent.Builder builder
	);

	/** The subcomponent which injects into the PatientRecentPharmaciesIntentService. */
	@Subcomponent(modules = { PharmacyModule.class })
	public interface PatientRecentPharmaciesIntentServiceSubcomponent
			extends AndroidInjector<PatientRecentPharmaciesIntentService> {

		/** Builder for the PatientRecentPharmaciesIntentService subcomponent. */
		@Subcomponent.Builder
		abstract class Builder
				extends AndroidInjector.Builder<PatientRecentPharmaciesIntentService> {
		}
	}
}
