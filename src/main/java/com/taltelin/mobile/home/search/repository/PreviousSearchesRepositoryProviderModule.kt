package com.taltelin.mobile.home.search.repository

import dagger.Binds
import dagger.Module

@Module
abstract class PreviousSearchesRepositoryProviderModule {

    /**
     * PreferencesPreviousSearchesRepository is supplied wherever PreviousSearchesRepository is
     * injected.
     */
    @Binds
    abstract fun bindPreviousSearchesRepository(it: PreferencesPreviousSearchesRepository): PreviousSearchesRepository
}
