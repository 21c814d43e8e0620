package com.taltelin.mobile.pharmacy.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.pharmacy.refillslist.ui.pay.RefillPayAtStoreFragment;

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
    subcomponents = PharmacyCheckoutModule_ContributeRefillPayAtStoreFragment.RefillPayAtStoreFragmentSubcomponent.class
)
public abstract class PharmacyCheckoutModule_ContributeRefillPayAtStoreFragment {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyCheckoutModule_ContributeRefillPayAtStoreFragment() {

    }

    /**
     * injection for {@link RefillPayAtStoreFragment}
     */
    @FragmentScope
    @Subcomponent(modules = {PharmacyBindsModule.class})
    public interface RefillPayAtStoreFragmentSubcomponent extends AndroidInjector<RefillPayAtStoreFragment> {
        // Builds one FragmentScope subcomponent per RefillPayAtStoreFragment with
        // PharmacyBindsModule only; unlike RefillPayNowFragment, PharmacyModule is not included,
        // so its bindings must come from the parent.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RefillPayAtStoreFragment> {}
    }

    /**
     * Maps RefillPayAtStoreFragment.class to this builder in the support fragment injector map; if
     * this entry is removed, injecting the fragment fails at runtime.
     */
    @Binds
    @IntoMap
    @FragmentKey(RefillPayAtStoreFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
        RefillPayAtStoreFragmentSubcomponent.Builder builder);
}
