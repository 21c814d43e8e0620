package com.taltelin.mobile.regulars.dagger;

import android.content.Context;

import com.taltelin.mobile.regulars.data.dao.RegularsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a RegularsDao through the Companion's provideWeeklyCollectionDao method; each get()
 * asks the module again, so any sharing of one DAO has to come from scoping outside this class.
 */
public final class RepurchaseRegularsModule_Companion_ProvideWeeklyCollectionDaoFactory implements Factory<RegularsDao> {
  private final RepurchaseRegularsModule.Companion module;

  private final Provider<Context> contextProvider;

  public RepurchaseRegularsModule_Companion_ProvideWeeklyCollectionDaoFactory(
      RepurchaseRegularsModule.Companion module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RegularsDao get() {
    return provideInstance(module, contextProvider);
  }

  public static RegularsDao provideInstance(RepurchaseRegularsModule.Companion module,
      Provider<Context> contextProvider) {
    // Context is resolved lazily at each get(), not when the factory is created.
    return proxyProvideWeeklyCollectionDao(module, contextProvider.get());
  }

  public static RepurchaseRegularsModule_Companion_ProvideWeeklyCollectionDaoFactory create(
      RepurchaseRegularsModule.Companion module, Provider<Context> contextProvider) {
    return new RepurchaseRegularsModule_Companion_ProvideWeeklyCollectionDaoFactory(module, contextProvider);
  }

  public static RegularsDao proxyProvideWeeklyCollectionDao(RepurchaseRegularsModule.Companion instance,
      Context context) {
    // A null DAO from the module is rejected here, because the binding is not marked nullable.
    return Preconditions.checkNotNull(instance.provideWeeklyCollectionDao(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
