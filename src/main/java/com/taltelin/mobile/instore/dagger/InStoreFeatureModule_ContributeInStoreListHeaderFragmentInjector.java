package com.taltelin.mobile.instore.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.instore.ui.view.InStoreListHeaderFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the list header fragment in the fragment injector map keyed by its class.
 */
@dagger.Module(
        subcomponents = InStoreFeatureModule_ContributeInStoreListHeaderFragmentInjector.InStoreListHeaderFragmentSubcomponent.class
)
public abstract class InStoreFeatureModule_ContributeInStoreListHeaderFragmentInjector {
    private InStoreFeatureModule_ContributeInStoreListHeaderFragmentInjector() {
    }

    @Binds
    @IntoMap
    @FragmentKey(InStoreListHeaderFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(InStoreListHeaderFragmentSubcomponent.Builder builder);

    /**
     * A new fragment-scoped graph per injected header fragment, built from InStoreModule.
     */
    @FragmentScope
    @Subcomponent(
            modules = {InStoreModule.class}
    )
    public interface InStoreListHeaderFragmentSubcomponent extends AndroidInjector<InStoreListHeaderFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<InStoreListHeaderFragment> {}
    }
}
