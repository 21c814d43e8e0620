package com.taltelin.mobile.pharmacy.refillslist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.components.StoreLocatorLayout;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsOrderSummaryResponse;
import com.taltelin.mobile.pharmacy.pharmlocator.PharmacySelectorFragment;
import com.taltelin.mobile.pharmacy.pharmlocator.PharmacyStoreLocatorFragmentActivity;
import com.taltelin.mobile.pharmacy.refillslist.ui.pickup.RxCartCheckoutPickupLocationFragment;
import com.taltelin.mobile.pharmacy.service.is.RefillsIntentService;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.service.ServiceHandlerManager;
import com.taltelin.mobile.store.StoreLocatorComponentHost;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.storelocator.StoreLocatorLayoutListener;
import com.taltelin.mobile.util.LayoutTypeSpecifications;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.permission.PermissionUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Refills order list retail pickup order summary activity.
 */
public class RefillsOrderSummaryRetailActivity extends BasePharmacyFragmentActivity implements
		RxCartCheckoutPickupLocationFragment.RxCartCheckoutPickupLocationListener, StoreLocatorComponentHost {

	private static final String LOG_TAG = "RefillsOrderSummaryRetailActivity";
	private static final String ORDER_SUMMARY_HANDLER_TAG = "ORDER_SUMMARY_HANDLER_TAG";
	private static final String EXTRA_REFILLS_ORDER_SUMMARY = "EXTRA_REFILLS_ORDER_SUMMARY";
	private static final String EXTRA_SELECTED_PICKUP_LOCATION = "EXTRA_SELECTED_PICKUP_LOCATION";
	private static final String EXTRA_SELECTED_PICKUP_LOCATION_NUM = "EXTRA_SELECTED_PICKUP_LOCATION_NUM";

	private RxCartCheckoutPickupLocationFragment rxCartCheckoutPickupLocationFragment;
	private RefillsOrderSummaryResponse refillOrderSummaryResponse = null;
	private ServiceHandlerManager<RefillsOrderSummaryRetailActivity> handlerManager;

	private String selectedFacilityId;

	private String selectedFacilityNum;

	public PharmacySelectorFragment pharmacySelectorFragment;

	public List<TaltelinStore> storeList;

	/**
	 * Creates an Intent for displaying the RefillsOrderSummaryRetailActivity.
	 *
	 * @return Intent
	 */
	public static Intent buildIntent(Context context) {
		return new Intent(context, RefillsOrderSummaryRetailActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.v(LOG_TAG, "onCreate invoked");
		super.onCreate(savedInstanceState);
		replaceDrawerIconWithBackButton();

		handlerManager = getHandlerManager();
		loadExtrasFromBundle(savedInstanceState);
		// This runs after restoring state and always overwrites any restored facility id with the
		// one stored in the pharmacy user repo. The restored facility number is kept, so the id
		// and the number can come from different sources.
		loadSavedFacilityId();
		loadFragment();
	}

	private void loadSavedFacilityId() {
		selectedFacilityId = getPharmacyUserRepo().getPharmacyFacilityId();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, not just once in onCreate. A cached summary is pushed
		// straight to the fragment, and a network request is made only when no summary is held.
		getOrderSummaryData();
		// After a configuration change, the dialog fragment found in loadFragment loses its
		// listener. It is attached again here, and any retained store list is handed back to it.
		setupPharmacyLocatorFragment();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// The summary is saved even when it is null. In that case getOrderSummaryData fetches it
		// again after recreation.
		outState.putParcelable(EXTRA_REFILLS_ORDER_SUMMARY, refillOrderSummaryResponse);
		// The id and number are saved together, and only when an id exists. An empty id therefore
		// restores as null.
		if (!StringUtils.isEmpty(selectedFacilityId)) {
			outState.putString(EXTRA_SELECTED_PICKUP_LOCATION, selectedFacilityId);
			outState.putString(EXTRA_SELECTED_PICKUP_LOCATION_NUM, selectedFacilityNum);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The selection is written to the repo only when an id exists. An empty string still
		// counts and is written.
		if (selectedFacilityId != null) {
			getPharmacyUserRepo().setPickupFacilityID(selectedFacilityId);
			getPharmacyUserRepo().setPickupFacilityNumber(selectedFacilityNum);
		}
	}

	@Override
	public String getFragmentAnalyticsFeatureName() {
		return null;
	}

	@Override
	public void onLocationClicked(View view) {
		// Small devices open a full store-locator activity, whose result comes back in
		// onActivityResult. Larger devices open the selector as a dialog.
		if (LayoutTypeSpecifications.isThisDeviceSmall(this)) {
			displayStoreLocator();
		} else {
			displayDialog();
		}
	}

	@Override
	public void onPharmacyPhoneNumberTap(String phone) {
		rxCartCheckoutPickupLocationFragment.handlePharmacyPhoneNumberTap(phone);
	}

	@Override
	public void displayDialog() {
		// The "dialog" tag must match the lookup in loadFragment so the dialog can be found again
		// after recreation.
		pharmacySelectorFragment = PharmacySelectorFragment.buildFragment(SOURCE_REFILL_FROM_LIST);
		pharmacySelectorFragment.show(getSupportFragmentManager(), "dialog");
		setupPharmacyLocatorFragment();
	}

	@Override
	public void displayStoreLocator() {
		Intent intent = PharmacyStoreLocatorFragmentActivity
				.buildPharmacyStoreLocatorFragmentActivityIntent(this, SOURCE_REFILL_FROM_LIST);
		// The request code 2 must stay the same as the one checked in onActivityResult.
		startActivityForResult(intent, PharmacyStoreLocatorFragmentActivity.PICK_STORE_REQUEST);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Loads extras from the saved instance state.
	 *
	 * @param savedInstanceState the saved instance state
	 */
	private void loadExtrasFromBundle(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			refillOrderSummaryResponse = savedInstanceState.getParcelable(EXTRA_REFILLS_ORDER_SUMMARY);
			selectedFacilityId = savedInstanceState.getString(EXTRA_SELECTED_PICKUP_LOCATION);
			selectedFacilityNum = savedInstanceState.getString(EXTRA_SELECTED_PICKUP_LOCATION_NUM);
		}
	}

	private void loadFragment() {
		// The fragment is reused by its "Primary" tag. This stops a second copy from being added
		// when the activity is recreated. The host is set again each time because the old activity
		// instance is gone.
		rxCartCheckoutPickupLocationFragment = (RxCartCheckoutPickupLocationFragment) FragmentHelper.getFragmentByTag(
				this, "Primary");
		if (rxCartCheckoutPickupLocationFragment == null) {
			rxCartCheckoutPickupLocationFragment = RxCartCheckoutPickupLocationFragment.buildFragment();
			FragmentHelper.addFragmentToActivity(this, rxCartCheckoutPickupLocationFragment,
					"Primary");
		}
		rxCartCheckoutPickupLocationFragment.setHost(this);

		Fragment fragment = FragmentHelper.getFragmentByTag(this, "dialog");
		if (fragment instanceof PharmacySelectorFragment) {
			pharmacySelectorFragment = (PharmacySelectorFragment) fragment;
			storeList = getStoreListFromBundle();
		}
	}

	private List<TaltelinStore> getStoreListFromBundle() {
		// This reads the object kept across the configuration change, not a Bundle. It is cast
		// unchecked to a store list and is null when nothing was kept.
		return (List<TaltelinStore>) getLastCustomNonConfigurationInstance();
	}

	private void getOrderSummaryData() {
		if (refillOrderSummaryResponse == null) {
			startOrderSummaryService();
		} else {
			updateFragmentWithOrderSummary();
		}
	}

	private void startOrderSummaryService() {
		// An empty or null facility id falls back to the service's default pickup location
		// request, which sends no facility.
		if (!StringUtils.isEmpty(selectedFacilityId)) {
			startOrderSummaryServiceWithPickupLocation(selectedFacilityId, selectedFacilityNum);
		}else {
			startOrderSummaryServiceDefaultPickupLocation();

		}
	}

	private void startOrderSummaryServiceDefaultPickupLocation() {
		showProgressDialog(R.string.pharmacy_refills_loading_order_summary);

		ServiceHandlerListener<RefillsOrderSummaryRetailActivity> serviceResultHandler =
				new OrderSummaryServiceListener();

		Intent intent = RefillsIntentService.buildGetRefillsOrderSummaryIntent(this,
				handlerManager.getServiceHandler(ORDER_SUMMARY_HANDLER_TAG, serviceResultHandler),
				getPharmacyUserRepo().getRefillCartItems());
		startService(intent);
	}

	private void startOrderSummaryServiceWithPickupLocation(String facilityId, String facilityNum) {
		showProgressDialog(R.string.pharmacy_refills_loading_order_summary);

		ServiceHandlerListener<RefillsOrderSummaryRetailActivity> serviceResultHandler =
				new OrderSummaryServiceListener();

		Intent intent = RefillsIntentService.buildGetRefillsOrderSummaryIntent(this,
				handlerManager.getServiceHandler(ORDER_SUMMARY_HANDLER_TAG, serviceResultHandler),
				getPharmacyUserRepo().getRefillCartItems(),
				facilityId, facilityNum);
		startService(intent);
	}

	private void handleSuccessfulResponse(RefillsOrderSummaryResponse refillsOrderSummaryResponse) {
		refillOrderSummaryResponse = refillsOrderSummaryResponse;
		updateFragmentWithOrderSummary();
	}

	private void updateFragmentWithOrderSummary() {
		// The summary may still be null here. handleSuccessfulResponse passes on whatever the
		// service bundle held.
		rxCartCheckoutPickupLocationFragment.setOrderSummary(refillOrderSummaryResponse);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result or a different request code leaves the current selection and summary
		// unchanged.
		if (requestCode == PharmacyStoreLocatorFragmentActivity.PICK_STORE_REQUEST && resultCode == RESULT_OK) {
			TaltelinStore selectedStore = TaltelinStore.readFromIntent(data);
			selectedFacilityId = selectedStore.getFacilityId();
			selectedFacilityNum = selectedStore.getStoreNumber();
			// A new location always fetches a new summary, even though one may already be cached.
			startOrderSummaryServiceWithPickupLocation(selectedFacilityId, selectedFacilityNum);
		}
	}

	private void setupPharmacyLocatorFragment() {
		if (pharmacySelectorFragment != null) {
			pharmacySelectorFragment.setStoreLocatorLayoutListener(new StoreLocatorLayoutListener() {
				@Override
				public void storeSelected(TaltelinStore store) {
					// The retained list is cleared once a store is picked, so a later recreation
					// does not restore stale results into the dialog.
					storeList = null;
					pharmacySelectorFragment.dismiss();

					selectedFacilityId = store.getFacilityId();
					selectedFacilityNum = store.getStoreNumber();
					startOrderSummaryServiceWithPickupLocation(selectedFacilityId, selectedFacilityNum);
				}

				@Override
				public void handleCurrentLocationFail(StoreLocatorLayout storeLocatorLayout) {
					PermissionUtil.showSnackForLocation(getApplicationContext(),
							RefillsOrderSummaryRetailActivity.this, storeLocatorLayout, R.color.colorAccent);
				}
			});
		}
		if (storeList != null) {
			pharmacySelectorFragment.setStoresList(storeList);
		}
	}

	/**
	 * ServiceHandlerListener implementation that handles the success and error actions of the refills order summary service.
	 */
	static class OrderSummaryServiceListener implements ServiceHandlerListener<RefillsOrderSummaryRetailActivity> {
		@Override
		public void onSuccess(RefillsOrderSummaryRetailActivity activity, Bundle result) {
			// The key must match the one RefillsIntentService uses to put the response in the
			// result bundle.
			RefillsOrderSummaryResponse refillsOrderSummaryResponse = result
					.getParcelable("EXTRA_REFILLS_ORDER_SUMMARY_RESPONSE");
			activity.hideProgressDialog();
			activity.handleSuccessfulResponse(refillsOrderSummaryResponse);
		}

		@Override
		public void onError(RefillsOrderSummaryRetailActivity activity, String errorMessage) {
			activity.hideProgressDialog();
			GUIUtil.displayMessage(activity, errorMessage);
		}

		@Override
		public void onAfterHandleMessage(RefillsOrderSummaryRetailActivity activity,
										 Bundle result) {
		}
	}
}
