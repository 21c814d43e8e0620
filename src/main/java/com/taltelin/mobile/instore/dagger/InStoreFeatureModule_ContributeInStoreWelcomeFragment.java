package com.taltelin.mobile.instore.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.instore.ui.view.InStoreWelcomeFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the welcome fragment's injector subcomponent keyed by the fragment class.
 */
@dagger.Module(
        subcomponents = InStoreFeatureModule_ContributeInStoreWelcomeFragment.InStoreWelcomeFragmentSubcomponent.class
)
public abstract class InStoreFeatureModule_ContributeInStoreWelcomeFragment {
    private InStoreFeatureModule_ContributeInStoreWelcomeFragment() {
    }

    @Binds
    @IntoMap
    @FragmentKey(InStoreWelcomeFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(InStoreWelcomeFragmentSubcomponent.Builder builder);

    /**
     * Fragment-scoped graph built from InStoreModule for each injected welcome fragment.
     */
    @FragmentScope
    @Subcomponent(
            modules = {InStoreModule.class}
    )
    public interface InStoreWelcomeFragmentSubcomponent extends AndroidInjector<InStoreWelcomeFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<InStoreWelcomeFragment> {}
    }
}
