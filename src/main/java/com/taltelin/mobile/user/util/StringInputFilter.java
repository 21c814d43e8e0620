package com.taltelin.mobile.user.util;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * An {@link InputFilter} that drops every character found in a given string of disallowed
 * characters, e.g. {@code new StringInputFilter("<>")} keeps angle brackets out of a field.
 */
public class StringInputFilter implements InputFilter {

    /** The characters that may not be entered. */
    private final String disallowedCharacters;

    public StringInputFilter(String disallowedCharacters) {
        this.disallowedCharacters = disallowedCharacters;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        boolean changed = false;
        SpannableStringBuilder filtered = new SpannableStringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (disallowedCharacters.indexOf(c) < 0) {
                filtered.append(c);
            } else {
                changed = true;
            }
        }
        // null keeps the source as entered.
        return changed ? filtered : null;
    }
}
