package com.taltelin.mobile.purchasehistory.details;

import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Loader;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.storelocator.service.ws.StoreLocatorWebServiceAdapter;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.Optional;

/**
 * {@link LoaderManager.LoaderCallbacks} that loads a TaltelinStore and reports the result to a
 * {@link TaltelinStoreListener}
 */
public class StoreLocationLoader implements LoaderManager.LoaderCallbacks<Optional<TaltelinStore>> {

    /**
     * Holds the host listener and context for as long as this object lives.
     */
    private Context context;
    private TaltelinStoreListener host;
    private TaltelinContext taltelinContext;
    private String division;
    private String storeNumber;

    public StoreLocationLoader(
            Context context,
            TaltelinStoreListener host,
            TaltelinContext taltelinContext,
            String division,
            String storeNumber) {
        this.context = context;
        this.host = host;
        this.taltelinContext = taltelinContext;
        this.division = division;
        this.storeNumber = storeNumber;
    }

    /**
     * Ignores id and args; division and store number come from the constructor.
     */
    @Override
    public Loader<Optional<TaltelinStore>> onCreateLoader(int id, Bundle args) {
        return getAsyncTaskLoader(context, taltelinContext, division, storeNumber);
    }

    @NonNull
    private static AsyncTaskLoader<Optional<TaltelinStore>> getAsyncTaskLoader(
            Context context,
            TaltelinContext taltelinContext,
            String division,
            String storeNumber) {
        // Runs the store lookup off the main thread through the framework loader.
        return new AsyncTaskLoader<Optional<TaltelinStore>>(context) {

            @Override
            public Optional<TaltelinStore> loadInBackground() {
                // An ApplicationException becomes an empty result, so the host is told of a
                // failure rather than seeing the exception.
                try {
                    return Optional.of(StoreLocatorWebServiceAdapter.getInstance()
                            .getTaltelinStoreInfo(
                                    taltelinContext,
                                    division,
                                    storeNumber));
                } catch (ApplicationException e) {
                    return Optional.empty();
                }
            }
        };
    }

    /**
     * Empty means the lookup failed; exactly one host method is called for each result.
     */
    @Override
    public void onLoadFinished(Loader<Optional<TaltelinStore>> loader,
                               Optional<TaltelinStore> storeOptional) {
        if (storeOptional.isPresent()) {
            host.onSuccessfulStoreLoad(storeOptional.get());
        } else {
            host.onFailedStoreLoad();
        }
    }

    @Override
    public void onLoaderReset(Loader<Optional<TaltelinStore>> loader) {

    }
}
