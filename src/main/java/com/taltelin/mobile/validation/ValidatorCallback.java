package com.taltelin.mobile.validation;

/**
 * Told by a validator whenever one of its fields changes (a key press, a focus change), so that
 * the form can check all its fields again (e.g. to enable its submit button).
 */
public interface ValidatorCallback {

    /**
     * Checks every field of the form.
     */
    void validateAllFields();
}
