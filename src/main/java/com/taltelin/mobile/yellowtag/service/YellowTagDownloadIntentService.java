package com.taltelin.mobile.yellowtag.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.cache.CacheHelper;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.yellowtag.domain.YellowTag;
import com.taltelin.mobile.yellowtag.provider.YellowTagUriDelegate;

import dagger.android.DaggerIntentService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The Android service that handles executing the work to get yellow tag items for a given store.
 */
public class YellowTagDownloadIntentService extends DaggerIntentService implements TaltelinContextProvider {

    /**
     * Provides an enrichedProductFetcher to retrieve data to be converted to YellowTag objects.
     */
    @Inject
    EnrichedProductFetcher enrichedProductFetcher;

    /**
     * The key used to find the messenger instance that is passed to the service.
     */
    private static final String MESSENGER = "Messenger";

    /**
     * The key used to find the banner in the intent extras passed to the service.
     */
    public static final String EXTRA_BANNER = "EXTRA_BANNER";

    /**
     * The key used to find the division in the intent extras passed to the service.
     */
    public static final String EXTRA_DIVISION = "EXTRA_DIVISION";

    /**
     * The key used to find the store in the intent extras passed to the service.
     */
    public static final String EXTRA_STORE = "EXTRA_STORE";

    /**
     * A flag that indicates whether the request to download Yellow Tags originated from a shopping context refresh
     */
    public static final String EXTRA_SHOPPING_CONTEXT_REFRESH = "EXTRA_SHOPPING_CONTEXT_REFRESH";

    /**
     * The time in milliseconds that indicates how long the YellowTag cache should last.
     */
    private static final long YELLOW_TAG_CACHE_LENGTH = 4 * 60 * 60 * 1000; // 4 hours

    /**
     * A cache key for Yellow Tag items to be saved to Shared Preferences separated by their respective store
     * and division number. Uniqueness of the cache key is derived by combining the two numbers in a string.
     */
    private static final String YELLOW_TAG_CACHE_PREFIX = "YellowTag";

    /**
     * A logging tag identifier.
     */
    private static final String LOG_TAG = YellowTagDownloadIntentService.class.getSimpleName();

    /**
     * Default constructor.
     */
    public YellowTagDownloadIntentService() {
        // The name is used for the IntentService worker thread.
        super("YellowTagDownloadIntentService");
    }

    /**
     * Generates the {@link Intent} that is to be sent to the {@link YellowTagDownloadIntentService}.
     * 
     * @param context
     *            The application context to use when creating the intent.
     * @param messenger
     *            The handler to pass to the service.
     * @param banner
     *            The banner to use when getting yellow tag items for a given store.
     * @param divisionNumber
     *            The division to use when getting yellow tag items for a given store.
     * @param storeNumber
     *            The store number to use when getting yellow tag items for a given store.
     * @return An intent that can be sent to start the {@link YellowTagDownloadIntentService}.
     */
    public static Intent buildIntent(final Context context, final Handler messenger, final String banner,
            final String divisionNumber, final String storeNumber) {

        final Intent serviceIntent = new Intent(context, YellowTagDownloadIntentService.class);
        // The Handler is wrapped in a Messenger so it can travel in the Intent as a Parcelable.
        serviceIntent.putExtra(MESSENGER, new Messenger(messenger));
        serviceIntent.putExtra(EXTRA_BANNER, banner);
        serviceIntent.putExtra(EXTRA_DIVISION, divisionNumber);
        serviceIntent.putExtra(EXTRA_STORE, storeNumber);

        return serviceIntent
                ;
    }

    /**
     * Generates the {@link Intent} that is to be sent to the {@link YellowTagDownloadIntentService}
     * following a successful shopping context refresh.
     * 
     * @param context
     *            The application context to use when creating the intent.
     * @param messenger
     *            The handler to pass to the service.
     * @param banner
     *            The banner to use when getting yellow tag items for a given store.
     * @param divisionNumber
     *            The division to use when getting yellow tag items for a given store.
     * @param storeNumber
     *            The store number to use when getting yellow tag items for a given store.
     * @return An intent that can be sent to start the {@link YellowTagDownloadIntentService}.
     */
    public static Intent buildIntentForShoppingContextRefresh(final Context context, final Handler messenger,
                                                              final String banner,
                                                              final String divisionNumber, final String storeNumber) {

        final Intent serviceIntent = buildIntent(context, messenger, banner, divisionNumber, storeNumber);
        serviceIntent.putExtra(EXTRA_SHOPPING_CONTEXT_REFRESH, true);

        return serviceIntent
                ;
    }

