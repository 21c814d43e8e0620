package com.taltelin.mobile.instore.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.instore.ui.view.InStoreAddItemFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder is bound below; without the subcomponents entry the
 * builder would have no binding to resolve.
 */
@dagger.Module(
        subcomponents = InStoreFeatureModule_ContributeInStoreAddItemFragment.InStoreAddItemFragmentSubcomponent.class
)
public abstract class InStoreFeatureModule_ContributeInStoreAddItemFragment {
    private InStoreFeatureModule_ContributeInStoreAddItemFragment() {
    }

    /**
     * Keyed by fragment class, so a second binding for the same class in this map fails the Dagger
     * build as a duplicate key.
     */
    @Binds
    @IntoMap
    @FragmentKey(InStoreAddItemFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(InStoreAddItemFragmentSubcomponent.Builder builder);

    @FragmentScope
    @Subcomponent(
            modules = {InStoreModule.class}
    )
    public interface InStoreAddItemFragmentSubcomponent extends AndroidInjector<InStoreAddItemFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<InStoreAddItemFragment> {}
    }
}
