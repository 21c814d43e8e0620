/*
 * Shows one prescription's details for the patient number and prescription number passed in the
 * intent, along with whether the screen was reached from the refill list or the history. On first
 * creation it asks PrescriptionDetailIntentService for the details while a progress dialog shows.
 * The static listener hides the dialog and passes the returned response to showPrescriptionDetail,
 * which fills the text views and keeps the response. The kept response is saved with the instance
 * state, so a recreated screen redraws from it without a new request.
 */
package com.taltelin.mobile.pharmacy.prescriptiondetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.prescriptiondetail.PrescriptionDetailResponse;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyDTO;
import com.taltelin.mobile.pharmacy.service.is.PrescriptionDetailIntentService;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.service.ServiceHandlerManager;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;

/**
 * The details of one of a patient's prescriptions (from the refill list or the prescription
 * history): the medication, its number, its refill status, when it was last filled and where.
 */
public class PrescriptionDetailActivity extends BasePharmacyFragmentActivity {

    private static final String LOG_TAG = "PrescriptionDetailActivity";

    private static final String EXTRA_PATIENT_NUMBER = "EXTRA_PATIENT_NUMBER";

    private static final String EXTRA_PRESCRIPTION_NUMBER = "EXTRA_PRESCRIPTION_NUMBER";

    private static final String EXTRA_SOURCE = "EXTRA_SOURCE";

    private static final String EXTRA_PRESCRIPTION_DETAIL = "EXTRA_PRESCRIPTION_DETAIL";

    /**
     * The source values double as the analytics feature names.
     */
    private static final String SOURCE_REFILLS = "refills";

    private static final String SOURCE_HISTORY = "prescription history";

    private static final String PRESCRIPTION_DETAIL_HANDLER_TAG = "PRESCRIPTION_DETAIL_HANDLER_TAG";

    /**
     * Null until details arrive; set only by showPrescriptionDetail, and saved and restored across
     * recreation.
     */
    private PrescriptionDetailResponse prescriptionDetail;

    /**
     * The details of a prescription picked from the refill list.
     */
    public static Intent buildIntentForRefills(Context context, String patientNumber, String prescriptionNumber) {
        return buildIntent(context, patientNumber, prescriptionNumber, SOURCE_REFILLS);
    }

    /**
     * The details of a prescription picked from the prescription history.
     */
    public static Intent buildIntentForHistory(Context context, String patientNumber, String prescriptionNumber) {
        return buildIntent(context, patientNumber, prescriptionNumber, SOURCE_HISTORY);
    }

    private static Intent buildIntent(Context context, String patientNumber, String prescriptionNumber,
            String source) {
        Intent intent = new Intent(context, PrescriptionDetailActivity.class);
        intent.putExtra(EXTRA_PATIENT_NUMBER, patientNumber);
        intent.putExtra(EXTRA_PRESCRIPTION_NUMBER, prescriptionNumber);
        intent.putExtra(EXTRA_SOURCE, source);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.pharmacy_prescription_detail_title);
        getLayoutInflater().inflate(R.layout.pharmacy_prescription_detail,
                (android.view.ViewGroup) findViewById(R.id.fragment_container), true);
        if (savedInstanceState != null) {
            prescriptionDetail = savedInstanceState.getParcelable(EXTRA_PRESCRIPTION_DETAIL);
        }
        // A screen recreated before the details arrived has nothing saved, so it requests them
        // again.
        if (prescriptionDetail != null) {
            showPrescriptionDetail(prescriptionDetail);
        } else {
            loadPrescriptionDetail();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores null when nothing has loaded yet, which onCreate treats as not loaded.
        outState.putParcelable(EXTRA_PRESCRIPTION_DETAIL, prescriptionDetail);
    }

    private void loadPrescriptionDetail() {
        showProgressDialog(R.string.pharmacy_prescription_detail_loading);
        ServiceHandlerManager handlerManager = getHandlerManager(PrescriptionDetailActivity.class);
        ServiceHandlerListener<PrescriptionDetailActivity> listener = new PrescriptionDetailListener();
        // The patient and prescription numbers are read from the launch intent each time a request
        // is made.
        Intent intent = PrescriptionDetailIntentService.buildPrescriptionDetailIntent(this,
                handlerManager.getServiceHandler(PRESCRIPTION_DETAIL_HANDLER_TAG, listener),
                getIntent().getStringExtra(EXTRA_PATIENT_NUMBER),
                getIntent().getStringExtra(EXTRA_PRESCRIPTION_NUMBER));
        startService(intent);
    }

