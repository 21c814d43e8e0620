package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/** This module provides subcomponents to the PharmacyFeatureModule */
@dagger.Module(
		subcomponents = PharmacyFeatureModule_ContributeRXCartSummaryActivity
				.PharmacyHomeActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributeRXCartSummaryActivity {
	/**
	 * Private constructor: the abstract module is never instantiated.
	 */
	private PharmacyFeatureModule_ContributeRXCartSummaryActivity() {
	}

	/**
	 * The map key and subcomponent target PharmacyHomeActivity, not the class name in this
	 * module's title; it installs no modules, so all bindings come from the parent component.
	 */
	@Binds
	@IntoMap
	@ActivityKey(PharmacyHomeActivity.class)
	abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
			PharmacyHomeActivitySubcomponent.Builder builder
	);

	/** Provides an @Subcomponent for PharmacyHomeActivity */
	@Subcomponent
	@ActivityScope
	public interface PharmacyHomeActivitySubcomponent
			extends AndroidInjector<PharmacyHomeActivity> {

		/** The subcomponent builder. */
		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<PharmacyHomeActivity> {
		}
	}
}
