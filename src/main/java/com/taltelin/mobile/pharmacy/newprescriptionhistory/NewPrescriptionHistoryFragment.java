/*
 * Shows the patient's prescription history as one scrolling list. buildFragment stores the fills
 * in the arguments, onCreate reads them back (an empty list when absent), and onCreateView passes
 * them through buildDisplayList and hands the rows to the adapter, with the pharmacy user repo and
 * the patient profile the repo has in use. The heading rows are mixed in with the fills, so a
 * single list carries both kinds.
 */
package com.taltelin.mobile.pharmacy.newprescriptionhistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.domain.prescriptionhistory.PrescriptionHistory;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The prescription history of the patient in use: the patient, then the recent fills and the past
 * fills, each part under its heading (which says so when the part is empty).
 */
public class NewPrescriptionHistoryFragment extends AbstractFragment {

    /**
     * Arguments key written by buildFragment and read by onCreate; both must use this same
     * constant.
     */
    private static final String EXTRA_HISTORY_TRANSACTIONS = "EXTRA_HISTORY_TRANSACTIONS";

    private ArrayList<PrescriptionHistory> transactions;

    public static NewPrescriptionHistoryFragment buildFragment(ArrayList<PrescriptionHistory> transactions) {
        NewPrescriptionHistoryFragment fragment = new NewPrescriptionHistoryFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(EXTRA_HISTORY_TRANSACTIONS, transactions);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments survive recreation of the fragment, so the list is read from them here and not
        // kept from buildFragment. A null list becomes empty, so buildDisplayList still yields its
        // three headings.
        transactions = getArguments().getParcelableArrayList(EXTRA_HISTORY_TRANSACTIONS);
        if (transactions == null) {
            transactions = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cast to RecyclerView, so the layout's root view must be one or the
        // cast throws ClassCastException.
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.pharmacy_new_prescription_history, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        PharmacyUserRepo pharmacyUserRepo = PharmacyUserUtil.getPharmacyUserRepo(getTaltelinContext());
        // The patient profile is read from the repo each time the view is built, not stored with
        // the fragment.
        list.setAdapter(new NewPrescriptionHistoryAdapter(getActivity(), pharmacyUserRepo,
                pharmacyUserRepo.getPatientProfileCacheBeingUsed(), buildDisplayList(transactions)));
        return list;
    }

    /**
     * The rows in display order: the patient heading, the recent heading and fills, the past
     * heading and fills.
     */
    static List<PrescriptionHistory> buildDisplayList(List<PrescriptionHistory> transactions) {
        // Fills keep their input order within each group; each element must be non-null, since
        // isRecent is called on it. Example: A recent, B past, C recent give PATIENT_DATA,
        // RECENT_DATA_EXISTS, A, C, PAST_DATA_EXISTS, B. An empty input gives PATIENT_DATA,
        // RECENT_DATA_EMPTY, PAST_DATA_EMPTY.
        List<PrescriptionHistory> recent = new ArrayList<>();
        List<PrescriptionHistory> past = new ArrayList<>();
        for (PrescriptionHistory transaction : transactions) {
            if (transaction.isRecent()) {
                recent.add(transaction);
            } else {
                past.add(transaction);
            }
        }
        List<PrescriptionHistory> rows = new ArrayList<>();
        rows.add(PrescriptionHistory.buildHeader("PATIENT_DATA"));
        // The heading's key depends on whether its group is empty, so the heading row itself
        // carries the empty case.
        rows.add(PrescriptionHistory.buildHeader(recent.isEmpty() ? "RECENT_DATA_EMPTY" : "RECENT_DATA_EXISTS"));
        rows.addAll(recent);
        rows.add(PrescriptionHistory.buildHeader(past.isEmpty() ? "PAST_DATA_EMPTY" : "PAST_DATA_EXISTS"));
        rows.addAll(past);
        return rows;
    }

    /**
     * The feature and page names are the same string.
     */
    @Override
    public String getAnalyticsFeatureName() {
        return "prescription history";
    }

    @Override
    public String getAnalyticsPageName() {
        return "prescription history";
    }
}
