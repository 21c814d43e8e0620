/*
 * Shows the prescriptions an easy fill can cover and when they will be ready, and lets the user
 * remove prescriptions and then submit. The builder puts its values into the fragment arguments;
 * onCreate reads the display promise time from those arguments, and the prescription list from the
 * saved state when there is one. Each removal changes the prescriptions list and rebuilds the
 * rows, while emptying the list calls the host instead. persistDataToPreferences writes the
 * remaining numbers back into the stored easy fill request, keeping its phone numbers.
 */
package com.taltelin.mobile.pharmacy.easyfill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.domain.easyfill.DateTimeParts;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillQueryRequest;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillQueryResponse;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillRequestData;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillRxNumber;
import com.taltelin.mobile.pharmacy.domain.prescription.Prescription;
import com.taltelin.mobile.pharmacy.preferences.PharmacyPreferences;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The easy fill submit step: the prescriptions the pharmacy can fill (each can be removed) and when
 * they will be ready. Submit hands the ready date and time and the remaining prescriptions to the
 * host; removing the last prescription tells the host the list is empty.
 */
public class EasyFillSubmitFragment extends AbstractFragment {

    /**
     * Argument keys; EXTRA_PRESCRIPTIONS is also the key used for the saved state.
     */
    private static final String EXTRA_DISPLAY_PROMISE_TIME = "EXTRA_DISPLAY_PROMISE_TIME";

    private static final String EXTRA_SOONEST_PROMISE_TIME = "EXTRA_SOONEST_PROMISE_TIME";

    private static final String EXTRA_PRESCRIPTIONS = "EXTRA_PRESCRIPTIONS";

    private static final String EXTRA_QUERY_RESPONSE = "EXTRA_QUERY_RESPONSE";

    /**
     * What the activity hosting this fragment does for it.
     */
    public interface EasyFillSubmitFragmentHost {

        /**
         * Submits the prescriptions to be ready on the promise date at the promise time.
         */
        void submitEasyFill(String promiseDate, String promiseTime, ArrayList<Prescription> prescriptions);

        /**
         * The user removed every prescription.
         */
        void prescriptionListEmptyNotification();
    }

    /**
     * Set by the hosting activity after it adds or finds this fragment.
     */
    EasyFillSubmitFragmentHost host;

    /**
     * The ready date and time shown and submitted; it can be null.
     */
    private DateTimeParts displayPromiseTime;
    /**
     * The working list: removals change it, and it is saved and submitted from here.
     */
    private ArrayList<Prescription> prescriptions;
    private LinearLayout prescriptionsLayout;

