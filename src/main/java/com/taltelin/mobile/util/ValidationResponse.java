package com.taltelin.mobile.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of a check: valid or not, and for an invalid result what is wrong (e.g. the string
 * resource ids of the messages).
 */
public class ValidationResponse {

    private final boolean valid;

    private final List<Object> errorInfo;

    /**
     * @param valid     true when the check passed
     * @param errorInfo what is wrong, empty for a valid result
     */
    public ValidationResponse(boolean valid, List<Object> errorInfo) {
        this.valid = valid;
        this.errorInfo = errorInfo == null ? new ArrayList<Object>() : errorInfo;
    }

    public boolean isValid() {
        return valid;
    }

    public List<Object> getErrorInfo() {
        return errorInfo;
    }
}
