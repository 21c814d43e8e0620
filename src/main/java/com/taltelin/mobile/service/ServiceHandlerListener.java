package com.taltelin.mobile.service;

import android.app.Activity;
import android.os.Bundle;

import com.taltelin.mobile.util.ws.WebServiceResponseError;

/**
 * Receives the replies of a {@link ServiceHandler} made by a {@link ServiceHandlerManager}, with
 * the activity that is current when the reply is handed on (which may be a recreated instance of
 * the one that started the call).
 *
 * @param <T> the activity type
 */
public interface ServiceHandlerListener<T extends Activity> {

    /**
     * The service succeeded.
     */
    void onSuccess(T activity, Bundle data);

    /**
     * The service failed.
     */
    void onError(T activity, String errorMsg);

    /**
     * The service failed with a web service error.
     */
    default void onError(T activity, WebServiceResponseError wsError) {
    }

    /**
     * Called after every reply, success or error.
     */
    default void onAfterHandleMessage(T activity, Bundle data) {
    }

    /**
     * Called after every reply, success or error, without the reply's data.
     */
    default void onAfterHandleMessage(T activity) {
    }
}
