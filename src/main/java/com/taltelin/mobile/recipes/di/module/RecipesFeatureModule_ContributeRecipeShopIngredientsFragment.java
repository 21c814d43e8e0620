package com.taltelin.mobile.recipes.di.module;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.cart.config.CartRepositoryModule;
import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.recipes.ui.fragment.RecipeShopIngredientsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Maps RecipeShopIngredientsFragment to its own subcomponent in the fragment-keyed injector map.
 */
@dagger.Module(
    subcomponents = RecipesFeatureModule_ContributeRecipeShopIngredientsFragment.RecipeShopIngredientsFragmentSubcomponent.class
)
public abstract class RecipesFeatureModule_ContributeRecipeShopIngredientsFragment {
    private RecipesFeatureModule_ContributeRecipeShopIngredientsFragment() {
    }

    @Binds
    @IntoMap
    @FragmentKey(RecipeShopIngredientsFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(RecipeShopIngredientsFragmentSubcomponent.Builder builder);

    /**
     * Installs both recipe and cart repository bindings, giving this fragment access to cart
     * dependencies for as long as the fragment scope lasts.
     */
    @FragmentScope
    @Subcomponent(
        modules =  {
            RecipesModule.class, 
            CartRepositoryModule.class, 
        }
    )
    public interface RecipeShopIngredientsFragmentSubcomponent extends AndroidInjector<RecipeShopIngredientsFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RecipeShopIngredientsFragment> {
        }
    }
}
