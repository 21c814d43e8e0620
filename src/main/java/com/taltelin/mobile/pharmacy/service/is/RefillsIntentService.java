package com.taltelin.mobile.pharmacy.service.is;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.taltelin.mobile.FeatureSet;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;
import com.taltelin.mobile.pharmacy.domain.refills.RefillCartItem;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsOrderSummaryResponse;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsSubmitOrderPrescriptionRequest;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsSubmitOrderStatusSummaryResponse;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil;
import com.taltelin.mobile.pharmacy.service.ws.RefillsWebServiceAdapter;
import com.taltelin.mobile.pharmacy.service.ws.mocks.MockRefillsWebServices;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.ws.WebServiceResponseException;

import dagger.android.DaggerIntentService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Intent Service for making refills service calls.
 *
 */
public class RefillsIntentService extends DaggerIntentService implements TaltelinContextProvider {

    /**
     * Also passed to the IntentService constructor, so it names the worker thread as well as
     * tagging log lines.
     */
    private static final String LOG_TAG = "RefillsIntentService";

    /**
     * Extra key under which every builder stores the reply Messenger; onHandleIntent reads it back
     * with the same key, so both sides must change together.
     */
    private static final String MESSENGER = "Messenger";

    /**
     * Refills Intent Service Constants.
     */
    public static final String REFILLS_SERVICE_KEY = "REFILLS_INFO_SERVICE_KEY";

    /**
     * Refills Intent Service Constants.
     */
    public static final int REFILLS_ORDER_SUMMARY_KEY = 2;

    /**
     * Refills Intent Service Constants.
     */
    public static final int REFILLS_SUBMIT_ORDER_KEY = 3;

    /**
     * Refills Intent Service Extra Constants.
     */
    public static final String EXTRA_REFILLS_FOR_A_PATIENT = "EXTRA_REFILLS_FOR_A_PATIENT";

    /**
     * Refills Intent Service Extra Constants.
     */
    public static final String EXTRA_REFILLS_ORDER_SUMMARY_FACILITY = "EXTRA_REFILLS_ORDER_SUMMARY_FACILITY";

    /**
     * Refills Intent Service Extra Constants.
     */
    public static final String EXTRA_REFILLS_ORDER_SUMMARY_FACILITY_NUM = "EXTRA_REFILLS_ORDER_SUMMARY_FACILITY_NUM";

    /**
     * Refills Intent Service Extra Constants.
     */
    public static final String EXTRA_REFILLS_ORDER_SUMMARY_CART = "EXTRA_REFILLS_ORDER_SUMMARY_CART";

    /**
     * Refills Intent Service Extra Constants.
     */
    public static final String EXTRA_REFILLS_ORDER_SUMMARY_RESPONSE = "EXTRA_REFILLS_ORDER_SUMMARY_RESPONSE";

    /**
     * Refills Intent Service Extra Constants.
     */
    public static final String EXTRA_REFILLS_SUBMIT_ORDER_REQUEST = "EXTRA_REFILLS_SUBMIT_ORDER_REQUEST";

    /**
     * Refills Intent Service Extra Constants.
     */
    public static final String EXTRA_REFILLS_SUBMIT_ORDER_RESPONSE = "EXTRA_REFILLS_SUBMIT_ORDER_RESPONSE";

    /**
     * Refills Intent Service Extra Constants.
     */
    public static final String EXTRA_PATIENT_NUMBER = "EXTRA_PATIENT_NUMBER";

    /**
     * Extra for the number of days back from today.
     */
    public static final String EXTRA_DAYS_BACK_FROM_TODAY = "EXTRA_DAYS_BACK_FROM_TODAY";

    /**
     * Extra to indicate refill status.
     */
    public static final String EXTRA_REFILL_STATUS = "EXTRA_REFILL_STATUS";

    /**
     * Set by RefillsIntentService_MembersInjector; it is only used when the pharmacy
     * development-mode toggle is off.
     */
    @Inject
    RefillsWebServiceAdapter webServiceAdapter;

