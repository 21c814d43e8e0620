package com.taltelin.mobile.common.util.response;

/**
 * How a piece of background work ended.
 */
public enum ResponseStatus {
    SUCCESS,
    FAILURE
}