    /**
     * Expects a non-null response; the fill-location views are left untouched when the response
     * has no fill location.
     */
    void showPrescriptionDetail(PrescriptionDetailResponse detail) {
        prescriptionDetail = detail;
        setText(R.id.pharmacy_prescription_detail_drug_name, detail.getDrugName());
        setText(R.id.pharmacy_prescription_detail_rx_number,
                getString(R.string.pharmacy_prescription_detail_rx_number, detail.getPrescriptionNumber()));
        setText(R.id.pharmacy_prescription_detail_refill_status,
                getString(R.string.pharmacy_prescription_detail_refill_status, valueOrNone(detail.getRefillStatus())));
        setText(R.id.pharmacy_prescription_detail_last_filled,
                getString(R.string.pharmacy_prescription_detail_last_filled, valueOrNone(detail.getLastFilled())));
        PharmacyDTO fillLocation = detail.getFillLocation();
        View locationBlock = findViewById(R.id.pharmacy_prescription_detail_fill_location);
        // Without a fill location the whole location block is hidden.
        if (fillLocation == null) {
            locationBlock.setVisibility(View.GONE);
            return;
        }
        locationBlock.setVisibility(View.VISIBLE);
        setText(R.id.pharmacy_prescription_detail_pharmacy_name, fillLocation.getPharmacyLegalName());
        Address address = fillLocation.getAddress();
        // The address is shown as the street on one line, then city, comma, state and postal code
        // on the next; a missing address gives empty text.
        setText(R.id.pharmacy_prescription_detail_pharmacy_address, address == null ? ""
                : address.getStreetAddress() + "\n" + address.getCity() + ", " + address.getState() + " "
                        + address.getPostalCode());
        setText(R.id.pharmacy_prescription_detail_pharmacy_phone,
                fillLocation.getPhoneNumber() == null ? "" : fillLocation.getPhoneNumber().getFormattedPhoneNumber());
    }

    /**
     * Null or blank values, such as an empty or all-space last-filled date, show the none string
     * instead.
     */
    private String valueOrNone(String value) {
        return value == null || value.trim().isEmpty() ? getString(R.string.pharmacy_prescription_detail_none) : value;
    }

    /**
     * Null text becomes empty, so a missing field clears its view; each id must name a TextView in
     * the inflated layout.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text == null ? "" : text);
    }

    @Override
    public String getFragmentAnalyticsFeatureName() {
        // Any source other than history, including a missing extra, is reported as refills.
        return SOURCE_HISTORY.equals(getIntent().getStringExtra(EXTRA_SOURCE)) ? SOURCE_HISTORY : SOURCE_REFILLS;
    }

    /**
     * Static so it holds no activity; the current activity is passed into each callback.
     */
    static class PrescriptionDetailListener implements ServiceHandlerListener<PrescriptionDetailActivity> {

        @Override
        public void onSuccess(PrescriptionDetailActivity activity, Bundle bundle) {
            activity.hideProgressDialog();
            PrescriptionDetailResponse detail =
                    bundle.getParcelable(PrescriptionDetailIntentService.EXTRA_PRESCRIPTION_DETAIL);
            // A success bundle without the detail is handled like a failure, and the screen keeps
            // whatever it already showed.
            if (detail == null) {
                GUIUtil.displayMessage(activity, R.string.http_response_error);
                return;
            }
            activity.showPrescriptionDetail(detail);
        }

        @Override
        public void onError(PrescriptionDetailActivity activity, String errorMessage) {
            Log.v(LOG_TAG, "PrescriptionDetailListener.onError: " + errorMessage);
            activity.hideProgressDialog();
            GUIUtil.displayMessage(activity, R.string.http_response_error);
        }

        /**
         * Nothing more is done after a message is handled.
         */
        @Override
        public void onAfterHandleMessage(PrescriptionDetailActivity activity, Bundle bundle) {
        }
    }
}
