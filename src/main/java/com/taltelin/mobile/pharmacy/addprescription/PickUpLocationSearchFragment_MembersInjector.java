package com.taltelin.mobile.pharmacy.addprescription;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class PickUpLocationSearchFragment_MembersInjector implements MembersInjector<PickUpLocationSearchFragment> {

  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
  private final Provider<PickUpLocationSearchContract.Presenter> presenterProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public PickUpLocationSearchFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<PickUpLocationSearchContract.Presenter> presenterProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<PickUpLocationSearchFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<PickUpLocationSearchContract.Presenter> presenterProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new PickUpLocationSearchFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(PickUpLocationSearchFragment instance) {
    // The child fragment injector is set first, then the presenter, then analytics; each provider
    // is asked once per injection.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectPresenter(PickUpLocationSearchFragment instance,
      PickUpLocationSearchContract.Presenter presenter) {
    // Writes the field directly, so presenter must stay non-private and in this package.
    instance.presenter = presenter;
  }

  public static void injectAnalyticsManager(PickUpLocationSearchFragment instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
