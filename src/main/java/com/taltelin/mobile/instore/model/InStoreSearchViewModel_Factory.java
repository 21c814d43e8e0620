package com.taltelin.mobile.instore.model;

import com.taltelin.mobile.commons.service.PredictiveSearchClient;
import com.taltelin.mobile.components.EmojiInterpreter;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.home.search.ProductConverterInteractor;
import com.taltelin.mobile.store.StoreManagerComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds InStoreSearchViewModel from five providers. Every get() constructs a new view model and
 * calls get() on each provider once.
 */
public final class InStoreSearchViewModel_Factory implements Factory<InStoreSearchViewModel> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<PredictiveSearchClient> predictiveSearchClientProvider;

  private final Provider<ProductConverterInteractor> interactorProvider;

  private final Provider<StoreManagerComponent> storeManagerComponentProvider;

  private final Provider<EmojiInterpreter> emojiInterpreterProvider;

  public InStoreSearchViewModel_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<PredictiveSearchClient> predictiveSearchClientProvider,
      Provider<ProductConverterInteractor> interactorProvider,
      Provider<StoreManagerComponent> storeManagerComponentProvider,
      Provider<EmojiInterpreter> emojiInterpreterProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.predictiveSearchClientProvider = predictiveSearchClientProvider;
    this.interactorProvider = interactorProvider;
    this.storeManagerComponentProvider = storeManagerComponentProvider;
    this.emojiInterpreterProvider = emojiInterpreterProvider;
  }

  @Override
  public InStoreSearchViewModel get() {
    return provideInstance(taltelinContextProvider, predictiveSearchClientProvider, interactorProvider, storeManagerComponentProvider, emojiInterpreterProvider);
  }

  public static InStoreSearchViewModel provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<PredictiveSearchClient> predictiveSearchClientProvider,
      Provider<ProductConverterInteractor> interactorProvider,
      Provider<StoreManagerComponent> storeManagerComponentProvider,
      Provider<EmojiInterpreter> emojiInterpreterProvider) {
    // Provider values are resolved in declaration order at call time, so any provider with side
    // effects runs in this order each time a view model is built.
    return new InStoreSearchViewModel(taltelinContextProvider.get(), predictiveSearchClientProvider.get(), interactorProvider.get(), storeManagerComponentProvider.get(), emojiInterpreterProvider.get());
  }

  public static InStoreSearchViewModel_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<PredictiveSearchClient> predictiveSearchClientProvider,
      Provider<ProductConverterInteractor> interactorProvider,
      Provider<StoreManagerComponent> storeManagerComponentProvider,
      Provider<EmojiInterpreter> emojiInterpreterProvider) {
    return new InStoreSearchViewModel_Factory(taltelinContextProvider, predictiveSearchClientProvider, interactorProvider, storeManagerComponentProvider, emojiInterpreterProvider);
  }

  /**
   * Direct construction path taking ready instances. Nothing is validated here, so nulls reach the
   * constructor unchanged.
   */
  public static InStoreSearchViewModel newInStoreSearchViewModel(TaltelinContext taltelinContext,
      PredictiveSearchClient predictiveSearchClient,
      ProductConverterInteractor interactor,
      StoreManagerComponent storeManagerComponent,
      EmojiInterpreter emojiInterpreter) {
    return new InStoreSearchViewModel(taltelinContext, predictiveSearchClient, interactor, storeManagerComponent, emojiInterpreter);
  }
}