    /**
     * Puts all four values into the arguments, so the fragment can be rebuilt from them after
     * recreation.
     */
    public static EasyFillSubmitFragment buildEasyFillSubmitFragment(DateTimeParts displayPromiseTime,
            DateTimeParts soonestPromiseTime, ArrayList<Prescription> prescriptions,
            EasyFillQueryResponse easyFillQueryResponse) {
        EasyFillSubmitFragment fragment = new EasyFillSubmitFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_DISPLAY_PROMISE_TIME, displayPromiseTime);
        args.putParcelable(EXTRA_SOONEST_PROMISE_TIME, soonestPromiseTime);
        args.putParcelableArrayList(EXTRA_PRESCRIPTIONS, prescriptions);
        args.putParcelable(EXTRA_QUERY_RESPONSE, easyFillQueryResponse);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved state is used when there is one, so prescriptions removed before a recreation
        // stay removed.
        Bundle source = savedInstanceState != null ? savedInstanceState : getArguments();
        // Always comes from the arguments, since onSaveInstanceState doesn't store it.
        displayPromiseTime = getArguments().getParcelable(EXTRA_DISPLAY_PROMISE_TIME);
        prescriptions = source.getParcelableArrayList(EXTRA_PRESCRIPTIONS);
        // A missing list becomes empty, so later isEmpty and loop calls get a list to work on.
        if (prescriptions == null) {
            prescriptions = new ArrayList<>();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the list as it stands after any removals.
        outState.putParcelableArrayList(EXTRA_PRESCRIPTIONS, prescriptions);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pharmacy_easyfill_submit, container, false);
        prescriptionsLayout = view.findViewById(R.id.pharmacy_easyfill_submit_prescriptions);
        TextView promiseTime = view.findViewById(R.id.pharmacy_easyfill_submit_promise_time);
        // With no promise time, a fixed message is shown instead of the date and time.
        promiseTime.setText(displayPromiseTime == null ? getString(R.string.pharmacy_easyfill_submit_no_promise_time)
                : getString(R.string.pharmacy_easyfill_submit_promise_time,
                        displayPromiseTime.getDatePart(), displayPromiseTime.getTimePart()));
        Button submit = view.findViewById(R.id.pharmacy_easyfill_submit_button);
        submit.setOnClickListener(v -> {
            // Submits only with a host, a promise time and at least one prescription; the host
            // gets a copy of the list.
            if (host != null && displayPromiseTime != null && !prescriptions.isEmpty()) {
                host.submitEasyFill(displayPromiseTime.getDatePart(), displayPromiseTime.getTimePart(),
                        new ArrayList<>(prescriptions));
            }
        });
        showPrescriptions(inflater);
        return view;
    }

    private void showPrescriptions(LayoutInflater inflater) {
        // Clears the old rows first, so rebuilding after a removal doesn't add a second set.
        prescriptionsLayout.removeAllViews();
        // Loops over a copy, so a removal made from a row's click handler can't disturb this loop.
        for (Prescription prescription : new ArrayList<>(prescriptions)) {
            View row = inflater.inflate(R.layout.pharmacy_easyfill_submit_row, prescriptionsLayout, false);
            ((TextView) row.findViewById(R.id.pharmacy_easyfill_submit_row_number)).setText(
                    getString(R.string.pharmacy_easyfill_submit_rx_number, prescription.getPrescriptionNumber()));
            row.findViewById(R.id.pharmacy_easyfill_submit_row_remove).setOnClickListener(v -> {
                // Removes the first entry equal to this prescription.
                prescriptions.remove(prescription);
                // When the last one goes, the rows are not rebuilt and the host is told, if there
                // is one; otherwise the rows are drawn again for the shorter list.
                if (prescriptions.isEmpty()) {
                    if (host != null) {
                        host.prescriptionListEmptyNotification();
                    }
                } else {
                    showPrescriptions(LayoutInflater.from(v.getContext()));
                }
            });
            prescriptionsLayout.addView(row);
        }
    }

    /**
     * Keeps the remaining prescription numbers in the stored easy fill data, so that going back
     * to the entry step shows them.
     */
    public void persistDataToPreferences() {
        // If no easy fill data is stored, or it has no query, nothing is written.
        EasyFillRequestData data = PharmacyPreferences.getEasyFillRequestData(getTaltelinContext());
        if (data == null || data.getEasyFill() == null) {
            return;
        }
        List<EasyFillRxNumber> numbers = new LinkedList<>();
        for (Prescription prescription : prescriptions) {
            numbers.add(new EasyFillRxNumber(prescription.getPrescriptionNumber()));
        }
        EasyFillQueryRequest query = data.getEasyFill();
        // Keeps the stored patient and pharmacy phone numbers and replaces only the prescription
        // numbers; with three numbers stored and one removed here, two are written back.
        data.setEasyFill(new EasyFillQueryRequest(numbers, query.getPatientPhoneNumber(), query.getPharmacyPhoneNumber()));
        PharmacyPreferences.setEasyFillRequestData(getTaltelinContext(), data);
    }

    @Override
    public String getAnalyticsFeatureName() {
        // Feature and page names reported to analytics for this screen.
        return "easyfill";
    }

    @Override
    public String getAnalyticsPageName() {
        return "easyfill submit";
    }
}
