package com.taltelin.mobile.favorites.di;

import android.app.Service;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.itemcache.dagger.ItemCacheModule;
import com.taltelin.mobile.itemcache.service.ItemCacheIntentService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the subcomponent that injects ItemCacheIntentService through the service injector map.
 */
@dagger.Module(subcomponents = {FavoritesFeatureModule_ContributeItemCacheIntentServiceInjector
        .ItemCacheIntentServiceSubcomponent.class})
public abstract class FavoritesFeatureModule_ContributeItemCacheIntentServiceInjector {

    private FavoritesFeatureModule_ContributeItemCacheIntentServiceInjector() {
    }

    // Keyed by ItemCacheIntentService; the service must ask the service injector map for this
    // factory.
    @Binds
    @IntoMap
    @ServiceKey(ItemCacheIntentService.class)
    abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(
            ItemCacheIntentServiceSubcomponent.Builder builder);

    // Carries FragmentScope although it injects a service; scoped ItemCacheModule bindings are
    // shared per service injection.
    @FragmentScope
    @Subcomponent(modules = {ItemCacheModule.class})
    public interface ItemCacheIntentServiceSubcomponent extends AndroidInjector<ItemCacheIntentService> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ItemCacheIntentService> {

        }
    }
}
