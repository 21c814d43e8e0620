package com.taltelin.mobile.registration.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.service.DetachableResultsReceiver;
import com.taltelin.mobile.store.contract.SimilarLocationsContract;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.store.model.SimilarAddress;
import com.taltelin.mobile.store.service.ws.StoreLocatorService;
import com.taltelin.mobile.storelocator.config.StoreLocatorComponentProvider;
import com.taltelin.mobile.storelocator.service.ws.FindSimilar;
import com.taltelin.mobile.storelocator.service.ws.FindStoresNearLocation;
import com.taltelin.mobile.storelocator.service.ws.StoreLocatorWebServiceAdapter;
import com.taltelin.mobile.util.Lce;
import com.taltelin.mobile.util.app.ApplicationException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Retrofit;

/**
 * Runs store lookups and location searches on the IntentService worker thread and reports results
 * back through a ResultReceiver.
 */
public class StoreLocatorIntentService extends IntentService
		implements TaltelinContextProvider, FindStoresNearLocation.Receiver {

	public static final String EXTRA_RESULTS_STORES = "results_stores";
	public static final String EXTRA_RESULTS_LOCATIONS = "results_locations";

	/**
	 * The result code tells the receiver which bundle key to read: 100 and 102 carry results, 101
	 * and 103 carry an "ERROR" string.
	 */
	public static final int RESULT_CODE_SUCCESS_STORES = 100;
	public static final int RESULT_CODE_ERROR_STORES = 101;
	public static final int RESULT_CODE_SUCCESS_LOCATIONS = 102;
	public static final int RESULT_CODE_ERROR_LOCATIONS = 103;

	private static final String EXTRA_ACTION = "action";
	private static final String EXTRA_RECEIVER = "receiver";
	private static final String EXTRA_LOCATION = "location";
	private static final String EXTRA_NUMBER_OF_STORES = "numOfStores";
	private static final String EXTRA_QUERY = "query";

	private static final int ACTION_GET_STORES = 1;
	private static final int ACTION_SEARCH_LOCATIONS = 2;

	/**
	 * Built in an instance initializer, so StoreLocatorComponentProvider must already hold a
	 * component when the service is created.
	 */
	private StoreLocatorService service;
	{
		Retrofit retrofit = StoreLocatorComponentProvider.INSTANCE.getComponent()
				.retrofit();
		service = retrofit.create(StoreLocatorService.class);
	}
	
	public StoreLocatorIntentService() {
		super("StoreLocatorIntentService");
	}

	@NonNull
	public static Intent buildGetStoresFromLocationIntent(Context context, Location location,
	                                                      ResultReceiver receiver,
	                                                      int numOfStores) {
		Intent intent = new Intent(context, StoreLocatorIntentService.class);
		intent.putExtra(EXTRA_ACTION, ACTION_GET_STORES);
		intent.putExtra(EXTRA_RECEIVER, receiver);
		intent.putExtra(EXTRA_LOCATION, location);
		intent.putExtra(EXTRA_NUMBER_OF_STORES, numOfStores);
		return intent;
	}

	@NonNull
	public static Intent buildSearchLocations(Context context, String searchCriteria,
	                                          DetachableResultsReceiver receiver) {
		Intent intent = new Intent(context, StoreLocatorIntentService.class);
		intent.putExtra(EXTRA_ACTION, ACTION_SEARCH_LOCATIONS);
		intent.putExtra(EXTRA_RECEIVER, receiver);
		intent.putExtra(EXTRA_QUERY, searchCriteria);
		return intent;
	}

	@Override
	protected void onHandleIntent(@Nullable Intent intent) {
		if (intent == null) {
			return;
		}
		// A missing action defaults to 0, which matches neither case and does nothing.
		int action = intent.getIntExtra(EXTRA_ACTION, 0);
		ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RECEIVER);
		// When the caller gives no count, 10 stores are requested.
		int numOfStores = intent.getIntExtra(EXTRA_NUMBER_OF_STORES, 10);
		try {
			switch (action) {
			case ACTION_GET_STORES:
				Location location = intent.getParcelableExtra(EXTRA_LOCATION);
				// Copies only latitude and longitude into a new Location. A missing location extra
				// throws here, and that NullPointerException is not caught below.
				Location destinationLocation = new Location(location.getLatitude(),
						location.getLongitude());

				List<TaltelinStore> response = StoreLocatorWebServiceAdapter.getInstance().findStoresNearLocation(getTaltelinContext(), destinationLocation,
						Collections.emptySet(), false, false, false, numOfStores, 0);
				// Both a null list and an empty list are reported as errors, so the receiver never
				// gets an empty success.
				if (response != null && !response.isEmpty()) {
						Bundle bundle = new Bundle();
						// This cast requires findStoresNearLocation to return an ArrayList; any
						// other List type would throw ClassCastException.
						bundle.putParcelableArrayList(EXTRA_RESULTS_STORES, (ArrayList<TaltelinStore>) response);
						sendSuccessMessage(bundle, receiver, RESULT_CODE_SUCCESS_STORES);
					} else {
						sendServiceErrorMessage(receiver, RESULT_CODE_ERROR_STORES);
					}
				break;
			case ACTION_SEARCH_LOCATIONS:
				String query = intent.getStringExtra(EXTRA_QUERY);
				try {
						// This is a synchronous Retrofit call, which is acceptable here because
						// onHandleIntent runs off the main thread. body() is null for non-2xx
						// responses.
						SimilarLocationsContract locations = service.findSimilar(getTaltelinContext().getBanner()
								.getBannerKey(), query).execute().body();
					List<SimilarAddress> results = FindSimilar.mapToSimilarAddressCollection(locations);
					if (results != null && !results.isEmpty()) {
							Bundle bundle = new Bundle();
							bundle.putParcelableArrayList(EXTRA_RESULTS_LOCATIONS,
									(ArrayList<SimilarAddress>) results);
							sendSuccessMessage(bundle, receiver, RESULT_CODE_SUCCESS_LOCATIONS);
					} else {
						sendServiceErrorMessage(receiver, RESULT_CODE_ERROR_LOCATIONS);
						}
				} catch (IOException e) {
					// The IOException is rethrown as ApplicationException so that the outer
					// handler sends the error code for the search action.
					throw new ApplicationException("Null response returned from modification release");
				}
				break;
			default:
				// no op
			}
		} catch (ApplicationException e) {
			// Maps a failure to the error code that matches the requested action; for an unknown
			// action, nothing is sent.
			if (action == ACTION_GET_STORES) {
				sendServiceErrorMessage(receiver, RESULT_CODE_ERROR_STORES);
			} else if (action == ACTION_SEARCH_LOCATIONS) {
				sendServiceErrorMessage(receiver, RESULT_CODE_ERROR_LOCATIONS);
			}
		}
	}
	
	private void sendSuccessMessage(Bundle bundle, ResultReceiver receiver, int resultCode) {
		// The receiver comes from the intent extra and is used without a null check.
		receiver.send(resultCode, bundle);
	}
	
	private void sendServiceErrorMessage(ResultReceiver receiver, int resultCode) {
		Bundle bundle = new Bundle();
		bundle.putString("ERROR", "We are experiencing technical difficulties. Please try to view this feature again in a few moments.");
		receiver.send(resultCode, bundle);
	}

	@Override
	public TaltelinContext getTaltelinContext() {
		// Assumes the Application implements TaltelinContextProvider; if it does not, the cast
		// throws.
		return ((TaltelinContextProvider)getApplication()).getTaltelinContext();
	}

	@Override
	public void updateFindStoresNearLocation(Lce<ArrayList<TaltelinStore>> stores, Location location, String query) {
		
	}
}
