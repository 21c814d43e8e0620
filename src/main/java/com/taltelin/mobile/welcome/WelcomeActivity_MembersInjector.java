package com.taltelin.mobile.welcome;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.store.StoreManagerComponent;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injectable fields of a WelcomeActivity from providers held at construction; each
 * provider is asked again on every injectMembers call.
 */
public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {

  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<StoreManagerComponent> storeManagerProvider;

  private final Provider<ViewModelProvider.Factory> storesViewModelFactoryProvider;

  /**
   * Providers are kept, not resolved here; nothing is fetched until injectMembers runs.
   */
  public WelcomeActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, Provider<TaltelinContext> taltelinContextProvider, Provider<ConfigurationComponent> configurationComponentProvider, Provider<StoreManagerComponent> storeManagerProvider, Provider<ViewModelProvider.Factory> storesViewModelFactoryProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.storeManagerProvider = storeManagerProvider;
    this.storesViewModelFactoryProvider = storesViewModelFactoryProvider;
  }

  public static MembersInjector<WelcomeActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<StoreManagerComponent> storeManagerProvider,
      Provider<ViewModelProvider.Factory> storesViewModelFactoryProvider) {
    return new WelcomeActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, taltelinContextProvider, configurationComponentProvider, storeManagerProvider, storesViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    // The two fragment injectors inherited from DaggerAppCompatActivity are set first through that
    // class's own injector, then this activity's own fields.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    // Each static inject method below writes one field directly, so those fields must stay
    // non-private and keep these names and types.
    injectTaltelinContext(instance, taltelinContextProvider.get());
    injectConfigurationComponent(instance, configurationComponentProvider.get());
    injectStoreManager(instance, storeManagerProvider.get());
    injectStoresViewModelFactory(instance, storesViewModelFactoryProvider.get());
  }

  public static void injectTaltelinContext(WelcomeActivity instance, TaltelinContext taltelinContext) {
    instance.taltelinContext = taltelinContext;
  }

  public static void injectConfigurationComponent(WelcomeActivity instance,
      ConfigurationComponent configurationComponent) {
    instance.configurationComponent = configurationComponent;
  }

  public static void injectStoreManager(WelcomeActivity instance, StoreManagerComponent storeManager) {
    instance.storeManager = storeManager;
  }

  public static void injectStoresViewModelFactory(WelcomeActivity instance,
      ViewModelProvider.Factory storesViewModelFactory) {
    instance.storesViewModelFactory = storesViewModelFactory;
  }
}
