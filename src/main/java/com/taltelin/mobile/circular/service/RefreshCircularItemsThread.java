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
import com.taltelin.mobile.circular.service.json.ItemsForCircularJsonParser;
import com.taltelin.mobile.circular.service.ws.CircularWebServiceAdapter;
import com.taltelin.mobile.service.MessengerWorkerThread;
import com.taltelin.mobile.service.ServiceEvent;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles the refresh of circular items and loads them into the database.
 * 
 */
public class RefreshCircularItemsThread extends MessengerWorkerThread
{
    /**
     * Argument to pass to the worker thread that contains the circular id being refreshed.
     */
    public static final String CIRCULAR_ID = "CIRCULAR_ID";

    /**
     * Manages the store for which circulars should be refreshed.
     */
    private TaltelinStore store;

    /**
     * If non-null, circular ID to be refreshed; if null, only one circular will be refreshed.
     */
    private String circularId;

    /**
     * TRUE when the refresh should ignore the time of last refresh.
     */
    private boolean forceRefresh = false;

    /**
     * Constructor sets the store.
     * 
     * @param service Service that encapsulates this thread.
     * @param messenger The handler that will be posted any updates.
     * @param store The Store for which circulars will be retrieved.
     * @param forceRefresh TRUE when the refresh should ignore the time of last refresh.
     * @param circularId If non-null, the circular ID to be refreshed; if null, only one circular
     *            will be refreshed.
     */
    public RefreshCircularItemsThread(final CircularService service, final Messenger messenger,
            final TaltelinStore store, final String circularId, final boolean forceRefresh)
    {
        super(service, messenger);
        this.store = store;
        this.circularId = circularId;
        this.forceRefresh = forceRefresh;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void doWork(final Message message)
    {
        boolean loadingMarked = false;
        try
        {
            ContentResolver resolver = service.getContentResolver();

            // TRUE when the circular items should be reloaded. The circular lookup always
            // runs, since it also resolves a null circular ID.
            final boolean doUpdate = getCircularRefreshRequired(resolver) || forceRefresh;

            // Refresh the items for the circular.
            if (doUpdate)
            {
                // Update the circulars' 'loading' and 'last cache time' fields before
                // updating so other refreshes do not occur.
                updateCircularEntryWithCircularCachingInformation(System.currentTimeMillis(), true);
                loadingMarked = true;

                // Clear the circular items for this circular. The circular itself
                // is not deleted, so it remains in the cache.
                resolver.delete(
                        CircularItem.buildUri(store.divisionNumber, store.storeNumber, circularId),
                        null, null);

                // Get the items for the circular.
                InputStream json =
                        CircularWebServiceAdapter.getItemsForCircular(service, store, circularId);
                // The parsed items are tagged with this store and circular ID before they are
                // inserted.
                List<CircularItem> serviceCircularItems =
                        ItemsForCircularJsonParser.parseItemsForCircular(store, circularId, json);

                // Load them into the database.
                final Uri circularUri =
                        CircularItem.buildUri(store.divisionNumber, store.storeNumber, circularId);
                // A null or empty result leaves the circular with no items, since they were
                // deleted above.
                if (serviceCircularItems != null && serviceCircularItems.size() > 0)
                {
                    List<ContentValues> contentValues = new ArrayList<ContentValues>();
                    for (CircularItem item : serviceCircularItems)
                    {
                        contentValues.add(item.toInsertContentValues());
                    }
                    // One bulk insert writes all rows, rather than one insert per item.
                    resolver.bulkInsert(circularUri,
                            contentValues.toArray(new ContentValues[0]));
                }
            }

            // Update the circulars' 'loading' and 'last cache time' fields when complete.
            // If the information wasn't refreshed, the circular row is left as it is.
            if (doUpdate)
            {
                updateCircularEntryWithCircularCachingInformation(System.currentTimeMillis(), false);
            }

            // Return the circular ID to the message.
            Bundle outboundData = new Bundle();
            // Sends back the resolved ID, which may have been filled in by the lookup when the
            // caller passed null.
            outboundData.putString(CIRCULAR_ID, circularId);
            message.setData(outboundData);

            // Successfully finished getting circular items for a circular.
            CircularServiceEvent event =
                    new CircularServiceEvent(ServiceEvent.ServiceResponseType.Success,
                            CircularServiceEvent.CircularServiceType.CircularItems);
            event.post();
        }
        catch (ApplicationException ae)
        {
            Log.e(getClass().getSimpleName(), "Error while refreshing circular items", ae);
            // The loading flag set at the start is cleared; the items were cleared too, so the
            // circular is marked as never loaded, as a new one is, and the next refresh reloads it.
            if (loadingMarked)
            {
                updateCircularEntryWithCircularCachingInformation(0L, false);
            }
            Bundle b = new Bundle();
            b.putString("ERROR", ae.getMessage());
            message.setData(b);

            // Return an error message.
            CircularServiceEvent event =
                    new CircularServiceEvent(ServiceEvent.ServiceResponseType.Error,
                            CircularServiceEvent.CircularServiceType.CircularItems);
            event.setError(ae.getMessage());
            event.post();
        }
    }

    /**
     * Retrieves the circular item for a division, store and circular ID.
     * If circularId is null, this method will return the first circular stored in the DB, and
     * populate circularId with that ID.
     * (i.e. if one weekly ad and one event, will choose the weekly ad)
     * 
     * @param resolver The {@link ContentResolver} on which to look for the stores.
     * @return The circular, or <code>null</code> if none was found.
     */
    private Circular getCircularForDivisionStoreCircularid(
            final ContentResolver resolver)
    {
        // Read all of the circulars for the store.
        Uri queryUri = null;

        // This lookup also fills circularId from the chosen row when it is null, so later URIs and
        // the reply use it.
        if (circularId == null)
        {
            // If it is NULL, return the weekly ad circular DESC or the circular id ASC .
            // Only the first row is read.
            queryUri =
                    Circular.buildUriForCircularsForDivisionStore(store.divisionNumber,
                            store.storeNumber);
        }
        else
        {
            queryUri =
                    Circular.buildUriForCircularsForDivisionStoreCircularid(store.divisionNumber,
                            store.storeNumber,
                            circularId);
        }
        // The order puts weekly ads before the promotional circulars and always returns
        // the same circular when there is more than one promotional circular.
        Cursor c = resolver.query(queryUri, null, null, null,
                "circularWeeklyAd DESC, circularId ASC ");
        // Stays null when no row matches, so the caller skips the refresh.
        Circular circular = null;
        try
        {
            // Convert the query.
            if (c.getCount() > 0)
            {
                c.moveToFirst();
                circular = Circular.READER.readFromCursor(c);
                // Replaces a null or given ID with the one stored in the row.
                circularId = circular.circularId;
            }

        }
        finally
        {
            c.close();
        }

        return circular;
    }

    /**
     * @param resolver The {@link ContentResolver} on which to look for the circular.
     * @return true if the circular items need to be refreshed.
     */
    private boolean getCircularRefreshRequired(final ContentResolver resolver)
    {
        boolean doUpdate = false;

        Circular circular = getCircularForDivisionStoreCircularid(resolver);

        // With no stored circular there is nothing to attach items to, so no refresh is done;
        // forceRefresh still overrides this.
        if (circular == null)
        {
            doUpdate = false;
        }
        else
        {
            // Age in milliseconds since the circular's last cache time.
            long lastUpdatedAgo = System.currentTimeMillis() - circular.lastUpdate.getTime();

            // More than one hour and not loading, or more than five hours.
            if ((!circular.loadingInProgress && lastUpdatedAgo > 3600000L)
                    || lastUpdatedAgo > 18000000L)
            {
                // Example: at 2 hours and not loading it refreshes; while loading it waits until
                // more than 5 hours.
                doUpdate = true;
            }
        }

        return doUpdate;
    }

    /**
     * Updates the loading and last update information for this circular.
     * @param newLastUpdateValue The new last update value to set on the store for circulars.
     * @param newLoadingInProgressValue The new loading in progress value to set on the store for
     *            circulars.
     */
    private void updateCircularEntryWithCircularCachingInformation(
            final long newLastUpdateValue, final boolean newLoadingInProgressValue)
    {
        ContentValues cv =
                Circular.toUpdateCacheContentValues(newLastUpdateValue, newLoadingInProgressValue);
        Uri uri =
                Circular.buildUriForCircularsForDivisionStoreCircularid(store.divisionNumber,
                        store.storeNumber,
                        circularId);
        // With a null circular ID after the lookup, this update targets a URI built from null.
        service.getContentResolver().update(uri, cv, null, null);
    }
}
