package com.taltelin.mobile.searchhistory.dagger;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.home.search.repository.HomeSearchRepositoryModule;
import com.taltelin.mobile.home.search.repository.PreviousSearchesRepository;
import com.taltelin.mobile.searchhistory.SearchHistoryContract;
import com.taltelin.mobile.searchhistory.presenter.SearchHistoryPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * The purpose of this Module is to provide the search history Presenter object.
 */
@Module(
        includes = HomeSearchRepositoryModule.class
)
public class SearchHistoryModule {

    /**
     * Every injection asks this method again, so each consumer gets its own presenter instance
     * holding its own view and flags.
     */
    @Provides
    SearchHistoryContract.Presenter provideSearchHistoryPresenter(
      PreviousSearchesRepository previousSearchesRepository,
      TaltelinContext taltelinContext,
      ConfigurationComponent configurationComponent
    ) {
        return new SearchHistoryPresenterImpl(
          previousSearchesRepository, taltelinContext, configurationComponent
        );
    }
}
