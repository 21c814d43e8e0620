package com.taltelin.mobile.pharmacy.refillslist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.dynatrace.android.callback.Callback;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsFromListMailOrderSubmitRequest;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsSubmitOrderStatusSummaryResponse;
import com.taltelin.mobile.pharmacy.domain.refills.ShippingMethod;
import com.taltelin.mobile.pharmacy.service.is.RefillsFromListMailOrderSubmitIntentService;
import com.taltelin.mobile.pharmacy.service.is.ShippingMethodsIntentService;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.service.ServiceHandlerManager;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.json.JsonHelper;
import com.taltelin.mobile.util.log.Log;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Pharmacy Refills from Refills Cart Mailorder Order Summary Activity.
 * Based on activity create, displays the Fragment and processes the API to get the shipping methods.
 */
public class RefillsFromListOrderSummaryMailorderActivity
        extends BasePharmacyFragmentActivity
        implements RefillsFromListOrderSummaryMailorderFragment.RefillsFromListOrderSummaryMailorderHost {

    public static final String LOG_TAG = "RefillsFromListOrderSummaryMailorderActivity";

    /**
     * Read once in onCreate; a null profile here would fail at the log line, so the repository
     * must already hold an active profile.
     */
    private PatientProfile patientProfile;  // the currently-active patient profile
    // the ServiceHandlerManager which stores the ServiceHandler for processing getShipping API endpoing
    private ServiceHandlerManager<RefillsFromListOrderSummaryMailorderActivity> serviceHandlerManagerGetShippingMethods;
    // the ServiceHandlerManager which stores the ServiceHandler for processing submitRefillsFromListOrder API endpoint
    private ServiceHandlerManager<RefillsFromListOrderSummaryMailorderActivity> serviceHandlerManagerSubmitMailorderRefills;
    // the fragment created/attached in this activity
    private RefillsFromListOrderSummaryMailorderFragment refillsFromListOrderSummaryMailorderFragment;


    /**
     * These tags name the handlers kept in the handler manager, so each running service call
     * reports back to its own listener.
     */
    public static final String REFILLS_FROM_LIST_ORDER_SUMMARY_MAILORDER_HANDLER_TAG =
    		"REFILLS_FROM_LIST_ORDER_SUMMARY_MAILORDER_HANDLER_TAG";
    public static final String REFILLS_FROM_LIST_SUBMIT_MAILORDER_HANDLER_TAG =
    		"REFILLS_FROM_LIST_SUBMIT_MAILORDER_HANDLER_TAG";

    // return Intent
    public static Intent buildIntent(Context activityContext) {
        return new Intent(activityContext, RefillsFromListOrderSummaryMailorderActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each lifecycle method reports to the Dynatrace callback before calling super.
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);

        setTitle(R.string.action_bar_pharmacy_refills_submit);

        // Get the currently-active patient profile
        patientProfile = getPharmacyUserRepo().getPatientProfileCacheBeingUsed();
        // Logs the patient's name, which also dereferences the profile early.
        Log.v(LOG_TAG, "onCreate invoked for:" + patientProfile.getFirstName() + " "
        		+ patientProfile.getLastName());

        // Have the shipping methods been cached yet?
        boolean areShippingMethodsCached = getPharmacyUserRepo().areShippingMethodsCached();
        Log.v(LOG_TAG, "onCreate areShippingMethodsCached:" + areShippingMethodsCached);

        // The fetch runs only on a fresh start with nothing cached; on recreation or with cached
        // methods the fragment is loaded at once and reads the shipping methods from the
        // repository.
        if (savedInstanceState == null && areShippingMethodsCached == false) {
            // get the list of shipping methods for sending the order
            Log.v(LOG_TAG, "onCreate invoking startGetShippingMethodsService");
            startGetShippingMethodsService(patientProfile);
        } else {
            loadFragment();
        }
    }

    /**
     * Add RefillsFromListOrderSummaryMailorderFragment to this activity
     */
    private void loadFragment() {

        // Re-attach the summary fragment
        String fragmentTag = "Primary";
        // Looking up by tag first keeps a fragment the framework restored after recreation from
        // being added a second time.
        refillsFromListOrderSummaryMailorderFragment = (RefillsFromListOrderSummaryMailorderFragment)
                FragmentHelper.getFragmentByTag(this, fragmentTag);

        if (refillsFromListOrderSummaryMailorderFragment == null) {
            refillsFromListOrderSummaryMailorderFragment =
                    RefillsFromListOrderSummaryMailorderFragment.buildFragment();
            FragmentHelper.addFragmentToActivity(this, refillsFromListOrderSummaryMailorderFragment,
            		fragmentTag);
        }
    }


    /**
	 * Submit the mail order refill request
	 */
	@Override
	public void processSubmitRequest(RefillsFromListMailOrderSubmitRequest submitRequest) {
		Log.v(LOG_TAG, "processSubmitRequest invoked with accountNumber:"
				+ submitRequest.getAccountNumber());
		startSubmitMailorderRefillsService(submitRequest);
	}


    /**
     * Initiate call to get Shipping Methods API endpoint
     * @param patientProfile the currently-active patient profile
     */
    private void startGetShippingMethodsService(final PatientProfile patientProfile) {
        Log.v(LOG_TAG, "startGetShippingMethodsService invoked");

        // Show Progress Bar
        super.showProgressDialog(R.string.pharmacy_refills_shipping_methods_loading);

        // set handler to listen for return from service
        GetShippingMethodsListener listener = new GetShippingMethodsListener();

        // Register to receive messages from the inner service.
        serviceHandlerManagerGetShippingMethods = getHandlerManager();
        // The handler is taken from the manager under a fixed tag, and the service posts its
        // result to that handler rather than returning it directly.
        Intent startIntent = ShippingMethodsIntentService.buildGetShippingMethodsIntent(this,
                serviceHandlerManagerGetShippingMethods.getServiceHandler(
                		REFILLS_FROM_LIST_ORDER_SUMMARY_MAILORDER_HANDLER_TAG, listener));

        // start Intent to invoke get shipping methods
        startService(startIntent);
    }


    /**
     * Handle the success path state for the GetShippingMethodsListener
     * @param shippingMethods list of shipping methods just retrieved, cached here in the repository
     */
    private void handleSuccessfulShippingMethodsResponse(List<ShippingMethod> shippingMethods) {
        // The list comes straight from the response bundle; a missing extra would make it null and
        // fail here.
        Log.v(LOG_TAG, "handleSuccessfulShippingMethodsResponse returned:" + shippingMethods.size());

        // cache the shipping methods in the repository
        getPharmacyUserRepo().setShippingMethods(shippingMethods);
        Log.v(LOG_TAG, "handleSuccessfulShippingMethodsResponse cached repo.shippingMethods:"
        		+ getPharmacyUserRepo().getShippingMethods().size());

        // load the fragment
        loadFragment();
    }

    /**
     * Show the list error dialog to the user
     * @param errorMessage text from service
     */
    private void showShippingStatusServiceErrorDialog(String errorMessage) {

        // the message string
        String errorPrefix = getResources().
        		getString(R.string.pharmacy_refills_shipping_methods_error_prefix_text)
                + ". ";

        String message;
        // An empty or null service message falls back to the generic HTTP error text, so the
        // dialog never shows the prefix alone.
        if (!StringUtils.isEmpty(errorMessage)) {
            message = errorPrefix + errorMessage;
        } else {
            message = errorPrefix + getResources().getString(R.string.http_response_error);
        }

        // Show AlertDialog, return to previous activity when 'OK' is pressed
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setNegativeButton(getResources().
                		getString(R.string.pharmacy_common_ok_text), new DialogInterface.OnClickListener() {

                    // OK leaves the screen, since there is no way to build a mail order without
                    // shipping methods.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // return to previous activity
                        onBackPressed();
                    }
                }).create();
        dialog.show();
    }


	/**
	 * Start the REST service call to submit the Mailorder refills
	 */
	private void startSubmitMailorderRefillsService(
			RefillsFromListMailOrderSubmitRequest submitRequest) {
		Log.v(LOG_TAG, "startSubmitMailorderRefillsService invoked");

		// Show Progress Bar
		super.showProgressDialog(R.string.pharmacy_refills_loading_order_submit);

		// set handler to listen for return from service
		SubmitMailorderRefillsServiceListener listener = new SubmitMailorderRefillsServiceListener();

        // Register to receive messages from the inner service.
        serviceHandlerManagerSubmitMailorderRefills = getHandlerManager();
        // The submit request goes into the intent alongside the handler; the service sends its
        // result to SubmitMailorderRefillsServiceListener.
        Intent startIntent = RefillsFromListMailOrderSubmitIntentService.buildIntent(this,
                serviceHandlerManagerSubmitMailorderRefills.getServiceHandler(
                		REFILLS_FROM_LIST_SUBMIT_MAILORDER_HANDLER_TAG, listener), submitRequest);

        // Cache request in preferences in JSON Format
        String submitRequestJSon = JsonHelper.encode(submitRequest);
        getPharmacyUserRepo().setPreferenceRefillsFromListMailorderRequest(submitRequestJSon);

        // start Intent to invoke the mail order submit service
        Log.v(LOG_TAG, "startSubmitMailorderRefillsService invoking"
        		+ " RefillsFromListMailOrderSubmitIntentService");
        startService(startIntent);
	}


    /**
     * Listens for the return from the ShippingMethodsIntentService and
     * gives the user feedback on the success of the call.
     */
    static class GetShippingMethodsListener implements ServiceHandlerListener<
            RefillsFromListOrderSummaryMailorderActivity> {

        /**
         * Nothing runs after each message here; both onSuccess and onError hide the progress
         * dialog themselves.
         */
        @Override
        public void onAfterHandleMessage(RefillsFromListOrderSummaryMailorderActivity context, Bundle responseBundle) {}


        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(RefillsFromListOrderSummaryMailorderActivity context, Bundle bundle) {

            // The key has to match the extra the shipping methods service puts in the result
            // bundle.
            List<ShippingMethod> shippingMethods = bundle.getParcelableArrayList(
            		"EXTRA_SHIPPING_METHODS");
            Log.v(LOG_TAG, "GetShippingMethodsListener.onSuccess returned:" + shippingMethods.size());

            context.hideProgressDialog();

            // Handle the get shipping methods results in the activity
            context.handleSuccessfulShippingMethodsResponse(shippingMethods);
        }


        @Override
        public void onError(RefillsFromListOrderSummaryMailorderActivity context, String error) {

            context.hideProgressDialog();

            // handle the error scenario
            context.showShippingStatusServiceErrorDialog(error);
        }

    }


	/**
	 * Listens for the return from the service and
     * gives the user feedback on the success of the call. Displays the
     * Refill Order Confirmation Mailorder activity.
	 */
	static class SubmitMailorderRefillsServiceListener
				implements ServiceHandlerListener<RefillsFromListOrderSummaryMailorderActivity> {

		@Override
		public void onAfterHandleMessage(RefillsFromListOrderSummaryMailorderActivity context,
				Bundle responseBundle) {
			// The progress dialog is hidden here after every message, covering both the success
			// and the error path.
			context.hideProgressDialog();
		}

		@Override
		public void onSuccess(RefillsFromListOrderSummaryMailorderActivity context, Bundle bundle) {
			Log.v(LOG_TAG, "SubmitMailorderRefillsServiceListener.onSuccess invoked");
			// The key has to match the extra the submit service puts in the result bundle; a
			// missing extra leaves the response null and fails at the log below.
			RefillsSubmitOrderStatusSummaryResponse response = (RefillsSubmitOrderStatusSummaryResponse)
			bundle.getParcelable("EXTRA_REFILLS_FROM_LIST_MAILORDER_SUBMIT_RESPONSE");
			Log.v(LOG_TAG, "SubmitMailorderRefillsServiceListener.onSuccess"
					+ " responseCode/responseMessage/successful:"
					+ response.getResponseCode()
					+ "/" + response.getResponseMessage()
					+ "/" + response.isSuccessful());

			// A null status list is only logged and does not change the outcome; the success flag
			// alone decides the next screen.
			if (response.getRefillStatusList() == null) {
				Log.v(LOG_TAG, "SubmitMailorderRefillsServiceListener.onSuccess"
						+ " prescription array is null");
			}else {
				Log.v(LOG_TAG, "SubmitMailorderRefillsServiceListener.onSuccess"
						+ " prescription array is size: "
						+ response.getRefillStatusList().size());
			}

			// Handle the service results
			if (response.isSuccessful()) {
				Log.v(LOG_TAG, "SubmitMailorderRefillsServiceListener.onSuccess issuing startActivity"
						+ " for RefillsFromListOrderConfirmationMailorderActivity");
				context.startActivity(RefillsFromListOrderConfirmationMailorderActivity.build(
						context, response));

			} else {
				// show a fatal error
				GUIUtil.displayMessage(context,
						context.getResources().getString(
								R.string.technical_difficulty_error));
			}
		}

		/**
		 * Display HTTP error message
		 */
		@Override
		public void onError(RefillsFromListOrderSummaryMailorderActivity context, String error) {
			// The service's error text is not shown; the user always sees the generic HTTP error.
			GUIUtil.displayMessage(context, R.string.http_response_error);
		}
	}



    @Override
    public void onDestroy() {
        Callback.onDestroy(this);
        super.onDestroy();
    }


    @Override
    public String getFragmentAnalyticsFeatureName() {
        return "refills";
    }


    @Override
    public void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onResume() {
        Callback.onResume(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        Callback.onStop(this);
        super.onStop();
    }
}
