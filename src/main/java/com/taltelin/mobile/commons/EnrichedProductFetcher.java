/*
 * Plugs enriched products into BaseProductFetcher's flow by supplying its hooks: which extra
 * inclusions to request, how to query cached rows for a store and a set of UPCs, and how to turn
 * those rows into products. The static getProducts goes around that flow and starts a catalog
 * service whose reply arrives through a Messenger. The configuration, feature name and
 * monetization flag are injected and held for callers through getters.
 */
package com.taltelin.mobile.commons;

import android.database.Cursor;
import android.os.Messenger;

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.commons.service.EnrichedProductCatalogService;
import com.taltelin.mobile.commons.service.EnrichedProductWebServiceAdapter;
import com.taltelin.mobile.commons.sql.EnrichedProductCursorReader;
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.BaseProductFetcher;
import com.taltelin.mobile.productcatalog.contract.ProductRetriever;
import com.taltelin.mobile.productcatalog.domain.ProductImage;
import com.taltelin.mobile.productcatalog.domain.ProductLocation;
import com.taltelin.mobile.productcatalog.sql.ProductCatalogCacheSQLSchema;
import com.taltelin.mobile.provider.util.CursorIterable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * All business logic for retrieving enriched products (products with coupon and monetization
 * details) goes through this class so that they are cached like plain products.
 */
public class EnrichedProductFetcher extends BaseProductFetcher<EnrichedProduct> {

  private final ConfigurationComponent configurationComponent;
  private final String feature;
  /**
   * The feature name and monetization flag are not read in this class; they are only exposed
   * through the getters.
   */
  private final boolean isMonetizationEnabled;

  @Inject
  public EnrichedProductFetcher(ProductRetriever<EnrichedProduct> productRetriever,
      EnrichedProductWebServiceAdapter adapter,
      ConfigurationComponent configurationComponent,
      @Named("feature") String feature,
      @Named("isMonetizationEnabled") boolean isMonetizationEnabled) {
    super(adapter, productRetriever);
    this.configurationComponent = configurationComponent;
    this.feature = feature;
    this.isMonetizationEnabled = isMonetizationEnabled;
  }

  public ConfigurationComponent getConfigurationComponent() {
    return configurationComponent;
  }

  public String getFeature() {
    return feature;
  }

  public boolean isMonetizationEnabled() {
    return isMonetizationEnabled;
  }

  /**
   * Starts the service that fetches the enriched products for the given UPCs; the products come
   * back through the messenger.
   */
  public static void getProducts(TaltelinContext context, String divisionNumber, String storeNumber,
      String banner, ArrayList<String> upcs, Messenger messenger) {
    // don't invoke service call if no upcs present
    if (upcs == null || upcs.isEmpty()) {
      // Nothing is sent through the messenger in this case, so a caller waiting for a reply gets
      // none.
      return;
    }
    // The service is started from the application context rather than from the given
    // TaltelinContext itself.
    context.getApplicationContext().startService(
        EnrichedProductCatalogService.buildGetProductsByUpcsIntent(context.getApplicationContext(),
            messenger, divisionNumber, storeNumber, banner, upcs));
  }

  /**
   * Asks the products' most relevant coupon where product cards show coupons, as the search does.
   */
  @Override
  protected List<String> getNonDefaultInclusions(TaltelinContext context) {
    // With the coupon feature off, the base class's inclusions are used unchanged.
    return configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.PRODUCT_CARD_WITH_COUPONS)
        ? Collections.singletonList("mostRelevantCoupon") : super.getNonDefaultInclusions(context);
  }

  @Override
  protected Cursor queryProducts(TaltelinContext context, Set<String> upcs, String divisionNumber, String storeNumber) {
    // The UPC set is copied to a list for the URI builder. Null projection, selection and sort
    // leave the columns and order to the provider, and the returned cursor is left open for the
    // caller.
    return context.getApplicationContext().getContentResolver().query(
        ProductCatalogCacheSQLSchema.buildUriForCachedItemWithProductFulfillmentDetails(
            divisionNumber, storeNumber, new ArrayList<>(upcs)), null, null, null, null);
  }

  @Override
  protected void populateProducts(TaltelinContext context, List<EnrichedProduct> products,
      HashMap<String, List<ProductLocation>> upcLocationMap,
      HashMap<String, List<ProductImage>> upcImageMap,
      HashMap<String, List<String>> upcFulfillmentMap, Cursor cursor) {
    // Each cursor row is read into an EnrichedProduct, given its locations, images and fulfillment
    // from the maps passed in, and appended in cursor order. The cursor is not closed here.
    for (EnrichedProduct product : new CursorIterable<>(cursor, new EnrichedProductCursorReader())) {
      updateProductDetails(upcLocationMap, upcImageMap, upcFulfillmentMap, product);
      products.add(product);
    }
  }
}
