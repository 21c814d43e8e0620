package com.taltelin.mobile.recipes.di.module;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.recipes.ui.activity.RecipesMainActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Maps RecipesMainActivity to its own subcomponent in the activity-keyed injector map.
 */
@dagger.Module(
    subcomponents = RecipesFeatureModule_ContributeRecipesMainActivity.RecipesMainActivitySubcomponent.class)
public abstract class RecipesFeatureModule_ContributeRecipesMainActivity {
    private RecipesFeatureModule_ContributeRecipesMainActivity() {
    }

    @Binds
    @IntoMap
    @ActivityKey(RecipesMainActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(RecipesMainActivitySubcomponent.Builder builder);

    /**
     * Recipe bindings are installed at activity scope and shared for the activity's lifetime.
     */
    @ActivityScope
    @Subcomponent(
        modules = RecipesModule.class
    )
    public interface RecipesMainActivitySubcomponent extends AndroidInjector<RecipesMainActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RecipesMainActivity> {
        }
    }
}
