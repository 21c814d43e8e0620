package com.taltelin.mobile.instore.ui.view;

import android.content.Context;

import com.taltelin.mobile.instore.model.InStoreShoppingListViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The popup takes its dependencies through its constructor, so unlike the fragments there is no
 * field injection step.
 */
public final class InStoreListManagementPopup_Factory implements Factory<InStoreListManagementPopup> {
  private final Provider<Context> contextProvider;

  private final Provider<InStoreShoppingListViewModel> listViewModelProvider;

  public InStoreListManagementPopup_Factory(Provider<Context> contextProvider,
      Provider<InStoreShoppingListViewModel> listViewModelProvider) {
    this.contextProvider = contextProvider;
    this.listViewModelProvider = listViewModelProvider;
  }

  @Override
  public InStoreListManagementPopup get() {
    // Each get() makes a new popup and asks each provider once, Context first, then the list view
    // model.
    return provideInstance(contextProvider, listViewModelProvider);
  }

  public static InStoreListManagementPopup provideInstance(
      Provider<Context> contextProvider, Provider<InStoreShoppingListViewModel> listViewModelProvider) {
    return new InStoreListManagementPopup(contextProvider.get(), listViewModelProvider.get());
  }

  public static InStoreListManagementPopup_Factory create(Provider<Context> contextProvider,
      Provider<InStoreShoppingListViewModel> listViewModelProvider) {
    return new InStoreListManagementPopup_Factory(contextProvider, listViewModelProvider);
  }

  /**
   * Builds the popup from values the caller already holds, with no providers involved.
   */
  public static InStoreListManagementPopup newInStoreListManagementPopup(Context context,
      InStoreShoppingListViewModel listViewModel) {
    return new InStoreListManagementPopup(context, listViewModel);
  }
}
