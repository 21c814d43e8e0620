package com.taltelin.mobile.productcatalog;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.sql.ProductCouponSQLSchema;
import com.taltelin.mobile.productcatalog.contract.ProductRetriever;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.domain.ProductImage;
import com.taltelin.mobile.productcatalog.domain.ProductLocation;
import com.taltelin.mobile.productcatalog.service.AbstractProductWebServiceAdapter;
import com.taltelin.mobile.productcatalog.service.ProductRefreshEvent;
import com.taltelin.mobile.productcatalog.sql.ProductCatalogCacheSQLSchema;
import com.taltelin.mobile.productcatalog.sql.ProductFulfillmentCursorReader;
import com.taltelin.mobile.productcatalog.sql.ProductFulfillmentDetailSQLSchema;
import com.taltelin.mobile.productcatalog.sql.ProductFulfillmentSQLSchema;
import com.taltelin.mobile.productcatalog.sql.ProductImageCursorReader;
import com.taltelin.mobile.productcatalog.sql.ProductImageSQLSchema;
import com.taltelin.mobile.productcatalog.sql.ProductLocationCursorReader;
import com.taltelin.mobile.productcatalog.sql.ProductLocationSQLSchema;
import com.taltelin.mobile.provider.ApplicationContentProvider;
import com.taltelin.mobile.provider.util.CursorHelper;
import com.taltelin.mobile.provider.util.CursorIterable;
import com.taltelin.mobile.provider.util.CursorReader;
import com.taltelin.mobile.service.ServiceEvent;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * All business logic for retrieving products should go through this class so that products can be
 * cached for better performance.
 */
public abstract class BaseProductFetcher<T extends Product> {
  protected AbstractProductWebServiceAdapter<T> adapter;
  private ProductRetriever<T> productRetriever;

  protected BaseProductFetcher(AbstractProductWebServiceAdapter<T> adapter, ProductRetriever<T> productRetriever) {
    this.adapter = adapter;
    this.productRetriever = productRetriever;
  }

