package com.taltelin.mobile.pharmacy.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.pharmacy.addprescription.OrderConfirmationFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Module which contributes {@link OrderConfirmationFragment} w/its injector
 * factory
 * 
 *  
 */
@dagger.Module(subcomponents = PharmacyAddRxModule_ContributeOrderConfirmationFragment.OrderConfirmationFragmentSubcomponent.class)
public abstract class PharmacyAddRxModule_ContributeOrderConfirmationFragment {

	/**
	 * The private constructor keeps the module from being instantiated.
	 */
	private PharmacyAddRxModule_ContributeOrderConfirmationFragment() {
		// does nothing
	}

	/**
	 * Maps OrderConfirmationFragment to this subcomponent's builder in the fragment injector map.
	 */
	@Binds
	@IntoMap
	@FragmentKey(OrderConfirmationFragment.class)
	abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
			OrderConfirmationFragmentSubcomponent.Builder builder);

	/**
	 * Installs PharmacyModule, so each injected fragment gets its own FragmentScope bindings from
	 * it.
	 */
	@FragmentScope
	@Subcomponent(modules = PharmacyModule.class)
	public interface OrderConfirmationFragmentSubcomponent extends
	AndroidInjector<OrderConfirmationFragment> {

		@Subcomponent.Builder
		abstract class Builder extends
		AndroidInjector.Builder<OrderConfirmationFragment>
		{
			// do nothing
		}
	}

}
