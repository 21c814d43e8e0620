package com.taltelin.mobile.krogerpay;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.instore.utils.InStoreComponentUtils;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Injects the fields of TaltelinPayActivity, starting with those inherited from
 * DaggerAppCompatActivity.
 */
public final class TaltelinPayActivity_MembersInjector implements MembersInjector<TaltelinPayActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<TaltelinPayPresenter> presenterProvider;

  private final Provider<InStoreComponentUtils> inStoreComponentUtilsProvider;

  public TaltelinPayActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<TaltelinPayPresenter> presenterProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.presenterProvider = presenterProvider;
    this.inStoreComponentUtilsProvider = inStoreComponentUtilsProvider;
  }

  public static MembersInjector<TaltelinPayActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<TaltelinPayPresenter> presenterProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider) {
    return new TaltelinPayActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, viewModelFactoryProvider, presenterProvider, inStoreComponentUtilsProvider);
  }

  @Override
  public void injectMembers(TaltelinPayActivity instance) {
    // Base-class fragment injectors are set before the activity's own fields, matching the
    // superclass-first order.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    // Each provider is resolved at injection time, so unscoped bindings give this activity its own
    // instances.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectInStoreComponentUtils(instance, inStoreComponentUtilsProvider.get());
  }

  /**
   * Writes the field directly, so the field cannot be private in TaltelinPayActivity.
   */
  public static void injectViewModelFactory(TaltelinPayActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Direct field write; the presenter field must stay non-private for this to compile.
   */
  public static void injectPresenter(TaltelinPayActivity instance, TaltelinPayPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Direct field write, same visibility requirement as the other injected fields.
   */
  public static void injectInStoreComponentUtils(TaltelinPayActivity instance,
      InStoreComponentUtils inStoreComponentUtils) {
    instance.inStoreComponentUtils = inStoreComponentUtils;
  }
}
