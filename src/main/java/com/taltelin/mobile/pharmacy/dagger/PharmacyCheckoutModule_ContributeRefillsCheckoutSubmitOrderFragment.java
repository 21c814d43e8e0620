package com.taltelin.mobile.pharmacy.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.pharmacy.refillslist.ui.submit.RefillsCheckoutSubmitOrderFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * A Module containing bindings for scope injection for the Pharmacy Refill Submit Order flow
 */
@Module(
    subcomponents = PharmacyCheckoutModule_ContributeRefillsCheckoutSubmitOrderFragment.RefillsCheckoutSubmitOrderFragmentSubcomponent.class
)
public abstract class PharmacyCheckoutModule_ContributeRefillsCheckoutSubmitOrderFragment {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyCheckoutModule_ContributeRefillsCheckoutSubmitOrderFragment() {

    }

    /**
     * injection for {@link RefillsCheckoutSubmitOrderFragment}
     */
    @FragmentScope
    @Subcomponent(modules = {PharmacyBindsModule.class})
    public interface RefillsCheckoutSubmitOrderFragmentSubcomponent
        extends AndroidInjector<RefillsCheckoutSubmitOrderFragment> {
        // Builds one FragmentScope subcomponent per RefillsCheckoutSubmitOrderFragment with
        // PharmacyBindsModule only; unlike the review order fragment, PharmacyModule is not
        // installed here.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RefillsCheckoutSubmitOrderFragment> {}
    }

    /**
     * Maps RefillsCheckoutSubmitOrderFragment.class to this builder in the support fragment
     * injector map; without it, injecting the fragment fails at runtime.
     */
    @Binds
    @IntoMap
    @FragmentKey(RefillsCheckoutSubmitOrderFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
        RefillsCheckoutSubmitOrderFragmentSubcomponent.Builder builder);
}
