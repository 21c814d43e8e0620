package com.taltelin.mobile.pharmacy.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.pharmacy.addprescription.PickUpInformationFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Module which contributes {@link PickUpInformationFragment} w/its injector factory
 * 
 *  
 */
@dagger.Module(subcomponents = PharmacyAddRxModule_ContributePickUpInformationFragment.PickUpInformationFragmentSubcomponent.class)
public abstract class PharmacyAddRxModule_ContributePickUpInformationFragment {

	/**
	 * The private constructor keeps the module from being instantiated.
	 */
	private PharmacyAddRxModule_ContributePickUpInformationFragment() {
		// does nothing
	}

	/**
	 * Maps PickUpInformationFragment to this subcomponent's builder in the fragment injector map.
	 */
	@Binds
	@IntoMap
	@FragmentKey(PickUpInformationFragment.class)
	abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(PickUpInformationFragmentSubcomponent.Builder builder);

	/**
	 * Installs PharmacyModule, so the fragment's scoped bindings live as long as this
	 * subcomponent.
	 */
	@FragmentScope
	@Subcomponent(modules = PharmacyModule.class)
	public interface PickUpInformationFragmentSubcomponent extends AndroidInjector<PickUpInformationFragment> {
		
		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<PickUpInformationFragment> {
			
		}
	}
}
