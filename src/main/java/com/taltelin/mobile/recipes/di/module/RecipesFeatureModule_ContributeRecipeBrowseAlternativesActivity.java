package com.taltelin.mobile.recipes.di.module;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.recipes.ui.activity.RecipeBrowseAlternativesActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Registers the activity's injector factory in the activity-keyed map, so injecting a
 * RecipeBrowseAlternativesActivity goes through its own subcomponent.
 */
@dagger.Module(
    subcomponents = RecipesFeatureModule_ContributeRecipeBrowseAlternativesActivity.RecipeBrowseAlternativesActivitySubcomponent.class)
public abstract class RecipesFeatureModule_ContributeRecipeBrowseAlternativesActivity {
    private RecipesFeatureModule_ContributeRecipeBrowseAlternativesActivity() {
    }

    @Binds
    @IntoMap
    @ActivityKey(RecipeBrowseAlternativesActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(RecipeBrowseAlternativesActivitySubcomponent.Builder builder);

    /**
     * Declares no modules, so the activity gets only bindings inherited from the parent component,
     * scoped per activity.
     */
    @ActivityScope
    @Subcomponent(
        
    )
    public interface RecipeBrowseAlternativesActivitySubcomponent extends AndroidInjector<RecipeBrowseAlternativesActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RecipeBrowseAlternativesActivity> {
        }
    }
}
