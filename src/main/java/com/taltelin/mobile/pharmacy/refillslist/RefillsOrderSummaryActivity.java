package com.taltelin.mobile.pharmacy.refillslist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.FeatureSet;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.pharmacy.refills.RefillsSubmitEvent;
import com.taltelin.mobile.domain.LayoutTypeSpecifications;
import com.taltelin.mobile.pharmacy.common.PharmacyCommonMessageActivity;
import com.taltelin.mobile.pharmacy.common.PharmacyConfirmationFragmentActivity;
import com.taltelin.mobile.pharmacy.common.PharmacyTimeSelectionDialogFragment;
import com.taltelin.mobile.pharmacy.common.PromiseTimeActivity;
import com.taltelin.mobile.pharmacy.domain.Confirmation;
import com.taltelin.mobile.pharmacy.domain.ISODateFormatter;
import com.taltelin.mobile.pharmacy.domain.authentication.PharmacyUserCache;
import com.taltelin.mobile.pharmacy.domain.easyfill.DateTimeParts;
import com.taltelin.mobile.pharmacy.domain.easyfill.TimePickerValidator;
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsOrderSummaryResponse;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsSubmitOrderPrescriptionRequest;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsSubmitOrderStatusSummaryResponse;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyScheduleDTO;
import com.taltelin.mobile.pharmacy.domain.ui.PickupLocationPresenter;
import com.taltelin.mobile.pharmacy.domain.ui.PromiseTimePresenter;
import com.taltelin.mobile.pharmacy.easyfill.PromiseTimeDialogBuilder;
import com.taltelin.mobile.pharmacy.pharmlocator.PharmacySelectorFragment;
import com.taltelin.mobile.pharmacy.pharmlocator.PharmacyStoreLocatorFragmentActivity;
import com.taltelin.mobile.pharmacy.service.is.RefillsIntentService;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.service.ServiceHandlerManager;
import com.taltelin.mobile.storelocator.StoreLocatorComponentHost;
import com.taltelin.mobile.storelocator.StoreSelectedEventListener;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.app.IntentUtil;
import com.taltelin.mobile.util.app.StringUtil;
import com.taltelin.mobile.util.ws.WebServiceResponseError;

import java.text.NumberFormat;
import java.util.List;

