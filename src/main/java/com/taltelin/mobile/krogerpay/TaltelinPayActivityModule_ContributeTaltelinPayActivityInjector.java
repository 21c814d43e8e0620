package com.taltelin.mobile.krogerpay;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.krogerpay.config.TaltelinPayModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/** Module to bind the module method to the actual code within the TaltelinPayActivity class */
@dagger.Module(subcomponents = TaltelinPayActivityModule_ContributeTaltelinPayActivityInjector.TaltelinPayActivitySubcomponent.class)
public abstract class TaltelinPayActivityModule_ContributeTaltelinPayActivityInjector {
	/**
	 * Never instantiated; Dagger only reads the abstract bindings.
	 */
	private TaltelinPayActivityModule_ContributeTaltelinPayActivityInjector() {}

	/** Marks the KPay activity to be an android injected activity */
	@Binds
	@IntoMap
	@ActivityKey(TaltelinPayActivity.class)
	abstract AndroidInjector.Factory<? extends Activity>
	bindAndroidInjectorFactory(TaltelinPayActivitySubcomponent.Builder builder);

	/** Registers for classes that will have objects injected at run-time */
	@ActivityScope
	@Subcomponent(modules = TaltelinPayModule.class)
	public interface TaltelinPayActivitySubcomponent extends AndroidInjector<TaltelinPayActivity> {
		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<TaltelinPayActivity> {}
	}
}
