package com.taltelin.mobile.pharmacy.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.pharmacy.refillslist.ui.review.RefillsCheckoutReviewOrderFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * A Module containing bindings for scope injection for the Pharmacy Refill Review Order flow
 */
@Module(
    subcomponents = PharmacyCheckoutModule_ContributeRefillsCheckoutReviewOrderFragment.RefillsCheckoutReviewOrderFragmentSubcomponent.class
)
public abstract class PharmacyCheckoutModule_ContributeRefillsCheckoutReviewOrderFragment {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyCheckoutModule_ContributeRefillsCheckoutReviewOrderFragment() {

    }

    /**
     * injection for {@link RefillsCheckoutReviewOrderFragment}
     */
    @FragmentScope
    @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
    public interface RefillsCheckoutReviewOrderFragmentSubcomponent
        extends AndroidInjector<RefillsCheckoutReviewOrderFragment> {
        // Builds one FragmentScope subcomponent per RefillsCheckoutReviewOrderFragment with
        // PharmacyBindsModule and PharmacyModule, giving it bindings that its host activity
        // subcomponent does not declare itself.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RefillsCheckoutReviewOrderFragment> {}
    }

    /**
     * Maps RefillsCheckoutReviewOrderFragment.class to this builder in the support fragment
     * injector map; removing this entry makes injecting the fragment fail at runtime.
     */
    @Binds
    @IntoMap
    @FragmentKey(RefillsCheckoutReviewOrderFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
        RefillsCheckoutReviewOrderFragmentSubcomponent.Builder builder);
}