public class RefillsOrderSummaryActivity extends PromiseTimeActivity implements
		PickupLocationPresenter.PickupLocationPresenterHost, PromiseTimePresenter.PromiseTimePresenterHost,
		RefillsOrderSummaryFragment.RefillsOrderSummaryFragmentHost, StoreLocatorComponentHost {

	private static final int STORE_LOCATOR_REQUEST_CODE = 0x01;

	static final String EXTRA_REFILLS_ORDER_SUMMARY = "EXTRA_REFILLS_ORDER_SUMMARY";

	static final String EXTRA_REFILLS_ORDER_SUMMARY_RESPONSE = "EXTRA_REFILLS_ORDER_SUMMARY_RESPONSE";

	static final String EXTRA_SELECTED_PICKUP_LOCATION = "EXTRA_SELECTED_PICKUP_LOCATION";

	static final String EXTRA_REFILLS_SUBMIT_ORDER_RESPONSE = "EXTRA_REFILLS_SUBMIT_ORDER_RESPONSE";

	private RefillsOrderSummaryResponse refillOrderSummaryResponse = null;

	/**
	 * Static, so the last submitted request outlives this instance; the submit listener reads its
	 * pickup time after the service answers.
	 */
	private static RefillsSubmitOrderPrescriptionRequest refillSubmitOrderPrescriptionRequest = null;

	private RefillsOrderSummaryFragment orderRefillFragment = null;

	public PharmacySelectorFragment pharmacySelectorFragment;

	public List<TaltelinStore> storeList;

	private String selectedFacilityId;

	private static final String ORDER_SUMMARY_HANDLER_TAG = "ORDER_SUMMARY_HANDLER_TAG";

	private static final String ORDER_SUBMIT_SUMMARY_HANDLER_TAG = "ORDER_SUBMIT_SUMMARY_HANDLER_TAG";

	private ServiceHandlerManager<RefillsOrderSummaryActivity> handlerManager;

	public static Intent buildIntent(Context context) {
		return new Intent(context, RefillsOrderSummaryActivity.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Get the service handler manager
		handlerManager = getHandlerManager();
		// On recreation the saved order summary is restored, which lets onResume skip the service
		// call and redraw the fragment from it.
		if (savedInstanceState != null) {
			refillOrderSummaryResponse = (RefillsOrderSummaryResponse) savedInstanceState
					.getSerializable(EXTRA_REFILLS_ORDER_SUMMARY);
			selectedFacilityId = savedInstanceState.getString(EXTRA_SELECTED_PICKUP_LOCATION);
		}
		// Runs after the restore above; the cached pharmacy facility id is used only when no pickup
		// location was restored.
		if (StringUtil.isEmpty(selectedFacilityId)) {
			selectedFacilityId = PharmacyUserCache.getPharmacyFacilityId();
		}
		/*
		 * get a reference to the fragment by its tag, if it exists; otherwise create it and add it to the activity
		 */
		orderRefillFragment = (RefillsOrderSummaryFragment) FragmentHelper.getFragmentByTag(this, "Primary");

		if (orderRefillFragment == null) {
			orderRefillFragment = RefillsOrderSummaryFragment.buildFragment();
			FragmentHelper.addFragmentToActivity(this, orderRefillFragment, "Primary");
		}

		Fragment testPharmacySelector = FragmentHelper.getFragmentByTag(this, "dialog");
		if (testPharmacySelector instanceof PharmacySelectorFragment) {
			pharmacySelectorFragment = (PharmacySelectorFragment) testPharmacySelector;
			if (pharmacySelectorFragment != null) {
				// The store list comes from onRetainCustomNonConfigurationInstance, so it is only
				// read when the selector dialog survived the configuration change.
				storeList = (List<TaltelinStore>) this.getLastCustomNonConfigurationInstance();
			}
		}

		orderRefillFragment.setHost(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A null summary means nothing has been loaded yet. With a known facility the summary is
		// requested for that location, otherwise the cart items are sent without one.
		if (refillOrderSummaryResponse == null) {
			if (!StringUtil.isEmpty(selectedFacilityId)) {
				startOrderSummaryServiceWithPickupLocation(selectedFacilityId);
			} else {
				showProgressDialog(R.string.pharmacy_refills_loading_order_summary);
				OrderSummaryServiceListener listener = new OrderSummaryServiceListener();
				Intent intent = RefillsIntentService.buildGetRefillsOrderSummaryIntent(this,
						handlerManager.<RefillsOrderSummaryActivity> getServiceHandler(ORDER_SUMMARY_HANDLER_TAG,
								listener), PharmacyUserCache.getRefillCartItems());
				startService(intent);
			}
		} else {
			updateFragmentWithOrderSummary();
		}

		// Runs on every resume so a restored selector dialog gets its listener and store list
		// again.
		setupPharmacyLocatorFragment();
	}

	/**
	 * Saves the order summary and the selected pickup location.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(EXTRA_REFILLS_ORDER_SUMMARY, refillOrderSummaryResponse);
		if (!StringUtil.isEmpty(selectedFacilityId)) {
			outState.putString(EXTRA_SELECTED_PICKUP_LOCATION, selectedFacilityId);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (selectedFacilityId != null) {
			PharmacyUserCache.setPickupFacilityID(selectedFacilityId);
		}
	}

	/**
	 * Keeps the stores list of the pharmacy selector across config changes. (i.e. orientation changes)
	 */
	@Override
	public Object onRetainCustomNonConfigurationInstance() {
		return pharmacySelectorFragment != null ? pharmacySelectorFragment.getStoresList() : null;
	}

	/**
	 * Receives the result of the submit order call. The activity it is handed is cast to this
	 * class, so the listener must only be registered by this activity.
	 */
	private static final class RefillsOrderSubmitServiceListener implements ServiceHandlerListener {

		private RefillsOrderSubmitServiceListener() {
			// private constructor - this class is not intended to be subclassed
		}

		@Override
		public void onSuccess(Activity activity, Bundle bundle) {
			((RefillsOrderSummaryActivity) activity).hideProgressDialog();

			RefillsSubmitOrderStatusSummaryResponse submitOrderResult = (RefillsSubmitOrderStatusSummaryResponse) bundle
					.getSerializable(EXTRA_REFILLS_SUBMIT_ORDER_RESPONSE);
			// With the stub data feature on, the user id "user.timeout" takes the same timeout
			// path as a 502 error in onError.
			if (FeatureSet.isFeatureEnabled("PharmacyEnableStubData")
					&& PharmacyUserCache.getPharmacyUser().getUserid().equals("user.timeout")) {
				/*
				 * Release non-commit refill items from cart
				 */
				PharmacyUserCache.initializeRefillCart();

				/*
				 * Clear activity stack. Invoke common message screen about timeout.
				 */
				((RefillsOrderSummaryActivity) activity).startHomeActivity();
				PackageManager pkgManager = activity.getPackageManager();
				boolean canCall = pkgManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
				// Needs refillOrderSummaryResponse with a pharmacy and phone number; a null
				// summary here throws.
				activity.startActivity(PharmacyCommonMessageActivity.buildCommonMessageActivity(activity, canCall,
						((RefillsOrderSummaryActivity) activity).refillOrderSummaryResponse.getPharmacy()
								.getPhoneNumber().getFormattedPhoneNumber()));
			} else {
				RefillsOrderSummaryResponse orderSummaryResponse = ((RefillsOrderSummaryActivity) activity).refillOrderSummaryResponse;
				// If successful, show the confirmation
				if (submitOrderResult.isSuccessful()) {
					// The call can succeed while every single refill is rejected; that case shows
					// a dialog instead of the confirmation.
					if (RefillsSubmitOrderStatusSummaryResponse.wereAnyRefillRequestsSuccessful(submitOrderResult)) {
						((RefillsOrderSummaryActivity) activity).startHomeActivity();

						Double totalPrice = RefillsOrderSummaryResponse
								.getTotalPrice(((RefillsOrderSummaryActivity) activity).refillOrderSummaryResponse
										.getPrescriptionRefills());

						// Format as currency
						NumberFormat formatter = NumberFormat.getCurrencyInstance();
						String totalprice = formatter.format(totalPrice);

						// removing the currency sign here instead of in the UI
						int start = 1;
						int end = totalprice.length();

						totalprice = totalprice.substring(start, end);

						// -- Build custom analytics event
						RefillsSubmitEvent refillsSubmittedEvent = new RefillsSubmitEvent(orderSummaryResponse
								.getPrescriptionRefills().size(), totalprice);
						refillsSubmittedEvent.post();

						((RefillsOrderSummaryActivity) activity).startActivity(PharmacyConfirmationFragmentActivity
								.buildIntentRefillFromList(//
										(RefillsOrderSummaryActivity) activity, //
										"will be determined in Confirmation processing", //
										ISODateFormatter.formatForDisplay(refillSubmitOrderPrescriptionRequest
												.getPickupDateTime(), orderSummaryResponse.getPharmacy()
												.getPharmacyTimeZone()),
										PrescriptionRefill.generateRefillResults(orderSummaryResponse
												.getPrescriptionRefills(), submitOrderResult.getRefillStatusList()),
										Confirmation.buildConfirmationForRefillFromList(orderSummaryResponse,
												submitOrderResult), 4));
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setMessage(R.string.pharmacy_refills_no_refills_message_text);

						builder.setNegativeButton(R.string.button_cancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();

									}
								});

						builder.setPositiveButton(R.string.button_call, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Without telephony the call intent is built with canCall false,
								// and IntentUtil decides what that intent does.
								boolean canCall = ((RefillsOrderSummaryActivity) activity).getPackageManager()
										.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
								String customerSupportNumber = ((RefillsOrderSummaryActivity) activity)
										.getResources().getString(R.string.app_customer_support_phone_number);
								Intent intent = IntentUtil.buildIntentForDialingPhoneNumber(canCall,
										customerSupportNumber);
								((RefillsOrderSummaryActivity) activity).startActivity(intent);
							}
						});

						AlertDialog dialog = builder.create();
						// Not cancelable, so the dialog is closed only by Cancel or Call.
						dialog.setCancelable(false);
						dialog.show();

					}
				} else {
					// Reached when the response arrives but is flagged unsuccessful; the user sees
					// this fixed text.
					GUIUtil.displayMessage(activity,
							"call to service /rxweb/order-prescriptions returned a 200 with isSuccessful false");
				}

			}

		}

		@Override
		public void onError(Activity activity, String message) {
			((RefillsOrderSummaryActivity) activity).hideProgressDialog();
			GUIUtil.displayMessage(activity, message);
		}

		@Override
		public void onError(Activity activity, WebServiceResponseError error) {
			((RefillsOrderSummaryActivity) activity).hideProgressDialog();
			// A 502 is treated as a session timeout: the cart is cleared, the activity stack goes
			// home and the common message screen shows the pharmacy phone.
			if (error.getStatus() == 502) {
				/*
				 * Release non-commit refill items from cart
				 */
				PharmacyUserCache.initializeRefillCart();

				/*
				 * Clear activity stack. Invoke common message screen about timeout.
				 */
				((RefillsOrderSummaryActivity) activity).startHomeActivity();
				PackageManager pkgManager = activity.getPackageManager();
				boolean canCall = pkgManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);

				activity.startActivity(PharmacyCommonMessageActivity.buildCommonMessageActivity(activity, canCall,
						((RefillsOrderSummaryActivity) activity).refillOrderSummaryResponse.getPharmacy()
								.getPhoneNumber().getFormattedPhoneNumber()));
			} else {
				GUIUtil.displayMessage(activity, error.getMessage());
			}

		}

		@Override
		public void onAfterHandleMessage(Activity h) {
		}

	}

	/**
	 * Stores the loaded summary on the activity and redraws the fragment with it. Errors only hide
	 * the progress dialog and show the message.
	 */
	static final class OrderSummaryServiceListener implements ServiceHandlerListener {

		@Override
		public void onSuccess(Activity activity, Bundle bundle) {
			RefillsOrderSummaryResponse summaryResponse = (RefillsOrderSummaryResponse) bundle
					.getSerializable(EXTRA_REFILLS_ORDER_SUMMARY_RESPONSE);
			((RefillsOrderSummaryActivity) activity).hideProgressDialog();
			((RefillsOrderSummaryActivity) activity).refillOrderSummaryResponse = summaryResponse;
			((RefillsOrderSummaryActivity) activity).updateFragmentWithOrderSummary();
		}

		@Override
		public void onError(Activity activity, WebServiceResponseError error) {
			((RefillsOrderSummaryActivity) activity).hideProgressDialog();
			GUIUtil.displayMessage(activity, error.getMessage());
		}

		@Override
		public void onError(Activity activity, String message) {
			((RefillsOrderSummaryActivity) activity).hideProgressDialog();
			GUIUtil.displayMessage(activity, message);
		}

		@Override
		public void onAfterHandleMessage(Activity h) {
		}
	}

	/**
	 * Also used after a store is picked, so changing the location reloads the summary priced for
	 * that facility.
	 */
	private void startOrderSummaryServiceWithPickupLocation(String facilityId) {
		showProgressDialog(R.string.pharmacy_refills_loading_order_summary);
		OrderSummaryServiceListener listener = new OrderSummaryServiceListener();
		Intent intent = RefillsIntentService.buildGetRefillsOrderSummaryIntent(this,
				handlerManager.<RefillsOrderSummaryActivity> getServiceHandler(ORDER_SUMMARY_HANDLER_TAG, listener),
				PharmacyUserCache.getRefillCartItems(), facilityId);
		startService(intent);
	}

	/**
	 * The promise time has to be set up before the fragment receives the summary, because it reads
	 * the soonest promise time and the pharmacy hours from the current response.
	 */
	private void updateFragmentWithOrderSummary() {
		initThePromiseTime();
		orderRefillFragment.setOrderSummary(refillOrderSummaryResponse);
	}

	/**
	 * Requires refillOrderSummaryResponse to be non-null; it is called only after a summary has
	 * loaded.
	 */
	private void initThePromiseTime() {
		DateTimeParts dateTimeParts = RefillsOrderSummaryResponse.getSoonestPromiseTime(refillOrderSummaryResponse);
		PharmacyScheduleDTO pharmacyhours = refillOrderSummaryResponse.getPharmacy().getPharmacySchedule();
		PromiseTimePresenter presenter = orderRefillFragment.getPromiseTimePresenter();
		presenter.setHost(this);
		super.initPromiseTime(dateTimeParts, pharmacyhours, presenter);
	}

	@Override
	public final void displayDatePickerFragment(String selectedDate) {
		// Records the date for the time picker, which uses it in place of the displayed promise
		// date.
		selectedDateString = selectedDate;

		com.taltelin.mobile.pharmacy.common.PharmacyDateSelectionDialogFragment dateSelectionFragment = PromiseTimeDialogBuilder
				.buildDialogForPromiseDate(RefillsOrderSummaryResponse
						.getSoonestPromiseTime(refillOrderSummaryResponse), selectedDate);
		dateSelectionFragment.show(getSupportFragmentManager(), "EasyFillPromiseDateSelectionDialogFragment");
		initThePromiseTime();
	}

	@Override
	public final void displayTimePickerFragment(String selectedTime) {

		DateTimeParts dateTimeParts = RefillsOrderSummaryResponse.getDisplayPromiseTime(refillOrderSummaryResponse);
		PharmacyTimeSelectionDialogFragment timeSelectionFragment = null;
		// A time the user already picked wins; otherwise the dialog opens at the displayed promise
		// time.
		if (!StringUtil.isEmpty(selectedTime)) {
			timeSelectionFragment = PromiseTimeDialogBuilder.buildDialogForPromiseTime(selectedTime);
		} else {
			timeSelectionFragment = PromiseTimeDialogBuilder.buildDialogForPromiseTime(dateTimeParts.getTimePart());
		}

		// With no date chosen yet, the time validator is given the displayed promise date.
		if (StringUtil.isEmpty(selectedDateString)) {
			selectedDateString = dateTimeParts.getDatePart();
		}

		TimePickerValidator validator = super.setupTimePickerValidator();

		timeSelectionFragment.setTimeValidator(validator);
		timeSelectionFragment.show(getSupportFragmentManager(), "PharmacyTimeSelectionDialogFragment");

		initThePromiseTime();
	}

	@Override
	public final void submitRefillsOrderClicked(String pickupdate, String pickupTime) {
		// Builds the request from the current summary and the chosen pickup date and time in the
		// pharmacy's time zone. If building fails, the stack trace is printed, the error message is
		// shown and no service starts, so no progress dialog is shown.
		try {
			refillSubmitOrderPrescriptionRequest = RefillsSubmitOrderPrescriptionRequest
					.createRefillOrderPrescriptionRequest(refillOrderSummaryResponse);
			refillSubmitOrderPrescriptionRequest.setPromiseTime(pickupdate, pickupTime, refillOrderSummaryResponse
					.getPharmacy().getPharmacyTimeZone());

			RefillsSubmitOrderPrescriptionRequest request = refillSubmitOrderPrescriptionRequest;

			// begin submitOrder
			showProgressDialog(R.string.pharmacy_refills_loading_order_submit);
			RefillsOrderSubmitServiceListener listener = new RefillsOrderSubmitServiceListener();
			Intent intent = RefillsIntentService.buildSubmitOrderIntent(this,
					handlerManager.<RefillsOrderSummaryActivity> getServiceHandler(ORDER_SUBMIT_SUMMARY_HANDLER_TAG,
							listener), request);
			startService(intent);
		} catch (ApplicationException e) {
			e.printStackTrace();
			GUIUtil.displayMessage(this, e.getMessage());
		}
	}

	@Override
	public String getFragmentAnalyticsFeatureName() {
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a completed store locator result changes the facility; a cancel keeps the current
		// summary.
		if (requestCode == STORE_LOCATOR_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			TaltelinStore taltelinStore = TaltelinStore.readFromIntent(data);
			this.selectedFacilityId = taltelinStore.getFacilityId();
			startOrderSummaryServiceWithPickupLocation(selectedFacilityId);
		}

	}

	@Override
	public void onLocationClicked(View v) {
		// Small devices open the full screen locator for a result; larger ones show the selector
		// dialog under the "dialog" tag that onCreate looks up.
		if (LayoutTypeSpecifications.isThisDeviceSmall()) {
			displayStoreLocator();
		} else {
			displayDialog();
		}
	}

	/**
	 * Displays the modal dialog containing a list of stores to select.
	 */
	@Override
	public final void displayDialog() {
		// The tag "dialog" has to match the lookup in onCreate, or the dialog is not found again
		// after rotation.
		pharmacySelectorFragment = PharmacySelectorFragment.buildFragment(4);
		pharmacySelectorFragment.show(getSupportFragmentManager(), "dialog");
		setupPharmacyLocatorFragment();
	}

	/**
	 * Displays the Store locator in full screen mode.
	 */
	@Override
	public final void displayStoreLocator() {
		Intent intent = PharmacyStoreLocatorFragmentActivity
				.buildPharmacyStoreLocatorFragmentActivityIntent(this, 4);
		startActivityForResult(intent, STORE_LOCATOR_REQUEST_CODE);
	}

	/**
	 * Sets the store selected listener on the pharmacy selector fragment and hands it the retained store list.
	 */
	private void setupPharmacyLocatorFragment() {
		if (pharmacySelectorFragment != null) {
			pharmacySelectorFragment.setStoreSelectedEventListener(new StoreSelectedEventListener() {

				@Override
				public void storeSelected(TaltelinStore selectedStore) {
					// Clears the retained list so a later dialog does not reuse the stores from
					// this selection.
					RefillsOrderSummaryActivity.this.storeList = null;
					RefillsOrderSummaryActivity.this.pharmacySelectorFragment.dismiss();
					selectedFacilityId = selectedStore.getFacilityId();
					startOrderSummaryServiceWithPickupLocation(selectedFacilityId);
				}

			});
		}
		// Set only when a retained list came back from a configuration change;
		// pharmacySelectorFragment is then the restored dialog from onCreate.
		if (storeList != null) {
			pharmacySelectorFragment.setStoresList(storeList);
		}
	}
}
