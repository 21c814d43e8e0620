package com.taltelin.mobile.pharmacy.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.pharmacy.domain.prescription.NewOrTransferPrescriptionResponse;
import com.taltelin.mobile.pharmacy.domain.prescription.NewPrescriptionTransaction;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil;
import com.taltelin.mobile.pharmacy.service.ws.NewPrescriptionWebServiceAdapter;
import com.taltelin.mobile.util.log.Log;

import dagger.android.DaggerIntentService;

import javax.inject.Inject;

/**
 * Service provides a entry point to make an async new prescription call.
 * 
 */
public class NewPrescriptionIntentService extends DaggerIntentService implements TaltelinContextProvider {

    private static final String LOG_TAG = "NewPrescriptionIntentService";

    private static final String MESSENGER = "Messenger";

    private static final String NEW_PRESCRIPTION_SERVICE_KEY = "NEW_PRESCRIPTION_SERVICE_KEY";

    private static final String NEW_PRESCRIPTION_REQUEST = "NEW_PRESCRIPTION_REQUEST";
    private static final String NEW_PRESCRIPTION_RESPONSE = "NEW_PRESCRIPTION_RESPONSE";
    private static final int ANONYMOUS = 0;
    private static final int AUTHENTICATED = 1;
    
    @Inject
    NewPrescriptionWebServiceAdapter webServiceAdapter;

    /**
     * Creates the service, using the log tag as the worker thread name.
     * 
     */
    public NewPrescriptionIntentService() {
        super(LOG_TAG);
    }

    /**
     * 
     * The standard helper method to start the anonymous new prescription service.
     * 
     * @param context the application context
     * @param handler the handler service to process messages back
     * @param transaction the new transaction to submit.
     * @return the properly configured intent.
     */
    public static Intent buildAnonymousNewPrescriptionIntent(Context context, Handler handler,
            NewPrescriptionTransaction transaction) {
        Intent intent = new Intent(context, NewPrescriptionIntentService.class);
        intent.putExtra(MESSENGER, new Messenger(handler));
        intent.putExtra(NEW_PRESCRIPTION_SERVICE_KEY, ANONYMOUS);
        intent.putExtra(NEW_PRESCRIPTION_REQUEST, transaction);
        return intent;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.app.Service#onCreate()
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.IntentService#onHandleIntent(android.content.Intent)
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        // The messenger is read before the try block, so every outcome, including failures,
        // replies through it.
        Messenger messenger = intent.getParcelableExtra(MESSENGER);
        Message replyMessage = Message.obtain();

        try {
            // A missing service key defaults to anonymous, so an intent without it is still
            // submitted as an anonymous request.
            int serviceKey = intent.getIntExtra(NEW_PRESCRIPTION_SERVICE_KEY, ANONYMOUS);
            NewPrescriptionTransaction transactionRecord = intent.getParcelableExtra(NEW_PRESCRIPTION_REQUEST);
            // Only the anonymous key is handled; any other key sends back an empty reply message
            // with no data.
            if (serviceKey == ANONYMOUS) {
                NewOrTransferPrescriptionResponse response = webServiceAdapter.submitAnonymous(transactionRecord);
                // A null response throws here and is reported through the generic
                // technical-difficulties error below.
                if (response.isSuccessful()) {
                    /*
                     * Success case
                     */
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(NEW_PRESCRIPTION_RESPONSE, response);
                    replyMessage.setData(bundle);
                } else {
                    /*
                     * Error case if web service returns response, but
                     * unsuccessful
                     */
                    Log.e(LOG_TAG, "Error while trying to send new prescription.");
                    Bundle bundle = new Bundle();
                    bundle.putString("ERROR", "Error while trying to send new prescription.");
                    replyMessage.setData(bundle);
                }
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error while trying to send new prescription.", e);
            Bundle bundle = new Bundle();
            bundle.putString("ERROR",
                    "We are experiencing technical difficulties. Please try to view this feature again in a few moments.");
            replyMessage.setData(bundle);
        }

        try {
            // A null messenger throws a NullPointerException here, which this catch does not
            // handle.
            messenger.send(replyMessage);
        } catch (RemoteException e) {
            Log.v(LOG_TAG, "NewPrescriptionIntentService had an error sending message.", e);
        }
    }
    
    protected PharmacyUserRepo getPharmacyUserRepo() {
        // Resolves the repository through the application context on each call, so the application
        // must implement TaltelinContextProvider.
        return PharmacyUserUtil.getPharmacyUserRepo(this.getTaltelinContext());
    }

	@Override
	public TaltelinContext getTaltelinContext() {
		// Throws ClassCastException if the application does not implement TaltelinContextProvider.
		return ((TaltelinContextProvider) getApplication())
				.getTaltelinContext();
	}
}
