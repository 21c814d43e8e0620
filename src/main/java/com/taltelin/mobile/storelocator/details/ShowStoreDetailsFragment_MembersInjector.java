package com.taltelin.mobile.storelocator.details;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.home.clicklist.ClickListManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fragment's presenter, configuration component and ClickList manager fields from their
 * providers; it sets fields only and calls nothing on the fragment.
 */
public final class ShowStoreDetailsFragment_MembersInjector implements MembersInjector<ShowStoreDetailsFragment> {
  private final Provider<StoreDetailsContract.Presenter> storeDetailsPresenterProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<ClickListManager> clickListManagerProvider;

  public ShowStoreDetailsFragment_MembersInjector(
      Provider<StoreDetailsContract.Presenter> storeDetailsPresenterProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<ClickListManager> clickListManagerProvider) {
    this.storeDetailsPresenterProvider = storeDetailsPresenterProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.clickListManagerProvider = clickListManagerProvider;
  }

  public static MembersInjector<ShowStoreDetailsFragment> create(
      Provider<StoreDetailsContract.Presenter> storeDetailsPresenterProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<ClickListManager> clickListManagerProvider) {
    return new ShowStoreDetailsFragment_MembersInjector(storeDetailsPresenterProvider, configurationComponentProvider, clickListManagerProvider);
  }

  @Override
  public void injectMembers(ShowStoreDetailsFragment instance) {
    // Each provider is asked once per injection, so whether the fragment gets a shared or fresh
    // instance depends on how each provider is bound.
    injectStoreDetailsPresenter(instance, storeDetailsPresenterProvider.get());
    injectConfigurationComponent(instance, configurationComponentProvider.get());
    injectClickListManager(instance, clickListManagerProvider.get());
  }

  /**
   * Static setters let other injectors assign one field without building this class; they write
   * whatever is passed, null included.
   */
  public static void injectStoreDetailsPresenter(
      ShowStoreDetailsFragment instance,
      StoreDetailsContract.Presenter storeDetailsPresenter) {
    instance.storeDetailsPresenter = storeDetailsPresenter;
  }

  public static void injectConfigurationComponent(
      ShowStoreDetailsFragment instance,
      ConfigurationComponent configurationComponent) {
    instance.configurationComponent = configurationComponent;
  }

  public static void injectClickListManager(ShowStoreDetailsFragment instance,
      ClickListManager clickListManager) {
    instance.clickListManager = clickListManager;
  }
}
