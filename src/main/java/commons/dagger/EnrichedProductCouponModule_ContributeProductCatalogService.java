package commons.dagger;

import android.app.Service;

import com.taltelin.mobile.productcatalog.service.ProductCatalogService;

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
    EnrichedProductCouponModule_ContributeProductCatalogService.ProductCatalogServiceSubcomponent.class
})
public abstract class EnrichedProductCouponModule_ContributeProductCatalogService {
  private EnrichedProductCouponModule_ContributeProductCatalogService() {}

  // Keys the builder by ProductCatalogService so that a service of that class is injected through
  // this subcomponent.
  @Binds
  @IntoMap
  @ServiceKey(ProductCatalogService.class)
  abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(ProductCatalogServiceSubcomponent.Builder builder);

  // No modules are installed, so this subcomponent can only use bindings inherited from its parent
  // component.
  @Subcomponent
  public interface ProductCatalogServiceSubcomponent extends AndroidInjector<ProductCatalogService> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ProductCatalogService> {
    }
  }
}
