/*
 * Works as a one-shot request and reply. The static builders copy the fields of a
 * RegistrationShopperCardRequest into intent extras, along with a Messenger wrapping the caller's
 * Handler. On the worker thread, onHandleIntent rebuilds a request body from those extras and
 * calls one of the two injected web service adapters; the virtual flag decides which one. Both
 * paths fill the same four response keys in one bundle, and an error replaces them with error
 * text, so the Handler receives one message either way. Dagger injects the adapters when the
 * service is created, before any intent is handled.
 */
package com.taltelin.mobile.user.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.user.domain.UpdateUserProfileServiceResponse;
import com.taltelin.mobile.user.registration.domain.RegistrationShopperCardRequest;
import com.taltelin.mobile.user.service.request.UpdateUserPhysicalShopperCardRequestBody;
import com.taltelin.mobile.user.service.request.VirtualShopperCardRequestBody;
import com.taltelin.mobile.user.service.ws.CustomerProfileWebServiceAdapter;
import com.taltelin.mobile.user.service.ws.VirtualShopperCardWebServiceAdapter;
import com.taltelin.mobile.util.StringUtil;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;

import dagger.android.DaggerIntentService;

import javax.inject.Inject;

/**
 * Intent service that links a shopper card to the signed-in account: a physical card by its
 * number, or a new virtual card made for an alternate id. The reply carries the service's verdict
 * under "responseValid", "responseReason", "responseReasonCode" and "virtualCardNumber", or the
 * error under "updateShopperApplicationException".
 */
public class UpdateShopperCardService extends DaggerIntentService implements TaltelinContextProvider {

    /**
     * Service name.
     */
    public static final String SERVICE_NAME = "UpdateShopperCardService";

    private static final String LOG_TAG = "UpdateShopperCardService";

    /**
     * Extra keys shared by buildIntent and onHandleIntent; both sides must use the same constants.
     */
    private static final String EXTRA_HANDLER = "updateShopperCardHandler";
    private static final String EXTRA_VIRTUAL = "virtualCard";
    private static final String EXTRA_CARD_NUMBER = "shopperCardNumber";
    private static final String EXTRA_ALTERNATE_ID = "virtualCardAlternateID";
    private static final String EXTRA_FIRST_NAME = "firstName";
    private static final String EXTRA_LAST_NAME = "lastName";
    private static final String EXTRA_DIVISION = "storeDivisionNumber";

    /**
     * Keys of the reply bundle. These constants are private, so the receiving Handler has to read
     * the entries by the same literal text.
     */
    private static final String RESPONSE_VALID = "responseValid";
    private static final String RESPONSE_REASON = "responseReason";
    private static final String RESPONSE_REASON_CODE = "responseReasonCode";
    private static final String RESPONSE_VIRTUAL_CARD_NUMBER = "virtualCardNumber";
    private static final String RESPONSE_EXCEPTION = "updateShopperApplicationException";

    /**
     * Used only on the physical card path.
     */
    @Inject
    CustomerProfileWebServiceAdapter customerProfileWebServiceAdapter;

    /**
     * Used only on the virtual card path.
     */
    @Inject
    VirtualShopperCardWebServiceAdapter virtualShopperCardWebServiceAdapter;

    /**
     * Required empty constructor.
     */
    public UpdateShopperCardService() {
        super(SERVICE_NAME);
    }

    /**
     * Builds the intent that links the physical card of the request.
     */
    public static Intent buildUpdateShopperCardServiceIntent(Context context, Handler handler,
                                                            RegistrationShopperCardRequest card) {
        // Physical path: only the card number, last name and division are sent to the service. The
        // alternate id and first name are still put in the intent but are not read.
        return buildIntent(context, handler, card, false);
    }

    /**
     * Builds the intent that makes a virtual card for the alternate id of the request.
     */
    public static Intent buildUpdateVirtualShopperCardServiceIntent(Context context, Handler handler,
                                                                   RegistrationShopperCardRequest card) {
        // Virtual path: the card number is put in the intent but not read. The alternate id, first
        // and last name and division are sent.
        return buildIntent(context, handler, card, true);
    }

