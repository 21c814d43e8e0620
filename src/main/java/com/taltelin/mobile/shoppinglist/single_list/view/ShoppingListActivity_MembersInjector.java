package com.taltelin.mobile.shoppinglist.single_list.view;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.regulars.service.RepurchaseRegularsToListTaskExecutor;
import com.taltelin.mobile.shoppinglist.service.CartToListTaskExecutor;
import com.taltelin.mobile.shoppinglist.single_list.ShoppingListContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Fills ShoppingListActivity's injected fields from providers, starting with the two fragment
 * injectors that DaggerAppCompatActivity expects.
 */
public final class ShoppingListActivity_MembersInjector implements MembersInjector<ShoppingListActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<ShoppingListContract.Presenter> presenterProvider;

  private final Provider<CartToListTaskExecutor> cartToListTaskExecutorProvider;

  private final Provider<RepurchaseRegularsToListTaskExecutor> repurchaseRegularsToListTaskExecutorProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  /**
   * Providers are stored, not resolved; each get() call happens only when injectMembers runs.
   */
  public ShoppingListActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ShoppingListContract.Presenter> presenterProvider,
      Provider<CartToListTaskExecutor> cartToListTaskExecutorProvider,
      Provider<RepurchaseRegularsToListTaskExecutor> repurchaseRegularsToListTaskExecutorProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.cartToListTaskExecutorProvider = cartToListTaskExecutorProvider;
    this.repurchaseRegularsToListTaskExecutorProvider = repurchaseRegularsToListTaskExecutorProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  /**
   * Static factory that takes the same six providers, in the same order, as the constructor.
   */
  public static MembersInjector<ShoppingListActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ShoppingListContract.Presenter> presenterProvider,
      Provider<CartToListTaskExecutor> cartToListTaskExecutorProvider,
      Provider<RepurchaseRegularsToListTaskExecutor> repurchaseRegularsToListTaskExecutorProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new ShoppingListActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider, cartToListTaskExecutorProvider, repurchaseRegularsToListTaskExecutorProvider, configurationComponentProvider);
  }

  @Override
  public void injectMembers(ShoppingListActivity instance) {
    // The superclass fragment injectors are set first, before any of the activity's own fields.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    // Each provider is called once per injection, so a non-scoped binding gives every activity
    // instance its own object.
    injectPresenter(instance, presenterProvider.get());
    injectCartToListTaskExecutor(instance, cartToListTaskExecutorProvider.get());
    injectRepurchaseRegularsToListTaskExecutor(instance, repurchaseRegularsToListTaskExecutorProvider.get());
    injectConfigurationComponent(instance, configurationComponentProvider.get());
  }

  /**
   * Assigns the field directly, which requires presenter to be at least package-visible in
   * ShoppingListActivity.
   */
  public static void injectPresenter(ShoppingListActivity instance, ShoppingListContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * These static setters allow a single field to be injected on its own, for example from a test.
   */
  public static void injectCartToListTaskExecutor(ShoppingListActivity instance,
      CartToListTaskExecutor cartToListTaskExecutor) {
    instance.cartToListTaskExecutor = cartToListTaskExecutor;
  }

  public static void injectRepurchaseRegularsToListTaskExecutor(ShoppingListActivity instance,
      RepurchaseRegularsToListTaskExecutor repurchaseRegularsToListTaskExecutor) {
    instance.repurchaseRegularsToListTaskExecutor = repurchaseRegularsToListTaskExecutor;
  }

  public static void injectConfigurationComponent(ShoppingListActivity instance,
      ConfigurationComponent configurationComponent) {
    instance.configurationComponent = configurationComponent;
  }
}
