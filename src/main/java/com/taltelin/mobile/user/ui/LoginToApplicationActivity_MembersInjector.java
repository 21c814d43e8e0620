package com.taltelin.mobile.user.ui;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.configuration.ConfigurationComponent;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Injects the dagger-android fragment injectors through the base activity's injector, then the
 * configuration component. It must run before onCreate uses the activity's fields.
 */
public final class LoginToApplicationActivity_MembersInjector implements MembersInjector<LoginToApplicationActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public LoginToApplicationActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  public static MembersInjector<LoginToApplicationActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new LoginToApplicationActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, configurationComponentProvider);
  }

  @Override
  public void injectMembers(LoginToApplicationActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    // The field is package-private, which lets this same-package injector assign it directly.
    injectConfigurationComponent(instance, configurationComponentProvider.get());
  }

  public static void injectConfigurationComponent(LoginToApplicationActivity instance,
      ConfigurationComponent configurationComponent) {
    instance.configurationComponent = configurationComponent;
  }
}
