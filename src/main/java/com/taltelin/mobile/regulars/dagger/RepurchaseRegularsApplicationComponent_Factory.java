package com.taltelin.mobile.regulars.dagger;

import com.taltelin.mobile.regulars.data.dao.RegularsDao;
import com.taltelin.mobile.regulars.repository.RepurchaseRegularsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for the component, which takes its dependencies both through the constructor and through
 * field injection.
 */
public final class RepurchaseRegularsApplicationComponent_Factory implements Factory<RepurchaseRegularsApplicationComponent> {
  private final Provider<RepurchaseRegularsRepository> repurchaseRegularsRepositoryAndRepoProvider;

  private final Provider<RegularsDao> weeklyItemsDaoAndDaoProvider;

  public RepurchaseRegularsApplicationComponent_Factory(
      Provider<RepurchaseRegularsRepository> repurchaseRegularsRepositoryAndRepoProvider,
      Provider<RegularsDao> weeklyItemsDaoAndDaoProvider) {
    this.repurchaseRegularsRepositoryAndRepoProvider = repurchaseRegularsRepositoryAndRepoProvider;
    this.weeklyItemsDaoAndDaoProvider = weeklyItemsDaoAndDaoProvider;
  }

  @Override
  public RepurchaseRegularsApplicationComponent get() {
    return provideInstance(repurchaseRegularsRepositoryAndRepoProvider, weeklyItemsDaoAndDaoProvider);
  }

  public static RepurchaseRegularsApplicationComponent provideInstance(
      Provider<RepurchaseRegularsRepository> repurchaseRegularsRepositoryAndRepoProvider,
      Provider<RegularsDao> weeklyItemsDaoAndDaoProvider) {
    // Each provider is called twice, once for the constructor and once for field injection.
    // Unscoped bindings may therefore hand the constructor and the fields different instances.
    RepurchaseRegularsApplicationComponent instance = newRepurchaseRegularsApplicationComponent(repurchaseRegularsRepositoryAndRepoProvider.get(), weeklyItemsDaoAndDaoProvider.get());
    // Field injection runs after construction, so these values replace whatever the constructor
    // assigned to the same fields.
    RepurchaseRegularsApplicationComponent_MembersInjector.injectRepurchaseRegularsRepository(instance, repurchaseRegularsRepositoryAndRepoProvider.get());
    RepurchaseRegularsApplicationComponent_MembersInjector.injectWeeklyItemsDao(instance, weeklyItemsDaoAndDaoProvider.get());
    return instance;
  }

  public static RepurchaseRegularsApplicationComponent_Factory create(
      Provider<RepurchaseRegularsRepository> repurchaseRegularsRepositoryAndRepoProvider,
      Provider<RegularsDao> weeklyItemsDaoAndDaoProvider) {
    return new RepurchaseRegularsApplicationComponent_Factory(repurchaseRegularsRepositoryAndRepoProvider, weeklyItemsDaoAndDaoProvider);
  }

  public static RepurchaseRegularsApplicationComponent newRepurchaseRegularsApplicationComponent(
      RepurchaseRegularsRepository repurchaseRegularsRepositoryAndRepo,
      RegularsDao weeklyItemsDaoAndDao) {
    return new RepurchaseRegularsApplicationComponent(repurchaseRegularsRepositoryAndRepo, weeklyItemsDaoAndDao);
  }
}
