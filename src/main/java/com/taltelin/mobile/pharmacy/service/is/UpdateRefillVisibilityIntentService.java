package com.taltelin.mobile.pharmacy.service.is;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import androidx.annotation.Nullable;

import com.taltelin.mobile.pharmacy.domain.BasicSuccessResponse;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil;
import com.taltelin.mobile.pharmacy.service.ws.RefillsFromListWebServiceAdapter;
import com.taltelin.mobile.service.AbstractIntentService;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.ws.WebServiceResponseException;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

/**
 * This class is an async service that handles the updating of visibility of a prescription for pharmacy.
 *
 */

public class UpdateRefillVisibilityIntentService extends AbstractIntentService {

    private static final String LOG_TAG = "UpdateRefillVisibilityIntentService";

    public static final String EXTRA_FACILITY_ID = "EXTRA_FACILITY_ID";
    public static final String EXTRA_RX_NUMBER = "EXTRA_RX_NUMBER";
    public static final String EXTRA_IS_HIDDEN = "EXTRA_IS_HIDDEN";
    public static final String EXTRA_MESSENGER = "EXTRA_MESSENGER";

    @Inject
    RefillsFromListWebServiceAdapter webServiceAdapter;

    public UpdateRefillVisibilityIntentService() {
        super(UpdateRefillVisibilityIntentService.class.getSimpleName());
    }

    /**
     * Build the visibility intent used for marking a prescription as visible or hidden.
     */
    public static Intent buildUpdateRefillVisibilityIntent(final Context context,
                                                           final Handler handler,
                                                           final String facilityId,
                                                           final String rxNumber,
                                                           boolean isHidden){
        // The Messenger wraps the caller's Handler, so replies are delivered on that Handler's
        // thread.
        Intent intent = new Intent(context, UpdateRefillVisibilityIntentService.class)
                .putExtra(EXTRA_FACILITY_ID, facilityId)
                .putExtra(EXTRA_RX_NUMBER, rxNumber)
                .putExtra(EXTRA_IS_HIDDEN, isHidden)
                .putExtra(EXTRA_MESSENGER, new Messenger(handler));

        return intent;
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate() so webServiceAdapter is set before any intent is
        // handled.
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(@Nullable final Intent intent) {
        if (intent == null) {
            return;
        }

        try {
            final String facilityId = intent.getStringExtra(EXTRA_FACILITY_ID);
            final String rxNumber = intent.getStringExtra(EXTRA_RX_NUMBER);
            // A missing hidden flag defaults to false, which means visible.
            final boolean isHidden = intent.getBooleanExtra(EXTRA_IS_HIDDEN,false);

            // Stored in the inherited messenger field so the sendMessage calls in the exception
            // handlers reply to this caller's handler.
            messenger = intent.getParcelableExtra(EXTRA_MESSENGER);

            final BasicSuccessResponse response =
                    webServiceAdapter.updateRefillVisibility(getTaltelinContext(),facilityId,rxNumber,isHidden);

            // On a non-success response nothing is sent back to the caller; the response is only
            // logged.
            if (response.isSuccess()) {
                // On success the caller gets back its own request extras, not data from the
                // response.
                getResponseData(intent);
            } else {
                Log.v(LOG_TAG, response.toString());
            }

        } catch (ApplicationException e) {
            processApplicationException(e);
            e.printStackTrace();

        } catch (WebServiceResponseException e) {
            processWebServiceException(e);
            e.printStackTrace();
        }

    }

    private void getResponseData(final Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // The same Messenger read in onHandleIntent, read again from the extras bundle.
            Messenger messenger = (Messenger) bundle.get(EXTRA_MESSENGER);
            Message msg = Message.obtain();
            // The whole extras bundle is sent, so the reply carries the facility id, rx number and
            // hidden flag that were requested.
            msg.setData(bundle);
            try {
                // Any failure to deliver, such as the handler's process having died, is logged and
                // dropped.
                messenger.send(msg);
            } catch (Exception e) {
                Log.i(LOG_TAG, "error in getting data");
            }
        }
    }

    private void processApplicationException(final ApplicationException e) {
        Message msg = Message.obtain();
        Log.v(LOG_TAG, "processApplicationException threw exception: " + e.getMessage());
        Bundle bundle = new Bundle();
        // The caller sees a fixed message; the exception text only goes to the log.
        bundle.putString("ERROR",
                "We are experiencing technical difficulties. Please try to view this feature again in a few moments.");
        msg.setData(bundle);
        sendMessage(LOG_TAG, msg);
    }

    private void processWebServiceException(final WebServiceResponseException e) {
        Message msg = Message.obtain();

        Bundle bundle = new Bundle();
        // A 401 puts the error object under its own key so the receiver can tell an unauthorized
        // session apart from other failures; every other case sends the exception message under
        // "ERROR".
        if (e.getWebServiceResponseError() != null) {
            if (e.getWebServiceResponseError().getStatus() == 401) {
                bundle.putParcelable("SERVICE_ERROR_PHARMACY_UNAUTHORIZED", e.getWebServiceResponseError());
                msg.setData(bundle);
            } else {
                bundle.putString("ERROR", e.getMessage());
                msg.setData(bundle);
            }
        } else {
            bundle.putString("ERROR", e.getMessage());
            msg.setData(bundle);
        }
        sendMessage(LOG_TAG, msg);
    }

    protected PharmacyUserRepo getPharmacyUserRepo() {
        return PharmacyUserUtil.getPharmacyUserRepo(getTaltelinContext());
    }



}
