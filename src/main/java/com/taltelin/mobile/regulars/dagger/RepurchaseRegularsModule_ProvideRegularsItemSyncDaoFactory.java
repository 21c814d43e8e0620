package com.taltelin.mobile.regulars.dagger;

import android.content.Context;

import com.taltelin.mobile.regulars.data.dao.RegularsItemSyncDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Same binding as the Companion variant, but it calls a static method on RepurchaseRegularsModule,
 * so no module instance is held.
 */
public final class RepurchaseRegularsModule_ProvideRegularsItemSyncDaoFactory implements Factory<RegularsItemSyncDao> {
  private final Provider<Context> contextProvider;

  public RepurchaseRegularsModule_ProvideRegularsItemSyncDaoFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RegularsItemSyncDao get() {
    return provideInstance(contextProvider);
  }

  public static RegularsItemSyncDao provideInstance(Provider<Context> contextProvider) {
    // Each call resolves the Context anew and builds a fresh DAO.
    return proxyProvideRegularsItemSyncDao(contextProvider.get());
  }

  public static RepurchaseRegularsModule_ProvideRegularsItemSyncDaoFactory create(
      Provider<Context> contextProvider) {
    return new RepurchaseRegularsModule_ProvideRegularsItemSyncDaoFactory(contextProvider);
  }

  public static RegularsItemSyncDao proxyProvideRegularsItemSyncDao(Context context) {
    // A null from the static provider raises a NullPointerException with this message instead of
    // reaching the injection site.
    return Preconditions.checkNotNull(RepurchaseRegularsModule.provideRegularsItemSyncDao(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
