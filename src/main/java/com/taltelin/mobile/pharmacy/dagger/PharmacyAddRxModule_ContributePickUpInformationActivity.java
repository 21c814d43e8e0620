package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.addprescription.PickUpInformationActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Module which contributes {@link PickUpInformationActivity} w/its injector factory
 * 
 *  
 */
@dagger.Module(subcomponents = PharmacyAddRxModule_ContributePickUpInformationActivity.PickUpInformationActivitySubcomponent.class)
public abstract class PharmacyAddRxModule_ContributePickUpInformationActivity {

	/**
	 * The private constructor keeps the module from being instantiated.
	 */
	private PharmacyAddRxModule_ContributePickUpInformationActivity() {
		// does nothing
	}

	/**
	 * Maps PickUpInformationActivity to this subcomponent's builder in the activity injector map.
	 */
	@Binds
	@IntoMap
	@ActivityKey(PickUpInformationActivity.class)
	abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(PickUpInformationActivitySubcomponent.Builder builder);

	/**
	 * With no modules of its own, the activity sees only bindings from the parent graph.
	 */
	@ActivityScope
	@Subcomponent
	public interface PickUpInformationActivitySubcomponent extends AndroidInjector<PickUpInformationActivity> {
		
		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<PickUpInformationActivity> {
			
		}
	}
}
