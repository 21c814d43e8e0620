package com.taltelin.mobile.storelocator.config;

import com.taltelin.mobile.storelocator.StoreLocatorContract;
import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity;
import com.taltelin.mobile.storelocator.StoreLocatorPresenter;
import com.taltelin.mobile.storelocator.details.StoreDetailFragmentActivity;

import dagger.Binds;
import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The store locator's screens as the application's activity injector knows them: the store locator
 * is given its presenter, built on the store locator service that the application graph provides,
 * and a store's details screen.
 */
@Module
public abstract class StoreLocatorFeatureModule {

    @ContributesAndroidInjector(modules = PresenterModule.class)
    abstract StoreLocatorFragmentActivity contributeStoreLocatorFragmentActivity();

    @ContributesAndroidInjector
    abstract StoreDetailFragmentActivity contributeStoreDetailFragmentActivity();

    /**
     * The store locator presenter (StoreLocatorBindsModule's binding, without the service that
     * the application graph already has).
     */
    @Module
    public abstract static class PresenterModule {
        @Binds
        abstract StoreLocatorContract.Presenter bindStoreLocatorPresenter(StoreLocatorPresenter presenter);
    }
}
