package com.taltelin.mobile.itemcache.service;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.itemcache.domain.Item;
import com.taltelin.mobile.itemcache.domain.ItemCacheSource;
import com.taltelin.mobile.shoppinglist.service.ItemCacheServiceEvent;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.service.ServiceEvent;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.log.Log;

import dagger.android.DaggerIntentService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Service intent class which process the item caching operations. Anywhere in the code which needs
 * to do any caching operations, calls this class which runs in background and does the actual job.
 * Runs in a separate thread.
 *
 */
public class ItemCacheIntentService extends DaggerIntentService implements TaltelinContextProvider {

    private static final String LOG_TAG = "ItemCacheIntentService";
    private static final String ACTION_TYPE = "actionType";
    private static final String ACTION_GET_ITEMS = "getItems";
    private static final String ACTION_UPDATE_PRODUCT_RANK = "updateProductRank";
    private static final String MESSAGE_HANDLER = "messageHandler";
    private static final String WHERE = "where";
    private static final String SELECT_ARGS = "selectArgs";
    private static final String ITEM_OBJECT = "ItemObject";
    private static final String EXTRA_DIVISION = "divisionNumber";
    private static final String EXTRA_STORE = "storeNumber";
    private static final String EXTRA_BANNER = "banner";

    private static final String EXTRA_SHOPPING_CONTEXT_UPDATE = "EXTRA_SHOPPING_CONTEXT_UPDATE";

    @Inject
    @Named("RecommendedProductsFetcher")
    public EnrichedProductFetcher enrichedProductFetcher;

    @Inject
    public TaltelinContext taltelinContext;

    @Inject
    public ConfigurationComponent configuration;

    /**
     * The name is the worker thread name passed to the IntentService base.
     */
    public ItemCacheIntentService() {
        super("ItemCacheIntentService");
    }

    /**
     * Builds an intent to make handler call to handle the service response.
     *
     * @param context Context
     * @param divisionNumber: Division number
     * @param storeNumber: Store number
     * @param banner: Bannder of the store
     * @return Intent to get items
     */
    public static Intent buildGetItemsIntent(Context context,
                                            String divisionNumber,
                                             String storeNumber, String banner,
                                            Handler handler) {
        Intent intent = new Intent(context, ItemCacheIntentService.class);
        intent.putExtra(ACTION_TYPE, ACTION_GET_ITEMS);
        // Without a handler no Messenger is attached, and replies are only posted as events.
        if (handler != null) {
            intent.putExtra(MESSAGE_HANDLER, new Messenger(handler));
        }
        intent.putExtra(EXTRA_DIVISION, divisionNumber);
        intent.putExtra(EXTRA_STORE, storeNumber);
        intent.putExtra(EXTRA_BANNER, banner);

        return intent;
    }

    /**
     * Builds an intent to make handler call to handle the service response.
     *
     * @param context Context
     * @param divisionNumber: Division number
     * @param storeNumber: Store number
     * @param banner: Bannder of the store
     * @return Intent to get items
     */
    public static Intent buildGetItemsIntent(Context context,
                                             String divisionNumber,
                                             String storeNumber, String banner) {
        Intent intent = buildGetItemsIntent(context, divisionNumber, storeNumber, banner, null);

        return intent;
    }

    /**
     * Builds an intent to make handler call to handle the service response.
     *
     * @param context Context
     * @param divisionNumber: Division number
     * @param storeNumber: Store number
     * @param banner: Bannder of the store
     * @return Intent to get items
     */
    public static Intent buildGetItemsWithShoppingContextUpdateIntent(Context context,
                                                                      String divisionNumber,
                                                                      String storeNumber,
                                                                      String banner) {
        Intent intent = buildGetItemsIntent(context, divisionNumber, storeNumber, banner, null);
        // Requests a content change notification even when nothing needs reloading, so observers
        // refresh for the new store.
        intent.putExtra(EXTRA_SHOPPING_CONTEXT_UPDATE, true);
        return intent;
    }

