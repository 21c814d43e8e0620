package com.taltelin.mobile.regulars.dagger;

import com.taltelin.mobile.regulars.data.dao.RegularsDao;
import com.taltelin.mobile.regulars.repository.RepurchaseRegularsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the repository and the dao into fields of an already-built component. The fields must
 * not be private, because they are assigned directly.
 */
public final class RepurchaseRegularsApplicationComponent_MembersInjector implements MembersInjector<RepurchaseRegularsApplicationComponent> {
  private final Provider<RepurchaseRegularsRepository> repurchaseRegularsRepositoryProvider;

  private final Provider<RegularsDao> weeklyItemsDaoProvider;

  public RepurchaseRegularsApplicationComponent_MembersInjector(
      Provider<RepurchaseRegularsRepository> repurchaseRegularsRepositoryProvider,
      Provider<RegularsDao> weeklyItemsDaoProvider) {
    this.repurchaseRegularsRepositoryProvider = repurchaseRegularsRepositoryProvider;
    this.weeklyItemsDaoProvider = weeklyItemsDaoProvider;
  }

  public static MembersInjector<RepurchaseRegularsApplicationComponent> create(
      Provider<RepurchaseRegularsRepository> repurchaseRegularsRepositoryProvider,
      Provider<RegularsDao> weeklyItemsDaoProvider) {
    return new RepurchaseRegularsApplicationComponent_MembersInjector(repurchaseRegularsRepositoryProvider, weeklyItemsDaoProvider);
  }

  @Override
  public void injectMembers(RepurchaseRegularsApplicationComponent instance) {
    // The repository is injected before the dao, and each provider is called once per injection.
    injectRepurchaseRegularsRepository(instance, repurchaseRegularsRepositoryProvider.get());
    injectWeeklyItemsDao(instance, weeklyItemsDaoProvider.get());
  }

  public static void injectRepurchaseRegularsRepository(
      RepurchaseRegularsApplicationComponent instance,
      RepurchaseRegularsRepository repurchaseRegularsRepository) {
    // Plain field assignment; a null value is stored without a check.
    instance.repurchaseRegularsRepository = repurchaseRegularsRepository;
  }

  public static void injectWeeklyItemsDao(RepurchaseRegularsApplicationComponent instance,
      RegularsDao weeklyItemsDao) {
    instance.weeklyItemsDao = weeklyItemsDao;
  }
}
