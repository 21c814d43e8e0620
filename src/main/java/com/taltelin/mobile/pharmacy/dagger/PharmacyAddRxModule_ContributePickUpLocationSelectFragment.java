package com.taltelin.mobile.pharmacy.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.pharmacy.addprescription.PickUpLocationSelectFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Module which contributes {@link PickUpLocationSelectFragment} w/its injector factory
 * 
 *  
 */
@dagger.Module(subcomponents = PharmacyAddRxModule_ContributePickUpLocationSelectFragment.PickUpLocationSelectFragmentSubcomponent.class)
public abstract class PharmacyAddRxModule_ContributePickUpLocationSelectFragment {

	/**
	 * The private constructor keeps the module from being instantiated.
	 */
	private PharmacyAddRxModule_ContributePickUpLocationSelectFragment() {
		// does nothing
	}

	/**
	 * Maps PickUpLocationSelectFragment to this subcomponent's builder in the fragment injector
	 * map.
	 */
	@Binds
	@IntoMap
	@FragmentKey(PickUpLocationSelectFragment.class)
	abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(PickUpLocationSelectFragmentSubcomponent.Builder builder);

	/**
	 * Installs PharmacyModule, so scoped bindings are created per fragment injection.
	 */
	@FragmentScope
	@Subcomponent(modules = PharmacyModule.class)
	public interface PickUpLocationSelectFragmentSubcomponent extends AndroidInjector<PickUpLocationSelectFragment> {
		
		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<PickUpLocationSelectFragment> {
			
		}
	}
}
