package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.addprescription.OrderConfirmationActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Module which contributes {@link OrderConfirmationActivity} w/its injector
 * factory
 * 
 *  
 */
@dagger.Module(subcomponents = PharmacyAddRxModule_ContributeOrderConfirmationActivity.OrderConfirmationActivitySubcomponent.class)
public abstract class PharmacyAddRxModule_ContributeOrderConfirmationActivity {

	/**
	 * The private constructor keeps the module from being instantiated; Dagger uses only its
	 * abstract binding.
	 */
	private PharmacyAddRxModule_ContributeOrderConfirmationActivity() {
		// does nothing
	}

	/**
	 * Puts this subcomponent's builder into the activity injector map under
	 * OrderConfirmationActivity, so injecting that activity uses this factory.
	 */
	@Binds
	@IntoMap
	@ActivityKey(OrderConfirmationActivity.class)
	abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
			OrderConfirmationActivitySubcomponent.Builder builder);

	/**
	 * Declares no modules, so only bindings from the parent graph reach OrderConfirmationActivity.
	 */
	@ActivityScope
	@Subcomponent
	public interface OrderConfirmationActivitySubcomponent extends
	AndroidInjector<OrderConfirmationActivity> {

		@Subcomponent.Builder
		abstract class Builder extends
		AndroidInjector.Builder<OrderConfirmationActivity>
		{
			// do nothing
		}
	}
}
