package com.taltelin.mobile.recipes.di.module;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.recipes.ui.fragment.RecipeDirectionsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Maps RecipeDirectionsFragment to its own subcomponent in the fragment-keyed injector map.
 */
@dagger.Module(
    subcomponents = RecipesFeatureModule_ContributeRecipeDirectionsFragment.RecipeDirectionsFragmentSubcomponent.class)
public abstract class RecipesFeatureModule_ContributeRecipeDirectionsFragment {
    private RecipesFeatureModule_ContributeRecipeDirectionsFragment() {
    }

    @Binds
    @IntoMap
    @FragmentKey(RecipeDirectionsFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(RecipeDirectionsFragmentSubcomponent.Builder builder);

    /**
     * Only recipe bindings are installed; cart repository bindings are not available here unless
     * the parent supplies them.
     */
    @FragmentScope
    @Subcomponent(
        modules = RecipesModule.class
    )
    public interface RecipeDirectionsFragmentSubcomponent extends AndroidInjector<RecipeDirectionsFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RecipeDirectionsFragment> {
        }
    }
}
