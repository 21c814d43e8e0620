package com.taltelin.mobile.home.carousels.viewmodels;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.regulars.data.dao.RegularsDao;
import com.taltelin.mobile.regulars.data.dao.RegularsItemSyncDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a DiscoverOurProductsViewModel from four providers. Each call to get() makes a new view
 * model, because nothing here caches the instance.
 */
public final class DiscoverOurProductsViewModel_Factory implements Factory<DiscoverOurProductsViewModel> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<RegularsItemSyncDao> regularsDbProvider;

  private final Provider<RegularsDao> weeklyDbProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public DiscoverOurProductsViewModel_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<RegularsItemSyncDao> regularsDbProvider,
      Provider<RegularsDao> weeklyDbProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.regularsDbProvider = regularsDbProvider;
    this.weeklyDbProvider = weeklyDbProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public DiscoverOurProductsViewModel get() {
    return provideInstance(taltelinContextProvider, regularsDbProvider, weeklyDbProvider, configurationComponentProvider);
  }

  public static DiscoverOurProductsViewModel provideInstance(
      Provider<TaltelinContext> taltelinContextProvider, Provider<RegularsItemSyncDao> regularsDbProvider,
      Provider<RegularsDao> weeklyDbProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    // The providers are resolved in argument order, and each one is asked for a value on every
    // call. So scoping belongs to the providers, not to this factory.
    return new DiscoverOurProductsViewModel(taltelinContextProvider.get(), regularsDbProvider.get(), weeklyDbProvider.get(), configurationComponentProvider.get());
  }

  public static DiscoverOurProductsViewModel_Factory create(
      Provider<TaltelinContext> taltelinContextProvider, Provider<RegularsItemSyncDao> regularsDbProvider,
      Provider<RegularsDao> weeklyDbProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new DiscoverOurProductsViewModel_Factory(taltelinContextProvider, regularsDbProvider, weeklyDbProvider, configurationComponentProvider);
  }

  /**
   * Builds the view model straight from ready-made dependencies and skips the providers. The
   * argument order must match the view model's constructor.
   */
  public static DiscoverOurProductsViewModel newDiscoverOurProductsViewModel(
      TaltelinContext taltelinContext, RegularsItemSyncDao regularsDb, RegularsDao weeklyDb,
      ConfigurationComponent configurationComponent) {
    return new DiscoverOurProductsViewModel(taltelinContext, regularsDb, weeklyDb, configurationComponent);
  }
}