    private static Intent buildIntent(Context context, Handler handler,
                                      RegistrationShopperCardRequest card, boolean virtual) {
        Intent intent = new Intent(context, UpdateShopperCardService.class);
        // The Messenger is parcelable, so it can travel inside the intent, and replies sent
        // through it arrive on the Handler's thread.
        intent.putExtra(EXTRA_HANDLER, new Messenger(handler));
        // onHandleIntent reads this with a default of false, so an intent without the extra takes
        // the physical path.
        intent.putExtra(EXTRA_VIRTUAL, virtual);
        intent.putExtra(EXTRA_CARD_NUMBER, card.shopperCardNumber);
        intent.putExtra(EXTRA_ALTERNATE_ID, card.virtualCardAlternateID);
        intent.putExtra(EXTRA_FIRST_NAME, card.firstName);
        intent.putExtra(EXTRA_LAST_NAME, card.lastName);
        intent.putExtra(EXTRA_DIVISION, card.storeDivisionNumber);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Messenger handler = (Messenger) intent.getParcelableExtra(EXTRA_HANDLER);
        // One message is sent on both success and failure; only its data bundle differs.
        Message messageToReceiver = Message.obtain();
        Bundle data = new Bundle();

        try {
            UpdateUserProfileServiceResponse response;
            // For example, an intent from buildUpdateVirtualShopperCardServiceIntent has true here
            // and goes to the virtual card adapter.
            if (intent.getBooleanExtra(EXTRA_VIRTUAL, false)) {
                response = virtualShopperCardWebServiceAdapter.updateVirtualShopperCard(
                        new VirtualShopperCardRequestBody(
                                intent.getStringExtra(EXTRA_ALTERNATE_ID),
                                intent.getStringExtra(EXTRA_FIRST_NAME),
                                intent.getStringExtra(EXTRA_LAST_NAME),
                                intent.getStringExtra(EXTRA_DIVISION)));
            } else {
                response = customerProfileWebServiceAdapter.updateCardInfo(getTaltelinContext(),
                        new UpdateUserPhysicalShopperCardRequestBody(
                                intent.getStringExtra(EXTRA_CARD_NUMBER),
                                intent.getStringExtra(EXTRA_LAST_NAME),
                                intent.getStringExtra(EXTRA_DIVISION)));
            }
            // The virtual card number is copied for both card types; for a physical card it is
            // whatever the response holds, which may be null.
            data.putBoolean(RESPONSE_VALID, response.isValid());
            data.putString(RESPONSE_REASON, response.getReason());
            data.putInt(RESPONSE_REASON_CODE, response.getReasonCode());
            data.putString(RESPONSE_VIRTUAL_CARD_NUMBER, response.getVirtualCardNumber());
        } catch (ApplicationException e) {
            // Uses the user-facing message when it is non-empty and getMessage() otherwise. For
            // example, an exception with an empty user-facing message reports its technical
            // message.
            String errorMessage = StringUtil.isNotEmpty(e.getUserFacingMessage())
                    ? e.getUserFacingMessage() : e.getMessage();
            Log.v(LOG_TAG, LOG_TAG + " returned an error: " + errorMessage);
            // Valid is set to false so that a Handler checking only responseValid sees a failure;
            // the reason keys are absent on this path.
            data.putBoolean(RESPONSE_VALID, false);
            data.putString(RESPONSE_EXCEPTION, errorMessage);
        }
        messageToReceiver.setData(data);

        try {
            // Sent after the try/catch so that both success and ApplicationException reach the
            // caller; a RemoteException is only logged.
            handler.send(messageToReceiver);
        } catch (RemoteException remoteException) {
            Log.v(LOG_TAG, LOG_TAG + " had an error sending message.", remoteException);
        }
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        // Requires the Application object to implement TaltelinContextProvider; otherwise this
        // cast throws.
        TaltelinContextProvider managedApplication = (TaltelinContextProvider) getApplication();
        return managedApplication.getTaltelinContext();
    }
}
