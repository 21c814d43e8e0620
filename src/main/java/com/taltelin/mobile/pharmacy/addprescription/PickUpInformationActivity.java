package com.taltelin.mobile.pharmacy.addprescription;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionDetail;
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionModel;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.StorePromiseTime;
import com.taltelin.mobile.pharmacy.preferences.PharmacyPreferences;

import java.util.List;

/**
 * Hosts one pickup step of the add-prescription flow. It always places exactly one fragment under
 * the tag "Primary".
 */
public class PickUpInformationActivity extends BasePharmacyFragmentActivity {

	public static final String PROMISE_TIMES = "PROMISE_TIMES";
	public static final String PROMISE_TIME_RECEIVED = "promiseTimeReceived";
	public static final String SEARCH_PHARMACY = "searchPharmacy";

	PickUpInformationFragment pickUpInformationFragment;
	PickUpLocationSearchFragment pickUpLocationSearchFragment;
	PickUpLocationSelectFragment pickUpLocationSelectFragment;
	PickUpLocationDetailsFragment pickUpLocationDetailsFragment;
	boolean promiseTimeReceived;
	boolean searchPharmacyStore;
	private StorePromiseTime storePromiseTimes;
	AddPrescriptionModel model;

	/**
	 * Lazily creates an empty model, so callers never get null even when the intent carried no
	 * model.
	 */
	public AddPrescriptionModel getModel() {
		if(model == null) {
			model = new AddPrescriptionModel();
		}
		return model;
	}

	public List<AddPrescriptionDetail> getPrescriptions() {
		return getModel().getPrescriptions();
	}

	public static Intent buildIntent(final Context context,
		final AddPrescriptionModel model) {
		final Intent intent = new Intent(context, PickUpInformationActivity.class);
		// This key must match the one read back in onCreate.
		intent.putExtra("rx.add.prescription.model", model);
		return intent;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		replaceDrawerIconWithBackButton();
		final Bundle extras = getIntent().getExtras();
		// The boolean extras default to false when they are missing, and the parcelable ones
		// default to null.
		if(extras != null){
			searchPharmacyStore = extras.getBoolean(SEARCH_PHARMACY);
			promiseTimeReceived = extras.getBoolean(PROMISE_TIME_RECEIVED);
			storePromiseTimes = extras.getParcelable(PROMISE_TIMES);
			// This may set model back to null if the key is missing; getModel() then rebuilds it
			// on demand.
			model = extras.getParcelable("rx.add.prescription.model");
		}
		loadFragment();
	}

	/**
	 * The branches are checked in order, and the first match decides the screen. Order type 2 wins
	 * over everything else; then a received promise time; then guest users, an explicit search
	 * request, or having no recent stores; otherwise the store picker. Every branch first reuses
	 * any fragment already tagged "Primary", so a recreated activity does not stack a duplicate.
	 */
	private void loadFragment() {
		if(PharmacyPreferences.getPharmacyPatientOrderTypeSelected(getTaltelinContext()) == PharmacyPreferences.PREFERENCE_PHARMACY_MAIL_ORDER_POS) {
			pickUpInformationFragment = (PickUpInformationFragment) FragmentHelper.getFragmentByTag(this, "Primary");

			if (pickUpInformationFragment == null) {
				// This passes the field model, not getModel(), so it can be null here.
				pickUpInformationFragment = PickUpInformationFragment.buildFragment(model);
				FragmentHelper.addFragmentToActivity(this, pickUpInformationFragment, "Primary");
			}
		}

		else if(promiseTimeReceived){
			pickUpLocationDetailsFragment = (PickUpLocationDetailsFragment) FragmentHelper.getFragmentByTag(this, "Primary");

			if (pickUpLocationDetailsFragment == null) {
				pickUpLocationDetailsFragment = PickUpLocationDetailsFragment.buildFragment(model,storePromiseTimes);
				FragmentHelper.addFragmentToActivity(this, pickUpLocationDetailsFragment, "Primary");
			}
		}
		else if(PharmacyPreferences.getPharmacyIsGuestPatient(getTaltelinContext()) || searchPharmacyStore || getModel().getRecentStores() == null) {
			pickUpLocationSearchFragment = (PickUpLocationSearchFragment) FragmentHelper.getFragmentByTag(this, "Primary");

			if (pickUpLocationSearchFragment == null) {
				pickUpLocationSearchFragment = PickUpLocationSearchFragment.buildFragment(model);
				FragmentHelper.addFragmentToActivity(this, pickUpLocationSearchFragment, "Primary");
			}
		}
		else {
			// This is always true at this point, because the previous branch already handled null
			// recent stores.
			if (getModel().getRecentStores()!=null) {
				pickUpLocationSelectFragment = (PickUpLocationSelectFragment) FragmentHelper.getFragmentByTag(this, "Primary");

				if (pickUpLocationSelectFragment == null) {
					pickUpLocationSelectFragment = PickUpLocationSelectFragment.buildFragment(model);
					FragmentHelper.addFragmentToActivity(this, pickUpLocationSelectFragment, "Primary");
				}
			}
		}
	}


	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Billing and shipping details are cleared on every path that leaves this screen,
			// whether by the up button or the back button. As a result they are cleared twice when
			// the up button goes through onBackPressed.
			PharmacyPreferences.clearPatientBillingAndShippingDetails(getTaltelinContext());
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		PharmacyPreferences.clearPatientBillingAndShippingDetails(getTaltelinContext());
		super.onBackPressed();
	}

	@Override
	public String getFragmentAnalyticsFeatureName() {
		return "add prescription";
	}
}
