package com.taltelin.mobile.pharmacy.patientprofile.allergies;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taltelin.fragments.common.AbstractListFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the allergy names as a list; an empty or absent list leaves the list view without an
 * adapter.
 */
public class PatientProfileAllergiesFragment extends AbstractListFragment {

	private static final String LOG_TAG = "PatientProfileAllergiesFragment";
	private ArrayList<String> allergiesToDisplay;
	private static String EXTRA_ALLERGIES = "EXTRA_ALLERGIES";
	private TextView emptyText;
	private ListView listView;
	private PatientProfileAllergiesAdapter listAdapter;

	public PatientProfileAllergiesFragment() {
		super();
	}

	public static PatientProfileAllergiesFragment buildFragment(List<String> allergieElements) {
		PatientProfileAllergiesFragment newFragment = new PatientProfileAllergiesFragment();
		Bundle extras = new Bundle();
		Log.v(LOG_TAG, "constructor processing list of size:" + allergieElements.size());
		// Copies the list into the arguments so the fragment can be rebuilt by the system with its
		// default constructor.
		extras.putStringArrayList(EXTRA_ALLERGIES, new ArrayList<String>(allergieElements));
		newFragment.setArguments(extras);
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.v(LOG_TAG, "onCreate invoked");
		super.onCreate(savedInstanceState);
		// Prefer the saved list after a recreation, otherwise take the one passed in
		if (savedInstanceState == null) {
			allergiesToDisplay = getArguments().getStringArrayList(EXTRA_ALLERGIES);
		}
		else {
			allergiesToDisplay = savedInstanceState.getStringArrayList(EXTRA_ALLERGIES);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the same list so onCreate can read it back when the arguments path is skipped.
		outState.putStringArrayList(EXTRA_ALLERGIES, allergiesToDisplay);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pharmacy_patient_profile_allergies_list_view, container, false);
		listView = (ListView) view.findViewById(android.R.id.list);
		// The empty text is only set here; whether it is shown depends on the layout wiring, since
		// no adapter is attached for an empty list.
		emptyText = (TextView) view.findViewById(R.id.textViewNoRefillsMessage);
		emptyText.setText("No data to display");
		if (allergiesToDisplay != null) {
			setupListViewAdapter();
		}
		return view;
	}

	private void setupListViewAdapter() {
		// An empty list attaches no adapter, so no rows are drawn at all.
		if ((allergiesToDisplay != null) && !allergiesToDisplay.isEmpty()) {
			listAdapter = new PatientProfileAllergiesAdapter(getActivity(),
					R.layout.pharmacy_patient_profile_allergies_list_view,
					allergiesToDisplay);
			listView.setAdapter(listAdapter);
		}
	}

	private class PatientProfileAllergiesAdapter extends ArrayAdapter<String> {
		private PatientProfileAllergiesAdapter(Context context, int resource, List<String> objects) {
			super(context, resource, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses recycled rows and inflates a row layout only when none is offered.
			View view = convertView;
			if(view == null) {
				LayoutInflater vi = LayoutInflater.from(getContext());
				view = vi.inflate(R.layout.pharmacy_patient_profile_allergies_list_row, null);
			}
			String item = getItem(position);
			// Null entries keep whatever text the recycled row last showed.
			if(item != null) {
				TextView listItem = (TextView) view.findViewById(R.id.allergyNameId);
				listItem.setText(item);
			}
			return view;
		}
	}

	@Override
	public String getAnalyticsFeatureName() {
		return "patient profile";
	}

	@Override
	public String getAnalyticsPageName() {
		return "patient profile";
	}

	@Override
	public void updateActionBar() {
	}
}
