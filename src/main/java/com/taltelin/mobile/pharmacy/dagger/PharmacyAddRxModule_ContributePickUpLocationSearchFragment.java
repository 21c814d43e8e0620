package com.taltelin.mobile.pharmacy.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.pharmacy.addprescription.PickUpLocationSearchFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Module which contributes {@link PickUpLocationSearchFragment} w/its injector factory
 * 
 *  
 */
@dagger.Module(subcomponents = PharmacyAddRxModule_ContributePickUpLocationSearchFragment.PickUpLocationSearchFragmentSubcomponent.class)
public abstract class PharmacyAddRxModule_ContributePickUpLocationSearchFragment {

	/**
	 * The private constructor keeps the module from being instantiated.
	 */
	private PharmacyAddRxModule_ContributePickUpLocationSearchFragment() {
		// does nothing
	}

	/**
	 * Maps PickUpLocationSearchFragment to this subcomponent's builder in the fragment injector
	 * map.
	 */
	@Binds
	@IntoMap
	@FragmentKey(PickUpLocationSearchFragment.class)
	abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(PickUpLocationSearchFragmentSubcomponent.Builder builder);

	/**
	 * Unlike the other fragments, this one also installs PharmacyBindsModule, so its bindings are
	 * visible only to this fragment.
	 */
	@FragmentScope
	@Subcomponent(modules = { PharmacyBindsModule.class, PharmacyModule.class })
	public interface PickUpLocationSearchFragmentSubcomponent extends AndroidInjector<PickUpLocationSearchFragment> {
		
		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<PickUpLocationSearchFragment> {
			
		}
	}
}
