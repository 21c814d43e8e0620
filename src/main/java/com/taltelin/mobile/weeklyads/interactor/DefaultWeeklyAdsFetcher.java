package com.taltelin.mobile.weeklyads.interactor;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import androidx.annotation.VisibleForTesting;

import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.ProductFetcher;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.sql.ProductCatalogCacheSQLSchema;
import com.taltelin.mobile.productcatalog.sql.ProductCursorReader;
import com.taltelin.mobile.provider.ApplicationContentProvider;
import com.taltelin.mobile.provider.util.CursorHelper;
import com.taltelin.mobile.shoppinglist.sql.ShoppingListItemSQLSchema;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.time.DateTimeUtil;
import com.taltelin.mobile.weeklyads.entity.WeeklyAd;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItemWrapper;
import com.taltelin.mobile.weeklyads.exception.WeeklyAdItemsNotRefreshedException;
import com.taltelin.mobile.weeklyads.interactor.sort.SortStrategy;
import com.taltelin.mobile.weeklyads.provider.WeeklyAdItemsUriBuilder;
import com.taltelin.mobile.weeklyads.provider.WeeklyAdsUriBuilder;
import com.taltelin.mobile.weeklyads.repository.WeeklyAdRepository;
import com.taltelin.mobile.weeklyads.service.WeeklyAdItemsIntentService;
import com.taltelin.mobile.weeklyads.sql.WeeklyAdItemSQLSchema;
import com.taltelin.mobile.weeklyads.sql.WeeklyAdSQLSchema;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Default implementation of a WeeklyAdFetcher
 */
public class DefaultWeeklyAdsFetcher implements WeeklyAdsFetcher {
    /**
     * Log tag.
     */
    protected static final String LOG_TAG = "DefaultWeeklyAdsFetcher";

    /** The service that fetches product information */
    @VisibleForTesting
    protected ProductFetcher productFetcher;

    /** Reference to local repository to get stored weekly ads and items from location storage */
    @VisibleForTesting
    protected WeeklyAdRepository localRepository;

    /** Reference to remote repository to get weekly ads and items from a remote service */
    @VisibleForTesting
    protected WeeklyAdRepository remoteRepository;

