package com.taltelin.mobile.store

import com.taltelin.mobile.preferredstore.UserStoreManagerComponent
import dagger.Binds
import dagger.Module

/**
 * The dagger module which binds the StoreManager component
 */
@Module
abstract class StoreManagerModule {

    /**
     * Callers asking for StoreManagerComponent receive the UserStoreManagerComponent instance.
     */
    @Binds
    abstract fun bindStoreManagerComponent(component: UserStoreManagerComponent): StoreManagerComponent
}
