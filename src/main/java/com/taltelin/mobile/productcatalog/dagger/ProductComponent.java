package com.taltelin.mobile.productcatalog.dagger;

import com.taltelin.mobile.components.recyclerview.EnrichedProductViewHolder;
import com.taltelin.mobile.http.NetworkComponent;
import com.taltelin.mobile.productcatalog.productdetails.components.ProductDetailsAsyncLoader;
import com.taltelin.mobile.productcatalog.util.EnrichedProductQuantityLoader;

import commons.dagger.EnrichedProductCatalogModule;

import dagger.Component;

/**
 * Dependencies on the network component supply TaltelinContext and ConfigurationComponent to the
 * modules.
 */
@ProductScope
@Component(
    dependencies = NetworkComponent.class,
    modules = {ProductModule.class, EnrichedProductCatalogModule.class}
)
public interface ProductComponent {

    void inject(EnrichedProductViewHolder target);

    void inject(ProductDetailsAsyncLoader target);

    void inject(EnrichedProductQuantityLoader target);

    @Component.Builder
    interface Builder {
        /**
         * Only the network component can be set; the modules are always created by the generated
         * builder.
         */
        Builder networkComponent(NetworkComponent networkComponent);
        ProductComponent build();
    }
}
