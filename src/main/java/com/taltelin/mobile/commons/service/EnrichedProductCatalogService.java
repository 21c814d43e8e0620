/*
 * Specializes ProductCatalogBaseService for EnrichedProduct. It builds the intent that starts this
 * service for a list of UPCs, reads products back out of an intent, and hands the base class the
 * injected EnrichedProductFetcher to do the fetching.
 */
package com.taltelin.mobile.commons.service;

import android.content.Context;
import android.content.Intent;
import android.os.Messenger;

import androidx.annotation.NonNull;

import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.productcatalog.BaseProductFetcher;
import com.taltelin.mobile.productcatalog.service.ProductCatalogBaseService;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * A service that fetches enriched products and updates the product cache.
 */
public class EnrichedProductCatalogService extends ProductCatalogBaseService<EnrichedProduct>
        implements TaltelinContextProvider {

   @Inject
   EnrichedProductFetcher enrichedProductFetcher;

   /**
    * Makes an explicit intent for this service; the base class's overload fills in the receiver,
    * division, store, banner and UPCs.
    */
   public static Intent buildGetProductsByUpcsIntent(Context context, final Messenger messageReceiver, final String divisionNumber, final String storeNumber, final String banner, final ArrayList<String> upcs) {
      Intent intent = new Intent(context, EnrichedProductCatalogService.class);
      buildGetProductsByUpcsIntent(intent, messageReceiver, divisionNumber, storeNumber, banner, upcs);
      return intent;
   }

   /**
    * Null when the intent carries no EXTRA_PRODUCTS list.
    */
   protected ArrayList<EnrichedProduct> getProducts(Intent intent) {
      return intent.getParcelableArrayListExtra(EXTRA_PRODUCTS);
   }

   /**
    * enrichedProductFetcher is set by injection, so this must not be called before injection has
    * run, or it returns null.
    */
   @NonNull
   protected BaseProductFetcher<EnrichedProduct> getProductFetcher() {
      return enrichedProductFetcher;
   }
}
