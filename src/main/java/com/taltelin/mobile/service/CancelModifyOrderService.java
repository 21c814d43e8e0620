package com.taltelin.mobile.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.crashlytics.android.Crashlytics;
import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.config.CartComponentProvider;
import com.taltelin.mobile.cart.service.endpoint.ModifyOrderRetrofitEndPoint;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.http.Response;
import com.taltelin.mobile.util.app.ErrorResponse;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.inject.Inject;

/**
 * This service cancels an in-progress order modification off the main UI thread and reports
 * the result back through a Messenger.
 */

public class CancelModifyOrderService extends IntentService implements TaltelinContextProvider {

    /**
     * Extra keys shared by buildIntentWith and onHandleIntent; both must use the same values.
     */
    private static final String SUBORDER_ID = "subOrderId";
    private static final String HANDLER = "handler";

    @Inject
    ModifyOrderRetrofitEndPoint modifyOrderRetrofitEndPoint;

    public CancelModifyOrderService() {
        // The name labels the worker thread that runs onHandleIntent.
        super("CancelModifyOrderService");
        // Injection happens in the constructor, so the endpoint is set before any intent is
        // handled.
        CartComponentProvider.INSTANCE.getComponent().inject(this);
    }

    /** Create an intent to send a cancel request to the service.
     *
     * @param context the context
     * @param subOrderId the sub order to cancel the modification of
     * @param handler receives the result
     * @return the service intent
     */
    public static Intent buildIntentWith(Context context, String subOrderId, ServiceHandler handler) {
        Intent intent = new Intent(context, CancelModifyOrderService.class);
        // The handler travels as a Messenger because a Handler cannot be put in an intent.
        intent.putExtra(HANDLER, new Messenger(handler));
        intent.putExtra(SUBORDER_ID, subOrderId);

        return intent;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // The intent is read without a null check despite the annotation.
        String subOrderId = intent.getStringExtra(SUBORDER_ID);
        Parcelable handlerObject = intent.getParcelableExtra(HANDLER);
        // The cast holds only for intents built by buildIntentWith.
        Messenger handler = (Messenger) handlerObject;
        cancelModifyOrder(subOrderId, handler);
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        // Requires the application class to implement TaltelinContextProvider, or this cast throws.
        return ((TaltelinContextProvider) getApplication()).getTaltelinContext();
    }

    private void cancelModifyOrder(String subOrderId, Messenger messenger) {
        // One message is sent in all cases; an empty bundle means success.
        Message msg = new Message();
        Bundle dataBundle = new Bundle();
        try {
            // execute runs the call on this worker thread, which is why this is done in an
            // IntentService.
            Response<Void, ErrorResponse> endpointResponse =
                    modifyOrderRetrofitEndPoint.cancelOrderModificationEndpoint(subOrderId).execute();

            if (!endpointResponse.isSuccessful()) {
                ErrorResponse error = endpointResponse.error();
 
                if (error != null) {
                    // A 503 reply shows a fixed service unavailable text instead of the server
                    // detail.
                    if (error.getHttpStatus() == HttpURLConnection.HTTP_UNAVAILABLE) {
                        dataBundle.putString("ERROR",
                                getTaltelinContext().getApplicationContext().getString(R.string.service_not_available));
                    } else {
                        dataBundle.putString("ERROR", error.getDetailMessage());
                    }
                } else {
                    // A failure with no parsed error body falls back to a generic HTTP error text.
                    dataBundle.putString("ERROR", getString(R.string.http_response_error));
                }
            }

            msg.setData(dataBundle);
            // Sent for success and for failure alike; the receiver checks for the "ERROR" key.
            messenger.send(msg);

        } catch (IOException ex) {
            ex.printStackTrace();
            // A network failure is reported to the receiver like an HTTP error, so it still gets a
            // reply.
            dataBundle.putString("ERROR", getString(R.string.http_response_error));
            msg.setData(dataBundle);
            try {
                messenger.send(msg);
            } catch (RemoteException ex1) {
                ex1.printStackTrace();
            }
        } catch (RemoteException ex) {
            // A send that fails after a normal reply is only logged; the receiver gets nothing.
            Crashlytics.logException(ex);
        }
    }

}
