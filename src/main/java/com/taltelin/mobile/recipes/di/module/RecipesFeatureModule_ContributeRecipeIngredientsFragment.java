package com.taltelin.mobile.recipes.di.module;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.recipes.ui.fragment.RecipeIngredientsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Maps RecipeIngredientsFragment to its own subcomponent in the fragment-keyed injector map.
 */
@dagger.Module(
    subcomponents = RecipesFeatureModule_ContributeRecipeIngredientsFragment.RecipeIngredientsFragmentSubcomponent.class)
public abstract class RecipesFeatureModule_ContributeRecipeIngredientsFragment {
    private RecipesFeatureModule_ContributeRecipeIngredientsFragment() {
    }

    @Binds
    @IntoMap
    @FragmentKey(RecipeIngredientsFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(RecipeIngredientsFragmentSubcomponent.Builder builder);

    /**
     * Only recipe bindings are installed; cart repository bindings must come from the parent if
     * needed.
     */
    @FragmentScope
    @Subcomponent(
        modules = RecipesModule.class
    )
    public interface RecipeIngredientsFragmentSubcomponent extends AndroidInjector<RecipeIngredientsFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RecipeIngredientsFragment> {
        }
    }
}
