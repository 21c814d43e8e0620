package com.taltelin.mobile.shoppinglist.single_list.dependency_injection

import com.taltelin.mobile.shoppinglist.single_list.model.ListSyncManager
import com.taltelin.mobile.shoppinglist.single_list.model.ListSyncManagerImpl
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepositoryImpl
import dagger.Binds
import dagger.Module

/**
 * Binds the repository and sync-manager interfaces to their implementations, so injecting an
 * interface yields the Impl class.
 */
@Module
abstract class ShoppingListRepositoryModule {
    @Binds
    internal abstract fun bindRepo(repo: ShoppingListRepositoryImpl):
            ShoppingListRepository
    @Binds
    internal abstract fun bindSyncManager(impl: ListSyncManagerImpl):
            ListSyncManager
}
