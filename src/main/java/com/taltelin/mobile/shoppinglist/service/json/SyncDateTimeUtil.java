package com.taltelin.mobile.shoppinglist.service.json;

import com.taltelin.mobile.util.log.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SyncDateTimeUtil {
	/**
	 * Formats a java.util.Date instance for transmission over the network in
	 * JSON format. JSON date format is in UTC time, so the date will be
	 * converted from local time to UTC.
	 * 
	 * @param date
	 *            The date to format
	 * @return A string value containing the date formatted in UTC format
	 */
	public static String formatDateTime(Date date) {
		// A new formatter is built on each call because SimpleDateFormat is not thread-safe.
		return buildUtcDateTimeFormat().format(date);
	}

	/**
	 * Parses a date time string representation and returns a java.util.Date
	 * instance. Formatted date/time string is in UTC format, so the date will
	 * be converted into local time.
	 * 
	 * @param displayDate
	 *            A formatted String Date Time representation
	 * @return The local java.util.Date instance
	 */
	public static Date parseDateTime(String displayDate) {
		Date date = null;
		try {
			date = buildUtcDateTimeFormat().parse(displayDate);
		} catch (ParseException e) {
			Log.v("SyncDateTimeUtil", "parseDateTime threw a ParseException:"
					+ e.getMessage());
			// An unparseable string falls back to the current time rather than null, so callers
			// never receive null from here.
			date = new Date();
		}
		return date;
	}

	private static SimpleDateFormat buildUtcDateTimeFormat() {
		// Example output: "Mar 5, 2013 14:07:09". The month name is always in English, whatever the
		// default locale, so both ends read the same text.
		SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy HH:mm:ss", Locale.US);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		return sdf;
	}
}
