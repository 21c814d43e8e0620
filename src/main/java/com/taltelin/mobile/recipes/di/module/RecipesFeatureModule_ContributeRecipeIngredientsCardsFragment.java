package com.taltelin.mobile.recipes.di.module;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.cart.config.CartRepositoryModule;
import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.recipes.ui.fragment.RecipeIngredientsCardsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Maps RecipeIngredientsCardsFragment to its own subcomponent in the fragment-keyed injector map.
 */
@dagger.Module(
    subcomponents = RecipesFeatureModule_ContributeRecipeIngredientsCardsFragment.RecipeIngredientsCardsFragmentSubcomponent.class
)
public abstract class RecipesFeatureModule_ContributeRecipeIngredientsCardsFragment {
    private RecipesFeatureModule_ContributeRecipeIngredientsCardsFragment() {
    }

    @Binds
    @IntoMap
    @FragmentKey(RecipeIngredientsCardsFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(RecipeIngredientsCardsFragmentSubcomponent.Builder builder);

    /**
     * Installs both recipe and cart repository bindings, so this fragment can be injected with
     * cart dependencies; the bindings live as long as the fragment scope.
     */
    @FragmentScope
    @Subcomponent(
        modules =  {
            RecipesModule.class, 
            CartRepositoryModule.class, 
        }
    )
    public interface RecipeIngredientsCardsFragmentSubcomponent extends AndroidInjector<RecipeIngredientsCardsFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RecipeIngredientsCardsFragment> {
        }
    }
}
