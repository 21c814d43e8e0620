package com.taltelin.mobile.util.app;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class filters the inputs against a regular expression.
 */
public class RegexInputFilter implements InputFilter {

	private Pattern pattern;

	/**
	 * Constructor to instantiate the pattern object
	 * @param regExValue Regular expression for base filter.
	 */
	public RegexInputFilter(String regExValue) {
		pattern = Pattern.compile(regExValue);
	}

    /**
     * Method to reject input that does not match the pattern.
     */
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

		if( source == null ) {
			return null; // keep original
		}

		// Only the inserted text is tested, not the resulting field content, and the whole source
		// must match, not just the start..end range.
		Matcher matcher = pattern.matcher(source);

		boolean matches = matcher.matches();

		if(!matches) {
			// Returning "" drops the insertion; returning null keeps it as typed.
			return "";
		} else {
			return null;
		}
	}
}
