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
import com.taltelin.mobile.pharmacy.domain.refills.ShippingMethod;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil;
import com.taltelin.mobile.pharmacy.service.ws.ShippingMethodsWebServiceAdapter;
import com.taltelin.mobile.pharmacy.service.ws.mocks.MockShippingMethodsWebService;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.ws.WebServiceResponseException;

import dagger.android.DaggerIntentService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Intent Service for Shipping methods service calls.
 *
 */
public class ShippingMethodsIntentService extends DaggerIntentService implements TaltelinContextProvider {

    private static final String LOG_TAG = "ShippingMethodsIntentService";

    /**
     * Extras.
     */
    public static final String EXTRA_MESSENGER = "EXTRA_MESSENGER";

    /**
     * Extras.
     */
    public static final String EXTRA_SHIPPING_METHODS = "EXTRA_SHIPPING_METHODS";

    /**
     * Kept as a field but only read within buildMessage, where it is always replaced; each result
     * gets a new Bundle.
     */
    private Bundle successBundle;

    /**
     * Instance state shared by the calls that follow: it is set per intent in
     * processGetShippingMethodsRequest and read by sendMessage. If the Messenger extra is missing
     * it is null, and sending then fails.
     */
    private Messenger messenger;

    @Inject
    ShippingMethodsWebServiceAdapter webServiceAdapter;

    /**
     * Creates and returns an intent instance.
     *
     * @param context Context
     * @param handler Handler to receive results
     * @return Intent instance
     */
    public static Intent buildGetShippingMethodsIntent(Context context, Handler handler) {
        Intent intent = new Intent(context, ShippingMethodsIntentService.class);
        Messenger messenger = new Messenger(handler);
        // Uses the key "EXTRA_MESSENGER", not the "Messenger" key RefillsIntentService uses, so
        // intents built for one service cannot be sent to the other.
        intent.putExtra(EXTRA_MESSENGER, messenger);
        return intent;
    }

    /**
     * Constructor - sets the worker thread name.
     */
    public ShippingMethodsIntentService() {
        super(LOG_TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.v(LOG_TAG, "onHandleIntent invoked");

        try {
            processGetShippingMethodsRequest(intent);
        } catch (WebServiceResponseException wsre) {
            processWebServiceException(wsre);
        } catch (ApplicationException ae) {
            processApplicationException(ae);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Get all available shipping methods.
     *
     * @param intent intent
     * @throws ApplicationException exception
     * @throws WebServiceResponseException exception
     */
    private void processGetShippingMethodsRequest(Intent intent)
            throws ApplicationException, WebServiceResponseException {

        // Must be assigned first: the exception handlers reply through this field. If the mock or
        // adapter call fails, the error still reaches this intent's handler only because the
        // assignment comes before them.
        messenger = intent.getParcelableExtra(EXTRA_MESSENGER);

        List<ShippingMethod> shippingMethods = new ArrayList<ShippingMethod>();

        if (ConfigurationClient.isFeatureToggleEnabled(getTaltelinContext(),
                FeatureSet.FeatureToggle.FEATURE_TOGGLE_ENABLE_PHARMACY_DEVELOPMENT_MODE)) {
            Log.v(LOG_TAG, "processGetShippingMethodsRequest invoking mock service");
            shippingMethods = MockShippingMethodsWebService.getShippingMethods(this);
        } else {
            Log.v(LOG_TAG, "processGetShippingMethodsRequest invoking web service adapter");
            shippingMethods = webServiceAdapter.getShippingMethods();
        }

        // Throws a NullPointerException if either source returns null, and that exception is not
        // caught.
        Log.v(LOG_TAG, "processGetShippingMethodsRequest returning list:" + shippingMethods.size());

        Message message = buildMessage(shippingMethods);

        sendMessage(
                message);
    }

    /**
     * Builds a message containing the specified list of shipping methods.
     *
     * @param shippingMethods - the shipping methods to package into a message
     * @return an instance of the Message class.
     */
    private Message buildMessage(List<ShippingMethod> shippingMethods) {
        /* create a bundle */
        successBundle = new Bundle();
        /*
         * convert the list to ArrayList.
         */
        successBundle.putParcelableArrayList(EXTRA_SHIPPING_METHODS, new ArrayList<ShippingMethod>(shippingMethods));

        /* impart the bundle into the message object */
        Message message = Message.obtain();
        message.setData(successBundle);
        return message;
    }

    /**
     * Handle application exceptions.
     *
     * @param ae The exception.
     */
    private void processApplicationException(ApplicationException ae) {
        Message message = Message.obtain();
        Log.v(LOG_TAG, "processApplicationException threw exception: " + ae.getMessage());
        Bundle bundle = new Bundle();
        String errorMsg = "We are experiencing technical difficulties. Please try to view this feature again in a few moments.";
        bundle.putString("ERROR", errorMsg);
        message.setData(bundle);
        sendMessage(message);

    }

    /**
     * Handle web service exceptions.
     *
     * @param wsre The exception.
     */
    private void processWebServiceException(WebServiceResponseException wsre) {
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        // Unlike RefillsIntentService, a 502 gets no special case here and is reported as "ERROR"
        // text.
        if (wsre.getWebServiceResponseError() != null && wsre.getWebServiceResponseError().getStatus() == 401) {
            // adding WebServiceResponseError as is to the bundle, unlike other messages
            bundle.putParcelable("SERVICE_ERROR_PHARMACY_UNAUTHORIZED",
                    wsre.getWebServiceResponseError());
            message.setData(bundle);
        } else {
            bundle.putString("ERROR", wsre.getMessage());
            message.setData(bundle);
        }

        sendMessage(message);
    }

    /**
     * Sends messages to the handler.
     *
     * @param messageObject object to be sent as a message
     */
    private void sendMessage(Message messageObject) {
        try {
            messenger.send(messageObject);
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
        TaltelinContextProvider application = (TaltelinContextProvider) getApplication();
        return application.getTaltelinContext();
    }

}
