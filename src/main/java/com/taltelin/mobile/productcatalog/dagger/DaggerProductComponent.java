package com.taltelin.mobile.productcatalog.dagger;

import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.commons.service.EnrichedProductWebServiceAdapter;
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.components.recyclerview.EnrichedProductViewHolder;
import com.taltelin.mobile.components.recyclerview.EnrichedProductViewHolder_MembersInjector;
import com.taltelin.mobile.components.recyclerview.contract.EnrichedProductViewHolderContract;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.http.NetworkComponent;
import com.taltelin.mobile.productcatalog.contract.ProductRetriever;
import com.taltelin.mobile.productcatalog.productdetails.components.ProductDetailsAsyncLoader;
import com.taltelin.mobile.productcatalog.productdetails.components.ProductDetailsAsyncLoader_MembersInjector;
import com.taltelin.mobile.productcatalog.util.EnrichedProductQuantityLoader;
import com.taltelin.mobile.productcatalog.util.EnrichedProductQuantityLoader_MembersInjector;

import commons.dagger.EnrichedProductCatalogModule;
import commons.dagger.EnrichedProductCatalogModule_ProvidesFeatureFactory;
import commons.dagger.EnrichedProductCatalogModule_ProvidesProductRetrieverFactory;

import dagger.internal.Preconditions;

@SuppressWarnings("PMD.UseUtilityClass")
public final class DaggerProductComponent implements ProductComponent {
  private NetworkComponent networkComponent;

  private ProductModule productModule;

  private EnrichedProductCatalogModule enrichedProductCatalogModule;

  private DaggerProductComponent(DaggerProductComponent.Builder builder) {
    initialize(builder);
  }

  public static ProductComponent.Builder builder() {
    return new DaggerProductComponent.Builder();
  }

  private EnrichedProductViewHolderContract.Presenter getPresenter() {
    // A fresh presenter is built on every call; nothing here caches it, so each injected view
    // holder gets its own.
    return ProductModule_GetEnrichedProductViewHolderPresenterFactory.proxyGetEnrichedProductViewHolderPresenter(productModule, Preconditions.checkNotNull(networkComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(networkComponent.configurationComponent(), "Cannot return null from a non-@Nullable component method"));
  }

  private EnrichedProductFetcher getEnrichedProductFetcher() {
    // A new fetcher is created per injection; the two loaders never share one instance.
    return new EnrichedProductFetcher(EnrichedProductCatalogModule_ProvidesProductRetrieverFactory.proxyProvidesProductRetriever(enrichedProductCatalogModule), new EnrichedProductWebServiceAdapter(), Preconditions.checkNotNull(networkComponent.configurationComponent(), "Cannot return null from a non-@Nullable component method"), EnrichedProductCatalogModule_ProvidesFeatureFactory.proxyProvidesFeature(enrichedProductCatalogModule), enrichedProductCatalogModule.providesMonetizationFlag());
  }

  private void initialize(final DaggerProductComponent.Builder builder) {
    this.productModule = builder.productModule;
    this.networkComponent = builder.networkComponent;
    this.enrichedProductCatalogModule = builder.enrichedProductCatalogModule;
  }

  @Override
  public void inject(EnrichedProductViewHolder target) {
    injectEnrichedProductViewHolder(target);
  }

  @Override
  public void inject(ProductDetailsAsyncLoader target) {
    injectProductDetailsAsyncLoader(target);
  }

  @Override
  public void inject(EnrichedProductQuantityLoader target) {
    injectEnrichedProductQuantityLoader(target);
  }

  private EnrichedProductViewHolder injectEnrichedProductViewHolder(
      EnrichedProductViewHolder instance) {
    EnrichedProductViewHolder_MembersInjector.injectPresenter(instance, getPresenter());
        return instance;
  }

  private ProductDetailsAsyncLoader injectProductDetailsAsyncLoader(
      ProductDetailsAsyncLoader instance) {
    ProductDetailsAsyncLoader_MembersInjector.injectEnrichedProductFetcher(instance, getEnrichedProductFetcher());
    // The configuration component comes from the network component and must not be null, or
    // injection throws.
    ProductDetailsAsyncLoader_MembersInjector.injectConfigurationComponent(instance, Preconditions.checkNotNull(networkComponent.configurationComponent(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private EnrichedProductQuantityLoader injectEnrichedProductQuantityLoader(
      EnrichedProductQuantityLoader instance) {
    EnrichedProductQuantityLoader_MembersInjector.injectEnrichedProductFetcher(instance, getEnrichedProductFetcher());
    return instance;
  }

  private static final class Builder implements ProductComponent.Builder {
    private NetworkComponent networkComponent;

    private ProductModule productModule;

    private EnrichedProductCatalogModule enrichedProductCatalogModule;

    @Override
    public ProductComponent build() {
      // The Builder exposes no setters for the modules, so these defaults are always the ones
      // used.
      if(productModule == null) {
        this.productModule = new ProductModule();
      }
      if(enrichedProductCatalogModule == null) {
        this.enrichedProductCatalogModule = new EnrichedProductCatalogModule();
      }
      if(networkComponent == null) {
        // Network component has no default, so build fails fast if it was never supplied; the two
        // modules are created with no-arg constructors when absent.
        throw new IllegalStateException(NetworkComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerProductComponent(this);
    }

    @Override
    public DaggerProductComponent.Builder networkComponent(NetworkComponent networkComponent) {
      // Rejects null immediately rather than deferring the failure to build.
      this.networkComponent = Preconditions.checkNotNull(networkComponent);
      return this;
    }
  }
}
