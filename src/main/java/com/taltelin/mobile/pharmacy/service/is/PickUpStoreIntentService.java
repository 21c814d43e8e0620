/*
 * Serves two store lookups from one IntentService. Each builder stamps the intent with an
 * operation key under SERVICE_KEY, and onHandleIntent switches on it to either search pharmacy
 * stores or fetch one store by facility id through the injected adapter. Both calls pass the
 * TaltelinContext taken from the Application, so the app must implement TaltelinContextProvider.
 * Each branch fills one bundle and picks a result code, and the single send at the end delivers it
 * to the ResultReceiver. Only ApplicationException is caught, and an unknown key logs and returns
 * with no reply.
 */
package com.taltelin.mobile.pharmacy.service.is;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.pharmacy.service.ws.PickUpStoreWebServiceAdapter;
import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;

import dagger.android.DaggerIntentService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Store lookups for picking prescriptions up: the stores with a pharmacy near a location (or a
 * searched place), and one store's details by facility id. The caller's receiver gets the stores
 * under "pharmacy_stores" (100, or 101 with an "ERROR" message) or the store under
 * "pharmacyStoreInfo" (105, or 106 with an "ERROR" message).
 */
public class PickUpStoreIntentService extends DaggerIntentService implements TaltelinContextProvider {

    private static final String LOG_TAG = "PickUpStoreIntentService";

    private static final String EXTRA_RECEIVER = "receiver";

    private static final String SERVICE_KEY = "PICKUP_STORE_SERVICE_KEY";

    /**
     * Neither operation key is 0, so an intent with no SERVICE_KEY reads the default 0 and lands
     * in the default branch.
     */
    private static final int GET_STORES_KEY = 1;

    private static final int GET_STORE_INFO_KEY = 2;

    private static final String EXTRA_LOCATION = "EXTRA_LOCATION";

    private static final String EXTRA_SEARCH_QUERY = "EXTRA_SEARCH_QUERY";

    private static final String EXTRA_FACILITY_ID = "EXTRA_FACILITY_ID";

    /**
     * A facility id is the division number (3 characters) followed by the store number.
     */
    private static final int DIVISION_NUMBER_LENGTH = 3;

    public static final int RESULT_CODE_STORES = 100;

    public static final int RESULT_CODE_STORES_ERROR = 101;

    public static final int RESULT_CODE_STORE_INFO = 105;

    public static final int RESULT_CODE_STORE_INFO_ERROR = 106;

    public static final String PHARMACY_STORES = "pharmacy_stores";

    public static final String PHARMACY_STORE_INFO = "pharmacyStoreInfo";

    private static final String ERROR_MESSAGE =
            "We are experiencing technical difficulties. Please try to view this feature again in a few moments.";

    @Inject
    PickUpStoreWebServiceAdapter webServiceAdapter;

    public PickUpStoreIntentService() {
        super(LOG_TAG);
    }

    /**
     * The intent that finds the stores with a pharmacy near the location, or near the searched
     * place when no location is given.
     */
    public static Intent buildGetStoresForPickUpIntent(Context context, Location location,
            ResultReceiver receiver, String searchQuery) {
        Intent intent = new Intent(context, PickUpStoreIntentService.class);
        intent.putExtra(SERVICE_KEY, GET_STORES_KEY);
        intent.putExtra(EXTRA_RECEIVER, receiver);
        // Location and query are both stored even when null; onHandleIntent reads them back and
        // hands both to the adapter unchanged.
        intent.putExtra(EXTRA_LOCATION, location);
        intent.putExtra(EXTRA_SEARCH_QUERY, searchQuery);
        return intent;
    }

    /**
     * The intent that loads the details of the store with the facility id.
     */
    public static Intent buildGetStoreInfoForPickUpIntent(Context context, ResultReceiver receiver,
            String facilityId) {
        Intent intent = new Intent(context, PickUpStoreIntentService.class);
        intent.putExtra(SERVICE_KEY, GET_STORE_INFO_KEY);
        intent.putExtra(EXTRA_RECEIVER, receiver);
        intent.putExtra(EXTRA_FACILITY_ID, facilityId);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RECEIVER);
        Bundle bundle = new Bundle();
        int resultCode;
        switch (intent.getIntExtra(SERVICE_KEY, 0)) {
            case GET_STORES_KEY:
                try {
                    Location location = intent.getParcelableExtra(EXTRA_LOCATION);
                    List<TaltelinStore> stores = webServiceAdapter.searchForPharmacyStores(
                            getTaltelinContext(), location, intent.getStringExtra(EXTRA_SEARCH_QUERY));
                    // putParcelableArrayList needs an ArrayList, so the list is copied; a null
                    // result becomes an empty list and still counts as success.
                    bundle.putParcelableArrayList(PHARMACY_STORES,
                            stores == null ? new ArrayList<TaltelinStore>() : new ArrayList<>(stores));
                    resultCode = RESULT_CODE_STORES;
                } catch (ApplicationException e) {
                    Log.e(LOG_TAG, "Error while searching pharmacy stores", e);
                    // This branch passes the exception's own message on when it has one, unlike
                    // the store-info branch, which always sends the fixed text.
                    bundle.putString("ERROR", e.getMessage() != null ? e.getMessage() : ERROR_MESSAGE);
                    resultCode = RESULT_CODE_STORES_ERROR;
                }
                break;
            case GET_STORE_INFO_KEY:
                try {
                    String facilityId = intent.getStringExtra(EXTRA_FACILITY_ID);
                    // The id must be longer than the three-character prefix so both parts are
                    // non-empty. A null or short id is thrown here and ends as the store-info
                    // error code, just like a failed web call.
                    if (facilityId == null || facilityId.length() <= DIVISION_NUMBER_LENGTH) {
                        throw new ApplicationException("Invalid facility id: " + facilityId);
                    }
                    // For example, facility id ABC123 is split into division ABC and store 123.
                    TaltelinStore store = webServiceAdapter.getTaltelinStoreInfo(getTaltelinContext(),
                            facilityId.substring(0, DIVISION_NUMBER_LENGTH),
                            facilityId.substring(DIVISION_NUMBER_LENGTH));
                    // The store goes in as returned, so a null from the adapter still gives the
                    // success code.
                    bundle.putParcelable(PHARMACY_STORE_INFO, store);
                    resultCode = RESULT_CODE_STORE_INFO;
                } catch (ApplicationException e) {
                    Log.e(LOG_TAG, "Error while getting the store info", e);
                    bundle.putString("ERROR", ERROR_MESSAGE);
                    resultCode = RESULT_CODE_STORE_INFO_ERROR;
                }
                break;
            default:
                Log.v(LOG_TAG, "Unexpected onHandleIntent value received");
                // Returning skips the send below, so the receiver hears nothing for an unknown
                // operation.
                return;
        }
        if (receiver != null) {
            receiver.send(resultCode, bundle);
        }
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        // The cast throws ClassCastException if the Application does not implement
        // TaltelinContextProvider.
        return ((TaltelinContextProvider) getApplication()).getTaltelinContext();
    }
}
