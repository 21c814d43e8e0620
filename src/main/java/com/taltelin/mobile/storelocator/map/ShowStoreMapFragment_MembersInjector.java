package com.taltelin.mobile.storelocator.map;

import com.taltelin.mobile.storelocator.StoreLocatorContract;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Copies the presenter from its provider into the fragment's field; the field must be non-private
 * for the direct assignment below to compile.
 */
public final class ShowStoreMapFragment_MembersInjector implements MembersInjector<ShowStoreMapFragment> {
  private final Provider<StoreLocatorContract.Presenter> storeLocatorPresenterProvider;

  public ShowStoreMapFragment_MembersInjector(
      Provider<StoreLocatorContract.Presenter> storeLocatorPresenterProvider) {
    this.storeLocatorPresenterProvider = storeLocatorPresenterProvider;
  }

  public static MembersInjector<ShowStoreMapFragment> create(
      Provider<StoreLocatorContract.Presenter> storeLocatorPresenterProvider) {
    return new ShowStoreMapFragment_MembersInjector(storeLocatorPresenterProvider);
  }

  @Override
  public void injectMembers(ShowStoreMapFragment instance) {
    // A fresh get() runs on each injection, so the provider's scope decides whether fragments
    // share one presenter.
    injectStoreLocatorPresenter(instance, storeLocatorPresenterProvider.get());
  }

  public static void injectStoreLocatorPresenter(ShowStoreMapFragment instance,
      StoreLocatorContract.Presenter storeLocatorPresenter) {
    instance.storeLocatorPresenter = storeLocatorPresenter;
  }
}
