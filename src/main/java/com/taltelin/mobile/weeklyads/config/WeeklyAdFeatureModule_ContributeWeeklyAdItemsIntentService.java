package com.taltelin.mobile.weeklyads.config;

import android.app.Service;

import com.taltelin.mobile.weeklyads.service.WeeklyAdItemsIntentService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/**
 * Registers WeeklyAdItemsIntentService under its class key in the service injector map.
 */
@dagger.Module(subcomponents = WeeklyAdFeatureModule_ContributeWeeklyAdItemsIntentService.WeeklyAdItemsIntentServiceSubcomponent.class)
public abstract class WeeklyAdFeatureModule_ContributeWeeklyAdItemsIntentService {   private WeeklyAdFeatureModule_ContributeWeeklyAdItemsIntentService() {}

  @Binds
  @IntoMap
  @ServiceKey(WeeklyAdItemsIntentService.class)
  abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(
      WeeklyAdItemsIntentServiceSubcomponent.Builder builder);

  /**
   * Has no scope annotation, so any scoped binding in WeeklyAdsModule cannot be used from this
   * subcomponent.
   */
  @Subcomponent(modules = WeeklyAdsModule.class)
  public interface WeeklyAdItemsIntentServiceSubcomponent 
      extends AndroidInjector<WeeklyAdItemsIntentService> {
    @Subcomponent.Builder
    public abstract static class Builder 
        extends AndroidInjector.Builder<WeeklyAdItemsIntentService> {}
  }
}