    @Override
    protected void onHandleIntent(final Intent intent) {

        Log.v(LOG_TAG, "onHandleIntent invoked");

        // The messenger provides an avenue to talk back to the caller.
        final Messenger messenger = (Messenger) intent.getParcelableExtra(MESSENGER);
        // needed to get a message, will be populated and sent back to the caller
        final Message message = Message.obtain();

        // When the feature is off, no download happens, but the caller still gets an empty success
        // message.
        if (ConfigurationClient.isBootstrapFeatureEnabled(getTaltelinContext(),
                BootstrapFeatureWrapper.BootstrapFeature.YELLOW_TAG_FEATURE_ID)) {

            try {
                processGetYellowTagItemsData(messenger,
                        intent.getStringExtra(EXTRA_BANNER),
                        intent.getStringExtra(EXTRA_DIVISION),
                        intent.getStringExtra(EXTRA_STORE),
                        intent.getBooleanExtra(EXTRA_SHOPPING_CONTEXT_REFRESH, false));
            }
            catch (ApplicationException ex) {
                // The error goes back to the caller as an "ERROR" string in the message bundle.
                handleException(messenger, message, ex);
            }
        }
        else {
            // no error message is required when yellow tag feature is disabled, simply send
            // notification that getYellowTagItems should be called.
            sendMessage(messenger, message);
        }

        // FINISH is posted on every path, including errors and a disabled feature.
        new YellowTagServiceEvent(YellowTagServiceEvent.FINISH).post();
    }

    /**
     * Handles an exception that occurs within the service. The message bundle is populated
     * with an error string and that message is sent back to the caller.
     * 
     * @param messenger
     * @param message
     * @param ex
     */
    private void handleException(Messenger messenger, Message message, Exception ex) {
        Log.v(LOG_TAG, "handleException: onHandleIntent threw exception " + ex.getMessage());
        final Bundle messageBundle = new Bundle();
        messageBundle.putString("ERROR",
                "We are experiencing technical difficulties. Please try to view this feature again in a few moments.");
        message.setData(messageBundle);
        sendMessage(messenger, message);
    }

    /**
     * Handles the invocation of the enrichedProductFetcher object to perform the work of fetching yellow tag items for
     * a particular store. These items are then saved locally and a message is sent back to the caller to indicate that
     * the local Yellow Tag data has been changed.
     * 
     * @param messenger
     *            The messenger used to send to the caller the result of the operation.
     * @param banner
     *            The banner to use when downloading yellow tag items.
     * @param division
     *            The division to use when downloading yellow tag items.
     * @param store
     *            The store to use when downloading yellow tag items.
     * @param shoppingContextRefresh
     *            A flag that indicates whether the request to download Yellow Tags originated from a shopping context 
     *            refresh             
     * @throws ApplicationException
     *             Thrown if an error occurs calling enrichedProductFetcher or saving the data locally.
     */
    private void processGetYellowTagItemsData(Messenger messenger, String banner, String division, String store, Boolean shoppingContextRefresh)
            throws ApplicationException {

        // Within four hours of the last successful refresh for this division and store, no
        // download is made.
        if (isCacheUpdateNeeded(division, store)) {
            Log.v(LOG_TAG, "processGetYellowTagItemsData invoking adapter with:" +
                    banner + "/" + division + "/" + store);

            final List<EnrichedProduct> ledList = enrichedProductFetcher
                    .getProducts(getTaltelinContext(), division, store, banner);
            final List<YellowTag> yellowTag = convertProductToYellowTag(division, store, ledList);

            // This logs the size of the fetched list; it matches the converted list, which has one
            // tag per product.
            Log.v(LOG_TAG, "processGetYellowTagItemsData returning list size:" + ledList.size());
            // The timestamp is set only after the database write succeeds, so a failure retries on
            // the next request.
            new RefreshDataOperation().execute(getContentResolver(), division, store, yellowTag);
            CacheHelper.setCacheTimestamp(getTaltelinContext(), getCacheName(division, store));
        } else {
            // If the cache does not need to be updated and the download request was from a shopping context refresh
            // Then we still need to notify the content resolver that the data has changed
            if(shoppingContextRefresh) {
                getContentResolver().notifyChange(YellowTagUriDelegate.YELLOW_TAG_ROOT_URI, null);
            }

        }

        // Sent on both the fetched and the cached paths; an exception thrown above skips it.
        sendNotificationsMessage(messenger);
    }

