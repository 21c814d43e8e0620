package com.taltelin.mobile.circular.service;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import com.taltelin.mobile.circular.domain.Circular;
import com.taltelin.mobile.circular.domain.CircularItem;
import com.taltelin.mobile.circular.domain.CircularStore;
import com.taltelin.mobile.circular.service.json.CircularsForStoreJsonParser;
import com.taltelin.mobile.circular.service.ws.CircularWebServiceAdapter;
import com.taltelin.mobile.service.MessengerWorkerThread;
import com.taltelin.mobile.service.ServiceEvent;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.UnauthorizedException;
import com.taltelin.mobile.util.db.CursorIterable;
import com.taltelin.mobile.util.log.Log;

import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Handles the refresh of circulars and loads them into the database.
 * 
 */
public class RefreshCircularsThread extends MessengerWorkerThread
{
    /**
     * Manages the store for which circulars should be refreshed.
     */
    private final TaltelinStore store;

    /**
     * Map of ServiceCircular objects returned by the service, indexed by circular ID.
     */
    private Map<String, Circular> mapOfServiceCirculars = new HashMap<String, Circular>();

    /**
     * TRUE when the refresh should be ignoring the time of last refresh.
     */
    private final boolean forceRefresh;

    /**
     * Constructor sets the store.
     * 
     * @param service Service that encapsulates this thread.
     * @param messenger The handler that will be posted any updates.
     * @param store The Store for which circulars will be retrieved.
     * @param forceRefresh TRUE when the refresh should be ignoring the time of last refresh.
     */
    public RefreshCircularsThread(final CircularService service, final Messenger messenger,
            final TaltelinStore store, final boolean forceRefresh)
    {
        // The service and messenger are passed to the base worker, which posts the reply message.
        super(service, messenger);
        this.store = store;
        this.forceRefresh = forceRefresh;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void doWork(final Message message)
    {
        long loadingMarkedLastUpdate = -1L;
        try
        {
            // Purge any circulars that have expired from the database.
            purgeExpiredCirculars();

            // Read the circular store for the division and store.
            final CircularStore circularStore = getCircularStore();

            // TRUE when the circulars should be reloaded.
            final boolean doUpdate = forceRefresh || getCircularRefreshRequired(circularStore);

            // Refresh the circulars for the store.
            if (doUpdate)
            {
                // Mark the circular store as loading, creating it if it does not exist yet.
                if (circularStore == null)
                {
                    // Create a new instance of the circular store.
                    CircularStore defaultCircularStore = new CircularStore(
                            store.divisionNumber,
                            store.storeNumber, 0, true);
                    // A new store row starts with last update 0 and loading true, which marks it
                    // as loading for concurrent refreshes.
                    ContentValues contentValues = defaultCircularStore.toInsertContentValues();

                    service.getContentResolver().insert(
                            CircularStore.CIRCULAR_STORES_CONTENT_URI, contentValues);
                }
                else
                {
                    // Update the circular store's 'loading' and 'last cache time' fields before
                    // updating so other refreshes do not occur.
                    updateCircularStoreEntryWithCircularCachingInformation(
                            System.currentTimeMillis(),
                            true);
                }
                loadingMarkedLastUpdate = circularStore == null ? 0L : circularStore.lastUpdate;

                // Get the circulars for the store.
                mapOfServiceCirculars.clear();
                // The map is cleared first so entries from an earlier run on this thread cannot
                // leak into this one.
                InputStream json = CircularWebServiceAdapter.getCircularsForStore(service, store);
                List<Circular> circulars = CircularsForStoreJsonParser.parseCircularsForStore(json);
                if (circulars != null && circulars.size() > 0)
                {
                    // Build a map of the circular IDs and their associated objects so they can be
                    // searched for easily later.
                    for (Circular circular : circulars)
                    {
                        // A duplicate circular ID from the service keeps only the last object.
                        mapOfServiceCirculars.put(circular.circularId, circular);
                    }
                }

                // Update the circular preferences with the circulars returned by the service.
                updateCircularPreferences(mapOfServiceCirculars.keySet());

                // Look for any circulars we have that do not match those returned by the web
                // service.
                // This would indicate a circular has appeared or disappeared since the request
                // started.
                Cursor cursor =
                        service.getContentResolver().query(
                                Circular.buildUriForCircularsForDivisionStore(
                                        store.divisionNumber,
                                        store.storeNumber), null,
                                null, null, null);
                try
                {
                    for (Circular currentCircular : new CursorIterable<Circular>(cursor,
                            Circular.READER))
                    {
                        // Stored circulars the service still returns are updated in place, so
                        // their items are kept.
                        if (mapOfServiceCirculars.containsKey(currentCircular.circularId))
                        {
                            // Any items in the database that match items retrieved from the
                            // service can be removed from the map once they are updated.
                            // This way, any unused items can be added as new at the end.
                            String circularId = currentCircular.circularId;
                            ContentValues contentValues =
                                    mapOfServiceCirculars.get(circularId).toUpdateContentValues();
                            service.getContentResolver().update(
                                    Circular.buildUriForCircularsForDivisionStoreCircularid(
                                            store.divisionNumber,
                                            store.storeNumber, circularId),
                                    contentValues, null, null);
                            // Removing matched IDs leaves only new circulars in the map for the
                            // insert loop below.
                            mapOfServiceCirculars.remove(circularId);
                        }
                        else
                        {
                            // This has been removed from the service, so
                            // delete the circular and its items from the database.
                            deleteCircularAndItsItemsFromDb(
                                    service.getContentResolver(),
                                    currentCircular.circularId);
                        }
                    }
                }
                finally
                {
                    // Closed in finally so an exception in the loop does not leak the cursor.
                    cursor.close();
                }

                // Insert the circulars that are new, i.e. still left in the map.
                for (Circular circular : mapOfServiceCirculars.values())
                {
                    // Only IDs with no stored row reach this point, so these inserts never
                    // duplicate existing rows.
                    Uri uri =
                            Circular.buildUriForCircularsForDivisionStoreCircularid(
                                    store.divisionNumber,
                                    store.storeNumber, circular.circularId);
                    service.getContentResolver().insert(uri, circular.toInsertContentValues());
                }
            }
            else
            {
                // Update Prefs even when circulars were not refreshed.
                Uri uri =
                        Circular.buildUriForCircularsForDivisionStore(
                                circularStore.divisionNumber, circularStore.storeNumber);
                // circularStore is not null here, because a null store always forces the update
                // branch.
                Cursor c = service.getContentResolver().query(uri, null, null, null, null);

                // Keeps the query order and drops duplicate IDs.
                Set<String> ids = new LinkedHashSet<String>();
                while (c.moveToNext())
                {
                    // Get the circular.
                    ids.add(Circular.READER.readFromCursor(c).circularId);
                }
                // This cursor is not closed in a finally block, unlike the others.
                c.close();

                updateCircularPreferences(ids);
            }

            // Update the circular store's 'loading' and 'last cache time' fields when complete.
            // If the information wasn't refreshed, the store row is left as it is.
            if (doUpdate)
            {
                updateCircularStoreEntryWithCircularCachingInformation(System.currentTimeMillis(),
                        false);
                loadingMarkedLastUpdate = -1L;
            }

            // Purged again after the refresh so circulars that just arrived already expired are
            // removed as well.
            purgeExpiredCirculars();

            // Successfully finished getting circulars for a division/store.
            CircularServiceEvent event =
                    new CircularServiceEvent(ServiceEvent.ServiceResponseType.Success,
                            CircularServiceEvent.CircularServiceType.Circular);
            event.post();
        }
        catch (ApplicationException ae)
        {
            Log.e(getClass().getSimpleName(), "Error while refreshing circulars", ae);
            if (loadingMarkedLastUpdate >= 0L)
            {
                updateCircularStoreEntryWithCircularCachingInformation(loadingMarkedLastUpdate, false);
            }
            Bundle b = new Bundle();
            b.putString("ERROR", ae.getMessage());
            message.setData(b);

            // Return an error message.
            CircularServiceEvent event =
                    new CircularServiceEvent(ServiceEvent.ServiceResponseType.Error,
                            CircularServiceEvent.CircularServiceType.Circular);
            event.setError(ae.getMessage());
            event.post();
        }
        catch (UnauthorizedException e)
        {
            if (loadingMarkedLastUpdate >= 0L)
            {
                updateCircularStoreEntryWithCircularCachingInformation(loadingMarkedLastUpdate, false);
            }
            // Unauthorized errors use the "UNAUTHORIZED" key rather than "ERROR", so callers can
            // tell them apart; nothing is logged.
            Bundle bundle = new Bundle();
            bundle.putString("UNAUTHORIZED", e.getMessage());
            message.setData(bundle);

            // Return an error message.
            CircularServiceEvent event =
                    new CircularServiceEvent(ServiceEvent.ServiceResponseType.Error,
                            CircularServiceEvent.CircularServiceType.Circular);
            event.setError(e.getMessage());
            event.post();
        }
    }

    /**
     * Stores the updated circulars and determines if any of them are new.
     * @param newCircularIds Set of new Circular IDs.
     */
    private static void updateCircularPreferences(final Set<String> newCircularIds)
    {
        // determine if there are new circulars before setting the circulars
        Set<String> prevNotifiedCirculars = Circular.getNotifiedCirculars();
        // check if there are circulars that havent been notified
        boolean foundNew = !prevNotifiedCirculars.containsAll(newCircularIds);
        // update the current circulars
        Circular.setCurrentCirculars(newCircularIds);
        // update the new circulars indicator
        Circular.setHasNewCirculars(foundNew);

    }

    /**
     * Queries the expired circulars and deletes them from the database.
     */
    private void purgeExpiredCirculars()
    {
        // Expired means the end date is earlier than the current time in milliseconds.
        Uri uri =
                Circular.buildUriForCircularsForDivisionStore(
                        store.divisionNumber,
                        store.storeNumber);

        Cursor cursor =
                service.getContentResolver().query(
                        uri,
                        null, "circularEndDate < ?",
                        new String[] {Long.toString(System.currentTimeMillis())},
                        null);

        try
        {
            // Each expired circular's items are deleted along with it so no orphaned items remain.
            for (Circular currentCircular : new CursorIterable<Circular>(cursor, Circular.READER))
            {
                deleteCircularAndItsItemsFromDb(
                        service.getContentResolver(),
                        currentCircular.circularId);
            }
        }
        finally
        {
            cursor.close();
        }
    }

    /**
     * Retrieves the circular store for a division and store number.
     * @return The circular store.
     */
    private CircularStore getCircularStore()
    {
        // Read all of the circulars for the store.
        Cursor c =
                service.getContentResolver().query(
                        CircularStore.buildUriForCircularStore(
                                store.divisionNumber, store.storeNumber),
                        null, null, null, null);

        // Only the first row is read; the store URI is expected to match a single store.
        CircularStore circularStore;
        try
        {
            // Convert the query.
            if (c.getCount() <= 0)
            {
                circularStore = null;
            }
            else
            {
                c.moveToFirst();
                circularStore = CircularStore.READER.readFromCursor(c);
            }
        }
        finally
        {
            c.close();
        }

        return circularStore;
    }

    /**
     * @param circularStore The circular store, or null if there is none yet.
     * @return true if the circulars need to be refreshed.
     */
    private boolean getCircularRefreshRequired(final CircularStore circularStore)
    {
        boolean doUpdate = false;

        // Determine the last time the DB was refreshed.
        //
        // There are 2 conditions for refreshing the data:
        // (a) It has been more than two hours since last installed and not currently loading.
        // or
        // (b) It has been more than 5 hours since last installed, even if loading is in progress.

        if (circularStore == null)
        {
            // A missing store row means nothing has been cached yet, so a refresh is always
            // needed.
            doUpdate = true;
        }
        else
        {
            long currentTime = System.currentTimeMillis();
            long lastUpdatedAgo = currentTime - circularStore.lastUpdate;

            // Example: 3 hours old and not loading refreshes; a store that is still loading waits
            // until more than 5 hours.
            if ((!circularStore.loadingInProgress
                    && lastUpdatedAgo > 7200000L)
                    || lastUpdatedAgo > 18000000L)
            {
                doUpdate = true;
            }
        }
        return doUpdate;
    }

    /**
     * Updates the loading and last update information for the circulars.
     * @param newLastUpdateValue The new last update value to set on the store for circulars.
     * @param newLoadingInProgressValue The new loading in progress value to set on the store for
     *            circulars.
     */
    private void updateCircularStoreEntryWithCircularCachingInformation(
            final long newLastUpdateValue,
            final boolean newLoadingInProgressValue)
    {
        ContentValues cv =
                CircularStore.toUpdateCacheContentValues(newLastUpdateValue,
                        newLoadingInProgressValue);
        Uri uri =
                CircularStore.buildUriForCircularStore(store.divisionNumber,
                        store.storeNumber);

        // Updates the store row only, not the individual circulars.
        service.getContentResolver().update(uri, cv, null, null);
    }

    /**
     * Deletes a supplied circular and all of its items from the database.
     * @param contentResolver The content resolver to use.
     * @param circularId The ID of the circular to delete.
     */
    private void deleteCircularAndItsItemsFromDb(final ContentResolver contentResolver,
                                                 final String circularId)
    {

        // Delete the circular from the database.
        Uri uri =
                Circular.buildUriForCircularsForDivisionStoreCircularid(
                        store.divisionNumber,
                        store.storeNumber,
                        circularId);
        // The circular row and its items are deleted by separate calls, so a failure between them
        // leaves orphaned items.
        contentResolver.delete(uri, null, null);

        // Clear the circular items for this circular.
        contentResolver.delete(
                CircularItem.buildUri(store.divisionNumber, store.storeNumber, circularId),
                null, null);
    }
}