    /**
     * Create this intent with the given refill cart for the summary service.
     *
     * @param context - The context.
     * @param handler - The handler.
     * @param cart - The cart.
     * @return The intent.
     */
    public static Intent buildGetRefillsOrderSummaryIntent(Context context, Handler handler, List<RefillCartItem> cart) {
        // The cart is copied into a new ArrayList because the extra must be an ArrayList of
        // Parcelables, so any List the caller passes can be used. With no facility extra, the
        // facility id and number come from the first cart item, so the cart must not be empty.
        Intent intent = new Intent(context, RefillsIntentService.class);

        Messenger messenger = new Messenger(handler);
        intent.putExtra(MESSENGER, messenger);
        intent.putParcelableArrayListExtra(EXTRA_REFILLS_ORDER_SUMMARY_CART, new ArrayList<>(cart));
        intent.putExtra(REFILLS_SERVICE_KEY, REFILLS_ORDER_SUMMARY_KEY);
        return intent;
    }

    /**
     * Create the intent with the cart and facility.
     *
     * @param context The context.
     * @param handler The handler instance.
     * @param cart The cart.
     * @param facility The facility.
     * @return The initialized Intent.
     */
    public static Intent buildGetRefillsOrderSummaryIntent(Context context, Handler handler,
        List<RefillCartItem> cart, String facility) {
        // Only the facility number is left out here; it is taken from the first cart item's fill
        // location, so that item needs a non-null fill location and facility number.
        Intent intent = new Intent(context, RefillsIntentService.class);

        Messenger messenger = new Messenger(handler);
        intent.putExtra(MESSENGER, messenger);
        intent.putExtra(EXTRA_REFILLS_ORDER_SUMMARY_FACILITY, facility);
        intent.putParcelableArrayListExtra(EXTRA_REFILLS_ORDER_SUMMARY_CART, new ArrayList<>(cart));
        intent.putExtra(REFILLS_SERVICE_KEY, REFILLS_ORDER_SUMMARY_KEY);
        return intent;
    }

    /**
     * Create the intent with the cart and facility.
     *
     * @param context The context.
     * @param handler The handler instance.
     * @param cart The cart.
     * @param facility The facility.
     * @param facilityNumber The facility number of the fill location.
     * @return The initialized Intent.
     */
    public static Intent buildGetRefillsOrderSummaryIntent(Context context, Handler handler,
        List<RefillCartItem> cart, String facility, String facilityNumber) {
        // With both facility extras set, the cart is not read for the facility at all, though it
        // is still sent to the service and sorted.
        Intent intent = new Intent(context, RefillsIntentService.class);

        Messenger messenger = new Messenger(handler);
        intent.putExtra(MESSENGER, messenger);
        intent.putExtra(EXTRA_REFILLS_ORDER_SUMMARY_FACILITY, facility);
        intent.putExtra(EXTRA_REFILLS_ORDER_SUMMARY_FACILITY_NUM, facilityNumber);
        intent.putParcelableArrayListExtra(EXTRA_REFILLS_ORDER_SUMMARY_CART, new ArrayList<>(cart));
        intent.putExtra(REFILLS_SERVICE_KEY, REFILLS_ORDER_SUMMARY_KEY);
        return intent;
    }

    /**
     * Build intent to submit order and get the a response for the status of the order placed.
     *
     * @param context The Context instance that the intent will use.
     * @param handler The handler that receives the messages.
     * @param submitOrderRequest The request containing the order information.
     * @return The initialized Intent.
     */
    public static Intent buildSubmitOrderIntent(
            Context context, Handler handler, RefillsSubmitOrderPrescriptionRequest submitOrderRequest) {
        // Unlike the summary builders, no cart is attached; the request object alone is sent on to
        // the adapter.
        Intent intent = new Intent(context, RefillsIntentService.class);

        Messenger messenger = new Messenger(handler);
        intent.putExtra(MESSENGER, messenger);
        intent.putExtra(REFILLS_SERVICE_KEY, REFILLS_SUBMIT_ORDER_KEY);
        intent.putExtra(EXTRA_REFILLS_SUBMIT_ORDER_REQUEST, submitOrderRequest);
        return intent;
    }

