package com.taltelin.mobile.recipes.di.module;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.recipes.ui.activity.RecipeShopIngredientsActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Maps RecipeShopIngredientsActivity to its own subcomponent in the activity-keyed injector map.
 */
@dagger.Module(
    subcomponents = RecipesFeatureModule_ContributeRecipeShopIngredientsActivity.RecipeShopIngredientsActivitySubcomponent.class)
public abstract class RecipesFeatureModule_ContributeRecipeShopIngredientsActivity {
    private RecipesFeatureModule_ContributeRecipeShopIngredientsActivity() {
    }

    @Binds
    @IntoMap
    @ActivityKey(RecipeShopIngredientsActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(RecipeShopIngredientsActivitySubcomponent.Builder builder);

    /**
     * Declares no modules, so the activity relies on bindings inherited from the parent component.
     */
    @ActivityScope
    @Subcomponent(
        
    )
    public interface RecipeShopIngredientsActivitySubcomponent extends AndroidInjector<RecipeShopIngredientsActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RecipeShopIngredientsActivity> {
        }
    }
}
