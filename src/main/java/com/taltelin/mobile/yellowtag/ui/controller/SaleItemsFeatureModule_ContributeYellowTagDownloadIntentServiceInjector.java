package com.taltelin.mobile.yellowtag.ui.controller;

import android.app.Service;

import com.taltelin.mobile.yellowtag.YellowTagModule;
import com.taltelin.mobile.yellowtag.service.YellowTagDownloadIntentService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      SaleItemsFeatureModule_ContributeYellowTagDownloadIntentServiceInjector
          .YellowTagDownloadIntentServiceSubcomponent.class
)
public abstract class SaleItemsFeatureModule_ContributeYellowTagDownloadIntentServiceInjector {
  /**
   * Module holding only abstract bindings; never instantiated.
   */
  private SaleItemsFeatureModule_ContributeYellowTagDownloadIntentServiceInjector() {}

  /**
   * Enters the subcomponent builder into the service injector map keyed by
   * YellowTagDownloadIntentService, so the service can be injected with YellowTagModule bindings.
   */
  @Binds
  @IntoMap
  @ServiceKey(YellowTagDownloadIntentService.class)
  abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(
      YellowTagDownloadIntentServiceSubcomponent.Builder builder);

  /**
   * Subcomponent scoped to one YellowTagDownloadIntentService injection, with YellowTagModule
   * bindings.
   */
  @Subcomponent(modules = YellowTagModule.class)
  public interface YellowTagDownloadIntentServiceSubcomponent
      extends AndroidInjector<YellowTagDownloadIntentService> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<YellowTagDownloadIntentService> {}
  }
}
