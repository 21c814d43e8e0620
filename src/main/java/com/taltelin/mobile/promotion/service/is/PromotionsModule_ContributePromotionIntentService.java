/*
 * A Dagger module that binds the builder of a PromotionIntentService subcomponent into the map of
 * service injector factories, keyed by the service's class. AndroidInjection.inject in that
 * service finds its injector through this map. The private constructor keeps the abstract module
 * from being created.
 */
package com.taltelin.mobile.promotion.service.is;

import android.app.Service;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/**
 * Adds PromotionIntentService to the service injector map, through its own subcomponent.
 */
@dagger.Module(
    subcomponents = PromotionsModule_ContributePromotionIntentService.PromotionIntentServiceSubcomponent.class
)
public abstract class PromotionsModule_ContributePromotionIntentService {
  private PromotionsModule_ContributePromotionIntentService() {}

  @Binds
  @IntoMap
  @ServiceKey(PromotionIntentService.class)
  abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(PromotionIntentServiceSubcomponent.Builder builder);

  @Subcomponent
  public interface PromotionIntentServiceSubcomponent extends AndroidInjector<PromotionIntentService> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PromotionIntentService> {
    }
  }
}
