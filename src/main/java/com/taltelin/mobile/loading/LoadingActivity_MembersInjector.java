package com.taltelin.mobile.loading;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Field injector for LoadingActivity; fills the fragment injectors held by the base class, then
 * this class's own fields.
 */
public final class LoadingActivity_MembersInjector implements MembersInjector<LoadingActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public LoadingActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  public static MembersInjector<LoadingActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    return new LoadingActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, configurationComponentProvider, taltelinContextProvider);
  }

  @Override
  public void injectMembers(LoadingActivity instance) {
    // Base-class members are injected first, matching the superclass injector's order.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    // Each provider is queried on every injectMembers call, so scoping of the values is decided by
    // the providers.
    injectConfigurationComponent(instance, configurationComponentProvider.get());
    injectTaltelinContext(instance, taltelinContextProvider.get());
  }

  /**
   * Writes the protected field directly, which is why it lives in the same package as
   * LoadingActivity.
   */
  public static void injectConfigurationComponent(LoadingActivity instance,
      ConfigurationComponent configurationComponent) {
    instance.configurationComponent = configurationComponent;
  }

  /**
   * getTaltelinContext returns this value; onCreate reads it, so injection must finish before that
   * runs.
   */
  public static void injectTaltelinContext(LoadingActivity instance, TaltelinContext taltelinContext) {
    instance.taltelinContext = taltelinContext;
  }
}
