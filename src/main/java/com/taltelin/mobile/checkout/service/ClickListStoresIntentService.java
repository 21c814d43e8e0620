package com.taltelin.mobile.checkout.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.taltelin.mobile.analytics.events.storelocator.StoreLocatorSearchEvent;
import com.taltelin.mobile.checkout.service.ws.ClickListStoresServiceEvent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.service.ServiceEvent;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.store.model.ShoppingLocationDetails;
import com.taltelin.mobile.storelocator.domain.StoreMapper;
import com.taltelin.mobile.storelocator.service.ws.StoreLocatorWebServiceAdapter;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Looks up nearby ClickList stores on a worker thread and returns them to the caller's Handler
 * through a Messenger.
 */
public class ClickListStoresIntentService extends IntentService implements TaltelinContextProvider {
	/**
	 * Caps how many stores the locator returns; the preferred store may be removed afterwards, so
	 * fewer can arrive.
	 */
	public static final int MAX_KROGERSTORE_RESULTS = 15;

	private static final String MESSAGE_HANDLER = "messageHandler";

	private static final String EXTRA_KROGERSTORE_RESULTS = "stores";

	// Container for search params
	private static final String EXTRA_LATITUDE = "latitude";
	private static final String EXTRA_LONGITUDE = "longitude";
	private static final String LOG_TAG = "ClickListStoresIntentService";
	private static final String EXTRA_GEO_SEARCH = "userSearch";
	/**
	 * Single filter value passed to the store locator to restrict results.
	 */
	private static final String CLICKLIST_FILTER = "94";

	public ClickListStoresIntentService() {
		super(LOG_TAG);
	}

	/**
	 * locationFilter must be non-null. A null searchTerm marks the search as a current-location
	 * search for analytics.
	 */
	public static Intent buildGetClickListStoresIntent(Context context, Location locationFilter,
		Handler messageHandler, String searchTerm) {
		Intent intent = new Intent(context, ClickListStoresIntentService.class);

		intent.putExtra(MESSAGE_HANDLER, new Messenger(messageHandler));

		// Search params
		intent.putExtra(EXTRA_LATITUDE, locationFilter.getLatitude());
		intent.putExtra(EXTRA_LONGITUDE, locationFilter.getLongitude());

		if (searchTerm == null) {
			// Current Location
			intent.putExtra(EXTRA_GEO_SEARCH, true);
		}
		return intent;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			// A missing coordinate defaults to 0.
			double lat = intent.getDoubleExtra(EXTRA_LATITUDE, 0);
			double lng = intent.getDoubleExtra(EXTRA_LONGITUDE, 0);
			if (intent.hasExtra(EXTRA_GEO_SEARCH)) {
				sendGeoLocationSearchAnalytics();
			}
			Location location = new Location(lat, lng);

			Set<String> filter = Collections.singleton(CLICKLIST_FILTER);

			List<TaltelinStore> nearbyStores =
				StoreLocatorWebServiceAdapter.getInstance().findStoresNearLocation(
					getTaltelinContext(),
					location,
					filter,
					true,
					false,
					false,
					MAX_KROGERSTORE_RESULTS,
					0);

			removePreferredClickListStoreIfDuplicated(nearbyStores);
			// Copied to an ArrayList because Bundle.putSerializable needs a Serializable value.
			sendNotificationsMessage(intent, new ArrayList<>(nearbyStores));

		}
		catch (Exception e) {
			sendServiceErrorMessage(intent, e);
		}
	}

	/**
	 * The found Stores may have a preferred store included in them.  So lets check and remove it if necessary.
	 */
	private void removePreferredClickListStoreIfDuplicated(List<TaltelinStore> nearbyStores) {
		StoreManagerComponent component = getTaltelinContext().getComponent(StoreManagerComponent.class);

		TaltelinStore preferredStore = null;

		ShoppingLocationDetails shoppingLocationDetails = component.getCurrentDestinationLocation();
		if (shoppingLocationDetails != null) {
			StoreMapper mapper = new StoreMapper();
			// Removal relies on TaltelinStore equality, so the mapped store must compare equal to
			// the entry in the list.
			preferredStore = mapper.map(shoppingLocationDetails.getStore());
		}

		if (preferredStore != null && nearbyStores != null) {
			nearbyStores.remove(preferredStore);
		}
	}

	private void sendNotificationsMessage(Intent intent, ArrayList<TaltelinStore> stores) {
		Bundle extras = new Bundle();
		extras.putSerializable(EXTRA_KROGERSTORE_RESULTS, stores);
		sendMessage(intent, extras);

		// The same results go both to the Messenger and to an event bus post.
		ClickListStoresServiceEvent event = new ClickListStoresServiceEvent(ServiceEvent.ServiceResponseType.Success, stores);
		event.post();
	}

	/**
	 * Sends an error message to the listening handler.
	 */
	private void sendServiceErrorMessage(Intent intent, Exception exception) {
		// The message may be null if the exception carries none.
		sendMessage(intent, getErrorBundle(exception.getMessage()));
	}

	/** Posts an error event and returns a bundle that contains the error message.
	 *
	 * @param exceptionMessage The message to notify the user of.
	 * @return The bundle containing the error.
	 */
	private Bundle getErrorBundle(String exceptionMessage) {
		// Posts an error event with an empty list before the bundle is built.
		ClickListStoresServiceEvent event = new ClickListStoresServiceEvent(ServiceEvent.ServiceResponseType.Error, new ArrayList<>());
		event.post();

		Bundle errorBundle = new Bundle();
		errorBundle.putString("ERROR", exceptionMessage);
		return errorBundle;
	}

	/**
	 * Sends a message to the listening handler regarding what the service just did.
	 *
	 * @param data a Bundle of extra data that is also required to be in the message
	 */
	private void sendMessage(Intent intent, Bundle data) {
		Message msg = Message.obtain();
		msg.setData(data);
		// A Messenger is always present when the intent came from buildGetClickListStoresIntent; a
		// RemoteException is only logged, so the caller is not told.
		Messenger handler = intent.getParcelableExtra(MESSAGE_HANDLER);

		try {
			handler.send(msg);
		}
		catch (RemoteException e) {
			Log.e(LOG_TAG, "sendMessage had an error", e);
		}
	}
	private void sendGeoLocationSearchAnalytics() {
		new StoreLocatorSearchEvent(this.getTaltelinContext(), "geolocation", "tool", "store locator", false).post();

	}


	@Override
	public TaltelinContext getTaltelinContext() {
		// The Application must implement TaltelinContextProvider, or this cast throws.
		return ((TaltelinContextProvider) getApplication()).getTaltelinContext();
	}
}
