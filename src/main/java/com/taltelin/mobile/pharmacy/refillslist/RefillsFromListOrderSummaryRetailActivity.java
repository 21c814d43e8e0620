/*
 * Prices the refill cart for store pickup, lets the user change the pickup pharmacy, and submits
 * the order. The summary fragment is created once under the tag Primary. onResume either asks the
 * refills service to price the cart or hands the fragment the summary already held. A new pharmacy
 * comes from the store locator screen on small devices or from a selector dialog otherwise, and
 * both end in pickupStoreSelected, which stores the facility and prices the cart again. Submitting
 * builds a request from the held summary, and an answer with an accepted refill opens the
 * confirmation.
 */
package com.taltelin.mobile.pharmacy.refillslist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.components.StoreLocatorLayout;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.common.PharmacyConfirmationFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.Confirmation;
import com.taltelin.mobile.pharmacy.domain.ISODateFormatter;
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsOrderSummaryResponse;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsSubmitOrderPrescriptionRequest;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsSubmitOrderStatusSummaryResponse;
import com.taltelin.mobile.pharmacy.domain.ui.PickupLocationPresenter;
import com.taltelin.mobile.pharmacy.pharmlocator.PharmacySelectorFragment;
import com.taltelin.mobile.pharmacy.pharmlocator.PharmacyStoreLocatorFragmentActivity;
import com.taltelin.mobile.pharmacy.service.is.RefillsIntentService;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.service.ServiceHandlerManager;
import com.taltelin.mobile.store.StoreLocatorComponentHost;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.storelocator.StoreLocatorLayoutListener;
import com.taltelin.mobile.util.IntentUtil;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.LayoutTypeSpecifications;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.permission.PermissionUtil;

/**
 * The order summary of refills picked from the refill list and paid at the store: the cart's
 * refills priced at the pickup pharmacy (which the user can change) and when they will be ready.
 * Submit places the order; the confirmation screen follows.
 */
