package commons.dagger;

import android.app.Service;

import com.taltelin.mobile.commons.service.EnrichedProductCatalogService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/**
 * Declaring the subcomponent here lets its builder be bound below.
 */
@Module(subcomponents = {
    EnrichedProductCouponModule_ContributeEnrichedProductCatalogService.EnrichedProductCatalogServiceSubcomponent.class
})
public abstract class EnrichedProductCouponModule_ContributeEnrichedProductCatalogService {
  private EnrichedProductCouponModule_ContributeEnrichedProductCatalogService() {}

  // Puts the subcomponent builder into the map of injector factories keyed by service class, so
  // injecting an EnrichedProductCatalogService picks this builder.
  @Binds
  @IntoMap
  @ServiceKey(EnrichedProductCatalogService.class)
  abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(EnrichedProductCatalogServiceSubcomponent.Builder builder);

  // The service subcomponent installs EnrichedProductCatalogModule, so that module's bindings are
  // visible when this service is injected.
  @Subcomponent(modules = {
      EnrichedProductCatalogModule.class
  })
  public interface EnrichedProductCatalogServiceSubcomponent extends AndroidInjector<EnrichedProductCatalogService> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EnrichedProductCatalogService> {
    }
  }
}
