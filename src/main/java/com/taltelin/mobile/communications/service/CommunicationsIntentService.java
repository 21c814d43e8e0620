package com.taltelin.mobile.communications.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.Nullable;

import com.taltelin.mobile.communications.domain.OptInRequest;
import com.taltelin.mobile.communications.domain.OptInStatusRequest;
import com.taltelin.mobile.communications.domain.OptInStatusResponse;
import com.taltelin.mobile.communications.service.ws.CommunicationsWebServiceAdapter;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.util.app.ApplicationException;

import dagger.android.DaggerIntentService;

import javax.inject.Inject;

/**
 * Handles all communications services intents.
 */
public class CommunicationsIntentService extends DaggerIntentService implements TaltelinContextProvider {

    public static final int RESULT_CODE_SUCCESS = 1;
    public static final int RESULT_CODE_ERROR = -1;
    public static final String EXTRA_RESPONSE_OPT_IN_STATUS = "optInStatus";
    public static final String EXTRA_RESPONSE_OPT_IN_OUT= "optInOut";

    private static final String EXTRA_REQUEST = "request";
    private static final String EXTRA_ACTION = "action";
    private static final String EXTRA_RESULT_RECEIVER = "receiver";

    private static final int EXTRA_ACTION_GET_OPT_IN_STATUS = 1;
    private static final int EXTRA_ACTION_OPT_IN= 2;

    @Inject CommunicationsWebServiceAdapter communicationsWebServiceAdapter;

    public CommunicationsIntentService() {
        super("CommunicationsIntentService");
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        // Assumes the Application object implements TaltelinContextProvider; any other Application
        // type makes this cast throw.
        return ((TaltelinContextProvider) getApplication()).getTaltelinContext();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A null intent is ignored.
        if(intent != null) {
            // Missing action extras default to 0, which matches no case and reaches the default
            // branch.
            int action = intent.getIntExtra(EXTRA_ACTION, 0);
            try {
                switch (action) {
                    case EXTRA_ACTION_GET_OPT_IN_STATUS: {
                        OptInStatusRequest optInStatusRequest = intent.getParcelableExtra(EXTRA_REQUEST);
                        // Null or empty requests are dropped silently and the receiver gets no
                        // reply.
                        if(optInStatusRequest != null && !optInStatusRequest.isEmpty()) {
                            OptInStatusResponse response = communicationsWebServiceAdapter
                                    .getOptInStatus(optInStatusRequest);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable(EXTRA_RESPONSE_OPT_IN_STATUS, response);
                            // The receiver extra is assumed present; a missing receiver makes
                            // sendSuccessMessage throw.
                            sendSuccessMessage(bundle, intent.getParcelableExtra(EXTRA_RESULT_RECEIVER));
                        }
                        break;
                    }
                    case EXTRA_ACTION_OPT_IN: {
                        OptInRequest optInRequest = intent.getParcelableExtra(EXTRA_REQUEST);
                        if(optInRequest != null && !optInRequest.isEmpty()) {
                            boolean status = communicationsWebServiceAdapter
                                    .optIn(optInRequest);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean(EXTRA_RESPONSE_OPT_IN_OUT, status);
                            sendSuccessMessage(bundle, intent.getParcelableExtra(EXTRA_RESULT_RECEIVER));
                        }
                        break;
                    }
                    default:
                        // This exception is not caught below, so unknown actions propagate out of
                        // the service.
                        throw new UnsupportedOperationException("Unsupported intent received.");
                }
            } catch (ApplicationException e) {
                if ( intent.hasExtra( EXTRA_RESULT_RECEIVER )) {
                    sendServiceErrorMessage(intent.getParcelableExtra(EXTRA_RESULT_RECEIVER));
                }
            }
        }
    }

    private void sendSuccessMessage( Bundle bundle, ResultReceiver resultReceiver ) {
        resultReceiver.send(RESULT_CODE_SUCCESS, bundle);
    }

    private void sendServiceErrorMessage(ResultReceiver resultReceiver ) {
        Bundle bundle = new Bundle();
        // Callers read the message under the "ERROR" key alongside RESULT_CODE_ERROR.
        bundle.putString("ERROR", "We are experiencing technical difficulties. Please try to view this feature again in a few moments.");
        resultReceiver.send(RESULT_CODE_ERROR, bundle);
    }
}