    /**
     * Constructor - sets the worker thread name.
     */
    public RefillsIntentService() {
        // Other results (an empty payload, a list) all go back as Message data bundles rather than
        // return values.
        super(LOG_TAG);

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Log.v(LOG_TAG, "onHandleIntent invoked");
        
        // A null Messenger here makes every reply, error replies included, throw a
        // NullPointerException in sendMessage, which RemoteException handling does not catch.
        Messenger messenger = intent.getParcelableExtra(MESSENGER);

        Message message = Message.obtain();
        try {
            // The default of 0 matches no case, so an intent without the key is only logged and no
            // reply is sent.
            int service = intent.getIntExtra(REFILLS_SERVICE_KEY, 0);

            Log.v(LOG_TAG, "onHandleIntent invoked with service key:" + service);

            switch (service) {
                case REFILLS_ORDER_SUMMARY_KEY:
                    processOrderSummaryRequest(intent, messenger);
                    break;
                case REFILLS_SUBMIT_ORDER_KEY:
                    processSubmitOrderRequest(intent, messenger);
                    break;
                default:
                    // No message is sent for an unknown key, so a caller waiting on its handler
                    // gets nothing.
                    Log.v(LOG_TAG, "Unexpected onHandleIntent value <" + service + "> received");
            }

        } catch (WebServiceResponseException wsre) {
            Bundle bundle = new Bundle();
            if (wsre.getWebServiceResponseError() != null
                    && wsre.getWebServiceResponseError().getStatus() == 502) {
                bundle.putInt("STATUS_CODE", wsre.getWebServiceResponseError().getStatus());
                message.setData(bundle);
            } else if (wsre.getWebServiceResponseError() != null
                    && wsre.getWebServiceResponseError().getStatus() == 401) {
                // adding WebServiceResponseError as is to the bundle, unlike other messages
                bundle.putParcelable("SERVICE_ERROR_PHARMACY_UNAUTHORIZED",
                        wsre.getWebServiceResponseError());
                message.setData(bundle);
            } else {
                // For errors other than 502 and 401, and when there is no response error object,
                // the exception message is sent under "ERROR"; it may be null.
                bundle.putString("ERROR", wsre.getMessage());
                message.setData(bundle);
            }

            sendMessage(messenger, message);

        } catch (ApplicationException ae) {
            Log.v(LOG_TAG, "onHandleIntent threw exception: " + ae.getMessage());
            Bundle bundle = new Bundle();
            // Every ApplicationException gets this same fixed text; the cause is only written to
            // the log.
            String errorMsg = "We are experiencing technical difficulties. Please try to view this feature again in a few moments.";
            bundle.putString("ERROR", errorMsg);
            message.setData(bundle);
            sendMessage(messenger, message);
        }
    }

    /**
     * Retrieve a Refills Order Summary.
     *
     * @param intent
     * @param messenger
     * @throws ApplicationException
     * @throws WebServiceResponseException
     */
    private void processOrderSummaryRequest(Intent intent, Messenger messenger) throws ApplicationException,
            WebServiceResponseException {
        List<RefillCartItem> refillCart = prepareRefillsCart(intent);
        RefillsOrderSummaryResponse response = callOrderSummaryWebService(refillCart, getFacilityId(intent, refillCart),
                getFacilityNum(intent, refillCart));

        // A null response code is taken as success; any code, whatever its value, is treated as an
        // outage, and the raw response is still included.
        if (response.getResponseCode() == null) {
            sortRefillsForEachRelationship(response);
            sendRefillsOrderSummaryMessage(messenger, response);
        } else {
            sendRefillsOrderOutageErrorMessage(messenger, response);
        }
    }

