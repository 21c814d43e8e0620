package com.taltelin.mobile.pharmacy.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.pharmacy.refillslist.ui.pay.RefillPayNowFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * A Module containing bindings for scope injection for Pharmacy Refill List Payment flow
 */
@Module(
        subcomponents = PharmacyCheckoutModule_ContributeRefillPayNowFragment.RefillPayNowFragmentSubcomponent.class
)
public abstract class PharmacyCheckoutModule_ContributeRefillPayNowFragment {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyCheckoutModule_ContributeRefillPayNowFragment() {

    }

    /**
     * injection for {@link RefillPayNowFragment}
     */
    @FragmentScope
    @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
    public interface RefillPayNowFragmentSubcomponent extends AndroidInjector<RefillPayNowFragment> {
        // Builds one FragmentScope subcomponent per RefillPayNowFragment with PharmacyBindsModule
        // and PharmacyModule; scoped bindings live as long as this subcomponent does.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RefillPayNowFragment> {}
    }

    /**
     * Maps RefillPayNowFragment.class to this builder; a second entry with the same key anywhere
     * in the graph stops Dagger from compiling.
     */
    @Binds
    @IntoMap
    @FragmentKey(RefillPayNowFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            RefillPayNowFragmentSubcomponent.Builder builder);
}
