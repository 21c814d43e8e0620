package com.taltelin.mobile.pharmacy.addprescription;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.preferences.PharmacyPreferences;

/**
 * This activity is used for pharmacy add prescription feature flow
 */
public class SelectPatientActivity extends BasePharmacyFragmentActivity {

	/**
	 * This method is used to build intent
	 * @param context context object
	 * @return Intent
	 */
	public static Intent buildIntent(Context context) {
        return new Intent(context, SelectPatientActivity.class);
    }

	/**
	 * Set by loadFragment(), either to the restored instance or to a new one.
	 */
	SelectPatientFragment selectPatientFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate must run first so the activity is set up before the drawer icon is
		// changed or fragments are added.
		super.onCreate(savedInstanceState);
		replaceDrawerIconWithBackButton();
		loadFragment();
	}

	/**
	 * Load fragment which is used to show select patient screen
	 */
	private void loadFragment() {
		// After a recreation the fragment manager already holds the fragment under this tag.
		// Reusing it keeps a second copy from being stacked on top.
		selectPatientFragment = (SelectPatientFragment) FragmentHelper.getFragmentByTag(this, "Primary");
		// Add the fragment
		if (selectPatientFragment == null) {
			selectPatientFragment = SelectPatientFragment.buildFragment();
			FragmentHelper.addFragmentToActivity(this, selectPatientFragment, "Primary");
		}
	}

	/**
	 * Overrides back button pressed
	 */
	@Override
	public void onBackPressed() {
		// Leaving this screen always resets the guest patient flag, so a later flow does not start
		// in guest mode.
		PharmacyPreferences.setPharmacyIsGuestPatient(getTaltelinContext(), false);
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar home button is sent through onBackPressed() so it clears the guest flag in
		// the same way.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public String getFragmentAnalyticsFeatureName() {
		return "add prescription";
	}

}
