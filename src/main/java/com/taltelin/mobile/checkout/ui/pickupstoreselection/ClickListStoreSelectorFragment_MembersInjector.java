package com.taltelin.mobile.checkout.ui.pickupstoreselection;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.configuration.ConfigurationClient;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of the fragment; CartHelper and ConfigurationClient must be in place
 * before setAdapter and setClickListStores use them.
 */
public final class ClickListStoreSelectorFragment_MembersInjector implements MembersInjector<ClickListStoreSelectorFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<ConfigurationClient> configurationClientProvider;

  public ClickListStoreSelectorFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ConfigurationClient> configurationClientProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.configurationClientProvider = configurationClientProvider;
  }

  public static MembersInjector<ClickListStoreSelectorFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CartHelper> cartHelperProvider, Provider<ConfigurationClient> configurationClientProvider) {
    return new ClickListStoreSelectorFragment_MembersInjector(childFragmentInjectorProvider, cartHelperProvider, configurationClientProvider);
  }

  @Override
  public void injectMembers(ClickListStoreSelectorFragment instance) {
    // The child fragment injector is set first, then the fragment's own fields, each from a fresh
    // Provider get call.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectCartHelper(instance, cartHelperProvider.get());
    injectConfigurationClient(instance, configurationClientProvider.get());
  }

  /**
   * These static setters write the fields directly, which is why those fields are protected rather
   * than private.
   */
  public static void injectCartHelper(ClickListStoreSelectorFragment instance,
      CartHelper cartHelper) {
    instance.cartHelper = cartHelper;
  }

  public static void injectConfigurationClient(ClickListStoreSelectorFragment instance,
      ConfigurationClient configurationClient) {
    instance.configurationClient = configurationClient;
  }
}
