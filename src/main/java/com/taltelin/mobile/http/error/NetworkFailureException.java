package com.taltelin.mobile.http.error;

import com.taltelin.mobile.util.app.ApplicationException;

/**
 * An {@link ApplicationException} for a service call that failed because the service could not be
 * reached, as opposed to one the service answered with an error.
 */
public class NetworkFailureException extends ApplicationException {

    public NetworkFailureException(String message) {
        super(message);
    }
}
