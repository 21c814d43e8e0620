package com.taltelin.mobile.weeklyads.ui.view;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.weeklyads.interactor.WeeklyAdFlyerFetcher;
import com.taltelin.mobile.weeklyads.interactor.WeeklyAdsFetcher;
import com.taltelin.mobile.weeklyads.ui.presenter.WeeklyAdsFlyerPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that sets the fragment's fetchers and presenter fields after the
 * fragment is created.
 */
public final class WeeklyAdFlyerFragment_MembersInjector implements MembersInjector<WeeklyAdFlyerFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<WeeklyAdFlyerFetcher> flyerFetcherProvider;

  private final Provider<WeeklyAdsFetcher> adsFetcherProvider;

  private final Provider<WeeklyAdsFlyerPresenter> presenterProvider;

  public WeeklyAdFlyerFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<WeeklyAdFlyerFetcher> flyerFetcherProvider,
      Provider<WeeklyAdsFetcher> adsFetcherProvider,
      Provider<WeeklyAdsFlyerPresenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.flyerFetcherProvider = flyerFetcherProvider;
    this.adsFetcherProvider = adsFetcherProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WeeklyAdFlyerFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<WeeklyAdFlyerFetcher> flyerFetcherProvider,
      Provider<WeeklyAdsFetcher> adsFetcherProvider,
      Provider<WeeklyAdsFlyerPresenter> presenterProvider) {
    return new WeeklyAdFlyerFragment_MembersInjector(childFragmentInjectorProvider, flyerFetcherProvider, adsFetcherProvider, presenterProvider);
  }

  @Override
  public void injectMembers(WeeklyAdFlyerFragment instance) {
    // The child fragment injector from the Dagger fragment base class is set first, then this
    // class's own fields.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    // A new get from each provider on every call, so each fragment instance receives whatever its
    // provider supplies at injection time.
    injectFlyerFetcher(instance, flyerFetcherProvider.get());
    injectAdsFetcher(instance, adsFetcherProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * This writes the package-private field directly, which is why this class sits in the fragment's
   * package.
   */
  public static void injectFlyerFetcher(WeeklyAdFlyerFragment instance, WeeklyAdFlyerFetcher flyerFetcher) {
    instance.flyerFetcher = flyerFetcher;
  }

  public static void injectAdsFetcher(WeeklyAdFlyerFragment instance, WeeklyAdsFetcher adsFetcher) {
    instance.adsFetcher = adsFetcher;
  }

  public static void injectPresenter(WeeklyAdFlyerFragment instance, WeeklyAdsFlyerPresenter presenter) {
    instance.presenter = presenter;
  }
}
