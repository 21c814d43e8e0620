package com.taltelin.mobile.regulars.fragments.viewcollection;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.configuration.ConfigurationComponent;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fragment's injected fields from one provider per dependency, so each injection pulls
 * fresh values from the graph rather than caching them here.
 */
public final class ViewRegularsFragment_MembersInjector implements MembersInjector<ViewRegularsFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<CartHelper> cartHelperProvider;

  public ViewRegularsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<CartHelper> cartHelperProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.cartHelperProvider = cartHelperProvider;
  }

  public static MembersInjector<ViewRegularsFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<CartHelper> cartHelperProvider) {
    return new ViewRegularsFragment_MembersInjector(childFragmentInjectorProvider, viewModelFactoryProvider, configurationComponentProvider, cartHelperProvider);
  }

  /**
   * The child fragment injector is set first through the DaggerFragment injector, so the base
   * class fields are in place before this class's own fields.
   */
  @Override
  public void injectMembers(ViewRegularsFragment instance) {
    // Each get() runs at injection time; a provider that throws leaves the fields after it unset.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectConfigurationComponent(instance, configurationComponentProvider.get());
    injectCartHelper(instance, cartHelperProvider.get());
  }

  /**
   * Writes the field directly, so viewModelFactory must stay non-private and visible from this
   * package.
   */
  public static void injectViewModelFactory(ViewRegularsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectConfigurationComponent(ViewRegularsFragment instance,
      ConfigurationComponent configurationComponent) {
    instance.configurationComponent = configurationComponent;
  }

  /**
   * Plain field assignment with no null check; a null provider result ends up in the field as is.
   */
  public static void injectCartHelper(ViewRegularsFragment instance, CartHelper cartHelper) {
    instance.cartHelper = cartHelper;
  }
}
