package com.taltelin.mobile.instore.model.location

import com.google.android.gms.location.LocationRequest

/**
 * Each distance band maps to a location request priority and an update interval in milliseconds;
 * bands are contiguous and non-overlapping from 0 upward.
 */
enum class LocationRequestRange(val range: IntRange, val accuracy: Int, val interval: Long) {
	INSIDE(0..25, LocationRequest.PRIORITY_HIGH_ACCURACY, 15000),
	VERY_CLOSE(26..100, LocationRequest.PRIORITY_HIGH_ACCURACY, 10000),
	CLOSE(101..750, LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY, 10000),
	MEDIUM(751..1250, LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY, 30000),
	MEDIUM_FAR(1251..5000, LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY, 60000),
	FAR(5001..10000, LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY, 120000),
	VERY_FAR(10001..Int.MAX_VALUE, LocationRequest.PRIORITY_LOW_POWER, 120000);

	companion object {
		/**
		 * A distance below 0 matches no band and falls back to VERY_CLOSE, not INSIDE.
		 */
		fun fromDistance(distance: Int) = values().find {
			distance in it.range
		} ?: VERY_CLOSE
	}
}
