package com.taltelin.mobile.home.regulars.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.regulars.analytics.RepurchaseRegularsAnalyticController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injectable fields of a RepurchaseRegularsFragment; five providers are kept and each is
 * asked once per injectMembers call.
 */
public final class RepurchaseRegularsFragment_MembersInjector implements MembersInjector<RepurchaseRegularsFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<RepurchaseRegularsAnalyticController> analyticControllerProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public RepurchaseRegularsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<RepurchaseRegularsAnalyticController> analyticControllerProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticControllerProvider = analyticControllerProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  public static MembersInjector<RepurchaseRegularsFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<RepurchaseRegularsAnalyticController> analyticControllerProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new RepurchaseRegularsFragment_MembersInjector(childFragmentInjectorProvider, viewModelFactoryProvider, analyticControllerProvider, cartHelperProvider, configurationComponentProvider);
  }

  @Override
  public void injectMembers(RepurchaseRegularsFragment instance) {
    // The base class child fragment injector is set first, then this class's own fields in
    // declaration order.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalyticController(instance, analyticControllerProvider.get());
    injectCartHelper(instance, cartHelperProvider.get());
    injectConfigurationComponent(instance, configurationComponentProvider.get());
  }

  public static void injectViewModelFactory(RepurchaseRegularsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Static setters let a component inject one field at a time; each writes the given value
   * straight into the field, including null.
   */
  public static void injectAnalyticController(RepurchaseRegularsFragment instance,
      RepurchaseRegularsAnalyticController analyticController) {
    instance.analyticController = analyticController;
  }

  public static void injectCartHelper(RepurchaseRegularsFragment instance, CartHelper cartHelper) {
    instance.cartHelper = cartHelper;
  }

  public static void injectConfigurationComponent(RepurchaseRegularsFragment instance,
      ConfigurationComponent configurationComponent) {
    instance.configurationComponent = configurationComponent;
  }
}
