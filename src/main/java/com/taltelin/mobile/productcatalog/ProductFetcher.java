package com.taltelin.mobile.productcatalog;

import android.database.Cursor;
import android.os.Messenger;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.domain.ProductImage;
import com.taltelin.mobile.productcatalog.domain.ProductLocation;
import com.taltelin.mobile.productcatalog.service.ProductCatalogService;
import com.taltelin.mobile.productcatalog.service.ws.ProductCatalogWebServiceAdapter;
import com.taltelin.mobile.productcatalog.sql.ProductCatalogCacheSQLSchema;
import com.taltelin.mobile.productcatalog.sql.ProductCursorReader;
import com.taltelin.mobile.provider.util.CursorIterable;

import dagger.Reusable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Reusable lets Dagger share one instance or make a new one, so the class keeps no per-caller
 * state beyond its fields.
 */
@Reusable
public class ProductFetcher extends BaseProductFetcher<Product> {
  @Inject
  public ProductFetcher() {
    // One adapter type acts as both the web service adapter and the retriever.
    super(new ProductCatalogWebServiceAdapter(), new ProductCatalogWebServiceAdapter());
  }

  /**
   * Starts the service that fetches the products for the given UPCs.
   *
   * @param context   - the context
   * @param divisionNumber
   * @param storeNumber
   * @param clientId
   * @param upcs      - the UPCs to fetch
   * @param messenger - the messenger to pass along
   */
  public static void getProducts(TaltelinContext context, String divisionNumber, String storeNumber,
      String clientId, ArrayList<String> upcs,
      Messenger messenger) {
    // don't invoke service call if no upcs present
    if (upcs == null || upcs.isEmpty()) {
      return;
    }
    // Starts the service asynchronously; results reach the caller through the messenger instead of
    // a return value.
    context.getApplicationContext().startService(ProductCatalogService.buildGetProductsByUpcsIntent(context.getApplicationContext(), messenger, divisionNumber, storeNumber,
        clientId, upcs));
  }

  @Override
  protected Cursor queryProducts(TaltelinContext context, Set<String> upcs, String divisionNumber, String storeNumber) {
    return context.getApplicationContext().getContentResolver().query(ProductCatalogCacheSQLSchema.buildUriForCachedItemWithProductFulfillmentDetails(
        divisionNumber,
        storeNumber, new ArrayList<>(upcs)
    ), null, null, null, null);
  }

  @Override
  protected void populateProducts(
      TaltelinContext context, List<Product> products, HashMap<String, List<ProductLocation>> upcLocationMap, HashMap<String, List<ProductImage>> upcImageMap, HashMap<String, List<String>> upcFulfillmentMap, Cursor cursor) {
    // Every cursor row becomes a product with cached locations, images and fulfillment options
    // attached.
    for (Product product : new CursorIterable<>(cursor, new ProductCursorReader())) {
      updateProductDetails(upcLocationMap, upcImageMap, upcFulfillmentMap, product);
      products.add(product);
    }
  }
}
