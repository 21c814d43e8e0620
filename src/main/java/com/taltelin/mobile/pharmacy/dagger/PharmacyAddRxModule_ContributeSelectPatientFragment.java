package com.taltelin.mobile.pharmacy.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.pharmacy.addprescription.SelectPatientFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * A Module containing bindings for scope injection for Pharmacy Add Prescriptions flow
 */
@Module(
    subcomponents = PharmacyAddRxModule_ContributeSelectPatientFragment.SelectPatientFragmentSubcomponent.class
)
public abstract class PharmacyAddRxModule_ContributeSelectPatientFragment {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyAddRxModule_ContributeSelectPatientFragment() {

    }

    /**
     * injection for {@link SelectPatientFragment}
     */
    @FragmentScope
    @Subcomponent(modules = PharmacyModule.class)
    public interface SelectPatientFragmentSubcomponent extends AndroidInjector<SelectPatientFragment> {
        /**
         * Builds one FragmentScope subcomponent per SelectPatientFragment, adding PharmacyModule
         * bindings on top of what the parent component already provides.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SelectPatientFragment> {}
    }

    /**
     * Maps SelectPatientFragment.class to this builder; a duplicate key from another module for
     * the same class makes the Dagger graph fail to compile.
     */
    @Binds
    @IntoMap
    @FragmentKey(SelectPatientFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
        SelectPatientFragmentSubcomponent.Builder builder);
}
