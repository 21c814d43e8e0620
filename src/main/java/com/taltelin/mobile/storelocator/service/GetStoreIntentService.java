package com.taltelin.mobile.storelocator.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.Nullable;

import com.taltelin.mobile.checkout.domain.DeliveryStore;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.storelocator.service.ws.StoreLocatorWebServiceAdapter;
import com.taltelin.mobile.util.app.ApplicationException;

/**
 * Used to look up a store asynchronously.
 */
public class GetStoreIntentService extends IntentService implements TaltelinContextProvider {
    public static final int SUCCESS = 31;
    public static final int ERROR = 32;
    public static final String EXTRA_RESULTS = "results";
    private static final String EXTRA_ACTION = "action";
    private static final String EXTRA_GET_STORE = "getStore";
    private static final String EXTRA_RECEIVER = "receiver";
    /**
     * The key name does not match its use; it carries the DeliveryStore parcel.
     */
    private static final String EXTRA_ALTERNATIVE_STORE = "originalAddress";

    private static final int ACTION_GET_STORE = 0;

    /**
     * Build an intent that will look up the given store.
     */
    public static Intent buildGetStoreIntent(Context context, DeliveryStore store,
                                             ResultReceiver receiver) {
        return new Intent(context, GetStoreIntentService.class).putExtra(EXTRA_ACTION, ACTION_GET_STORE)
                .putExtra(EXTRA_ALTERNATIVE_STORE, store).putExtra(EXTRA_RECEIVER, receiver);
    }

    public GetStoreIntentService() {
        super("GetStoreIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }

        // -1 is the default when no action extra is present, which falls through to the
        // unsupported branch.
        int action = intent.getIntExtra(EXTRA_ACTION, -1);

        Bundle results = new Bundle();
        switch (action) {
            case ACTION_GET_STORE:
                // No null check, so an intent lacking the store extra fails with a
                // NullPointerException here.
                DeliveryStore store = intent.getParcelableExtra(EXTRA_ALTERNATIVE_STORE);
                lookUpStore(intent, store.getDivisionNumber(), store.getStoreNumber());
                break;
            default:
                throw new UnsupportedOperationException("GetStoreIntent received unknown intent.");
        }
    }

    private void lookUpStore(Intent intent, String divisionNumber, String storeNumber) {
        // A separate bundle from the caller's; on failure the receiver gets ERROR with no results
        // entry.
        Bundle results = new Bundle();
        try {
            TaltelinStore taltelinStoreInfo = StoreLocatorWebServiceAdapter.getInstance()
                    .getTaltelinStoreInfo(getTaltelinContext(), divisionNumber, storeNumber);
            results.putParcelable(EXTRA_RESULTS, taltelinStoreInfo);
            sendResults(intent, results, SUCCESS);
        } catch (ApplicationException e) {
            sendResults(intent, results, ERROR);
        }
    }

    private void sendResults(Intent intent, Bundle results, int success) {
        if (intent.hasExtra(EXTRA_RECEIVER)) {
            // An extra can be present yet hold null, hence the second check.
            ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RECEIVER);
            if (receiver != null) {
                receiver.send(success, results);
            }
        }
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        // Assumes the Application implements TaltelinContextProvider; otherwise this cast throws.
        return ((TaltelinContextProvider) getApplication()).getTaltelinContext();
    }
}
