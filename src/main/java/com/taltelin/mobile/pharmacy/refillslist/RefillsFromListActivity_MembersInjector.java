package com.taltelin.mobile.pharmacy.refillslist;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Dagger injector for this activity. It fills the two fragment injectors of the base class and the
 * refill-list presenter.
 */
public final class RefillsFromListActivity_MembersInjector
  implements MembersInjector<RefillsFromListActivity>
{
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;
  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;
  private final Provider<RefillsFromListPresenter> mRefillsFromListPresenterProvider;

  public RefillsFromListActivity_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, Provider<RefillsFromListPresenter> mRefillsFromListPresenterProvider)
  {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.mRefillsFromListPresenterProvider = mRefillsFromListPresenterProvider;
  }

  public static MembersInjector<RefillsFromListActivity> create(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, Provider<RefillsFromListPresenter> presenterProvider)
  {
    return new RefillsFromListActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  /**
   * The base-class fields are injected before the presenter. Each Provider.get() is called once
   * per injection.
   */
  public void injectMembers(RefillsFromListActivity activity) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(activity, this.supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(activity, this.frameworkFragmentInjectorProvider.get());
    injectMRefillsFromListPresenter(activity, this.mRefillsFromListPresenterProvider.get());
  }

  /**
   * Writes the package-private field directly, which is why the field has no private modifier and
   * the injector must stay in the same package.
   */
  public static void injectMRefillsFromListPresenter(RefillsFromListActivity activity, RefillsFromListPresenter mRefillsFromListPresenter) {
    activity.mRefillsFromListPresenter = mRefillsFromListPresenter;
  }
}
