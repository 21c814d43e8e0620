package com.taltelin.mobile.weeklyads.ui.view;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.preferredstore.UserStoreManagerComponent;
import com.taltelin.mobile.weeklyads.interactor.WeeklyAdsFetcher;
import com.taltelin.mobile.weeklyads.ui.presenter.WeeklyAdItemDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WeeklyAdItemDetailDialogFragment_MembersInjector implements MembersInjector<WeeklyAdItemDetailDialogFragment> {
  private final Provider<WeeklyAdItemDetailPresenter> presenterProvider;

  private final Provider<WeeklyAdsFetcher> fetcherProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<UserStoreManagerComponent> storeManagerComponentProvider;

  public WeeklyAdItemDetailDialogFragment_MembersInjector(
      Provider<WeeklyAdItemDetailPresenter> presenterProvider,
      Provider<WeeklyAdsFetcher> fetcherProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserStoreManagerComponent> storeManagerComponentProvider) {
    this.presenterProvider = presenterProvider;
    this.fetcherProvider = fetcherProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.storeManagerComponentProvider = storeManagerComponentProvider;
  }

  public static MembersInjector<WeeklyAdItemDetailDialogFragment> create(
      Provider<WeeklyAdItemDetailPresenter> presenterProvider,
      Provider<WeeklyAdsFetcher> fetcherProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserStoreManagerComponent> storeManagerComponentProvider) {
    return new WeeklyAdItemDetailDialogFragment_MembersInjector(presenterProvider, fetcherProvider, viewModelFactoryProvider, storeManagerComponentProvider);
  }

  @Override
  public void injectMembers(WeeklyAdItemDetailDialogFragment instance) {
    // Each call to get() may return a new or shared instance, depending on the scope of the
    // binding.
    injectPresenter(instance, presenterProvider.get());
    injectFetcher(instance, fetcherProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // storeManagerComponent and viewModelFactory must be injected before onCreate runs, because
    // onCreate reads both.
    injectStoreManagerComponent(instance, storeManagerComponentProvider.get());
  }

  public static void injectPresenter(WeeklyAdItemDetailDialogFragment instance,
      WeeklyAdItemDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectFetcher(WeeklyAdItemDetailDialogFragment instance,
      WeeklyAdsFetcher fetcher) {
    instance.fetcher = fetcher;
  }

  public static void injectViewModelFactory(WeeklyAdItemDetailDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectStoreManagerComponent(WeeklyAdItemDetailDialogFragment instance,
      UserStoreManagerComponent storeManagerComponent) {
    instance.storeManagerComponent = storeManagerComponent;
  }
}
