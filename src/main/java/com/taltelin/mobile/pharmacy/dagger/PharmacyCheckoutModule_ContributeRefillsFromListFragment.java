package com.taltelin.mobile.pharmacy.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.pharmacy.refillslist.RefillsFromListFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * A Module containing bindings for scope injection for the Refills from List Page
 */
@Module(
    subcomponents = PharmacyCheckoutModule_ContributeRefillsFromListFragment.RefillsFromListFragmentSubcomponent.class
)
public abstract class PharmacyCheckoutModule_ContributeRefillsFromListFragment {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyCheckoutModule_ContributeRefillsFromListFragment() {

    }

    /**
     * injection for {@link RefillsFromListFragment}
     */
    @FragmentScope
    @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
    public interface RefillsFromListFragmentSubcomponent extends AndroidInjector<RefillsFromListFragment> {
        // Builds one FragmentScope subcomponent per RefillsFromListFragment; installing the same
        // modules again here gives the fragment its own scoped instances, separate from the
        // activity's.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RefillsFromListFragment> {}
    }

    /**
     * Maps RefillsFromListFragment.class to this builder; if this entry is missing, injecting the
     * fragment fails at runtime because no factory is found.
     */
    @Binds
    @IntoMap
    @FragmentKey(RefillsFromListFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
        RefillsFromListFragmentSubcomponent.Builder builder);
}
