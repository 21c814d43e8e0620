package com.taltelin.mobile.recipes.di.module;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.recipes.ui.fragment.RecipesHomeFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Maps RecipesHomeFragment to its own subcomponent in the fragment-keyed injector map.
 */
@dagger.Module(
    subcomponents = RecipesFeatureModule_ContributeRecipesHomeFragment.RecipesHomeFragmentSubcomponent.class)
public abstract class RecipesFeatureModule_ContributeRecipesHomeFragment {
    private RecipesFeatureModule_ContributeRecipesHomeFragment() {
    }

    @Binds
    @IntoMap
    @FragmentKey(RecipesHomeFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(RecipesHomeFragmentSubcomponent.Builder builder);

    /**
     * Only recipe bindings are installed, scoped to each fragment instance.
     */
    @FragmentScope
    @Subcomponent(
        modules = RecipesModule.class
    )
    public interface RecipesHomeFragmentSubcomponent extends AndroidInjector<RecipesHomeFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RecipesHomeFragment> {
        }
    }
}