  /**
   * Per product, the batch inserts the cache row, deletes the old location, image and fulfillment
   * rows, then inserts fresh ones, so deletes always precede the inserts they make room for. An
   * empty list sends no batch and posts no event.
   */
  public void updateProductsCache(TaltelinContext context, List<? extends T> products, String divisionNumber, String storeNumber) {
    // update products cache, location map, images, and fulfillment map
    if (!products.isEmpty()) {
      ArrayList<ContentProviderOperation> ops = new ArrayList<>();
      for (Product product : products) {
        ops.add(ContentProviderOperation.newInsert(ProductCatalogCacheSQLSchema.buildUriForCachedItem())
            .withValues(ProductCatalogCacheSQLSchema.convertToContentValues(product))
            .build());
        // delete the previous product location
        ops.add(ContentProviderOperation.newDelete(ProductLocationSQLSchema.buildUriForProductLocation())
            .withSelection("upc IN (?) AND division=? AND storeNumber=?",
                new String[]{product.getUpc(), divisionNumber, storeNumber})
            .build());
        // delete the previous images
        ops.add(ContentProviderOperation.newDelete(ProductImageSQLSchema.buildUriForProductImage())
            .withSelection("upc=?",
                new String[]{product.getUpc()})
            .build());
        // delete the previous fulfillment mapping
        ops.add(ContentProviderOperation.newDelete(ProductFulfillmentSQLSchema.buildUriForProductFulfillment())
            .withSelection("upc=? AND division=? AND store=?",
                new String[]{product.getUpc(), divisionNumber, storeNumber})
            .build());
        // The detail row is deleted and reinserted every time, which resets the cacheTimestamp
        // that getAvailableUpcs checks for freshness.
        ops.add(ContentProviderOperation.newDelete(ProductFulfillmentDetailSQLSchema.buildUriForProductFulfillmentDetail())
            .withSelection("upc=? AND division=? AND store=? ",
                new String[]{product.getUpc(), divisionNumber, storeNumber})
            .build());
        // Products with a null or empty location list keep no location rows for this store.
        if (product.getLocationList() != null && !product.getLocationList().isEmpty()) {
          for (ContentValues values : buildLocationContentValues(product, divisionNumber, storeNumber)) {
            ops.add(ContentProviderOperation.newInsert(ProductLocationSQLSchema.buildUriForProductLocation())
                .withValues(values).build());
          }
        }
        ContentValues[] imgContentValuesArray = ProductImageSQLSchema.convertToContentValues(product);
        if (imgContentValuesArray != null) {
          for (ContentValues imgContentValues : imgContentValuesArray) {
            ops.add(ContentProviderOperation.newInsert(ProductImageSQLSchema.buildUriForProductImage())
                .withValues(imgContentValues)
                .build());
          }
        }
        ContentValues[] valuesDaoArray = ProductFulfillmentSQLSchema.convertToContentValues(product, divisionNumber, storeNumber);
        if (valuesDaoArray != null) {
          for (ContentValues valuesDao : valuesDaoArray) {
            ops.add(ContentProviderOperation.newInsert(ProductFulfillmentSQLSchema.buildUriForProductFulfillment())
                .withValues(valuesDao)
                .build());
          }
        }
        // The argument order differs from the call: storeNumber goes before divisionNumber here.
        ContentValues values = buildFulfillmentDetailContentValues(product, divisionNumber, storeNumber);
        ops.add(ContentProviderOperation.newInsert(ProductFulfillmentDetailSQLSchema.buildUriForProductFulfillmentDetail())
            .withValues(values)
            .build());
        // an enriched product asked with its most relevant coupon keeps the coupon for the lists
        if (product instanceof EnrichedProduct && ((EnrichedProduct) product).getCouponDetailsAsContentValue() != null) {
          ops.add(ContentProviderOperation.newInsert(ProductCouponSQLSchema.CONTENT_URI_PRODUCT_COUPONS)
              .withValues(((EnrichedProduct) product).getCouponDetailsAsContentValue())
              .build());
        }
      }
      // The refresh event is posted only when applyBatch returns; on either exception nothing is
      // posted and the error is only printed.
      try {
        context.getApplicationContext().getContentResolver().applyBatch(
            ApplicationContentProvider.getAuthority(), ops);
        new ProductRefreshEvent(ServiceEvent.ServiceResponseType.Success).post();
      } catch (RemoteException e) {
        e.printStackTrace();
      } catch (OperationApplicationException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * @param context - Taltelin application context
   * @return list of inclusions that are NOT received by default; if all are received, empty list
   */
  protected List<String> getNonDefaultInclusions(TaltelinContext context) {
    // The default asks for no extra inclusions; subclasses override it to request more.
    return Collections.emptyList();
  }

  private List<ContentValues> buildLocationContentValues(Product product,
      String divisionNumber,
      String storeNumber) {
    List<ContentValues> productLocations = new ArrayList<>();
    List<ProductLocation> list = product.getLocationList();
    // The index i is passed as the location's position, so reading back can keep the service's
    // order.
    for (int i = 0; i < list.size(); i++) {
      productLocations.add(ProductLocationSQLSchema.convertToContentValues(
          divisionNumber,
          storeNumber,
          product.getUpc(),
          list.get(i),
          i));
    }
    return productLocations;
  }

  private ContentValues buildFulfillmentDetailContentValues(Product product,
      String divisionNumber,
      String storeNumber) {
    return ProductFulfillmentDetailSQLSchema.convertToContentValues(product, storeNumber, divisionNumber);
  }

  /**
   * Gets products based on UPCs.
   */
  public List<T> getProducts(TaltelinContext context, String divisionNumber, String storeNumber,
      String clientId, Collection<String> upcs) {
    if (upcs == null || upcs.isEmpty()) {
      return Collections.emptyList();
    }
    // Nulls, duplicates and any UPC that is not 13 or 14 characters are dropped before any lookup.
    // If none remain, nothing is queried or fetched and an empty list is returned.
    HashSet<String> upcOriginalSet = new HashSet<>(pullOutInvalidUpcs(upcs));

    HashSet<String> upcRemainingSet = new HashSet<>(upcOriginalSet);
    Set<String> availableUpcs = getAvailableUpcs(context, upcOriginalSet, divisionNumber, storeNumber);
    // Only UPCs without a fresh cached detail row go to the service; the fresh ones are read back
    // from the cache.
    upcRemainingSet.removeAll(availableUpcs);
    List<T> products = fetchProductsFromService(context, divisionNumber, storeNumber, clientId,
        new LinkedList<>(upcRemainingSet));
    // update the cache
    updateProductsCache(context, products, divisionNumber, storeNumber);
    // add the products that are still fresh in the cache
    if (!availableUpcs.isEmpty()) {
      // Cached products are appended after the fetched ones, so the result does not keep the order
      // of the UPCs passed in.
      populateCachedProducts(context, availableUpcs, products, divisionNumber, storeNumber);
    }
    return products;
  }

  /**
   * Gets products based on common search parameters.
   */
  public List<T> getProducts(TaltelinContext context, String divisionNumber, String storeNumber, String clientId) {
    // An empty UPC list goes straight to the retriever, unlike fetchProductsFromService which
    // skips empty lists.
    List<T> products = fetchProducts(context, divisionNumber, storeNumber, clientId, Collections.<String>emptyList());
    updateProductsCache(context, products, divisionNumber, storeNumber);
    return products;
  }

  /**
   * Same logic as "getProducts" but only refreshes the products cache and does not actually return the products.
   *
   * @param context
   * @param divisionNumber
   * @param clientId
   * @param storeNumber
   * @param upcs
   */
  public void refreshProductsCache(TaltelinContext context, String divisionNumber, String clientId, String storeNumber, Collection<String> upcs) {
    if (upcs == null || upcs.isEmpty()) {
      return;
    }
    HashSet<String> upcOriginalSet = new HashSet<>(pullOutInvalidUpcs(upcs));

    HashSet<String> upcRemainingSet = new HashSet<>(upcOriginalSet);
    // Unlike getProducts, freshness is not checked: every valid UPC is fetched again.
    List<T> products = fetchProductsFromService(context, divisionNumber, storeNumber, clientId,
        new ArrayList<>(upcRemainingSet));
    // update the cache
    updateProductsCache(context, products, divisionNumber, storeNumber);

  }

  /**
   * Gets the UPCs whose cached fulfillment details are less than an hour old.
   */
  private Set<String> getAvailableUpcs(TaltelinContext context, Set<String> upcSet, String divisionNumber,
      String storeNumber) {
    if (upcSet.size() == 0) {
      return Collections.emptySet();
    }
    // The freshness cut-off is one hour (3600000 ms) before now; for example, at now = 10000000
    // the bound is 6400000. UPCs go in as escaped literals, while division and store are bound
    // arguments.
    String itemSelection =
        " productFulfillmentDetailCache.upc IN (" + buildQuotedUpcList(upcSet) + ") " +
            "AND productFulfillmentDetailCache.division =? " +
            "AND productFulfillmentDetailCache.store =? " +
            "AND productFulfillmentDetailCache.cacheTimestamp > "
            + (System.currentTimeMillis() - 3600000L) + " ";
    Cursor cursor = context.getApplicationContext().getContentResolver().query(
        ProductFulfillmentDetailSQLSchema.buildUriForProductFulfillmentDetail(),
        new String[]{"upc"},
        itemSelection,
        new String[]{divisionNumber, storeNumber},
        null);

    // A null cursor from the provider is treated as no fresh UPCs, so all would be fetched.
    if (cursor != null) {
      return new HashSet<>(
          CursorHelper.readAllFromCursorAndCloseCursor(cursor, new CursorReader<String>() {
            @Override
            public String readFromCursor(Cursor cursor) {
              return cursor.getString(0);
            }
          }));
    } else {
      return new HashSet<>(0);
    }
  }

  private List<T> fetchProductsFromService(TaltelinContext context, String divisionNumber,
      String storeNumber, String clientId, List<String> upcRemainingSet) {
    List<T> products = new ArrayList<>();
    // remaining need to fetch the service
    if (!upcRemainingSet.isEmpty()) {
      products = fetchProducts(context, divisionNumber, storeNumber, clientId, upcRemainingSet);
    }
    return products;
  }

  @NonNull
  private List<T> fetchProducts(TaltelinContext context, String divisionNumber, String storeNumber,
      String clientId, List<String> upcs) {
    List<T> products;
    // A service failure logs and yields an empty list, so callers still return cached products.
    try {
      products = productRetriever.getProducts(context, divisionNumber, storeNumber, clientId, upcs, getNonDefaultInclusions(context));
    } catch (ApplicationException e) {
      Log.e(this.getClass().getName(), "Error while fetching products from service", e);
      products = new ArrayList<>();
    }
    return products;
  }

  private void populateCachedProducts(
      TaltelinContext context, Set<String> upcs, List<T> products, String divisionNumber, String storeNumber) {
    // These three lookups each open and close their own cursor before the product cursor is
    // opened.
    HashMap<String, List<ProductLocation>> upcLocationMap = getAvailableLocations(context, upcs, divisionNumber, storeNumber);
    HashMap<String, List<ProductImage>> upcImageMap = getAvailableImages(context, upcs);
    HashMap<String, List<String>> upcFulfillmentMap = getAvailableFulfillment(context, upcs, divisionNumber, storeNumber);
    Cursor cursor = null;
    try {
      cursor = queryProducts(context, upcs, divisionNumber, storeNumber);
      populateProducts(context, products, upcLocationMap, upcImageMap, upcFulfillmentMap, cursor);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  /**
   * Must return a cursor over cached products for the given UPCs; populateCachedProducts closes
   * it.
   */
  protected abstract Cursor queryProducts(TaltelinContext context, Set<String> upcs, String divisionNumber, String storeNumber);

  /**
   * Implementations read the cursor, fill in details from the maps and append to products.
   */
  protected abstract void populateProducts(TaltelinContext context, List<T> products, HashMap<String, List<ProductLocation>> upcLocationMap, HashMap<String, List<ProductImage>> upcImageMap, HashMap<String, List<String>> upcFulfillmentMap, Cursor cursor);

  public void updateProductDetails(HashMap<String, List<ProductLocation>> upcLocationMap, HashMap<String, List<ProductImage>> upcImageMap, HashMap<String, List<String>> upcFulfillmentMap, Product product) {
    setProductImageList(upcImageMap, product);
    setLocationList(upcLocationMap, product);
    setFulfillmentOptions(upcFulfillmentMap, product);
  }

  private void setFulfillmentOptions(HashMap<String, List<String>> upcFulfillmentMap, Product product) {
    if (upcFulfillmentMap.get(product.getUpc()) == null) {
      product.setFulfillmentOptions(new ArrayList<String>());
    } else {
      product.setFulfillmentOptions(upcFulfillmentMap.get(product.getUpc()));
    }
  }

  /**
   * A missing entry gets a single blank location instead of null or an empty list.
   */
  private void setLocationList(HashMap<String, List<ProductLocation>> upcLocationMap, Product product) {
    if (upcLocationMap.get(product.getUpc()) == null) {
      product.setLocationList(new ArrayList<>(Collections.singletonList(
          new ProductLocation("", ""))));
    } else {
      product.setLocationList(upcLocationMap.get(product.getUpc()));
    }
  }

  /**
   * A missing entry gets a single placeholder image with blank URLs and this product's UPC.
   */
  private void setProductImageList(HashMap<String, List<ProductImage>> upcImageMap, Product product) {
    if (upcImageMap.get(product.getUpc()) == null) {
      product.setImageList(new ArrayList<>(Arrays.asList(new ProductImage[]{new ProductImage("", "", product.getUpc(), 0)})));
    } else {
      product.setImageList(upcImageMap.get(product.getUpc()));
    }
  }

  /**
   * Gets the cached products' images.
   */
  private HashMap<String, List<ProductImage>> getAvailableImages(TaltelinContext context, Set<String> upcSet) {
    // Each UPC is added as a repeated "upcs" query parameter instead of a selection clause.
    Uri.Builder uriBuilder = ProductImageSQLSchema.buildUriForProductImageByUpc().buildUpon();
    for (String upc : upcSet) {
      uriBuilder.appendQueryParameter("upcs", upc);
    }
    HashMap<String, List<ProductImage>> upcToImageMap = new HashMap<>(upcSet.size());
    Cursor cursor = null;
    try {
      cursor = context.getApplicationContext().getContentResolver().query(
          uriBuilder.build(),
          new String[]{
              "upc",
              "imageRank",
              "imageUrl",
              "thumbnailUrl"
          },
          null, null, null);

      // Rows are grouped per UPC in cursor order; UPCs without rows get no map entry.
      for (ProductImage image : new CursorIterable<>(cursor, new ProductImageCursorReader())) {
        List<ProductImage> images = upcToImageMap.get(image.getUpc());
        if (images == null) {
          images = new LinkedList<>();
          upcToImageMap.put(image.getUpc(), images);
        }
        images.add(image);
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return upcToImageMap;
  }

  /**
   * Gets the cached products' fulfillment options.
   */
  private HashMap<String, List<String>> getAvailableFulfillment(TaltelinContext context, Set<String> upcSet, String divisionNumber, String storeNumber) {
    HashMap<String, List<String>> upcToFulfillmentList = new HashMap<>(upcSet.size());
    Cursor cursor = null;
    try {
      cursor = context.getApplicationContext().getContentResolver().query(
          ProductFulfillmentSQLSchema.buildUriForProductFulfillment(),
          new String[]{
              "upc",
              "fulfillment"
          },
          "upc IN (" + buildQuotedUpcList(upcSet) + ") "
              + "AND division=? "
              + "AND store=? ",
          new String[]{divisionNumber, storeNumber},
          null);

      // Element 0 is the UPC and element 1 the fulfillment value.
      for (String[] fulfillmentData : new CursorIterable<>(cursor, new ProductFulfillmentCursorReader())) {
        List<String> fulfillmentList = upcToFulfillmentList.get(fulfillmentData[0]);
        if (fulfillmentList == null) {
          fulfillmentList = new LinkedList<>();
          upcToFulfillmentList.put(fulfillmentData[0], fulfillmentList);
        }
        fulfillmentList.add(fulfillmentData[1]);
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return upcToFulfillmentList;
  }

  /**
   * Gets the cached products' locations.
   */
  private HashMap<String, List<ProductLocation>> getAvailableLocations(TaltelinContext context, Set<String> upcSet, String divisionNumber,
      String storeNumber) {
    HashMap<String, List<ProductLocation>> upcToLocationMap = new HashMap<>(upcSet.size());
    Cursor cursor = null;
    try {
      cursor = context.getApplicationContext().getContentResolver().query(
          ProductLocationSQLSchema.buildUriForProductLocation(),
          null,
          "upc IN (" + buildQuotedUpcList(upcSet) + ") "
              + "AND division=? "
              + "AND storeNumber=?",
          new String[]{divisionNumber, storeNumber},
          null);

      for (Pair<String, ProductLocation> productLocation : new CursorIterable<>(cursor, new ProductLocationCursorReader())) {
        List<ProductLocation> locations = upcToLocationMap.get(productLocation.first);
        if (locations == null) {
          locations = new LinkedList<>();
          upcToLocationMap.put(productLocation.first, locations);
        }
        locations.add(productLocation.second);
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return upcToLocationMap;
  }

  /**
   * Builds a comma separated list of escaped, quoted UPC literals for an SQL IN clause.
   */
  private static String buildQuotedUpcList(Collection<String> upcs) {
    List<String> quotedUpcs = new ArrayList<>(upcs.size());
    for (String upc : upcs) {
      quotedUpcs.add(DatabaseUtils.sqlEscapeString(upc));
    }
    return StringUtils.join(quotedUpcs, ",");
  }

  /**
   * Removes invalid UPCs from the collection passed in and returns the updated collection.
   */
  private static ArrayList<String> pullOutInvalidUpcs(Collection<String> upcs) {
    HashSet<String> updatedUpcs = new HashSet<>(upcs);
    // Nulls are removed first because the length check below would throw on them.
    updatedUpcs.remove(null);

    final ArrayList<String> rtnUpcs = new ArrayList<>();
    for (String upc : updatedUpcs) {
      if (upc.length() == 13 || upc.length() == 14) {
        rtnUpcs.add(upc);
      }
    }

    return rtnUpcs;
  }
}
