package com.taltelin.mobile.pharmacy.patientprofile.allergies;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts one allergy list fragment; the list arrives only through the launching intent, so this
 * screen cannot be opened without buildIntent.
 */
public class PatientProfileAllergiesActivity extends BasePharmacyFragmentActivity {

	private static String EXTRA_ALLERGIES = "EXTRA_ALLERGIES";
	private static final String LOG_TAG = "PatientProfileAllergiesActivity";
	private ArrayList<String> allergiesToDisplay;
	private PatientProfileAllergiesFragment patientProfileAllergiesFragment;
	
	public static Intent buildIntent(Context context, List<String> allergieElements) {
		Intent intent = new Intent(context, PatientProfileAllergiesActivity.class);
		// Copied into an ArrayList because intent extras only carry ArrayList; a null list here
		// throws before the intent is built.
		intent.putStringArrayListExtra(EXTRA_ALLERGIES, new ArrayList<String>(allergieElements));
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle(R.string.pharmacy_profile_allergies_actionbar_title);
		
		// Throws if started without extras, since getExtras returns null then; the list comes from
		// the intent again on every recreation.
		allergiesToDisplay = getIntent().getExtras().getStringArrayList(EXTRA_ALLERGIES);
		Log.v(LOG_TAG, "onCreate processing list of size:" + allergiesToDisplay.size());
		loadFragment();
	}

	private void loadFragment() {
		Log.v(LOG_TAG, "loadFragment invoked");
		// After a recreation the fragment manager already holds the "Primary" fragment, so reusing
		// it avoids stacking a second copy.
		patientProfileAllergiesFragment = (PatientProfileAllergiesFragment) FragmentHelper
			.getFragmentByTag(this, "Primary");
		if (patientProfileAllergiesFragment == null) {
			Log.v(LOG_TAG, "loadFragment loading fragment with List size:" + allergiesToDisplay.size());
			patientProfileAllergiesFragment = PatientProfileAllergiesFragment.buildFragment(allergiesToDisplay);
			FragmentHelper.addFragmentToActivity(this, patientProfileAllergiesFragment,
				"Primary");
		}
	}

	@Override
	public String getFragmentAnalyticsFeatureName() {
		return "patient profile";
	}
}
