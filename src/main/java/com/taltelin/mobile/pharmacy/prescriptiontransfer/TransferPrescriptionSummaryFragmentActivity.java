/*
 * Sends the prescription transfer that earlier steps stored, then hands off to a confirmation
 * screen. onCreate adds the summary fragment, which calls submit. submit reads the transfer data
 * from pharmacy preferences and starts the transfer service with a handler bound to a static
 * listener. The listener passes the answer to onTransferSent, which writes the returned
 * confirmation number back into the same preferences, opens the confirmation with the stored
 * pharmacy and finishes. Both failure paths hide the progress dialog and show the generic HTTP
 * error.
 */
package com.taltelin.mobile.pharmacy.prescriptiontransfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.common.PharmacyConfirmationFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.prescription.NewOrTransferPrescriptionResponse;
import com.taltelin.mobile.pharmacy.domain.prescription.TransferPrescriptionData;
import com.taltelin.mobile.pharmacy.preferences.PharmacyPreferences;
import com.taltelin.mobile.pharmacy.service.TransferPrescriptionIntentService;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.service.ServiceHandlerManager;
import com.taltelin.mobile.store.StoreDetailsHost;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;

/**
 * The last step of a prescription transfer: the summary of the patient, the pharmacies and the
 * prescriptions. Submit sends the transfer; the confirmation screen follows.
 */
public class TransferPrescriptionSummaryFragmentActivity extends BasePharmacyFragmentActivity implements
        TransferPrescriptionSummaryFragment.PrescriptionTransferFragmentHost, StoreDetailsHost {

    private static final String LOG_TAG = "TransferPrescriptionSummaryFragmentActivity";

    private static final String FRAGMENT_TAG = "PrescriptionTransferSummaryFragment";

    private static final String TRANSFER_HANDLER_TAG = "TRANSFER_PRESCRIPTION_HANDLER_TAG";

    public static Intent buildIntent(Context context) {
        return new Intent(context, TransferPrescriptionSummaryFragmentActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.prescription_transfer_text);
        // A restored activity gets its fragment back from the fragment manager under FRAGMENT_TAG,
        // so adding it only on a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            FragmentHelper.addFragmentToActivity(this, TransferPrescriptionSummaryFragment.buildFragment(), FRAGMENT_TAG);
        }
    }

    @Override
    public void submit() {
        // The data is read at submit time, so it carries whatever the earlier steps stored; only
        // its transaction part goes to the service.
        TransferPrescriptionData data = PharmacyPreferences.getTransferPrescriptionData(getTaltelinContext());
        showProgressDialog(R.string.pharmacy_transfer_sending);
        ServiceHandlerManager handlerManager = getHandlerManager(TransferPrescriptionSummaryFragmentActivity.class);
        ServiceHandlerListener<TransferPrescriptionSummaryFragmentActivity> listener = new TransferListener();
        startService(TransferPrescriptionIntentService.buildAnonymousTransferPrescriptionIntent(this,
                handlerManager.getServiceHandler(TRANSFER_HANDLER_TAG, listener),
                data.getTransferPrescriptionTransaction()));
    }

    void onTransferSent(NewOrTransferPrescriptionResponse response) {
        hideProgressDialog();
        // A missing response and one that reports failure are treated alike: the user stays on the
        // summary and can submit again.
        if (response == null || !response.isSuccessful()) {
            GUIUtil.displayMessage(this, R.string.http_response_error);
            return;
        }
        // The data is read again rather than reused from submit, then saved back so the
        // confirmation number is kept with the rest of the transfer.
        TransferPrescriptionData data = PharmacyPreferences.getTransferPrescriptionData(getTaltelinContext());
        data.setConfirmationNumber(response.getConfirmationNumber());
        PharmacyPreferences.setTransferPrescriptionData(getTaltelinContext(), data);
        // The pickup pharmacy is kept as a string inside the transfer data and is parsed back into
        // a store for the confirmation screen.
        TaltelinStore store = TaltelinStore.readFromString(data.getTaltelinStoreData());
        startActivity(PharmacyConfirmationFragmentActivity.buildIntentNewTransfer(this,
                getString(R.string.pharmacy_transfer_sent, response.getConfirmationNumber()), null, store,
                SOURCE_TRANSFER_PRESCRIPTION));
        // Finishing takes the summary off the back stack, so going back from the confirmation does
        // not return here.
        finish();
    }

    @Override
    public String getFragmentAnalyticsFeatureName() {
        return "transfer prescription";
    }

    /**
     * Static so it holds no activity; the current activity is passed into each callback.
     */
    static class TransferListener implements ServiceHandlerListener<TransferPrescriptionSummaryFragmentActivity> {

        @Override
        public void onSuccess(TransferPrescriptionSummaryFragmentActivity activity, Bundle bundle) {
            // The response is read under the key TRANSFER_RESPONSE; when it is absent,
            // onTransferSent gets null and shows the error.
            activity.onTransferSent(bundle.getParcelable("TRANSFER_RESPONSE"));
        }

        @Override
        public void onError(TransferPrescriptionSummaryFragmentActivity activity, String errorMessage) {
            // The service's message is only logged; the user sees the generic error instead.
            Log.v(LOG_TAG, "TransferListener.onError: " + errorMessage);
            activity.hideProgressDialog();
            GUIUtil.displayMessage(activity, R.string.http_response_error);
        }
    }
}
