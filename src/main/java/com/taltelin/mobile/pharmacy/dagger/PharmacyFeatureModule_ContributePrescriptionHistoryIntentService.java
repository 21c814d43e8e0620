package com.taltelin.mobile.pharmacy.dagger;

import android.app.Service;

import com.taltelin.mobile.pharmacy.service.is.PrescriptionHistoryIntentService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/** This module provides subcomponents to the PharmacyFeatureModule */
@dagger.Module(
		subcomponents = PharmacyFeatureModule_ContributePrescriptionHistoryIntentService
				.PrescriptionHistoryIntentServiceSubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePrescriptionHistoryIntentService {
	/**
	 * Private constructor: this declaration-only module is never instantiated.
	 */
	private PharmacyFeatureModule_ContributePrescriptionHistoryIntentService() {
	}

	/**
	 * Puts the PrescriptionHistoryIntentService builder into the service injector map under that
	 * class; the subcomponent is unscoped and installs PharmacyModule, and a second entry for the
	 * key fails compilation.
	 */
	@Binds
	@IntoMap
	@ServiceKey(PrescriptionHistoryIntentService.class)
	abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(
			PrescriptionHistoryIntentServiceSubcomponent.Builder builder
	);

	/** The subcomponent which injects into the PrescriptionHistoryIntentService. */
	@Subcomponent(modules = { PharmacyModule.class })
	public interface PrescriptionHistoryIntentServiceSubcomponent
			extends AndroidInjector<PrescriptionHistoryIntentService> {

		/** Builder for the PrescriptionHistoryIntentService subcomponent. */
		@Subcomponent.Builder
		abstract class Builder
				extends AndroidInjector.Builder<PrescriptionHistoryIntentService> {
		}
	}
}
