package com.taltelin.mobile.addressmanagement.validation;

import java.util.regex.Pattern;

/**
 * Validator class for validating PO box address
 */
public class AddressLinePOValidator implements Validator {

    /**
     * Matches lines starting with an optional "Post Office", "Postal", "P.O." or "PO" prefix
     * followed by "Box", e.g. "P.O. Box 12". A match means a PO box.
     */
    private static final Pattern PO_BOX_REGEX = Pattern.compile("^(?:Post(?:al)? (?:Office )?|P[. ]?O\\.? )"
                + "?Box\\b.*", Pattern.CASE_INSENSITIVE);

    @Override
    public boolean isValid( String address ) {
        // A null address throws from the matcher.
        return PO_BOX_REGEX.matcher(address).matches();
    }
}