public class RefillsFromListOrderSummaryRetailActivity extends BasePharmacyFragmentActivity implements
        RefillsFromListOrderSummaryRetailFragment.RefillsFromListOrderSummaryRetailFragmentHost,
        PickupLocationPresenter.PickupLocationPresenterHost, StoreLocatorComponentHost {

    private static final String LOG_TAG = "RefillsFromListOrderSummaryRetailActivity";

    private static final String ORDER_SUMMARY_HANDLER_TAG = "FROM_LIST_ORDER_SUMMARY_HANDLER_TAG";

    private static final String SUBMIT_ORDER_HANDLER_TAG = "FROM_LIST_SUBMIT_ORDER_HANDLER_TAG";

    private static final String EXTRA_REFILLS_ORDER_SUMMARY = "EXTRA_REFILLS_ORDER_SUMMARY";

    private static final String EXTRA_SELECTED_FACILITY_ID = "EXTRA_SELECTED_FACILITY_ID";

    private static final String EXTRA_SELECTED_FACILITY_NUM = "EXTRA_SELECTED_FACILITY_NUM";

    private static final String EXTRA_SUBMIT_ORDER_REQUEST = "EXTRA_SUBMIT_ORDER_REQUEST";

    /**
     * The request code of the store locator, whose result is the pickup pharmacy picked.
     */
    private static final int REQUEST_CODE_STORE_LOCATOR = 2;

    private RefillsFromListOrderSummaryRetailFragment fragment;

    private PharmacySelectorFragment pharmacySelectorFragment;

    /**
     * The last priced summary, null until the first answer; onResume checks it to decide whether
     * to call the service.
     */
    private RefillsOrderSummaryResponse refillOrderSummaryResponse;

    /**
     * Kept after submitting because onOrderSubmitted reads its pickup date and time for the
     * confirmation; it is saved with the state so this still works after recreation.
     */
    private RefillsSubmitOrderPrescriptionRequest submitOrderRequest;

    /**
     * The picked pickup pharmacy, set together with selectedFacilityNum; null means the cart is
     * priced at its own pharmacy.
     */
    private String selectedFacilityId;

    private String selectedFacilityNum;

    public static Intent buildIntent(Context context) {
        return new Intent(context, RefillsFromListOrderSummaryRetailActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.pharmacy_refills_order_summary_title);
        if (savedInstanceState != null) {
            refillOrderSummaryResponse = savedInstanceState.getParcelable(EXTRA_REFILLS_ORDER_SUMMARY);
            selectedFacilityId = savedInstanceState.getString(EXTRA_SELECTED_FACILITY_ID);
            selectedFacilityNum = savedInstanceState.getString(EXTRA_SELECTED_FACILITY_NUM);
            submitOrderRequest = savedInstanceState.getParcelable(EXTRA_SUBMIT_ORDER_REQUEST);
        }
        // After recreation the fragment manager has already restored the fragment under this tag,
        // so it is reused rather than added twice; the host is set either way because this
        // activity object is new.
        fragment = (RefillsFromListOrderSummaryRetailFragment) FragmentHelper.getFragmentByTag(this, "Primary");
        if (fragment == null) {
            fragment = RefillsFromListOrderSummaryRetailFragment.buildFragment();
            FragmentHelper.addFragmentToActivity(this, fragment, "Primary");
        }
        fragment.setHost(this);
        // A selector dialog that was open before recreation comes back under the dialog tag; it
        // gets the listener again because selectedStoreListener is a field of this new activity
        // object.
        Fragment dialog = FragmentHelper.getFragmentByTag(this, "dialog");
        if (dialog instanceof PharmacySelectorFragment) {
            pharmacySelectorFragment = (PharmacySelectorFragment) dialog;
            pharmacySelectorFragment.setStoreLocatorLayoutListener(selectedStoreListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The service is called only when no summary is held; otherwise the held one, restored or
        // not, is given to the fragment again.
        if (refillOrderSummaryResponse == null) {
            startOrderSummaryService();
        } else {
            fragment.setOrderSummary(refillOrderSummaryResponse);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(EXTRA_REFILLS_ORDER_SUMMARY, refillOrderSummaryResponse);
        outState.putString(EXTRA_SELECTED_FACILITY_ID, selectedFacilityId);
        outState.putString(EXTRA_SELECTED_FACILITY_NUM, selectedFacilityNum);
        outState.putParcelable(EXTRA_SUBMIT_ORDER_REQUEST, submitOrderRequest);
    }

    /**
     * Prices the cart at the picked pharmacy, or at the cart's own pharmacy when none is picked.
     */
    private void startOrderSummaryService() {
        showProgressDialog(R.string.pharmacy_refills_loading_order_summary);
        ServiceHandlerManager handlerManager = getHandlerManager(RefillsFromListOrderSummaryRetailActivity.class);
        ServiceHandlerListener<RefillsFromListOrderSummaryRetailActivity> listener = new OrderSummaryListener();
        // The shorter call prices the cart items alone; the longer one adds the picked facility id
        // and store number.
        Intent intent = selectedFacilityId == null
                ? RefillsIntentService.buildGetRefillsOrderSummaryIntent(this,
                        handlerManager.getServiceHandler(ORDER_SUMMARY_HANDLER_TAG, listener),
                        getPharmacyUserRepo().getRefillCartItems())
                : RefillsIntentService.buildGetRefillsOrderSummaryIntent(this,
                        handlerManager.getServiceHandler(ORDER_SUMMARY_HANDLER_TAG, listener),
                        getPharmacyUserRepo().getRefillCartItems(), selectedFacilityId, selectedFacilityNum);
        startService(intent);
    }

    void onOrderSummary(RefillsOrderSummaryResponse response) {
        hideProgressDialog();
        // The summary is kept even when the result held none; a null summary makes submitting do
        // nothing and makes the next onResume price the cart again.
        refillOrderSummaryResponse = response;
        fragment.setOrderSummary(response);
    }

    @Override
    public void submitRefillsOrderClicked(String promiseDate, String promiseTime) {
        // Without a priced summary there is nothing to build a request from.
        if (refillOrderSummaryResponse == null) {
            return;
        }
        try {
            submitOrderRequest = RefillsSubmitOrderPrescriptionRequest
                    .createRefillOrderPrescriptionRequest(refillOrderSummaryResponse);
            // The chosen promise date and time are set together with the pickup pharmacy's time
            // zone from the summary.
            submitOrderRequest.setPromiseTime(promiseDate, promiseTime,
                    refillOrderSummaryResponse.getPharmacy().getPharmacyTimeZone());
        } catch (ApplicationException e) {
            // A request that cannot be built is logged and shown as the generic error; no call is
            // made and no progress dialog appears.
            Log.e(LOG_TAG, "The refill order could not be built", e);
            GUIUtil.displayMessage(this, R.string.http_response_error);
            return;
        }
        showProgressDialog(R.string.pharmacy_refills_loading_order_submit);
        ServiceHandlerManager handlerManager = getHandlerManager(RefillsFromListOrderSummaryRetailActivity.class);
        ServiceHandlerListener<RefillsFromListOrderSummaryRetailActivity> listener = new SubmitOrderListener();
        startService(RefillsIntentService.buildSubmitOrderIntent(this,
                handlerManager.getServiceHandler(SUBMIT_ORDER_HANDLER_TAG, listener), submitOrderRequest));
    }

    /**
     * At least one accepted refill opens the confirmation; an order with every refill refused
     * says so.
     */
    void onOrderSubmitted(RefillsSubmitOrderStatusSummaryResponse response) {
        hideProgressDialog();
        // A null response is handled like one where no refill went through.
        if (response == null || !RefillsSubmitOrderStatusSummaryResponse.wereAnyRefillRequestsSuccessful(response)) {
            GUIUtil.displayMessage(this, R.string.pharmacy_refills_no_refills_message_text);
            return;
        }
        // Home is launched first and the confirmation second, and then this screen finishes, so
        // going back from the confirmation does not return to this summary.
        startHomeActivity();
        startActivity(PharmacyConfirmationFragmentActivity.buildIntentRefillFromList(this,
                getString(R.string.pharmacy_refills_order_complete),
                ISODateFormatter.formatForDisplay(submitOrderRequest.getPickupDateTime(),
                        refillOrderSummaryResponse.getPharmacy().getPharmacyTimeZone()),
                PrescriptionRefill.generateRefillResults(refillOrderSummaryResponse.getPrescriptionRefills(),
                        response.getRefillStatusList()),
                Confirmation.buildConfirmationForRefillFromList(refillOrderSummaryResponse, response),
                SOURCE_REFILL_FROM_LIST));
        finish();
    }

    @Override
    public void onLocationClicked(View v) {
        // Small devices get the full store locator screen, whose result arrives in
        // onActivityResult; larger ones get the selector dialog, whose choice arrives through
        // selectedStoreListener.
        if (LayoutTypeSpecifications.isThisDeviceSmall(this)) {
            displayStoreLocator();
        } else {
            displayDialog();
        }
    }

    @Override
    public void onPharmacyPhoneNumberTap(String pharmacyPhoneNumber) {
        // Whether the device can place calls is passed to the intent builder along with the
        // number.
        boolean hasTelephony = getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY);
        startActivity(IntentUtil.buildIntentForDialingPhoneNumber(hasTelephony, pharmacyPhoneNumber));
    }

    @Override
    public void displayDialog() {
        pharmacySelectorFragment = PharmacySelectorFragment.buildFragment(SOURCE_REFILL_FROM_LIST);
        pharmacySelectorFragment.show(getSupportFragmentManager(), "dialog");
        // storeSelected dismisses pharmacySelectorFragment, so this field must point at the dialog
        // just shown.
        pharmacySelectorFragment.setStoreLocatorLayoutListener(selectedStoreListener);
    }

    @Override
    public void displayStoreLocator() {
        startActivityForResult(PharmacyStoreLocatorFragmentActivity.buildPharmacyStoreLocatorFragmentActivityIntent(
                this, SOURCE_REFILL_FROM_LIST), REQUEST_CODE_STORE_LOCATOR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries data changes the pharmacy; a cancel keeps the
        // current one.
        if (requestCode == REQUEST_CODE_STORE_LOCATOR && resultCode == RESULT_OK && data != null) {
            pickupStoreSelected(TaltelinStore.readFromIntent(data));
        }
    }

    private void pickupStoreSelected(TaltelinStore store) {
        // Both values are saved with the state, and pricing starts again at once so the summary
        // shows the new pharmacy.
        selectedFacilityId = store.getFacilityId();
        selectedFacilityNum = store.getStoreNumber();
        startOrderSummaryService();
    }

    private final StoreLocatorLayoutListener selectedStoreListener = new StoreLocatorLayoutListener() {
        @Override
        public void storeSelected(TaltelinStore store) {
            // The dialog is closed before repricing shows its progress dialog.
            pharmacySelectorFragment.dismiss();
            pickupStoreSelected(store);
        }

        @Override
        public void handleCurrentLocationFail(StoreLocatorLayout storeLocatorLayout) {
            // When finding the current location fails in the dialog, the location snack bar is
            // shown on that layout in the accent color.
            PermissionUtil.showSnackForLocation(getApplicationContext(),
                    RefillsFromListOrderSummaryRetailActivity.this, storeLocatorLayout, R.color.colorAccent);
        }
    };

    @Override
    public String getFragmentAnalyticsFeatureName() {
        return "refills";
    }

    /**
     * Static so it holds no activity; the current activity is passed into each callback.
     */
    static class OrderSummaryListener implements ServiceHandlerListener<RefillsFromListOrderSummaryRetailActivity> {

        @Override
        public void onSuccess(RefillsFromListOrderSummaryRetailActivity activity, Bundle result) {
            // onOrderSummary hides the progress dialog itself, so the success path needs no
            // separate hide here.
            activity.onOrderSummary(result.getParcelable(RefillsIntentService.EXTRA_REFILLS_ORDER_SUMMARY_RESPONSE));
        }

        @Override
        public void onError(RefillsFromListOrderSummaryRetailActivity activity, String errorMessage) {
            // The service's message is shown as it came, not a generic error string.
            activity.hideProgressDialog();
            GUIUtil.displayMessage(activity, errorMessage);
        }
    }

    /**
     * Success goes to onOrderSubmitted, which hides the dialog; on failure the dialog is hidden
     * here and the service's message is shown.
     */
    static class SubmitOrderListener implements ServiceHandlerListener<RefillsFromListOrderSummaryRetailActivity> {

        @Override
        public void onSuccess(RefillsFromListOrderSummaryRetailActivity activity, Bundle result) {
            activity.onOrderSubmitted(result.getParcelable(RefillsIntentService.EXTRA_REFILLS_SUBMIT_ORDER_RESPONSE));
        }

        @Override
        public void onError(RefillsFromListOrderSummaryRetailActivity activity, String errorMessage) {
            activity.hideProgressDialog();
            GUIUtil.displayMessage(activity, errorMessage);
        }
    }
}
