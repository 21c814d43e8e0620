package com.taltelin.mobile.pharmacy.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.pharmacy.addprescription.ReviewRequestFragment;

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
    subcomponents = PharmacyAddRxModule_ContributeReviewRequestFragment.ReviewRequestFragmentSubcomponent.class
)
public abstract class PharmacyAddRxModule_ContributeReviewRequestFragment {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyAddRxModule_ContributeReviewRequestFragment() {

    }

    /**
     * injection for {@link ReviewRequestFragment}
     */
    @FragmentScope
    @Subcomponent(modules = PharmacyModule.class)
    public interface ReviewRequestFragmentSubcomponent extends AndroidInjector<ReviewRequestFragment> {
        /**
         * Dagger creates this builder for each ReviewRequestFragment it injects, so each fragment
         * gets its own FragmentScope instance, with PharmacyModule bindings visible only inside
         * it.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ReviewRequestFragment> {}
    }

    /**
     * Puts the builder into the fragment injector map under ReviewRequestFragment.class; without
     * this entry, injecting that fragment fails at runtime because no factory is found for its
     * class.
     */
    @Binds
    @IntoMap
    @FragmentKey(ReviewRequestFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
        ReviewRequestFragmentSubcomponent.Builder builder);
}
