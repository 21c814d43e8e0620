package com.taltelin.fragments.common;

import android.app.Activity;

import com.google.android.gms.maps.MapView;

/**
 * Implemented by screens that host a map so the holder below can build its MapView from their
 * Activity.
 */
public interface FragmentMapActivity {

	/**
	 * @return the activity.
	 */
	Activity getActivity();

	/**
	 * A simple wrapper to the MapView so we can use the resources in an
	 * activity.
	 */
	public static class FragmentMapActivityHolder {
		private MapView mapView;

		/**
		 * @param activity
		 * @return the map view with the given activity.
		 */
		public MapView mapView(FragmentMapActivity activity) {
			// The MapView is created once on first call and reused; later calls ignore the
			// activity argument.
			if (mapView == null) {
				mapView = new MapView(activity.getActivity());
			}
			return mapView;
		}
	}
}
