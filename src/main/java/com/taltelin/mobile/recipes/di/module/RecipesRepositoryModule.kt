package com.taltelin.mobile.recipes.di.module

import com.taltelin.mobile.recipes.provider.data.repository.RecipesRepositoryImpl
import com.taltelin.mobile.recipes.provider.domain.RecipesRepository
import com.taltelin.mobile.store.StoreManagerModule
import dagger.Module
import dagger.Provides

/**
 * Module responsible for exposing the recipes repository.
 */
@Module(includes = [StoreManagerModule::class])
class RecipesRepositoryModule {
    /**
     * Returns the injected Impl as the interface; StoreManagerModule is included so the Impl's
     * store dependencies resolve.
     */
    @Provides
    fun providesRecipesRepository(repository: RecipesRepositoryImpl): RecipesRepository {
        return repository
    }
}
