package com.taltelin.mobile.favorites.di;

import android.app.Activity;

import com.taltelin.mobile.favorites.view.controller.FavoritesActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Registers a subcomponent whose builder is bound as the injector factory for FavoritesActivity,
 * so the activity can be injected through the map lookup.
 */
@dagger.Module(subcomponents = {
        FavoritesFeatureModule_ContributeFavoritesActivityInjector.FavoritesActivitySubcomponent.class
})
public abstract class FavoritesFeatureModule_ContributeFavoritesActivityInjector {

    private FavoritesFeatureModule_ContributeFavoritesActivityInjector() {
    }

    // Keyed by FavoritesActivity in the activity injector map; a second binding for the same key
    // would fail the graph build.
    @Binds
    @IntoMap
    @ActivityKey(FavoritesActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            FavoritesActivitySubcomponent.Builder builder);

    // Unscoped, so FavoritesModule bindings are created fresh per injection unless they carry
    // their own scope.
    @Subcomponent(modules = {FavoritesModule.class})
    public interface FavoritesActivitySubcomponent extends AndroidInjector<FavoritesActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FavoritesActivity> {

        }
    }
}