    /**
     * Constructor
     * 
     * @param localRepository
     *            - weekly ad repository that gets data from a local source
     * @param remoteRepository
     *            - weekly ad repository that gets data from a remote source
     */
    @Inject
    public DefaultWeeklyAdsFetcher(
            WeeklyAdRepository localRepository,
            WeeklyAdRepository remoteRepository,
            ProductFetcher productFetcher) {
        this.localRepository = localRepository;
        this.remoteRepository = remoteRepository;
        this.productFetcher = productFetcher;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public WeeklyAd fetchWeeklyAd(TaltelinContext taltelinContext,
            String division,
            String storeNumber,
            String deviceId,
            long weeklyAdId) {

        WeeklyAd result = localRepository.findWeeklyAd(taltelinContext, division, storeNumber, deviceId,
                weeklyAdId);

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public WeeklyAdItemWrapper fetchItem(TaltelinContext taltelinContext, long itemId) {
        WeeklyAdItem weeklyAdItem = localRepository.findItemById(taltelinContext, itemId);
        return weeklyAdItem != null ? new WeeklyAdItemWrapper(weeklyAdItem) : null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Product> fetchProducts(TaltelinContext taltelinContext,
            String storeNumber,
            String deviceId,
            String division,
            WeeklyAdItem item) {
        return productFetcher.getProducts(taltelinContext, storeNumber, deviceId, division, item.getUpcs());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<WeeklyAdItemWrapper> fetchItemsForWeeklyAd(TaltelinContext taltelinContext,
            String division,
            String storeNumber,
            String deviceId,
            long weeklyAdId,
            long startAt,
            String accessToken,
            SortStrategy sortStrategy)
            throws ApplicationException {

        return fetchItemsForWeeklyAd(taltelinContext, division, storeNumber, deviceId, weeklyAdId, startAt,
                false, accessToken, sortStrategy);
    }

    /**
     * {@inheritDoc}
     * 
     * @throws ApplicationException general exception thrown
     * 
     */
    @Override
    public List<WeeklyAdItemWrapper> fetchItemsForWeeklyAd(TaltelinContext taltelinContext,
            String division,
            String storeNumber,
            String deviceId,
            long weeklyAdId,
            long startAt,
            boolean refreshNow,
            String accessToken,
            SortStrategy sortStrategy) throws ApplicationException {

        // Starts the background item refresh first, then returns the current database contents
        // without waiting for it.
        Intent intent = WeeklyAdItemsIntentService.newWeeklyAdItemsIntentService(taltelinContext.getApplicationContext(), division, storeNumber, deviceId, weeklyAdId, startAt,
                accessToken, sortStrategy, refreshNow);

        taltelinContext.getApplicationContext().startService(intent);

        List<WeeklyAdItemWrapper> weeklyAdItemsFromDb = localRepository.findItemsForAd(taltelinContext, division,
                storeNumber, deviceId, weeklyAdId, startAt, accessToken, sortStrategy);

        List<WeeklyAdItemWrapper> weeklyAdItemsToReturn = new ArrayList<>();
        for (WeeklyAdItem item : weeklyAdItemsFromDb) {
            WeeklyAdItemWrapper weeklyAdItemWrapper = new WeeklyAdItemWrapper(item);
            String upc = item.getPrimaryUpc();
            if (upc != null) {
                // Makes one product lookup per item that has a primary UPC.
                List<Product> products = productFetcher.getProducts(taltelinContext, storeNumber, deviceId, division, Collections.singletonList(upc));

                if (products != null && !products.isEmpty()) {
                    weeklyAdItemWrapper.setPrimaryProduct(products.get(0));
                }
            }
            weeklyAdItemsToReturn.add(weeklyAdItemWrapper);
        }

        return weeklyAdItemsToReturn;

    }

    /**
     * {@inheritDoc}
     * 
     * @throws WeeklyAdItemsNotRefreshedException error when attempting to refresh database
     * @throws ApplicationException general error
     */
    @Override
    public List<WeeklyAdItemWrapper> fetchAndRefreshItems(TaltelinContext taltelinContext,
            String division,
            String storeNumber,
            String deviceId,
            long weeklyAdId,
            long startAt,
            String accessToken,
            SortStrategy sortStrategy,
            boolean forceRefresh)
            throws WeeklyAdItemsNotRefreshedException, ApplicationException {

        List<WeeklyAdItemWrapper> weeklyAdItems;
        WeeklyAd weeklyAd = localRepository.findWeeklyAd(taltelinContext, division, storeNumber, deviceId,
                weeklyAdId);

        // A missing ad (null) is never treated as stale, so only forceRefresh triggers a fetch for
        // it.
        if (forceRefresh || needToUpdateCache(weeklyAd)) {

            try {

                // Posts Working before the remote call. The finally block always posts Finish,
                // even on return or throw.
                new WeeklyAdItemsIntentService.WeeklyAdItemsIntentServiceEvent(
                        WeeklyAdItemsIntentService.WeeklyAdItemsIntentServiceEvent.Status.Working).post();

                weeklyAdItems = remoteRepository.findItemsForAd(taltelinContext, division, storeNumber,
                        deviceId, weeklyAdId, startAt, accessToken, sortStrategy);

                if (!weeklyAdItems.isEmpty()) {
                    List<String> primaryUpcs = getPrimaryUPCSforWeeklyAdItems(weeklyAdItems);
                    // Called for its side effect of loading products before they are read back
                    // from the product cache below.
                    productFetcher.getProducts(taltelinContext, storeNumber, deviceId, division, primaryUpcs);
                    // The store number is passed in the division slot and the device id as the
                    // store number.
                    refreshDatabase(taltelinContext, storeNumber, deviceId, weeklyAdId, weeklyAdItems);
                    getWeeklyAdItemPrimaryProducts(weeklyAdItems, taltelinContext);
                }

                return weeklyAdItems;

            } catch (ApplicationException e) {
                // Remote and application errors propagate, unlike database errors, which fall
                // through to the local read below.
                throw new WeeklyAdItemsNotRefreshedException(
                        R.string.weekly_ad_items_server_error, e);
            } catch (WeeklyAdItemsNotRefreshedException whoops) {
                // We couldn't get the items from the web service for some reason.
                // Fall back to whatever is currently in the database.
                Log.e(LOG_TAG, "Could not refresh items from web service", whoops);
            } finally {

                new WeeklyAdItemsIntentService.WeeklyAdItemsIntentServiceEvent(
                        WeeklyAdItemsIntentService.WeeklyAdItemsIntentServiceEvent.Status.Finish).post();

            }

        }

        weeklyAdItems = localRepository.findItemsForAd(taltelinContext, division, storeNumber,
                deviceId, weeklyAdId, startAt, accessToken, sortStrategy);

        List<String> primaryUpcs = getPrimaryUPCSforWeeklyAdItems(weeklyAdItems);
        productFetcher.getProducts(taltelinContext, storeNumber, deviceId, division, primaryUpcs);

        getWeeklyAdItemPrimaryProducts(weeklyAdItems, taltelinContext);

        return weeklyAdItems;

    }

    /**
     * Return a list of all of the primary upcs from a list of WeeklyAdItems
     * 
     * @param weeklyAdItems
     *            list of weekly ad items from a weekly ad
     * @return List of primary UPCs.
     */
    private List<String> getPrimaryUPCSforWeeklyAdItems(List<WeeklyAdItemWrapper> weeklyAdItems) {
        List<String> primaryUpcs = new ArrayList<String>();
        for (WeeklyAdItem item : weeklyAdItems) {
            if (item.getPrimaryUpc() != null) {
                primaryUpcs.add(item.getPrimaryUpc());
            }
        }
        return primaryUpcs;
    }

    /**
     * Get primary products and wire them to the WeeklyAdItemWrapper item.
     * 
     * @param weeklyAdItems
     *            List of weekly Ad Items.
     * @param taltelinContext
     *            Application Context.
     */
    @SuppressWarnings("checkstyle:magicNumber")
    private void getWeeklyAdItemPrimaryProducts(List<WeeklyAdItemWrapper> weeklyAdItems,
            TaltelinContext taltelinContext) {
        for (WeeklyAdItemWrapper weeklyAdItem : weeklyAdItems) {
            if (weeklyAdItem.getPrimaryUpc() != null) {
                Uri uriTarget = ProductCatalogCacheSQLSchema.buildUriForCachedItemByUpc();
                Uri.Builder builder = uriTarget.buildUpon();
                builder.appendQueryParameter("upcs", weeklyAdItem.getPrimaryUpc());
                Cursor productCursor =
                        taltelinContext.getApplicationContext().getContentResolver().query(builder.build(),
                                new String[] { "DISTINCT productUpc", "title", "sizeAmount",
                                        "sizeDisplay", "sizeUnit", "imageUrl", "thumbnailUrl",
                                        "categoryId", "categoryName" },
                                null, null, null);
                // Reads one product from the cursor, which the helper closes.
                weeklyAdItem.setPrimaryProduct(CursorHelper.readFromCursorAndCloseCursor(productCursor,
                        new ProductCursorReader()));
            }
        }
    }

    /**
     * Checks whether or not it is necessary to refresh the entire flyer information.
     * 
     * @param weeklyAd
     *            weekly ad object
     * @return true if weekly ad needs to be refreshed
     */
    public boolean needToUpdateCache(WeeklyAd weeklyAd) {

        if (weeklyAd == null) {
            return false;
        } else {

            long lastUpdate = weeklyAd.getLastUpdated();
            long currentTime = DateTimeUtil.getCurrentTimeInMillis();

            // Refresh once the cache is older than an hour
            return ((currentTime - lastUpdate) > 1000 * 60 * 60) ? true : false;

        }

    }

    /**
     * Refreshes the Database with fresh weekly ad items.
     * 
     * @param taltelinContext
     *            Application Context.
     * @param division
     *            division number.
     * @param storeNumber
     *            store number.
     * @param weeklyAdId
     *            weekly ad id.
     * @param weeklyAdItems
     *            List of Weekly Ad items we would like to insert into the database.
     * 
     * @throws WeeklyAdItemsNotRefreshedException when attempting to edit the database
     */
    public void refreshDatabase(TaltelinContext taltelinContext,
            String division,
            String storeNumber,
            long weeklyAdId,
            List<WeeklyAdItemWrapper> weeklyAdItems) throws WeeklyAdItemsNotRefreshedException {

        ContentResolver contentResolver = taltelinContext.getApplicationContext().getContentResolver();

        List<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();

        // First cleanup any old stuff that is left from last pass.
        batch.add(getDeleteOldWeeklyAdItemsOperation(division, storeNumber, weeklyAdId));
        batch.addAll(getWeeklyAdItemsInsertOperations(weeklyAdItems));
        // Update the weekly ad so we know to not refresh it.
        batch.add(getWeeklyAdUpdateOperation(division, storeNumber, weeklyAdId,
                DateTimeUtil.getCurrentTimeInMillis()));

        executeOperationsInBatch(contentResolver, batch);

        // Observers are notified only after the batch has been applied without throwing.
        sendNotificationsOfWeeklyAdsRefreshed(contentResolver, division, storeNumber, weeklyAdId);
    }

    /**
     * Gets the delete old weekly ad items operation.
     * 
     * @param division
     *            division number.
     * @param storeNumber
     *            store number.
     * @param weeklyAdId
     *            weekly ad id.
     * @return the delete operation.
     */
    protected ContentProviderOperation
            getDeleteOldWeeklyAdItemsOperation(String division, String storeNumber, long weeklyAdId) {
        String[] whereParams = new String[] { division, storeNumber, String.valueOf(weeklyAdId) };
        return ContentProviderOperation.newDelete(WeeklyAdItemsUriBuilder.buildWeeklyAdItemsUri())
                .withSelection(WeeklyAdItemSQLSchema.getWhereSQLClauseForWeeklyAdItems(), whereParams)
                .build();
    }

    /**
     * Get the insert operations for all Weekly Ad Items.
     * 
     * @param weeklyAdItems
     *            list of weekly ad items.
     * @return batched operations that need to take place.
     */
    protected List<ContentProviderOperation> getWeeklyAdItemsInsertOperations(
            List<WeeklyAdItemWrapper> weeklyAdItems) {
        Uri weeklyAdItemsUri = WeeklyAdItemsUriBuilder.buildWeeklyAdItemsUri();

        List<ContentProviderOperation> contentProviderOperations = new ArrayList<ContentProviderOperation>();
        for (WeeklyAdItem item : weeklyAdItems) {

            // Items missing any of these fields are silently left out of the insert.
            if (item.getDivisionNumber() != null
                    && item.getStoreNumber() != null
                    && item.getTitle() != null
                    && item.getItemDescription() != null
                    && item.getCategoryName() != null) {

                contentProviderOperations.add(ContentProviderOperation.newInsert(weeklyAdItemsUri)
                        .withValues(WeeklyAdItemSQLSchema.convertToContentValues(item))
                        .build());

            }

        }
        return contentProviderOperations;
    }

    /**
     * Gets the update operation for the WeeklyAd that was just refreshed.
     * 
     * @param division
     *            division number.
     * @param storeNumber
     *            store number.
     * @param weeklyAdId
     *            weekly ad id.
     * @param timeInmillis
     *            datetime the weekly ad was refreshed in milliseconds.
     * @return ContentProviderOperation storing the time we last updated this weekly ad.
     */
    protected ContentProviderOperation getWeeklyAdUpdateOperation(String division,
            String storeNumber,
            long weeklyAdId,
            long timeInmillis) {
        ContentValues weeklyAdContentValues =
                WeeklyAdSQLSchema.createContentValuesForLateUpdate(timeInmillis);

        return ContentProviderOperation.newUpdate(WeeklyAdsUriBuilder.buildWeeklyAdUri(division, storeNumber,
                String.valueOf(weeklyAdId)))
                .withValues(weeklyAdContentValues)
                .build();

    }

    /**
     * Executes the batch operations that are queued up.
     * 
     * @param contentResolver
     *            Content Resolver.
     * @param batch
     *            operations that are batched together.
     * @throws WeeklyAdItemsNotRefreshedException
     *             when encountering an issue writing to the database.
     */
    protected void executeOperationsInBatch(ContentResolver contentResolver,
            List<ContentProviderOperation> batch) throws WeeklyAdItemsNotRefreshedException {
        try {
            // Copies the list into a new ArrayList because applyBatch requires an ArrayList.
            contentResolver.applyBatch(ApplicationContentProvider.getAuthority(), new ArrayList<>(batch));
        } catch (RemoteException remoteException) {
            throw new WeeklyAdItemsNotRefreshedException(
                    R.string.weekly_ad_items_database_error, remoteException);
        } catch (OperationApplicationException operationApplicationException) {
            throw new WeeklyAdItemsNotRefreshedException(
                    R.string.weekly_ad_items_database_error, operationApplicationException);
        }
    }

    /**
     * Sends out notifications to observers that the weekly ads and the shopping list have
     * changed.
     * 
     * @param contentResolver
     *            - The content resolver that will be used to queue the notifications.
     * @param division
     *            - the division number
     * @param storeNumber
     *            - the store number
     * @param weeklyAdId
     *            - the weekly ad id.
     */
    protected void sendNotificationsOfWeeklyAdsRefreshed(ContentResolver contentResolver,
            String division,
            String storeNumber,
            long weeklyAdId) {
        // Notify observers that the data changed.
        contentResolver.notifyChange(
                WeeklyAdsUriBuilder.buildSpecificWeeklyAdsUriToNotify(division, storeNumber,
                        String.valueOf(weeklyAdId)),
                null);
        contentResolver.notifyChange(WeeklyAdItemsUriBuilder.buildWeeklyAdItemsUri(), null);

        contentResolver.notifyChange(ShoppingListItemSQLSchema.Companion.buildUriForShoppingListItemsUi(), null);

        contentResolver.notifyChange(WeeklyAdsUriBuilder.buildWeeklyAdsUriForHome(), null);
    }

    /**
     * Replaces the remoteRepository
     * 
     * @param remoteRepository
     *            new remote repository.
     */
    protected void setRemoteRepository(WeeklyAdRepository remoteRepository) {
        this.remoteRepository = remoteRepository;
    }
}
