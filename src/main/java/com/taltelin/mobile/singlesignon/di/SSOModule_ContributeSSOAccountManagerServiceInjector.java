package com.taltelin.mobile.singlesignon.di;

import android.app.Service;

import com.taltelin.mobile.singlesignon.auth.SSOAccountManagerService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/**
 * Registers an unscoped subcomponent so dagger-android can inject SSOAccountManagerService, keyed
 * by its class in the service injector map.
 */
@Module(subcomponents = SSOModule_ContributeSSOAccountManagerServiceInjector.SSOAccountManagerServiceSubcomponent.class)
public abstract class SSOModule_ContributeSSOAccountManagerServiceInjector {
  private SSOModule_ContributeSSOAccountManagerServiceInjector() {}

  @Binds
  @IntoMap
  @ServiceKey(SSOAccountManagerService.class)
  abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(SSOAccountManagerServiceSubcomponent.Builder builder);

  /**
   * Unscoped, so each service injection builds its dependencies anew except for bindings scoped in
   * the parent.
   */
  @Subcomponent
  public interface SSOAccountManagerServiceSubcomponent
      extends
      AndroidInjector<SSOAccountManagerService> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SSOAccountManagerService> {}
  }
}
