package com.taltelin.mobile.service;

import android.app.IntentService;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.util.log.Log;

/**
 * This class is the base Service class abstraction.
 */
public abstract class AbstractIntentService extends IntentService implements TaltelinContextProvider {
    /**
     * Key for passing a Messenger to the service in an intent extra.
     */
    protected static final String MESSENGER = "Messenger";
    protected Messenger messenger;
    public UnitTestMessageCallback unitTestMessageCallback;

    public AbstractIntentService(String tag) {
        super(tag);
    }

    /**
     * The test callback sees the message before it is sent, so it still receives it when sending
     * fails. The messenger must be set first, or the send throws a NullPointerException.
     */
    protected void sendMessage(String logTag, Message message) {
        if (unitTestMessageCallback != null) {
            unitTestMessageCallback.receiveMessage(message);
        }

        try {
            messenger.send(message);
        } catch (RemoteException e) {
            // A failed send is only logged; the caller is not told.
            Log.v(logTag, "Error sending message:" + e.getMessage());
        }
    }

    public void setUnitTestMessageCallback(UnitTestMessageCallback unitTestMessageCallback) {
        this.unitTestMessageCallback = unitTestMessageCallback;
    }

    /**
     * Method that allows modules to be grabbed by the service in order to perform their logic
     *
     * @return the TaltelinContext from the Application class
     */
    @Override
    public TaltelinContext getTaltelinContext() {
        // Assumes the Application implements TaltelinContextProvider; otherwise this cast throws.
        return ((TaltelinContextProvider) getApplication()).getTaltelinContext();
    }

}
