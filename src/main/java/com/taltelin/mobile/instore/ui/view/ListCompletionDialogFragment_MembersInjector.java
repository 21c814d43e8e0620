package com.taltelin.mobile.instore.ui.view;

import com.taltelin.mobile.instore.utils.InStoreComponentUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The dialog fragment has only one injected field and no DaggerFragment superclass step, so no
 * child fragment injector is set.
 */
public final class ListCompletionDialogFragment_MembersInjector implements MembersInjector<ListCompletionDialogFragment> {
  private final Provider<InStoreComponentUtils> inStoreComponentUtilsProvider;

  public ListCompletionDialogFragment_MembersInjector(
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider) {
    this.inStoreComponentUtilsProvider = inStoreComponentUtilsProvider;
  }

  public static MembersInjector<ListCompletionDialogFragment> create(
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider) {
    return new ListCompletionDialogFragment_MembersInjector(inStoreComponentUtilsProvider);
  }

  @Override
  public void injectMembers(ListCompletionDialogFragment instance) {
    // The provider is asked on every injectMembers call, so injecting again replaces the earlier
    // value.
    injectInStoreComponentUtils(instance, inStoreComponentUtilsProvider.get());
  }

  public static void injectInStoreComponentUtils(ListCompletionDialogFragment instance,
      InStoreComponentUtils inStoreComponentUtils) {
    instance.inStoreComponentUtils = inStoreComponentUtils;
  }
}
