/*
 * Wires DeepLinkingActivity into dagger.android injection. A Binds method puts the subcomponent's
 * builder into the activity injector map under the activity's class, and that subcomponent is
 * built with NavigationModule and DeepLinkingModule.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.view;

import android.app.Activity;

import com.taltelin.mobile.navigation.NavigationModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Declares a per-activity subcomponent for DeepLinkingActivity, with the navigation and deep link
 * modules, and exposes its builder to Android injection.
 */
@dagger.Module(subcomponents = DeepLinkingFeatureModule_ContributeDeepLinkingActivity.DeepLinkingActivitySubcomponent.class)
public abstract class DeepLinkingFeatureModule_ContributeDeepLinkingActivity {
  /**
   * Private, so the module is never instantiated; only its annotations and abstract bindings are
   * used.
   */
  private DeepLinkingFeatureModule_ContributeDeepLinkingActivity() {}

  /**
   * Keyed by the activity class, so an injection for DeepLinkingActivity resolves to this builder.
   */
  @Binds
  @IntoMap
  @ActivityKey(DeepLinkingActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      DeepLinkingActivitySubcomponent.Builder builder);

  @Subcomponent(modules = {NavigationModule.class, DeepLinkingModule.class})
  public interface DeepLinkingActivitySubcomponent extends AndroidInjector<DeepLinkingActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DeepLinkingActivity> {}
  }
}
