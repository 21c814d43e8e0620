package com.taltelin.mobile.instore.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.instore.ui.view.InStoreShoppingListFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the shopping list fragment so it can be injected through the fragment injector map.
 */
@dagger.Module(
        subcomponents = InStoreFeatureModule_ContributeInStoreShoppingListFragment.InStoreShoppingListFragmentSubcomponent.class
)
public abstract class InStoreFeatureModule_ContributeInStoreShoppingListFragment {
    private InStoreFeatureModule_ContributeInStoreShoppingListFragment() {
    }

    /**
     * The map key ties this builder to InStoreShoppingListFragment; the value type widens to any
     * Fragment factory.
     */
    @Binds
    @IntoMap
    @FragmentKey(InStoreShoppingListFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(InStoreShoppingListFragmentSubcomponent.Builder builder);

    @FragmentScope
    @Subcomponent(
            modules = {InStoreModule.class}
    )
    public interface InStoreShoppingListFragmentSubcomponent extends AndroidInjector<InStoreShoppingListFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<InStoreShoppingListFragment> {}
    }
}
