/*
 * Lists the current patient's auto refill prescriptions, lets the user switch each one on or off,
 * and saves only the switched ones. The list comes either from saved instance state or from a
 * service call keyed by the patient number. showRefills binds the list to the adapter, which
 * reports each toggle back through onAutoRefillToggleChanged. Save is enabled only while some
 * refill reports a change. Saving splits the changed refills into an on group and an off group and
 * sends each non-empty group as one call. It counts the calls in pendingSaves and reloads the list
 * once the last one has answered.
 */
package com.taltelin.mobile.pharmacy.refillsauto;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;
import com.taltelin.mobile.pharmacy.refillsauto.adapter.AutoRefillsListViewAdapter;
import com.taltelin.mobile.pharmacy.service.is.AutoRefillsIntentService;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.service.ServiceHandlerManager;
import com.taltelin.mobile.util.app.GUIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The auto refill prescriptions of the patient in use: each can be switched on or off; Save sends
 * the changed ones to the pharmacy and reloads the list.
 */
public class AutoRefillsActivity extends BasePharmacyFragmentActivity
        implements AutoRefillsListViewAdapter.AutoRefillEnrollmentToggle {

    private static final String GET_AUTO_REFILLS_HANDLER_TAG = "GET_AUTO_REFILLS_HANDLER_TAG";

    private static final String SAVE_ENROLLMENT_HANDLER_TAG = "SAVE_AUTO_REFILLS_ENROLLMENT_HANDLER_TAG";

    private static final String EXTRA_AUTO_REFILLS = "EXTRA_AUTO_REFILLS";

    /**
     * The list on screen, which is saved with the instance state so a recreated screen shows it
     * without a new service call.
     */
    private ArrayList<PrescriptionRefill> refills;

    private ListView listView;

    private TextView emptyText;

    private Button saveButton;

    /**
     * How many save calls are still to answer.
     */
    private int pendingSaves;

    public static Intent buildIntent(Context context) {
        return new Intent(context, AutoRefillsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.pharmacy_auto_refills_title);
        View content = getLayoutInflater().inflate(R.layout.pharmacy_auto_refills,
                (ViewGroup) findViewById(R.id.fragment_container), true);
        listView = content.findViewById(R.id.pharmacy_auto_refills_list);
        emptyText = content.findViewById(R.id.pharmacy_auto_refills_empty);
        saveButton = content.findViewById(R.id.pharmacy_auto_refills_save);
        saveButton.setOnClickListener(v -> saveChangedEnrollments());
        content.findViewById(R.id.pharmacy_auto_refills_terms).setOnClickListener(
                v -> startActivity(AutoRefillsTermsAndConditionsActivity.buildIntent(this)));
        // A restored list is shown as it is; loading starts only on a fresh start, or when the
        // state was saved before any list arrived.
        if (savedInstanceState != null) {
            refills = savedInstanceState.getParcelableArrayList(EXTRA_AUTO_REFILLS);
        }
        if (refills != null) {
            showRefills(refills);
        } else {
            loadAutoRefills();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(EXTRA_AUTO_REFILLS, refills);
    }

    private void loadAutoRefills() {
        PatientProfile profile = getPharmacyUserRepo().getPatientProfileCacheBeingUsed();
        // Without a patient profile there is no patient number to ask for, so an empty list is
        // shown and the empty text appears.
        if (profile == null) {
            showRefills(new ArrayList<>());
            return;
        }
        showProgressDialog(R.string.pharmacy_auto_refills_loading);
        ServiceHandlerManager handlerManager = getHandlerManager(AutoRefillsActivity.class);
        ServiceHandlerListener<AutoRefillsActivity> listener = new GetAutoRefillsListener();
        startService(AutoRefillsIntentService.buildGetAutoRefillsIntent(this,
                handlerManager.getServiceHandler(GET_AUTO_REFILLS_HANDLER_TAG, listener),
                profile.getPatientNumber()));
    }

    void showRefills(ArrayList<PrescriptionRefill> refills) {
        // Replaces the held list, so later saves and the Save button state follow this list; a new
        // adapter is built each time.
        this.refills = refills;
        AutoRefillsListViewAdapter adapter = new AutoRefillsListViewAdapter(this, 0, refills);
        adapter.setAutoRefillEnrollmentToggleHost(this);
        listView.setAdapter(adapter);
        emptyText.setVisibility(refills.isEmpty() ? View.VISIBLE : View.GONE);
        updateSaveButton();
    }

    @Override
    public void onAutoRefillToggleChanged(List<PrescriptionRefill> prescriptionList, PrescriptionRefill refill,
            boolean enrolledForAutoFill) {
        // The arguments are unused; the button state is recomputed from the whole held list
        // through each refill's isDirty.
        updateSaveButton();
    }

    private void updateSaveButton() {
        // Save is enabled when at least one refill is dirty, and an empty or absent list leaves it
        // disabled; for example, three refills with one dirty enable it.
        boolean anyChanged = false;
        if (refills != null) {
            for (PrescriptionRefill refill : refills) {
                anyChanged |= refill.isDirty();
            }
        }
        saveButton.setEnabled(anyChanged);
    }

    /**
     * Sends the prescriptions switched on, then those switched off, one call each.
     */
    private void saveChangedEnrollments() {
        PatientProfile profile = getPharmacyUserRepo().getPatientProfileCacheBeingUsed();
        // Without a profile or a list, nothing is sent.
        if (profile == null || refills == null) {
            return;
        }
        ArrayList<String> enrolled = new ArrayList<>();
        ArrayList<String> unenrolled = new ArrayList<>();
        for (PrescriptionRefill refill : refills) {
            if (refill.isDirty()) {
                // Only the exact value Y counts as switched on; any other value, null included,
                // puts the refill in the off group.
                if ("Y".equals(refill.getNewEnrolledForAutoRefill())) {
                    enrolled.add(refill.getPrescriptionNumber());
                } else {
                    unenrolled.add(refill.getPrescriptionNumber());
                }
            }
        }
        ServiceHandlerManager handlerManager = getHandlerManager(AutoRefillsActivity.class);
        ServiceHandlerListener<AutoRefillsActivity> listener = new SaveEnrollmentListener();
        // Reset on each save, then raised by one for each non-empty group; for example, two
        // refills switched on and one switched off give pendingSaves 2, with one call of each
        // kind.
        pendingSaves = 0;
        if (!enrolled.isEmpty()) {
            pendingSaves++;
            startService(AutoRefillsIntentService.buildSaveEnrollmentIntent(this,
                    handlerManager.getServiceHandler(SAVE_ENROLLMENT_HANDLER_TAG + "_ON", listener),
                    profile.getPatientNumber(), enrolled, true));
        }
        if (!unenrolled.isEmpty()) {
            pendingSaves++;
            startService(AutoRefillsIntentService.buildSaveEnrollmentIntent(this,
                    handlerManager.getServiceHandler(SAVE_ENROLLMENT_HANDLER_TAG + "_OFF", listener),
                    profile.getPatientNumber(), unenrolled, false));
        }
        // When no refill is dirty, no call starts and no dialog is shown, so nothing waits for an
        // answer.
        if (pendingSaves > 0) {
            showProgressDialog(R.string.pharmacy_auto_refills_saving);
        }
    }

    void onSaveAnswered(boolean saved) {
        // Success and failure both count down, so the reload still happens after a failed call;
        // each failure shows its own error message.
        pendingSaves--;
        if (!saved) {
            GUIUtil.displayMessage(this, R.string.http_response_error);
        }
        // With two calls, the first answer takes pendingSaves from 2 to 1 and keeps the dialog up;
        // the second takes it to 0, hides the dialog and reloads the list from the service.
        if (pendingSaves <= 0) {
            hideProgressDialog();
            loadAutoRefills();
        }
    }

    @Override
    public String getFragmentAnalyticsFeatureName() {
        return "auto refills";
    }

    /**
     * Static so it holds no activity; the current activity is passed into each callback.
     */
    static class GetAutoRefillsListener implements ServiceHandlerListener<AutoRefillsActivity> {

        @Override
        public void onSuccess(AutoRefillsActivity activity, Bundle bundle) {
            activity.hideProgressDialog();
            ArrayList<PrescriptionRefill> refills =
                    bundle.getParcelableArrayList(AutoRefillsIntentService.EXTRA_AUTO_REFILLS_FOR_A_PATIENT);
            // A missing list in the result is shown as empty rather than passed on as null,
            // because showRefills calls isEmpty on what it gets.
            activity.showRefills(refills == null ? new ArrayList<>() : refills);
        }

        @Override
        public void onError(AutoRefillsActivity activity, String errorMessage) {
            // A failed load leaves any earlier list on screen.
            activity.hideProgressDialog();
            GUIUtil.displayMessage(activity, R.string.http_response_error);
        }
    }

    /**
     * Both save calls use this listener type; each answer, good or bad, goes to onSaveAnswered.
     */
    static class SaveEnrollmentListener implements ServiceHandlerListener<AutoRefillsActivity> {

        @Override
        public void onSuccess(AutoRefillsActivity activity, Bundle bundle) {
            activity.onSaveAnswered(true);
        }

        @Override
        public void onError(AutoRefillsActivity activity, String errorMessage) {
            activity.onSaveAnswered(false);
        }
    }
}
