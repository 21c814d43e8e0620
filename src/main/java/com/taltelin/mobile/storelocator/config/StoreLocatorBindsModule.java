package com.taltelin.mobile.storelocator.config;

import com.taltelin.mobile.storelocator.StoreLocatorContract;
import com.taltelin.mobile.storelocator.StoreLocatorPresenter;
import com.taltelin.mobile.storelocator.details.StoreDetailsContract;
import com.taltelin.mobile.storelocator.details.StoreDetailsPresenter;

import dagger.Binds;
import dagger.Module;

/**
 * Module for applying scoped dependencies to the StoreLocator module.
 */
@Module(includes = {StoreLocatorModule.class})
public abstract class StoreLocatorBindsModule {

    // Scoped binding: one StoreLocatorPresenter per component instance is shared by every
    // injection target.
    @StoreLocatorScope
    @Binds
    abstract StoreLocatorContract.Presenter bindStoreLocatorPresenter(StoreLocatorPresenter presenter);

    // Scoped the same way, so all details screens of one component share a presenter.
    @StoreLocatorScope
    @Binds
    abstract StoreDetailsContract.Presenter bindStoreDetailsPresenter(StoreDetailsPresenter presenter);
}
