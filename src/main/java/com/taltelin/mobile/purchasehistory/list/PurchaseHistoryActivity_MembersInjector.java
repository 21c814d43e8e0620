/*
 * Fills the injected fields of PurchaseHistoryActivity from three providers. The support and
 * framework fragment injectors are set through DaggerAppCompatActivity_MembersInjector, and the
 * presenter is assigned directly. Each provider is asked once for each injectMembers call.
 */
package com.taltelin.mobile.purchasehistory.list;

import androidx.fragment.app.Fragment;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import javax.inject.Provider;

public final class PurchaseHistoryActivity_MembersInjector implements MembersInjector<PurchaseHistoryActivity> {
  /**
   * Providers are held rather than instances, so every injection asks them anew.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<PurchaseHistoryContract.Presenter> presenterProvider;

  public PurchaseHistoryActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<PurchaseHistoryContract.Presenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * A static factory that does the same as the constructor.
   */
  public static MembersInjector<PurchaseHistoryActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<PurchaseHistoryContract.Presenter> presenterProvider) {
    return new PurchaseHistoryActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PurchaseHistoryActivity instance) {
    // The two fragment injectors are set first, then the presenter; all three are set before
    // injectMembers returns.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * This writes the field directly, so the presenter must stay a field that this package can
   * reach; a public lateinit property exposes its backing field as public.
   */
  public static void injectPresenter(PurchaseHistoryActivity instance,
      PurchaseHistoryContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
