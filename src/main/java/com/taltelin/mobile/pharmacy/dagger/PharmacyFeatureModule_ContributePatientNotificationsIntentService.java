package com.taltelin.mobile.pharmacy.dagger;

import android.app.Service;

import com.taltelin.mobile.pharmacy.service.is.PatientNotificationsIntentService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/** This module provides subcomponents to the PharmacyFeatureModule */
@dagger.Module(
		subcomponents = PharmacyFeatureModule_ContributePatientNotificationsIntentService
				.PatientNotificationsIntentServiceSubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePatientNotificationsIntentService {
	/**
	 * Private constructor: this abstract module only declares bindings and is never instantiated.
	 */
	private PharmacyFeatureModule_ContributePatientNotificationsIntentService() {
	}

	/**
	 * Binds the PatientNotificationsIntentService builder into the service injector map, so
	 * service injection finds it by class; the subcomponent is unscoped and installs
	 * PharmacyModule.
	 */
	@Binds
	@IntoMap
	@ServiceKey(PatientNotificationsIntentService.class)
	abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(
			PatientNotificationsIntentServiceSubcomponent.Builder builder
	);

	/** The subcomponent to bind PatientNotificationsIntentService */
	@Subcomponent(modules = { PharmacyModule.class })
	public interface PatientNotificationsIntentServiceSubcomponent
			extends AndroidInjector<PatientNotificationsIntentService> {

		/** Builder for the PatientNotificationsIntentService subcomponent. */
		@Subcomponent.Builder
		abstract class Builder
				extends AndroidInjector.Builder<PatientNotificationsIntentService> {
		}
	}
}
