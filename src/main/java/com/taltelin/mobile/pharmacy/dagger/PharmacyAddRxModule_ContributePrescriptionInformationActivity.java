package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.addprescription.PrescriptionInformationActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Module which contributes {@link PrescriptionInformationActivity} w/its injector factory
 * 
 *  
 */
@dagger.Module(subcomponents = PharmacyAddRxModule_ContributePrescriptionInformationActivity.PrescriptionInformationActivitySubcomponent.class)
public abstract class PharmacyAddRxModule_ContributePrescriptionInformationActivity {

	/**
	 * The private constructor keeps the module from being instantiated.
	 */
	private PharmacyAddRxModule_ContributePrescriptionInformationActivity() {
		// does nothing
	}

	/**
	 * Maps PrescriptionInformationActivity to this subcomponent's builder in the activity injector
	 * map.
	 */
	@Binds
	@IntoMap
	@ActivityKey(PrescriptionInformationActivity.class)
	abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(PrescriptionInformationActivitySubcomponent.Builder builder);

	/**
	 * With no modules of its own, the activity sees only bindings from the parent graph.
	 */
	@ActivityScope
	@Subcomponent
	public interface PrescriptionInformationActivitySubcomponent extends AndroidInjector<PrescriptionInformationActivity> {
		
		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<PrescriptionInformationActivity> {
			
		}
	}
}
