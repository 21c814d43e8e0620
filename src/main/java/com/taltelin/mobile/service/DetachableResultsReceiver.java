package com.taltelin.mobile.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import javax.inject.Inject;

/**
 * A {@link ResultReceiver} that a screen attaches to while it is there and detaches from when it
 * goes, so a service's result never reaches a screen that is gone. Results that come while no
 * {@link Receiver} is attached are dropped.
 */
public class DetachableResultsReceiver extends ResultReceiver {

    private Receiver receiver;

    /**
     * A receiver that delivers on the UI thread.
     */
    @Inject
    public DetachableResultsReceiver() {
        this(new Handler(Looper.getMainLooper()));
    }

    /**
     * @param handler the handler results are delivered on
     */
    public DetachableResultsReceiver(Handler handler) {
        super(handler);
    }

    /**
     * Attaches the receiver that gets the results.
     */
    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    /**
     * Detaches the receiver.
     */
    public void clearReceiver() {
        this.receiver = null;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (receiver != null) {
            receiver.onReceiveResult(resultCode, resultData);
        }
    }

    /**
     * Gets the results of a {@link DetachableResultsReceiver}.
     */
    public interface Receiver {

        /**
         * @param resultCode the code the service sent
         * @param resultData the data the service sent
         */
        void onReceiveResult(int resultCode, Bundle resultData);
    }
}
