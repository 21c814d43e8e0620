package com.taltelin.mobile.recipes.di.module;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.recipes.ui.fragment.RecipesFavoritesFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Maps RecipesFavoritesFragment to its own subcomponent in the fragment-keyed injector map.
 */
@dagger.Module(
    subcomponents = RecipesFeatureModule_ContributeRecipesFavoritesFragment.RecipesFavoritesFragmentSubcomponent.class)
public abstract class RecipesFeatureModule_ContributeRecipesFavoritesFragment {
    private RecipesFeatureModule_ContributeRecipesFavoritesFragment() {
    }

    @Binds
    @IntoMap
    @FragmentKey(RecipesFavoritesFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(RecipesFavoritesFragmentSubcomponent.Builder builder);

    /**
     * Only recipe bindings are installed; each fragment instance gets its own scoped graph.
     */
    @FragmentScope
    @Subcomponent(
        modules = RecipesModule.class
    )
    public interface RecipesFavoritesFragmentSubcomponent extends AndroidInjector<RecipesFavoritesFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RecipesFavoritesFragment> {
        }
    }
}
