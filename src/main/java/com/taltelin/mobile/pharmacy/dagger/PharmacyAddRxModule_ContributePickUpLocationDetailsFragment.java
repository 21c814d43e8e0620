package com.taltelin.mobile.pharmacy.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.pharmacy.addprescription.PickUpLocationDetailsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Module which contributes {@link PickUpLocationDetailsFragment} w/its injector factory
 * 
 *  
 */
@dagger.Module(subcomponents = PharmacyAddRxModule_ContributePickUpLocationDetailsFragment.PickUpLocationDetailsFragmentSubcomponent.class)
public abstract class PharmacyAddRxModule_ContributePickUpLocationDetailsFragment {

	/**
	 * The private constructor keeps the module from being instantiated.
	 */
	private PharmacyAddRxModule_ContributePickUpLocationDetailsFragment() {
		// does nothing
	}

	/**
	 * Maps PickUpLocationDetailsFragment to this subcomponent's builder in the fragment injector
	 * map.
	 */
	@Binds
	@IntoMap
	@FragmentKey(PickUpLocationDetailsFragment.class)
	abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(PickUpLocationDetailsFragmentSubcomponent.Builder builder);

	/**
	 * Installs PharmacyModule, so bindings scoped to the fragment are created per fragment
	 * injection.
	 */
	@FragmentScope
	@Subcomponent(modules = PharmacyModule.class)
	public interface PickUpLocationDetailsFragmentSubcomponent extends AndroidInjector<PickUpLocationDetailsFragment> {
		
		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<PickUpLocationDetailsFragment> {
			
		}
	}
}
