package com.taltelin.mobile.rx.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.taltelin.mobile.analytics.events.pharmacy.rxrefill.RxRefillUnavailableEvent;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.rx.domain.PharmacySummary;
import com.taltelin.mobile.rx.domain.RxRefill;
import com.taltelin.mobile.rx.service.ws.PharmacyWebServiceAdapter;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;

/**
 * Service for interacting with the pharmacy
 */
public class PharmacyIntentService extends IntentService {

    /**
     * Builds an intent for refilling prescriptions
     * 
     * @param context   the context to create the intent from
     * @param handler   the handler that will consume the status of the refill
     * @param refill    the rx to refill
     * @return          an intent ready to be sent using PharmacyIntentService service
     */
    public static Intent buildRefillIntent(Context context, Handler handler, RxRefill refill) {
        // The intent targets this service explicitly, and the refill travels as individual extras
        // rather than as one object.
        Intent intent = new Intent(context, PharmacyIntentService.class);
        // the messenger delivers the result back to the given handler
        intent.putExtra("Messenger", new Messenger(handler));
        refill.writeToIntent(intent);
        return intent;
    }

    /**
     * Default constructor
     */
    public PharmacyIntentService() {
        super("PharmacyIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The messenger put in by buildRefillIntent; an intent built any other way has none, and
        // send below would then throw.
        Messenger handler = (Messenger) intent.getParcelableExtra("Messenger");
        RxRefill refill = RxRefill.readFromIntent(intent);
        
        
        PharmacySummary summary = null;
        try {
            summary =
                    PharmacyWebServiceAdapter.submitPharmacyRefill(this, refill);
        } catch (ApplicationException e) {
            // A service failure is reported both here and again below, because the fallback
            // summary also has success false.
            new RxRefillUnavailableEvent(
                    RxRefillUnavailableEvent.Action.IssueWithPrescription,
                    User.doesAuthenticatedEndUserHaveShoppingCard()).post();
            Log.e("PharmacyIntentService", "Error while trying to submit a refill", e);
            // Replaces the failed result with a user-facing failure so the caller always receives
            // a summary.
            summary =
                    new PharmacySummary(
                            false,
                            "We are currently unable to submit your refill.  Please try again later.",
                            null);
        }
        // The adapter can return null without throwing; the caller then receives the same
        // user-facing failure.
        if (summary == null) {
            summary =
                    new PharmacySummary(
                            false,
                            "We are currently unable to submit your refill.  Please try again later.",
                            null);
        }
        if (!summary.success) {
            new RxRefillUnavailableEvent(
                    RxRefillUnavailableEvent.Action.IssueWithPrescription,
                    User.doesAuthenticatedEndUserHaveShoppingCard()).post();
        }

        Message msg = Message.obtain();
        Bundle b = new Bundle();
        // Refill and summary go in one bundle; their key prefixes keep them apart, and the
        // receiver can read both back with readFromBundle.
        refill.writeToBundle(b);
        summary.writeToBundle(b);
        msg.setData(b);
        try {
            handler.send(msg);
        } catch (RemoteException e) {

            // The receiving handler may be gone, for example after its screen closed, so the
            // result is dropped with only a warning.
            Log.w("PharmacyIntentService", "Error sending message", e);
        }
    }

}
