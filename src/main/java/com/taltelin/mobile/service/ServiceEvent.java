package com.taltelin.mobile.service;

import android.os.Bundle;

/**
 * An event a service posts to report the outcome of its work. Subclasses give listeners a concrete
 * type to handle; {@link #post()} hands the event to every registered {@link ServiceEventHandler}
 * that has a {@link HandleService} method for it.
 */
public class ServiceEvent {

    /**
     * The kinds of response an event reports.
     */
    public enum ServiceResponseType {
        Success,
        Error
    }

    private final ServiceResponseType type;

    private ServiceError error;

    private Bundle data;

    public ServiceEvent(ServiceResponseType type) {
        this.type = type;
    }

    /**
     * @return whether the service succeeded or failed
     */
    public ServiceResponseType getType() {
        return type;
    }

    /**
     * @return the error set on this event, null when none was set
     */
    public ServiceError getError() {
        return error;
    }

    public void setError(String message) {
        setError(0, message);
    }

    public void setError(int code, String message) {
        this.error = new ServiceError(code, message);
    }

    /**
     * @return the data the service attached, null when none was set
     */
    public Bundle getData() {
        return data;
    }

    public void setData(Bundle data) {
        this.data = data;
    }

    /**
     * Delivers this event to the registered handlers.
     */
    public void post() {
        ServiceEventHandler.dispatch(this);
    }

    /**
     * The error a service reports with an event: a code and a message.
     */
    public static class ServiceError {

        private final int code;

        private final String message;

        public ServiceError(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public String getErrorMessage() {
            return message;
        }
    }
}
