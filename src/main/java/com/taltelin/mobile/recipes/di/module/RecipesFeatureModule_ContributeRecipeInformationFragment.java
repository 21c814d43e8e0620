package com.taltelin.mobile.recipes.di.module;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.recipes.ui.fragment.RecipeInformationFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Maps RecipeInformationFragment to its own subcomponent in the fragment-keyed injector map.
 */
@dagger.Module(
    subcomponents = RecipesFeatureModule_ContributeRecipeInformationFragment.RecipeInformationFragmentSubcomponent.class)
public abstract class RecipesFeatureModule_ContributeRecipeInformationFragment {
    private RecipesFeatureModule_ContributeRecipeInformationFragment() {
    }

    @Binds
    @IntoMap
    @FragmentKey(RecipeInformationFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(RecipeInformationFragmentSubcomponent.Builder builder);

    /**
     * Only recipe bindings are installed here; each fragment instance gets its own fragment-scoped
     * graph.
     */
    @FragmentScope
    @Subcomponent(
        modules = RecipesModule.class
    )
    public interface RecipeInformationFragmentSubcomponent extends AndroidInjector<RecipeInformationFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RecipeInformationFragment> {
        }
    }
}
