/*
 * Looks up a patient's recent pharmacies on the IntentService worker thread and answers through a
 * ResultReceiver. buildRecentPharmacyIntent packs the receiver and patient number as extras, and
 * onHandleIntent reads them back. It then calls the injected adapter and sends one result code
 * with a bundle. A null or empty answer and a thrown exception both end as the no-stores code, but
 * only the exception adds the ERROR text, so a receiver can tell the two apart by that key.
 */
package com.taltelin.mobile.pharmacy.service.is;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.taltelin.mobile.pharmacy.domain.storepharmacy.RecentStores;
import com.taltelin.mobile.pharmacy.service.ws.PatientRecentPharmaciesWebServiceAdapter;
import com.taltelin.mobile.util.log.Log;

import dagger.android.DaggerIntentService;

import javax.inject.Inject;

/**
 * Loads the pharmacies a patient recently picked up from. The caller's receiver gets
 * {@link #RESULT_CODE_RECENT_STORES} with the stores under "recentStores", or
 * {@link #RESULT_CODE_NO_RECENT_STORES} (with an "ERROR" message) when there are none or the call
 * failed.
 */
public class PatientRecentPharmaciesIntentService extends DaggerIntentService {

    private static final String LOG_TAG = "PatientRecentPharmaciesIntentService";

    private static final String EXTRA_RECEIVER = "receiver";

    private static final String EXTRA_PATIENT_NUMBER = "EXTRA_PATIENT_NUMBER";

    public static final int RESULT_CODE_RECENT_STORES = 100;

    public static final int RESULT_CODE_NO_RECENT_STORES = 101;

    public static final String RECENT_STORES = "recentStores";

    private static final String ERROR_MESSAGE =
            "We are experiencing technical difficulties. Please try to view this feature again in a few moments.";

    @Inject
    PatientRecentPharmaciesWebServiceAdapter webServiceAdapter;

    public PatientRecentPharmaciesIntentService() {
        // The name passed to super names the worker thread that runs onHandleIntent.
        super(LOG_TAG);
    }

    /**
     * The intent that loads the recent pharmacies of a patient; the result goes to the receiver.
     */
    public static Intent buildRecentPharmacyIntent(Context context, ResultReceiver receiver, String patientNumber) {
        Intent intent = new Intent(context, PatientRecentPharmaciesIntentService.class);
        intent.putExtra(EXTRA_RECEIVER, receiver);
        intent.putExtra(EXTRA_PATIENT_NUMBER, patientNumber);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The system may pass a null intent when it restarts the service, and there is no receiver
        // to answer then.
        if (intent == null) {
            return;
        }
        ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RECEIVER);
        Bundle bundle = new Bundle();
        int resultCode;
        try {
            RecentStores recentStores =
                    webServiceAdapter.getRecentStores(intent.getStringExtra(EXTRA_PATIENT_NUMBER));
            // A null response, a null list and an empty list all take the no-stores branch,
            // leaving the bundle empty.
            if (recentStores != null && recentStores.getStores() != null && !recentStores.getStores().isEmpty()) {
                bundle.putParcelable(RECENT_STORES, recentStores);
                resultCode = RESULT_CODE_RECENT_STORES;
            } else {
                resultCode = RESULT_CODE_NO_RECENT_STORES;
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error while getting the recent pharmacies", e);
            bundle.putString("ERROR", ERROR_MESSAGE);
            resultCode = RESULT_CODE_NO_RECENT_STORES;
        }
        // Without a receiver the web call has still run, and its result is simply dropped.
        if (receiver != null) {
            receiver.send(resultCode, bundle);
        }
    }
}
