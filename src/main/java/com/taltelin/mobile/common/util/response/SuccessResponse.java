/*
 * A Response whose status is always SUCCESS, carrying nothing else.
 */
package com.taltelin.mobile.common.util.response;

/**
 * Work that succeeded.
 */
public class SuccessResponse extends Response {

    public SuccessResponse() {
        super(ResponseStatus.SUCCESS);
    }
}
