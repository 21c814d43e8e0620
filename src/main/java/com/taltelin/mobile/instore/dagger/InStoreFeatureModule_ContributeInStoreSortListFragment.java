package com.taltelin.mobile.instore.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.instore.ui.view.InStoreSortListFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the sort list fragment's injector subcomponent with the parent graph.
 */
@dagger.Module(
        subcomponents = InStoreFeatureModule_ContributeInStoreSortListFragment.InStoreSortListFragmentSubcomponent.class
)
public abstract class InStoreFeatureModule_ContributeInStoreSortListFragment {
    private InStoreFeatureModule_ContributeInStoreSortListFragment() {
    }

    @Binds
    @IntoMap
    @FragmentKey(InStoreSortListFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(InStoreSortListFragmentSubcomponent.Builder builder);

    /**
     * Per-fragment scope; scoped objects from InStoreModule are rebuilt for each injected sort
     * list fragment.
     */
    @FragmentScope
    @Subcomponent(
            modules = {InStoreModule.class}
    )
    public interface InStoreSortListFragmentSubcomponent extends AndroidInjector<InStoreSortListFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<InStoreSortListFragment> {}
    }
}