    private List<RefillCartItem> prepareRefillsCart(Intent intent) {
        List<RefillCartItem> refillCart = intent.getParcelableArrayListExtra(EXTRA_REFILLS_ORDER_SUMMARY_CART);

        // Sorts the list taken from the intent in place before the facility fallbacks read element
        // 0, so the fallback uses the first item after sorting, not the first item the caller
        // passed.
        RefillCartItem.sortTheCartItems(refillCart);

        return refillCart;
    }

    /**
     * Call the appropriate web service.
     *
     * @param refillCart
     * @param facilityId
     * @return Web Service Response as RefillsOrderSummaryResponse
     * @throws ApplicationException
     * @throws WebServiceResponseException
     */
    private RefillsOrderSummaryResponse callOrderSummaryWebService(List<RefillCartItem> refillCart, String facilityId)
            throws ApplicationException, WebServiceResponseException {
        // This two-argument form is not called from within this class; processOrderSummaryRequest
        // uses the overload that takes a facility number.
        RefillsOrderSummaryResponse response;

        if (ConfigurationClient.isFeatureToggleEnabled(getTaltelinContext(),
                FeatureSet.FeatureToggle.FEATURE_TOGGLE_ENABLE_PHARMACY_DEVELOPMENT_MODE)) {
            // In development mode the cart and facility are ignored and canned data is returned.
            response = MockRefillsWebServices.getRefillsOrderSummary(getApplicationContext());
        } else {
            response = webServiceAdapter.getRefillsOrderSummary(facilityId, refillCart);
        }

        return response;
    }

    /**
     * Call the appropriate web service.
     *
     * @param refillCart
     * @param facilityId
     * @param facilityNumber
     * @return Web Service Response as RefillsOrderSummaryResponse
     * @throws ApplicationException
     * @throws WebServiceResponseException
     */
    private RefillsOrderSummaryResponse callOrderSummaryWebService(List<RefillCartItem> refillCart, String facilityId,
        String facilityNumber) throws ApplicationException, WebServiceResponseException {
        RefillsOrderSummaryResponse response;

        if (ConfigurationClient.isFeatureToggleEnabled(getTaltelinContext(),
                FeatureSet.FeatureToggle.FEATURE_TOGGLE_ENABLE_PHARMACY_DEVELOPMENT_MODE)) {
            response = MockRefillsWebServices.getRefillsOrderSummary(getApplicationContext());
        } else {
            response = webServiceAdapter.getRefillsOrderSummary(facilityId, facilityNumber, refillCart);
        }

        return response;
    }

    /**
     * Retrieve the facility identifier from the intent extra. If it is not available, use the first item in the cart.
     *
     * @param intent The Intent that has the extra information.
     * @param refillCart The cart to use if the identifier is none in the intent.
     * @return The facility id.
     */
    private String getFacilityId(Intent intent, List<RefillCartItem> refillCart) {
        String fillFacilityNumber = intent.getStringExtra(EXTRA_REFILLS_ORDER_SUMMARY_FACILITY);

        // Only a missing extra falls back to the cart; an empty string is passed through as is. An
        // empty cart here throws IndexOutOfBoundsException, which neither catch block handles.
        if (fillFacilityNumber == null) {
            fillFacilityNumber = refillCart.get(0).getFacilityId();
        }

        return fillFacilityNumber;
    }

    /**
     * Retrieve the facility number from the intent extra. If it is not available, use the first item in the cart.
     *
     * @param intent The Intent that has the extra information.
     * @param refillCart The cart to use if the identifier is none in the intent.
     * @return The facility number.
     */
    private String getFacilityNum(Intent intent, List<RefillCartItem> refillCart) {
        String fillFacilityId = intent.getStringExtra(EXTRA_REFILLS_ORDER_SUMMARY_FACILITY_NUM);

        if (fillFacilityId == null) {
            // The local is named as an id but holds the facility number; toString needs
            // getFacilityNum to be non-null.
            fillFacilityId = refillCart.get(0).getFillLocation().getFacilityNum().toString();
        }

        return fillFacilityId;
    }

