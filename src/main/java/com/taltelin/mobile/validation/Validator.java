package com.taltelin.mobile.validation;

/**
 * A check of a form field (or of a group of fields).
 */
public interface Validator {

    /**
     * @return true when the field's content passes the check
     */
    boolean isValid();
}
