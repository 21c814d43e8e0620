package com.taltelin.mobile.pharmacy.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.pharmacy.refillslist.ui.submit.RefillsCheckoutDialogFragment;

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
    subcomponents = PharmacyCheckoutModule_ContributeRefillsCheckoutDialogFragment.RefillsCheckoutDialogFragmentSubcomponent.class
)
public abstract class PharmacyCheckoutModule_ContributeRefillsCheckoutDialogFragment {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyCheckoutModule_ContributeRefillsCheckoutDialogFragment() {

    }

    /**
     * injection for {@link RefillsCheckoutDialogFragment}
     */
    @FragmentScope
    @Subcomponent(modules = PharmacyBindsModule.class)
    public interface RefillsCheckoutDialogFragmentSubcomponent extends AndroidInjector<RefillsCheckoutDialogFragment> {
        /**
         * Builds one FragmentScope subcomponent per RefillsCheckoutDialogFragment with
         * PharmacyBindsModule only, so PharmacyModule bindings must come from the parent if the
         * fragment needs them.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RefillsCheckoutDialogFragment> {}
    }

    /**
     * Maps RefillsCheckoutDialogFragment.class to this builder; the fragment is injected through
     * the support fragment map even though it is a dialog fragment.
     */
    @Binds
    @IntoMap
    @FragmentKey(RefillsCheckoutDialogFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
        RefillsCheckoutDialogFragmentSubcomponent.Builder builder);
}
