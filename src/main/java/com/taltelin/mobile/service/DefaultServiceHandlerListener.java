package com.taltelin.mobile.service;

import android.app.Activity;
import android.os.Bundle;

import com.taltelin.mobile.util.ws.WebServiceResponseError;

/**
 * The purpose of this class is to provide a default {@class ServiceHandlerListener} implementation, so callers of
 * {@class ServiceHandler} do not need to implement all of the
 * {@class ServiceHandlerListener} methods.
 */
public class DefaultServiceHandlerListener<T extends Activity> implements ServiceHandlerListener<T> {

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSuccess(final T activity, final Bundle dataBundle) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(final T activity, final String errorMsg) {
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(final T activity, final WebServiceResponseError wsError) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAfterHandleMessage(final T activity) {
    }

}
