package com.taltelin.mobile.searchhistory.view;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.instore.utils.InStoreComponentUtils;
import com.taltelin.mobile.searchhistory.SearchHistoryContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of the fragment; field assignment requires the presenter and
 * inStoreComponentUtils fields to stay non-private.
 */
public final class PredictiveTextOptionsFragment_MembersInjector implements MembersInjector<PredictiveTextOptionsFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<SearchHistoryContract.Presenter> presenterProvider;

  private final Provider<InStoreComponentUtils> inStoreComponentUtilsProvider;

  public PredictiveTextOptionsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<SearchHistoryContract.Presenter> presenterProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.inStoreComponentUtilsProvider = inStoreComponentUtilsProvider;
  }

  public static MembersInjector<PredictiveTextOptionsFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<SearchHistoryContract.Presenter> presenterProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider) {
    return new PredictiveTextOptionsFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider, inStoreComponentUtilsProvider);
  }

  @Override
  public void injectMembers(PredictiveTextOptionsFragment instance) {
    // The child fragment injector is set first through the DaggerFragment injector, then the
    // fragment's own fields.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectInStoreComponentUtils(instance, inStoreComponentUtilsProvider.get());
  }

  /**
   * Writes the field directly, so tests can supply a presenter without a component.
   */
  public static void injectPresenter(PredictiveTextOptionsFragment instance,
      SearchHistoryContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectInStoreComponentUtils(PredictiveTextOptionsFragment instance,
      InStoreComponentUtils inStoreComponentUtils) {
    instance.inStoreComponentUtils = inStoreComponentUtils;
  }
}
