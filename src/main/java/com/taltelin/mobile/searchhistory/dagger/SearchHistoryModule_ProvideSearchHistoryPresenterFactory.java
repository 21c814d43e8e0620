package com.taltelin.mobile.searchhistory.dagger;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.home.search.repository.PreviousSearchesRepository;
import com.taltelin.mobile.searchhistory.SearchHistoryContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Resolves the three presenter dependencies from their providers on every get() and hands them to
 * the module's provides method.
 */
public final class SearchHistoryModule_ProvideSearchHistoryPresenterFactory implements Factory<SearchHistoryContract.Presenter> {
  private final SearchHistoryModule module;

  private final Provider<PreviousSearchesRepository> previousSearchesRepositoryProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public SearchHistoryModule_ProvideSearchHistoryPresenterFactory(SearchHistoryModule module,
      Provider<PreviousSearchesRepository> previousSearchesRepositoryProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.module = module;
    this.previousSearchesRepositoryProvider = previousSearchesRepositoryProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public SearchHistoryContract.Presenter get() {
    return provideInstance(module, previousSearchesRepositoryProvider, taltelinContextProvider, configurationComponentProvider);
  }

  public static SearchHistoryContract.Presenter provideInstance(SearchHistoryModule module,
      Provider<PreviousSearchesRepository> previousSearchesRepositoryProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    // Each provider is asked for its value at call time, so scoping of the dependencies is decided
    // by the providers, not here.
    return proxyProvideSearchHistoryPresenter(module, previousSearchesRepositoryProvider.get(), taltelinContextProvider.get(), configurationComponentProvider.get());
  }

  public static SearchHistoryModule_ProvideSearchHistoryPresenterFactory create(
      SearchHistoryModule module,
      Provider<PreviousSearchesRepository> previousSearchesRepositoryProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new SearchHistoryModule_ProvideSearchHistoryPresenterFactory(module, previousSearchesRepositoryProvider, taltelinContextProvider, configurationComponentProvider);
  }

  /**
   * Calls the module method directly; a null result fails fast with a NullPointerException instead
   * of being injected into a field.
   */
  public static SearchHistoryContract.Presenter proxyProvideSearchHistoryPresenter(
      SearchHistoryModule instance, PreviousSearchesRepository previousSearchesRepository,
      TaltelinContext taltelinContext, ConfigurationComponent configurationComponent) {
    return Preconditions.checkNotNull(instance.provideSearchHistoryPresenter(previousSearchesRepository, taltelinContext, configurationComponent), "Cannot return null from a non-@Nullable @Provides method");
  }
}
