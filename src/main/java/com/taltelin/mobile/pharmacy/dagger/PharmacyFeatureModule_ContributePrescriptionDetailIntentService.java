package com.taltelin.mobile.pharmacy.dagger;

import android.app.Service;

import com.taltelin.mobile.pharmacy.service.is.PrescriptionDetailIntentService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/**
 * This module provides subcomponents to the PharmacyFeatureModule
 */
@dagger.Module(
		subcomponents = PharmacyFeatureModule_ContributePrescriptionDetailIntentService
				.PrescriptionDetailIntentServiceSubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePrescriptionDetailIntentService {
	/**
	 * Private constructor: the module only carries annotations for Dagger and is never created.
	 */
	private PharmacyFeatureModule_ContributePrescriptionDetailIntentService() {
	}

	/**
	 * Registers the PrescriptionDetailIntentService builder in the service injector map keyed by
	 * class; its unscoped subcomponent installs PharmacyModule, and a duplicate key fails the
	 * build.
	 */
	@Binds
	@IntoMap
	@ServiceKey(PrescriptionDetailIntentService.class)
	abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(
			PrescriptionDetailIntentServiceSubcomponent.Builder builder
	);

	/** The subcomponent to bind PrescriptionDetailIntentService. */
	@Subcomponent(modules = { PharmacyModule.class })
	public interface PrescriptionDetailIntentServiceSubcomponent
			extends AndroidInjector<PrescriptionDetailIntentService> {

		/** Builder for the PrescriptionDetailIntentService subcomponent. */
		@Subcomponent.Builder
		abstract class Builder
				extends AndroidInjector.Builder<PrescriptionDetailIntentService> {
		}
	}
}
