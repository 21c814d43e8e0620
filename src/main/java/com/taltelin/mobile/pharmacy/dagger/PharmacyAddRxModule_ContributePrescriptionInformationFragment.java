package com.taltelin.mobile.pharmacy.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.pharmacy.addprescription.PrescriptionInformationFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Module which contributes {@link PrescriptionInformationFragment} w/its injector factory
 * 
 *  
 */
@dagger.Module(subcomponents = PharmacyAddRxModule_ContributePrescriptionInformationFragment.PrescriptionInformationFragmentSubcomponent.class)
public abstract class PharmacyAddRxModule_ContributePrescriptionInformationFragment {

	/**
	 * The private constructor keeps the module from being instantiated.
	 */
	private PharmacyAddRxModule_ContributePrescriptionInformationFragment() {
		// does nothing
	}

	/**
	 * Maps PrescriptionInformationFragment to this subcomponent's builder in the fragment injector
	 * map.
	 */
	@Binds
	@IntoMap
	@FragmentKey(PrescriptionInformationFragment.class)
	abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(PrescriptionInformationFragmentSubcomponent.Builder builder);

	/**
	 * Installs PharmacyModule, so scoped bindings are created per fragment injection.
	 */
	@FragmentScope
	@Subcomponent(modules = PharmacyModule.class)
	public interface PrescriptionInformationFragmentSubcomponent extends AndroidInjector<PrescriptionInformationFragment> {
		
		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<PrescriptionInformationFragment> {
			
		}
	}
}
