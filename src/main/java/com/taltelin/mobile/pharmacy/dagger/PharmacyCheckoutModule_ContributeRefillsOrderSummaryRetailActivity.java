package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.refillslist.RefillsOrderSummaryRetailActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/** This module provides subcomponents to the PharmacyCheckoutModule */
@dagger.Module(
		subcomponents = PharmacyCheckoutModule_ContributeRefillsOrderSummaryRetailActivity.
				RefillsOrderSummaryRetailActivitySubcomponent.class
)
public abstract class PharmacyCheckoutModule_ContributeRefillsOrderSummaryRetailActivity {
	/**
	 * The private constructor stops instantiation; this abstract module only carries Dagger
	 * declarations and is never constructed.
	 */
	private PharmacyCheckoutModule_ContributeRefillsOrderSummaryRetailActivity() {
	}

	/**
	 * Binds the subcomponent builder into the activity injector map under
	 * RefillsOrderSummaryRetailActivity, so AndroidInjection finds it by class; a second entry
	 * with the same key fails the Dagger build.
	 */
	@Binds
	@IntoMap
	@ActivityKey(RefillsOrderSummaryRetailActivity.class)
	abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
			RefillsOrderSummaryRetailActivitySubcomponent.Builder builder
	);

	/** Provides an @Subcomponent for RefillsOrderSummaryRetailActivity */
	@Subcomponent
	@ActivityScope
	public interface RefillsOrderSummaryRetailActivitySubcomponent extends
			AndroidInjector<RefillsOrderSummaryRetailActivity> {

		/** The subcomponent builder. */
		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<RefillsOrderSummaryRetailActivity> {
		}
	}
}
