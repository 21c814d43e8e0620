package com.taltelin.mobile.pharmacy.refillslist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.domain.patient.ActiveRelationships;
import com.taltelin.mobile.pharmacy.domain.patient.UserRelationship;
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the relationships and refills list across recreation so the activity does not have to
 * reload them.
 */
public class RefillsFragment extends AbstractFragment {
	
	private ListView refillListView;

	PatientFilterViewPresenter patientFilterView = null;

	private RefillsListViewPresenter refillListViewPresenter = null;

	private ActiveRelationships relationships = null;

	private List<PrescriptionRefill> patientRefills = null;
	
	public static RefillsFragment buildFragment() {
		
		return new RefillsFragment();
	}
	
	public void setPatientFilterList(ActiveRelationships patientRelationships) {

		this.relationships = patientRelationships;
		// Requires onCreate to have run, since the filter presenter is created there.
		this.patientFilterView.setupPatientNameFilterSpinner(getActivity(),
				this.relationships.getUserRelationships());
	}

	public void setPatientRefillsList(List<PrescriptionRefill> patientRefillsList) {

		this.patientRefills = patientRefillsList;
		// Requires onCreateView to have run, since the list presenter is created there; calling
		// this earlier throws.
		refillListViewPresenter.setListViewWithData(getActivity(), patientRefills);
		// The host activity must implement the adapter's add/remove listener or the cast inside
		// the presenter fails.
		refillListViewPresenter.setRefillActionListener(getActivity());
	}
	
	public void setPatient(UserRelationship patient) {
		this.patientFilterView.setPatientName(patient.getPatientName());		
	}
	
	public int getDateFilterValue() {
		return patientFilterView.getDateFilterValue();
	}

	public RefillsListViewPresenter getListViewPresenter() {
		return refillListViewPresenter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
	
		patientFilterView = new PatientFilterViewPresenter();
		// The filter state, relationships and refills saved in onSaveInstanceState are read back
		// here so the view can be rebuilt without a new request.
		if (savedInstanceState != null) {
			patientFilterView.restoreState(savedInstanceState);
			this.relationships =  (ActiveRelationships)savedInstanceState.getSerializable("EXTRA_ACTIVE_RELATIONSHIPS");
			this.patientRefills =  (List<PrescriptionRefill>)savedInstanceState.getSerializable("EXTRA_PATIENT_REFILLS");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.pharmacy_refills_list, container, false);

		String[] dateFilterOptions = getActivity().getResources().getStringArray(
				R.array.pharmacy_refills_date_filters_display);

		String[] dateFilterValues = getActivity().getResources()
				.getStringArray(R.array.pharmacy_refills_date_filters_values);

		patientFilterView.setHost(getActivity());
		patientFilterView.setupViewControls(view);
		patientFilterView.setupDateFilterSpinner(getActivity(), dateFilterOptions,
				dateFilterValues);

		// Only restored relationships are shown here; on a fresh start the activity supplies them
		// later through setPatientFilterList.
		if (this.relationships != null) {
			patientFilterView.setupPatientNameFilterSpinner(getActivity(),
					this.relationships.getUserRelationships());
		}

		refillListView = (ListView)view.findViewById(android.R.id.list);
		refillListView.setEmptyView(view.findViewById(android.R.id.empty));

		refillListViewPresenter = new RefillsListViewPresenter(refillListView);

		if (this.patientRefills != null) {
			refillListViewPresenter.setListViewWithData(getActivity(), patientRefills);
			refillListViewPresenter.setRefillActionListener(getActivity());
		}

		view.findViewById(R.id.view_touch_intercepter).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				patientFilterView.closeFilterView();
				// Returns false so the touch still passes on to the views below after the filter
				// view closes.
				return false;
			}
		});

		return view;
	}

	@Override
	public final void updateActionBar() {
        String startOfTitle = getResources().getString(R.string.pharmacy_refills_actionbar_title);
        updateSupportActionBar(startOfTitle);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outBundle) {
		super.onSaveInstanceState(outBundle);
		patientFilterView.saveState(outBundle);
		outBundle.putSerializable("EXTRA_ACTIVE_RELATIONSHIPS", this.relationships);
		// The cast relies on the list being a serializable implementation such as ArrayList.
		outBundle.putSerializable("EXTRA_PATIENT_REFILLS", (Serializable)this.patientRefills);
	}

	@Override
	public String getAnalyticsPageName() {
		return "refills add";
	}

	@Override
	public String getAnalyticsFeatureName() {
		return "refills";
	}
}
