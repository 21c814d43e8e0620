package com.taltelin.mobile.pharmacy.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.pharmacy.checkout.cards.AddOrEditCardFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * A Module containing bindings for scope injection for Pharmacy Checkout flow
 */
@Module(
    subcomponents = PharmacyCheckoutModule_ContributeAddOrEditCardFragment.AddOrEditCardFragmentSubcomponent.class
)
public abstract class PharmacyCheckoutModule_ContributeAddOrEditCardFragment {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyCheckoutModule_ContributeAddOrEditCardFragment() {

    }

    /**
     * injection for {@link AddOrEditCardFragment}
     */
    @FragmentScope
    @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
    public interface AddOrEditCardFragmentSubcomponent extends AndroidInjector<AddOrEditCardFragment> {
        // Builds one FragmentScope subcomponent per AddOrEditCardFragment with both
        // PharmacyBindsModule and PharmacyModule; a binding declared in both modules, or also in
        // the parent, is a compile-time duplicate.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AddOrEditCardFragment> {}
    }

    /**
     * Registers the builder in the support fragment injector map under
     * AddOrEditCardFragment.class; removing it makes injecting that fragment fail at runtime.
     */
    @Binds
    @IntoMap
    @FragmentKey(AddOrEditCardFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
        AddOrEditCardFragmentSubcomponent.Builder builder);
}
