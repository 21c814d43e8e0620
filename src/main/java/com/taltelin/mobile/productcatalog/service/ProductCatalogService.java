package com.taltelin.mobile.productcatalog.service;

import android.content.Context;
import android.content.Intent;
import android.os.Messenger;

import androidx.annotation.NonNull;

import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.productcatalog.BaseProductFetcher;
import com.taltelin.mobile.productcatalog.ProductFetcher;
import com.taltelin.mobile.productcatalog.domain.Product;

import java.util.ArrayList;

/**
 * A service that fetches products and updates the product cache.
 */
public class ProductCatalogService extends ProductCatalogBaseService<Product> implements TaltelinContextProvider {
   /**
    * Hides the base key with the same value, so the key read here matches the one the base class
    * checks.
    */
   public static final String LOG_TAG          = "ProductCatalogService";
   public static final String EXTRA_PRODUCTS = "EXTRA_PRODUCTS";

   public static Intent buildGetProductsByUpcsIntent(Context context, final Messenger messageReceiver, final String divisionNumber, final String storeNumber, final String banner, final ArrayList<String> upcs) {
      Intent intent = getIntent(context);
      buildGetProductsByUpcsIntent(intent, messageReceiver, divisionNumber, storeNumber, banner, upcs);
      return intent;
   }

   @NonNull
   static Intent getIntent(Context context) {
      return new Intent(context, ProductCatalogService.class);
   }

   protected ArrayList<Product> getProducts(Intent intent) {
      // Returns null when the extra is absent or has another type.
      return intent.getParcelableArrayListExtra(EXTRA_PRODUCTS);
   }

   @NonNull
   protected BaseProductFetcher<Product> getProductFetcher() {
      // A new fetcher is created for each start command.
      return new ProductFetcher();
   }
}
