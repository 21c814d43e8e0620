package com.taltelin.mobile.addressmanagement.validation;

/**
 * Basic contract for field validation
 */
public interface Validator {

    /**
     * @param field
     *            field to be validated
     * @return true if valid else false
     */
    public abstract boolean isValid( String field );

}
