package com.taltelin.mobile.productcatalog.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.productcatalog.BaseProductFetcher;
import com.taltelin.mobile.productcatalog.domain.Product;

import dagger.android.DaggerService;

import java.util.ArrayList;
import java.util.List;

/**
 * A service that fetches products and updates the product cache on background threads.
 */
public abstract class ProductCatalogBaseService<T extends Product> extends DaggerService {
   private static final String EXTRA_DIVISION          = "EXTRA_DIVISION";
   private static final String EXTRA_STORE             = "EXTRA_STORE";
   private static final String EXTRA_BANNER            = "EXTRA_BANNER";
   private static final String EXTRA_UPCS = "EXTRA_UPCS";
   private static final String EXTRA_MESSENGER = "EXTRA_MESSENGER";
   private static final String EXTRA_HIDE_MOST_RELEVANT_COUPONS = "EXTRA_HIDE_MOST_RELEVANT_COUPONS";
   protected static final String EXTRA_PRODUCTS = "EXTRA_PRODUCTS";

   @Override
   public IBinder onBind(Intent intent) {
      // Started service only; binding is not supported.
      return null;
   }

   @Override
   public int onStartCommand(Intent intent, int flags, int startId) {
      // A restarted service may be given a null intent, so it is ignored.
      if(intent != null) {
         // A UPC request wins when both extras are present; an intent with neither does nothing.
         if (intent.hasExtra(EXTRA_UPCS)) {
            new ProductCatalogCacheThread<>(
                  getTaltelinContext(),
                  getProductFetcher(),
                  intent.getStringExtra(EXTRA_DIVISION),
                  intent.getStringExtra(EXTRA_STORE),
                  intent.getStringExtra(EXTRA_BANNER),
                  intent.getStringArrayListExtra(EXTRA_UPCS),
                  (Messenger) intent.getParcelableExtra(EXTRA_MESSENGER)
            ).start();
         } else if (intent.hasExtra(EXTRA_PRODUCTS)) {
            new ProductCatalogUpdateCacheThread<>(
                  getTaltelinContext(),
                  getProductFetcher(),
                  getProducts(intent),
                  (Messenger) intent.getParcelableExtra(EXTRA_MESSENGER),
                  intent.getStringExtra(EXTRA_DIVISION),
                  intent.getStringExtra(EXTRA_STORE)
            ).start();
         }
      }
      // The work is not redelivered if the process is killed, so a pending fetch or cache update
      // is lost.
      return START_NOT_STICKY;
   }

   /**
    * Fills the given intent in place and returns it. With no messenger, results are fetched but
    * never sent back.
    */
   public static Intent buildGetProductsByUpcsIntent(Intent intent, final Messenger messageReceiver, final String divisionNumber, final String storeNumber, final String banner, final ArrayList<String> upcs) {
      intent.putExtra(EXTRA_DIVISION, divisionNumber);
      intent.putExtra(EXTRA_STORE, storeNumber);
      intent.putExtra(EXTRA_BANNER, banner);
      intent.putStringArrayListExtra(EXTRA_UPCS, upcs);
      if(messageReceiver != null) {
         intent.putExtra(EXTRA_MESSENGER, messageReceiver);
      }
      return intent;
   }

   public TaltelinContext getTaltelinContext() {
      // Fails with ClassCastException unless the Application implements TaltelinContextProvider.
      return ((TaltelinContextProvider)getApplication()).getTaltelinContext();
   }

   protected abstract ArrayList<T> getProducts(Intent intent);

   protected abstract @NonNull
   BaseProductFetcher<T> getProductFetcher();

   /**
    * Fetches products by UPC and sends them back to the messenger, if one is given.
    */
   public static class ProductCatalogCacheThread<T extends Product> extends Thread {
      /**
       * Each start builds a new thread, so concurrent requests run in parallel without ordering.
       */
      private Messenger mMessenger;
      private ArrayList<String> mUpcs;
      private String mDivisionNumber;
      private String mStoreNumber;
      private String mBanner;
      private BaseProductFetcher<T> mProductFetcher;
      private TaltelinContext mTaltelinContext;

      public ProductCatalogCacheThread(TaltelinContext taltelinContext, BaseProductFetcher<T> productFetcher, final String divisionNumber, final String storeNumber, final String banner, final ArrayList<String> upcs, final Messenger messageReceiver) {
         mTaltelinContext = taltelinContext;
         mProductFetcher = productFetcher;
         mDivisionNumber = divisionNumber;
         mBanner = banner;
         mStoreNumber = storeNumber;
         mUpcs = upcs;
         mMessenger = messageReceiver;
      }

      public void run() {
         List<T> productList = mProductFetcher.getProducts(
               mTaltelinContext, mDivisionNumber, mStoreNumber, mBanner, mUpcs
         );
         // The reply always carries a list, empty when the fetcher returns null, so the receiver
         // cannot tell a failure from no matches.
         if(mMessenger != null) {
            try {
               Message message = Message.obtain();
               Bundle bundle = new Bundle();
               ArrayList<T> products = new ArrayList<>();
               if(productList != null) {
                  products.addAll(productList);
               }
               bundle.putParcelableArrayList(EXTRA_PRODUCTS, products);
               message.setData(bundle);
               mMessenger.send(message);
            } catch (RemoteException e) {
               e.printStackTrace();
            }
         }
      }
   }

   /**
    * A special subclass of {@link Thread} to update the cache with the given products and notify
    * the messenger, if one is given.
    */
   public static class ProductCatalogUpdateCacheThread<T extends Product> extends Thread {
      private Messenger mMessenger;
      private ArrayList<T> mProducts;
      private String mDivisionNumber;
      private String mStoreNumber;
      private BaseProductFetcher<T> mProductFetcher;
      private TaltelinContext mTaltelinContext;

      public ProductCatalogUpdateCacheThread(TaltelinContext taltelinContext, BaseProductFetcher<T> productFetcher, final ArrayList<T> products, final Messenger messageReceiver, final String divisionNumber, final String storeNumber) {
         mTaltelinContext = taltelinContext;
         mProductFetcher = productFetcher;
         mProducts = products;
         mMessenger = messageReceiver;
         mDivisionNumber = divisionNumber;
         mStoreNumber = storeNumber;
      }

      public void run() {
         mProductFetcher.updateProductsCache(mTaltelinContext, mProducts, mDivisionNumber, mStoreNumber);
         // Sends an empty message as a completion signal only.
         if(mMessenger != null) {
            try {
               Message message = Message.obtain();
               mMessenger.send(message);
            } catch (RemoteException e) {
               e.printStackTrace();
            }
         }
      }
   }
}