    /**
     * Update the refill relationships and sort appropriately.
     *
     * @param response
     */
    private void sortRefillsForEachRelationship(RefillsOrderSummaryResponse response) {
        // Relationship types are updated from the pharmacy user repo before sorting, so the sort
        // sees the updated values; the sorted list replaces the one in the response.
        List<PrescriptionRefill> refills = PrescriptionRefill.getUpdateRelationshipType(
                response.getPrescriptionRefills(),
                getPharmacyUserRepo());

        PrescriptionRefill.sortTheRefills(refills);

        response.setPrescriptionRefills(refills);
    }

    /**
     * Build and send a message through the messenger with the order summary response.
     *
     * @param messenger
     * @param response
     */
    private void sendRefillsOrderSummaryMessage(Messenger messenger, RefillsOrderSummaryResponse response) {
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_REFILLS_ORDER_SUMMARY_RESPONSE, response);
        message.setData(bundle);
        sendMessage(messenger, message);
    }

    /**
     * Build and send a message through the messenger that indicates a technical outage has occurred.
     *
     * @param messenger
     * @param response
     */
    private void sendRefillsOrderOutageErrorMessage(Messenger messenger, RefillsOrderSummaryResponse response) {
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_REFILLS_ORDER_SUMMARY_RESPONSE, response);
        // The same fixed "ERROR" text is used as for ApplicationException, so the handler can tell
        // an outage apart only by the response that comes with it.
        String errorMsg = "We are experiencing technical difficulties. Please try to view this feature again in a few moments.";
        bundle.putString("ERROR", errorMsg);
        message.setData(bundle);
        sendMessage(messenger, message);
    }

    /**
     * Process the refill.
     *
     * @param intent
     * @param messenger
     * @throws ApplicationException
     * @throws WebServiceResponseException
     */
    private void processSubmitOrderRequest(Intent intent, Messenger messenger)
            throws ApplicationException, WebServiceResponseException {

        RefillsSubmitOrderPrescriptionRequest submitOrder = intent
                .getParcelableExtra(EXTRA_REFILLS_SUBMIT_ORDER_REQUEST);

        RefillsSubmitOrderStatusSummaryResponse response;

        if (ConfigurationClient.isFeatureToggleEnabled(getTaltelinContext(),
                FeatureSet.FeatureToggle.FEATURE_TOGGLE_ENABLE_PHARMACY_DEVELOPMENT_MODE)) {
            // In development mode the request from the intent is read but not used.
            response = MockRefillsWebServices.submitRefillsOrder(getApplicationContext());
        } else {
            response = webServiceAdapter.submitRefillsOrder(submitOrder);
        }

        sendSubmitOrderMessage(messenger, response);
    }

    /**
     * Build and send a message through the messenger with the submit order response.
     *
     * @param messenger
     * @param response
     */
    private void sendSubmitOrderMessage(Messenger messenger, RefillsSubmitOrderStatusSummaryResponse response) {
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_REFILLS_SUBMIT_ORDER_RESPONSE, response);
        message.setData(bundle);
        sendMessage(messenger, message);
    }

    /**
     * Use the messenger to send the message.
     *
     * @param messenger
     * @param message
     */
    private void sendMessage(Messenger messenger, Message message) {
        try {
            // RemoteException is only logged, so a caller whose handler has gone away fails
            // silently.
            messenger.send(message);
        } catch (RemoteException remoteExp) {
            Log.v(LOG_TAG, "Error sending message:" + remoteExp.getMessage());
        }
    }

    /**
     * Retrieves the pharmacy user repo from the application.
     *
     * @return A PharmacyUserRepo instance.
     */
    protected PharmacyUserRepo getPharmacyUserRepo() {
        return PharmacyUserUtil.getPharmacyUserRepo(getTaltelinContext());
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        // The cast assumes the Application implements TaltelinContextProvider; if it does not, a
        // ClassCastException is thrown.
        TaltelinContextProvider application = (TaltelinContextProvider) getApplication();
        return application.getTaltelinContext();
    }
}
