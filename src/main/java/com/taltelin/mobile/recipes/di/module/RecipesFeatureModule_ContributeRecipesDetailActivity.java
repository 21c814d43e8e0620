package com.taltelin.mobile.recipes.di.module;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.recipes.ui.activity.RecipesDetailActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Maps RecipesDetailActivity to its own subcomponent in the activity-keyed injector map.
 */
@dagger.Module(
    subcomponents = RecipesFeatureModule_ContributeRecipesDetailActivity.RecipesDetailActivitySubcomponent.class)
public abstract class RecipesFeatureModule_ContributeRecipesDetailActivity {
    private RecipesFeatureModule_ContributeRecipesDetailActivity() {
    }

    @Binds
    @IntoMap
    @ActivityKey(RecipesDetailActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(RecipesDetailActivitySubcomponent.Builder builder);

    /**
     * Recipe bindings are installed at activity scope, so they are shared for the whole activity
     * lifetime.
     */
    @ActivityScope
    @Subcomponent(
        modules = RecipesModule.class
    )
    public interface RecipesDetailActivitySubcomponent extends AndroidInjector<RecipesDetailActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RecipesDetailActivity> {
        }
    }
}
