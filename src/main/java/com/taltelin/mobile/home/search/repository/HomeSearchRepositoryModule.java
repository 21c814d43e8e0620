package com.taltelin.mobile.home.search.repository;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager;

import dagger.Module;
import dagger.Provides;
import dagger.Reusable;

/**
 * Dagger module supplying the previous searches repository to the home search screens.
 */
@Module
public class HomeSearchRepositoryModule {

    /**
     * Reusable lets Dagger share one instance where convenient, with no guarantee of a single
     * instance.
     */
    @Reusable
    @Provides
    PreviousSearchesRepository providePreviousSearchRepository(TaltelinContext taltelinContext,
                                                               SearchCategoryCacheManager cacheManager) {
        // The repository loads saved searches from preferences when constructed.
        return new PreferencesPreviousSearchesRepository(taltelinContext, cacheManager);
    }
}
