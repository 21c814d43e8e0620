package com.taltelin.mobile.regulars.dagger;

import android.content.Context;

import com.taltelin.mobile.regulars.data.dao.RegularsItemSyncDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a RegularsItemSyncDao by calling the provider method on a
 * RepurchaseRegularsModule.Companion instance; a new DAO is built on every get() unless a scope
 * wraps this factory.
 */
public final class RepurchaseRegularsModule_Companion_ProvideRegularsItemSyncDaoFactory implements Factory<RegularsItemSyncDao> {
  private final RepurchaseRegularsModule.Companion module;

  private final Provider<Context> contextProvider;

  public RepurchaseRegularsModule_Companion_ProvideRegularsItemSyncDaoFactory(
      RepurchaseRegularsModule.Companion module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RegularsItemSyncDao get() {
    return provideInstance(module, contextProvider);
  }

  public static RegularsItemSyncDao provideInstance(RepurchaseRegularsModule.Companion module,
      Provider<Context> contextProvider) {
    // The Context is pulled from its provider on each call, so the module always receives the
    // current binding rather than one captured at construction.
    return proxyProvideRegularsItemSyncDao(module, contextProvider.get());
  }

  public static RepurchaseRegularsModule_Companion_ProvideRegularsItemSyncDaoFactory create(
      RepurchaseRegularsModule.Companion module, Provider<Context> contextProvider) {
    return new RepurchaseRegularsModule_Companion_ProvideRegularsItemSyncDaoFactory(module, contextProvider);
  }

  public static RegularsItemSyncDao proxyProvideRegularsItemSyncDao(
      RepurchaseRegularsModule.Companion instance, Context context) {
    // The provider method is declared non-null, so a null result fails here with a
    // NullPointerException instead of being injected.
    return Preconditions.checkNotNull(instance.provideRegularsItemSyncDao(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