    /**
     * Converts a list of Enriched Products to their respective YellowTag models.
     *
     * @param storeName
     *            The division number to use in each yellow tag item.
     * @param  storeNumber
     *            The store number to use in each yellow tag item.
     * @param  list
     *            The list of enriched products
     * @return yTagList the list of YellowTag objects generated from the enriched products
     */
    private List<YellowTag> convertProductToYellowTag(String storeName, String storeNumber, List<EnrichedProduct> list) {

        int counter = 0;
        final List<YellowTag> yTagList = new ArrayList<>();

        // Ranks start at 1 and follow the fetch order, for example 1, 2, 3 for three products.
        for (EnrichedProduct enrichedProduct : list) {
            final YellowTag yellowTag = new YellowTag(enrichedProduct,
                    storeName,
                    storeNumber,
                    ++counter);

            yTagList.add(yellowTag);
        }

        return yTagList;
    }

    /**
     * Determines if the local yellow tag feature data needs to be updated based on a divisionNumber
     * and storeNumber combination.
     *
     * @param division
     *            The division number of the store.
     * @param store
     *            The store number.
     * @return If the local yellow tag needs to be updated.
     */
    private boolean isCacheUpdateNeeded(final String division, final String store) {
        // With a 4-hour window, a timestamp taken 5 hours ago falls below the minimum and triggers
        // an update.
        final long minimumTimestamp = System.currentTimeMillis() - YELLOW_TAG_CACHE_LENGTH;

        return CacheHelper.getCacheTimestamp(getTaltelinContext(),
                getCacheName(division, store)) < minimumTimestamp;

    }

    /**
     * Retrieves the name of the cache given the {@code divisionNumber} and
     * {@code storeNumber}.
     *
     * @param divisionNumber
     *            The division number of the store.
     * @param storeNumber
     *            The store number.
     * @return The name of the cache.
     */
    private String getCacheName(final String divisionNumber, final String storeNumber) {

        // The division and store are joined with no separator, so "12"+"3" and "1"+"23" give the
        // same key "YellowTag123".
        return YELLOW_TAG_CACHE_PREFIX + divisionNumber + storeNumber;
    }

    /**
     * Sends a notification that the saved Yellow Tag items have been changed.
     * 
     * @param messenger
     *            Object that can do inter-process communication.
     */
    private void sendNotificationsMessage(Messenger messenger) {

        Log.v(LOG_TAG, "sendNotificationsMessage invoked");
        // prepare result and send to handler on calling activity
        final Message message = Message.obtain();

        sendMessage(messenger, message);
    }

    /**
     * Sends the specified message to the specified mailbox.
     * 
     * @param messenger
     *            Object that can do inter-process communication.
     * @param message
     *            What actually gets sent.
     * @see {@link Messenger#send(Message)}
     */
    private void sendMessage(Messenger messenger, Message message) {

        Log.v(LOG_TAG, "sendMessage invoked");
        try {
            // A RemoteException means the caller is gone; it is logged and otherwise ignored.
            messenger.send(message);
        }
        catch (RemoteException e) {
            Log.v(LOG_TAG, "Error sending message:" + e.getMessage());
        }
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        // The application object must implement TaltelinContextProvider, or this cast throws.
        return ((TaltelinContextProvider) getApplication()).getTaltelinContext();
    }
}