    public static Intent buildUpdateProductRankIntent(
            @NonNull Context context,
            @NonNull Item item,
            @Nullable String where,
            @Nullable String [] selectArgs
    ) {
        return new Intent(context, ItemCacheIntentService.class)
                .putExtra(ACTION_TYPE, ACTION_UPDATE_PRODUCT_RANK)
                .putExtra(ITEM_OBJECT, item)
                .putExtra(WHERE, where)
                .putExtra(SELECT_ARGS, selectArgs);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if (intent == null) {
            return;
        }

        // These extras are null for rank-update intents, but the expiry lookup below still runs
        // with them.
        String divisionNumber = intent.getStringExtra(EXTRA_DIVISION);
        String storeNumber = intent.getStringExtra(EXTRA_STORE);
        String banner = intent.getStringExtra(EXTRA_BANNER);
        ItemCacheSource[] cacheSources = ItemCacheSource
                .getExpiredCacheItems(getTaltelinContext(), divisionNumber, storeNumber);

        String actionType = intent.getStringExtra(ACTION_TYPE);
        boolean shoppingContextUpdate = intent.getBooleanExtra(EXTRA_SHOPPING_CONTEXT_UPDATE, false);

        boolean isAuthenticated = getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated();
        // Unauthenticated users get a success reply with no work done, for either action.
        if (!isAuthenticated) {
            sendServiceSuccessMessage(intent);
        } else if (ACTION_GET_ITEMS.equals(actionType)) {
            for (ItemCacheSource itemCacheSource : cacheSources) {
                // Each source is reloaded on its own; one failure sends an error and the loop
                // continues, then a success message is still sent at the end.
                try {
                    reloadItems(divisionNumber, storeNumber, banner, itemCacheSource);
                } catch (Exception ex) {
                    sendServiceErrorMessage(intent, ex);
                }
            }

            // Only when no source was reloaded; reloadItems already notifies after each reload.
            if (shoppingContextUpdate && cacheSources.length == 0) {
                getContentResolver().notifyChange(Item.buildUriForItems(), null);
            }

            sendServiceSuccessMessage(intent);

        } else if (ACTION_UPDATE_PRODUCT_RANK.equals(actionType)) {

            try {
                // Any failure here, including a missing item, is caught and reported as an error
                // message.
                Item item = intent.getParcelableExtra(ITEM_OBJECT);
                String where = intent.getStringExtra(WHERE);
                String [] selectArgs = intent.getStringArrayExtra(SELECT_ARGS);
                ContentValues contentValues = item.toInsertContentValues();
                getTaltelinContext().getApplicationContext().getContentResolver().update(
                        Item.buildUriForItems(),
                        contentValues,
                        where,
                        selectArgs);

                getTaltelinContext().getApplicationContext().getContentResolver().notifyChange(
                        Item.buildUriForItems(),
                        null);

            } catch (Exception ex) {
                sendServiceErrorMessage(intent, ex);
            }

        }

    }

    /**
     * Order matters: the old rows and timing keys are dropped before the insert, and the new
     * timestamp is written last.
     */
    private void reloadItems(
            String divisionNumber,
            String storeNumber,
            String banner,
            ItemCacheSource itemCacheSource) throws IOException {
        List<EnrichedProduct> products = enrichedProductFetcher.getProducts(getTaltelinContext(), divisionNumber, storeNumber, banner);
        updateItemCache(divisionNumber, itemCacheSource, products);

        getTaltelinContext().getApplicationContext().getContentResolver().notifyChange(Item.buildUriForItems(), null);

        // An empty result leaves no timestamp, so the source stays expired and is fetched again on
        // the next request.
        if (!products.isEmpty()) {
            itemCacheSource.updateCacheTimestampAndTTL(getTaltelinContext(), divisionNumber, storeNumber);
        }
    }

    private void updateItemCache(
            String divisionNumber,
            ItemCacheSource itemCacheSource, List<EnrichedProduct> products) {
        ContentResolver contentResolver = getTaltelinContext().getApplicationContext().getContentResolver();
        // Deletion is by source and division only, so rows for other stores in the same division
        // are removed too.
        Item.deleteAllItemsBySource(contentResolver, itemCacheSource.toString(), divisionNumber);

        itemCacheSource.clearCacheTimestampAndTTL(taltelinContext);

        List<Item> items = new ArrayList<>();
        for (Product product : products) {
            // New rows start with all three numeric fields at 0.
            items.add(new Item(product.getUpc(), itemCacheSource.toString(), divisionNumber, 0, 0, 0));
        }

        Item.insertItems(contentResolver, items);
    }

    private void sendServiceSuccessMessage(Intent intent) {
        Log.v(LOG_TAG, "populateItemsCache returned success");
        sendMessage(intent, new Bundle());
        new ItemCacheServiceEvent(ServiceEvent.ServiceResponseType.Success).post();
    }

    private void sendServiceErrorMessage(Intent intent, Exception ex) {
        Log.e(LOG_TAG, "populateItemsCache returned an error: " + ex.getMessage());
        sendMessage(intent, getErrorBundle(ex.getMessage()));

        ServiceEvent cacheServiceEvent =
                new ItemCacheServiceEvent(ServiceEvent.ServiceResponseType.Error);
        cacheServiceEvent.setError(0, ex.getMessage());
        cacheServiceEvent.post();

    }

    private Bundle getErrorBundle(String error) {
        Bundle data = new Bundle();
        data.putString("ERROR", error);
        return data;
    }

    /**
     * The reply goes only to the Messenger attached by buildGetItemsIntent; without one it is
     * skipped.
     */
    private void sendMessage(Intent intent, Bundle data) {
        Message msg = Message.obtain();
        msg.setData(data);

        Messenger messenger;

        try {
            messenger = intent.getParcelableExtra(MESSAGE_HANDLER);
            if (messenger != null) {
                messenger.send(msg);
            }
        } catch (RemoteException e) {
        }
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        return taltelinContext;
    }
}
