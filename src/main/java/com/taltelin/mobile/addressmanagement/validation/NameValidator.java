package com.taltelin.mobile.addressmanagement.validation;

import java.util.regex.Pattern;

/**
 * A name (of a person or a city) is valid when it holds only letters, spaces, periods, hyphens
 * and apostrophes, e.g. "St. Mary's" or "Winston-Salem".
 */
public class NameValidator implements Validator {

    private static final Pattern NAME_REGEX = Pattern.compile("^[\\p{L} .'\\-]+$");

    @Override
    public boolean isValid(String name) {
        return name != null && NAME_REGEX.matcher(name.trim()).matches();
    }
}
