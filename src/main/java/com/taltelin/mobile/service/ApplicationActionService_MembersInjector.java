package com.taltelin.mobile.service;

import com.taltelin.mobile.couponsreformation.repository.CouponRepository;
import com.taltelin.mobile.home.clicklist.ClickListManager;
import com.taltelin.mobile.instore.utils.InStorePreferences;
import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager;
import com.taltelin.mobile.search.category.service.SearchCategoryFetcher;
import com.taltelin.mobile.singlesignon.auth.AccountManagerInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplicationActionService_MembersInjector implements MembersInjector<ApplicationActionService> {
  private final Provider<ClickListManager> clickListManagerProvider;

  private final Provider<SearchCategoryFetcher> searchCategoryFetcherProvider;

  private final Provider<SearchCategoryCacheManager> categoryCacheManagerProvider;

  private final Provider<InStorePreferences> inStorePreferencesProvider;

  private final Provider<CouponRepository> couponRepositoryProvider;

  private final Provider<AccountManagerInteractor> accountManagerInteractorProvider;

  public ApplicationActionService_MembersInjector(
      Provider<ClickListManager> clickListManagerProvider,
      Provider<SearchCategoryFetcher> searchCategoryFetcherProvider,
      Provider<SearchCategoryCacheManager> categoryCacheManagerProvider,
      Provider<InStorePreferences> inStorePreferencesProvider,
      Provider<CouponRepository> couponRepositoryProvider,
      Provider<AccountManagerInteractor> accountManagerInteractorProvider) {
    this.clickListManagerProvider = clickListManagerProvider;
    this.searchCategoryFetcherProvider = searchCategoryFetcherProvider;
    this.categoryCacheManagerProvider = categoryCacheManagerProvider;
    this.inStorePreferencesProvider = inStorePreferencesProvider;
    this.couponRepositoryProvider = couponRepositoryProvider;
    this.accountManagerInteractorProvider = accountManagerInteractorProvider;
  }

  public static MembersInjector<ApplicationActionService> create(
      Provider<ClickListManager> clickListManagerProvider,
      Provider<SearchCategoryFetcher> searchCategoryFetcherProvider,
      Provider<SearchCategoryCacheManager> categoryCacheManagerProvider,
      Provider<InStorePreferences> inStorePreferencesProvider,
      Provider<CouponRepository> couponRepositoryProvider,
      Provider<AccountManagerInteractor> accountManagerInteractorProvider) {
    return new ApplicationActionService_MembersInjector(clickListManagerProvider, searchCategoryFetcherProvider, categoryCacheManagerProvider, inStorePreferencesProvider, couponRepositoryProvider, accountManagerInteractorProvider);
  }

  @Override
  public void injectMembers(ApplicationActionService instance) {
    // Each provider is read once per injection, so scoping decides whether instances are shared.
    injectClickListManager(instance, clickListManagerProvider.get());
    injectSearchCategoryFetcher(instance, searchCategoryFetcherProvider.get());
    injectCategoryCacheManager(instance, categoryCacheManagerProvider.get());
    injectInStorePreferences(instance, inStorePreferencesProvider.get());
    injectCouponRepository(instance, couponRepositoryProvider.get());
    injectAccountManagerInteractor(instance, accountManagerInteractorProvider.get());
  }

  public static void injectClickListManager(ApplicationActionService instance,
      ClickListManager clickListManager) {
    instance.clickListManager = clickListManager;
  }

  public static void injectSearchCategoryFetcher(ApplicationActionService instance,
      SearchCategoryFetcher searchCategoryFetcher) {
    instance.searchCategoryFetcher = searchCategoryFetcher;
  }

  public static void injectCategoryCacheManager(ApplicationActionService instance,
      SearchCategoryCacheManager categoryCacheManager) {
    instance.categoryCacheManager = categoryCacheManager;
  }

  public static void injectInStorePreferences(ApplicationActionService instance,
      InStorePreferences inStorePreferences) {
    instance.inStorePreferences = inStorePreferences;
  }

  public static void injectCouponRepository(ApplicationActionService instance,
      CouponRepository couponRepository) {
    instance.couponRepository = couponRepository;
  }

  public static void injectAccountManagerInteractor(ApplicationActionService instance,
      AccountManagerInteractor accountManagerInteractor) {
    instance.accountManagerInteractor = accountManagerInteractor;
  }
}
