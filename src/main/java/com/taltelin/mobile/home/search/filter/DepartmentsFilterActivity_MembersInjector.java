package com.taltelin.mobile.home.search.filter;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.home.search.filter.contract.DepartmentsFilterContract;
import com.taltelin.mobile.home.search.filter.presenter.DepartmentsFilterSearchItemsPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class DepartmentsFilterActivity_MembersInjector implements MembersInjector<DepartmentsFilterActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<DepartmentsFilterContract.Presenter> presenterProvider;

  private final Provider<DepartmentsFilterSearchItemsPresenter.Factory> presenterFactoryProvider;

  public DepartmentsFilterActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<DepartmentsFilterContract.Presenter> presenterProvider,
      Provider<DepartmentsFilterSearchItemsPresenter.Factory> presenterFactoryProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.presenterFactoryProvider = presenterFactoryProvider;
  }

  public static MembersInjector<DepartmentsFilterActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<DepartmentsFilterContract.Presenter> presenterProvider,
      Provider<DepartmentsFilterSearchItemsPresenter.Factory> presenterFactoryProvider) {
    return new DepartmentsFilterActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider, presenterFactoryProvider);
  }

  /**
   * Base-class injectors run first, then this class's presenter and factory fields; each
   * provider's get() is called once per injection.
   */
  @Override
  public void injectMembers(DepartmentsFilterActivity instance) {
    // The fragment injectors are populated through DaggerAppCompatActivity's static helpers, since
    // those fields live in the superclass.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPresenterFactory(instance, presenterFactoryProvider.get());
  }

  /**
   * Writes the package-visible field directly, so the field must stay non-private for injection to
   * keep working.
   */
  public static void injectPresenter(DepartmentsFilterActivity instance,
      DepartmentsFilterContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPresenterFactory(DepartmentsFilterActivity instance,
      DepartmentsFilterSearchItemsPresenter.Factory presenterFactory) {
    instance.presenterFactory = presenterFactory;
  }
}
