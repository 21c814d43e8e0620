package com.taltelin.mobile.storelocator;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.storelocator.service.StoreLocatorService;
import com.taltelin.mobile.usage.UsageService;
import com.taltelin.mobile.util.app.GUIUtil;

/**
 * This builds the behavior for search for stores.
 * This includes:
 * a) Setting up searching by text
 * b) Setting up searching by current location
 * 
 */
public class LocationSearchManager {
	/**
	 * Sets up the search bars to search by text and by current location. 
	 * @param activity a reference to the activity displaying the search bar. 
	 * @param locatorAdapter a reference to something that can process requests to search by text
	 * and search by current location.
	 */
	public static void setupSearchBar(final Activity activity, final StoreLocatorActivityServiceAdapter locatorAdapter) {
		setupSearchField(activity, locatorAdapter);		
		setupSearchByCurrentLocation(activity, locatorAdapter);
	}

	private static void setupSearchField(final Activity activity, final StoreLocatorActivityServiceAdapter locatorAdapter) {
		EditText searchBar = getSearchTextField(activity);
		// Runs a search on any editor action, such as the keyboard's search or done key; returning
		// false leaves the default handling of the action in place.
		searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
				searchPerTextEntered(activity, locatorAdapter);
				return false;
			}
 		});

		searchBar.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				// Checks only ACTION_DOWN so that one D-pad press, which sends both down and up,
				// searches only once.
				if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					searchPerTextEntered(activity, locatorAdapter);
					// Returning true consumes the key so the field does not also handle the centre
					// press.
					return true;
				}

				return false;
			}

		});
	}

	private static void searchPerTextEntered(final Activity activity,
			final StoreLocatorActivityServiceAdapter locatorAdapter) {
		EditText editText = getSearchTextField(activity);
		// The text is passed on as typed, so an empty string is also sent as a search query.
		String searchString = editText.getText().toString();
		locatorAdapter.findStoresNearSearchQuery(searchString);
		// Rewrites the field from StoreLocatorService.currentSearchString after the search
		// request, so the field shows the string the service holds.
		updateSearchOnView(activity); 
		
		// Records the search as usage only after the search request has been made.
		UsageService usageService = new UsageService(activity.getApplication());
		usageService.usedSearchFeature(searchString);
	}

	private static void setupSearchByCurrentLocation(final Activity activity, 
				final StoreLocatorActivityServiceAdapter locatorAdapter) {
		View v = activity.findViewById(R.id.research_using_current_location);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				locatorAdapter.findStoresNearCurrentLocation();
				updateSearchOnView(activity);
			}
		});
	}
 
	public static void userPressedSearchButton(final Activity activity) {
		GUIUtil.startEditingInTextField(activity, R.id.search_text);
	}
	
	public static void updateSearchOnView(final Activity activity) {
		EditText editText = getSearchTextField(activity);
		// Shows the search string held in the service's static field, so every screen displays the
		// same last search.
		editText.setText(StoreLocatorService.currentSearchString); 
	}

	private static EditText getSearchTextField(final Activity activity) {
		return (EditText) activity.findViewById(R.id.search_text);
	}
}
