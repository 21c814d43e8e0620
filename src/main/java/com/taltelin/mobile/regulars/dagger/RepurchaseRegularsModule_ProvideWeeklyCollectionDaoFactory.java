package com.taltelin.mobile.regulars.dagger;

import android.content.Context;

import com.taltelin.mobile.regulars.data.dao.RegularsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Static-module counterpart of the Companion weekly-collection factory; it holds only the Context
 * provider.
 */
public final class RepurchaseRegularsModule_ProvideWeeklyCollectionDaoFactory implements Factory<RegularsDao> {
  private final Provider<Context> contextProvider;

  public RepurchaseRegularsModule_ProvideWeeklyCollectionDaoFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RegularsDao get() {
    return provideInstance(contextProvider);
  }

  public static RegularsDao provideInstance(Provider<Context> contextProvider) {
    return proxyProvideWeeklyCollectionDao(contextProvider.get());
  }

  public static RepurchaseRegularsModule_ProvideWeeklyCollectionDaoFactory create(
      Provider<Context> contextProvider) {
    return new RepurchaseRegularsModule_ProvideWeeklyCollectionDaoFactory(contextProvider);
  }

  public static RegularsDao proxyProvideWeeklyCollectionDao(Context context) {
    // A null return from the provider is turned into an immediate failure.
    return Preconditions.checkNotNull(RepurchaseRegularsModule.provideWeeklyCollectionDao(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
