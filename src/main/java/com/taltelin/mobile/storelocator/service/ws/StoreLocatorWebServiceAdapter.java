package com.taltelin.mobile.storelocator.service.ws;

import androidx.annotation.VisibleForTesting;

import com.google.gson.reflect.TypeToken;
import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.http.Response;
import com.taltelin.mobile.registration.util.RegistrationAnalyticsUtil;
import com.taltelin.mobile.store.contract.SimilarLocationsContract;
import com.taltelin.mobile.store.contract.StoreContract;
import com.taltelin.mobile.store.contract.StoreResultsContract;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.store.model.SimilarAddress;
import com.taltelin.mobile.store.model.Store;
import com.taltelin.mobile.store.service.ws.StoreLocatorService;
import com.taltelin.mobile.storelocator.config.StoreLocatorComponentProvider;
import com.taltelin.mobile.storelocator.domain.StoreMapper;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.ErrorResponse;
import com.taltelin.mobile.util.json.JsonHelper;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

/**
 * Class that handles making requests to the Store Locator Service
 */
public class StoreLocatorWebServiceAdapter {

	/**
	 * Used as the page size whenever the caller passes zero or a negative maxResults to
	 * findStoresNearLocation.
	 */
	private final static String MAX_RESULTS = "15";
	private final static String ERROR_FIND_SIMILAR_ENDPOINT_NAME = "findSimilar";

	/**
	 * Filled by field injection in the private constructor, or set directly through the test
	 * constructor; every request method dereferences it.
	 */
	@Inject
	public StoreLocatorService storeLocatorService;

	@VisibleForTesting
    public StoreLocatorWebServiceAdapter(final StoreLocatorService storeLocatorService) {
	    this.storeLocatorService = storeLocatorService;
    }

	/**
	 * Injection runs inside the constructor, so an instance built here already has
	 * storeLocatorService set before getInstance returns it.
	 */
	private StoreLocatorWebServiceAdapter() {
		StoreLocatorComponentProvider.INSTANCE.getComponent().inject(this);
	}

	private static StoreLocatorWebServiceAdapter INSTANCE;

	/**
	 * Lazy singleton with no synchronization: two threads calling this at the same moment can each
	 * build and inject their own instance, and the last one assigned wins.
	 */
	public static StoreLocatorWebServiceAdapter getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new StoreLocatorWebServiceAdapter();
		}
		return INSTANCE;
	}

	/**
	 * Find a location based on the search information
	 *
	 * @param taltelinContext 			TaltelinContext
	 * @param searchText	        Search text
	 * @param numResultsToRetrieve	The number of results to return
	 * @throws ApplicationException
	 */
	public List<SimilarAddress> searchForLocations(TaltelinContext taltelinContext, String searchText, int numResultsToRetrieve) throws ApplicationException {

		// Returns the mapped similar addresses; a failed response, an empty body or an IOException
		// all end in ApplicationException rather than an empty list.
		List<SimilarAddress> searchResults;

		try {
			Response<SimilarLocationsContract, ErrorResponse>
					response = this.storeLocatorService.findSimilar(taltelinContext.getBanner().getBannerKey(), searchText).execute();

			if (!response.isSuccessful()) {
				// Analytics go out before the exception is thrown, so every unsuccessful
				// findSimilar call is reported even if the caller swallows the error.
				sendErrorAnalytics(taltelinContext);

				ErrorResponse errorResponse = response.error();
				String errorMessage;

				// Prefer the server's detail message; fall back to the generic HTTP error string
				// when no error body could be read.
				if (errorResponse != null) {
					errorMessage = errorResponse.getDetailMessage();
				} else {
					errorMessage = taltelinContext.getApplicationContext()
							.getString(R.string.http_response_error);
				}

				throw new ApplicationException(errorMessage);
			}

			SimilarLocationsContract body = response.body();

			if (body == null) {
				throw new ApplicationException(taltelinContext.getApplicationContext()
						.getString(R.string.http_response_error));
			}

			//Change the result into a list of SimilarAddress objects.
			searchResults = FindSimilar.mapToSimilarAddressCollection(body);

        } catch (IOException e) {
            // The IOException's own message is kept together with the user-facing generic error
            // string.
            throw new ApplicationException(e.getMessage(),
					taltelinContext.getApplicationContext()
							.getString(R.string.http_response_error));
        }

		return searchResults;
	}

	private void sendErrorAnalytics(TaltelinContext taltelinContext) {
		String errorMsg = taltelinContext
				.getApplicationContext()
				.getString(R.string.store_locator_no_long_lat_found);
		RegistrationAnalyticsUtil.Companion.registrationAnalyticCaseRegistrationError(taltelinContext,
				errorMsg, "create account-find address",ERROR_FIND_SIMILAR_ENDPOINT_NAME).post();
	}

	/**
	 * Chooses between the pharmacy endpoint and the near-location search from storeTypes and the
	 * flags. The flag order matters: fuelOnlyRequired wins over marketswithCStoresRequired, which
	 * wins over isBanner.
	 */
	public List<TaltelinStore> findStoresNearLocation(TaltelinContext taltelinContext,
			      final Location location, Set<String> storeTypes,
				  boolean isBanner, boolean marketswithCStoresRequired,
				  boolean fuelOnlyRequired,int maxResults,int startRow) throws ApplicationException {

	    List<TaltelinStore> storesNearLocation;

		try {
	        Set<String> localStoreTypes = storeTypes;
		    // A null storeTypes becomes the immutable empty set; contains() on it is safe, and the
		    // remove calls below are only reached when a marker is present, so they never run on
		    // it.
		    if (localStoreTypes == null) {
			    localStoreTypes = Collections.emptySet();
		    }

		    // Get a formatter to display with at least one decimal place
	        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
	        // Forces at least one fraction digit, so a coordinate of 39 is sent as "39.0".
	        // The US locale gives a dot as the decimal separator in every device locale, and every
	        // fraction digit of the coordinates is kept (340 is the most a double has).
	        formatter.setMinimumFractionDigits(1);
	        formatter.setMaximumFractionDigits(340);
	        String latitude = formatter.format(location.getLatitude());
	        String longitude = formatter.format(location.getLongitude());
	        String maxValue;
		    // Zero or negative means "use the default": -1 is sent as "15", while 25 is sent as
		    // "25".
		    if (maxResults <= 0) {
			    maxValue = MAX_RESULTS;
		    } else {
			    maxValue = String.valueOf(maxResults);
		    }

			//If we are searching for pharmacy results, there is a different response that I need
			//to handle.
	        if(localStoreTypes.contains("Pharmacy")) {
		        Response<ResponseBody, ErrorResponse>
				        response = this.storeLocatorService.pharmacyStoreLocations(taltelinContext.getBanner().getBannerKey(), latitude + "," + longitude).execute();

				if (!response.isSuccessful()) {
					throw new ApplicationException(taltelinContext.getApplicationContext()
							.getString(R.string.http_response_error));
				}
		        Type type = TypeToken.getParameterized(List.class, TaltelinStore.class).getType();
				// The raw body is parsed into a list of TaltelinStore; unlike the other paths, no
				// StoreMapper is involved here.
				storesNearLocation = JsonHelper.parse(response.body().string(), type);
		    } else {
				StoresNearLocationEndpointHelper endpointHelper;
				if (fuelOnlyRequired) {
					endpointHelper = StoresNearLocationEndpointHelper.forFuelCenters(maxValue);
				} else {
					boolean includeClickAndCollect;
					// "-3" and "-2" are marker entries, not real store types. They are removed
					// from the caller's set before it is joined into the departments string, so
					// the caller's set is changed, and this fails if that set is unmodifiable.
					if (localStoreTypes.contains("-3")) {
						includeClickAndCollect = true;
						localStoreTypes.remove("-3");
					} else {
						includeClickAndCollect = false;
					}

					boolean includeCStores;
					if (localStoreTypes.contains("-2")) {
						includeCStores = true;
						localStoreTypes.remove("-2");
					} else {
						includeCStores = false;
					}

					if (marketswithCStoresRequired) {
						endpointHelper = StoresNearLocationEndpointHelper
								.forMarketsAndCStores(StringUtils.join(localStoreTypes, ","), maxValue, includeClickAndCollect, includeCStores);
					} else if (isBanner) {
						String bannerKey = taltelinContext.getBanner().getBannerKey();
						endpointHelper = StoresNearLocationEndpointHelper
								.forBannerMarketsOnly(StringUtils.join(localStoreTypes, ","), maxValue, includeClickAndCollect, includeCStores, bannerKey);
					} else {
						endpointHelper = StoresNearLocationEndpointHelper
								.forMarketsOnly(StringUtils.join(localStoreTypes, ","), maxValue, includeClickAndCollect, includeCStores);
					}
				}

				// The final argument is always "15", whatever the click-and-collect flag or
				// maxResults is.
				storesNearLocation = findStoresNearLocation(taltelinContext,
		        taltelinContext.getBanner().getBannerKey(),
		        latitude,
		        longitude,
		        endpointHelper.getFilter(),
		        endpointHelper.getBannerFilter(),
		        endpointHelper.getMaxResults(),
		        endpointHelper.getStoreType(),
		        endpointHelper.getOpen24Hours(),
		        endpointHelper.getDepartments(),
		        String.valueOf(15));
			}
		}  catch (IOException e) {
            throw new ApplicationException(e.getMessage(),
					taltelinContext.getApplicationContext()
							.getString(R.string.http_response_error));
        }
	    return storesNearLocation;
    }

	public List<TaltelinStore> findStoresNearLocation(TaltelinContext taltelinContext,
    		final String bannerKey, final String latitude, final String longitude, final String filter,
			final String bannerFilter, final String maxResults, final String storeType,
			final String open24Hours, final String departments, final String clickAndCollectFallback) throws ApplicationException {

		try {
			Response<StoreResultsContract, ErrorResponse> response =
					this.storeLocatorService.searchNearLocation(bannerKey, latitude, longitude,
							filter, bannerFilter, maxResults, storeType, open24Hours, departments,
							clickAndCollectFallback).execute();

			return handleStoreResultsResponse(taltelinContext, response);

		} catch (IOException e) {
			throw new ApplicationException(e.getMessage(),
					taltelinContext.getApplicationContext()
							.getString(R.string.http_response_error));
		}
    }

	/**
	 * Turns an error response into ApplicationException with the server detail message when there
	 * is one. A missing body gives an empty list, not an error.
	 */
	private List<TaltelinStore> handleStoreResultsResponse(final TaltelinContext taltelinContext,
			final Response<StoreResultsContract, ErrorResponse> response) throws ApplicationException {

		if (!response.isSuccessful()) {

			ErrorResponse errorResponse = response.error();
			String errorMessage;
			if (errorResponse != null) {
				errorMessage = errorResponse.getDetailMessage();
			} else {
				errorMessage = taltelinContext.getApplicationContext()
						.getString(R.string.http_response_error);
			}

			throw new ApplicationException(errorMessage);
		}

		StoreResultsContract storeResultsResponse = response.body();

		if (storeResultsResponse != null) {

			StoreMapper storeMapper = new StoreMapper();
			ArrayList<TaltelinStore> taltelinStores = new ArrayList<>();
			Collection<StoreContract> storeContracts = storeResultsResponse.getStoreContracts();
			// Every contract is converted to Store and then mapped to TaltelinStore, keeping the
			// server's order.
			for (StoreContract storeContract : storeContracts) {

				Store store = Store.from(storeContract);
				taltelinStores.add(storeMapper.map(store));
			}
			return taltelinStores;
		}
		return Collections.emptyList();
	}

	/**
	 * Looks up one store by division and store id under the current banner; there is no empty
	 * result, only a store or an ApplicationException.
	 */
	public TaltelinStore getTaltelinStoreInfo(TaltelinContext taltelinContext, String divisionID, String storeId)
			throws ApplicationException {

		TaltelinStore taltelinStore;

		try {
			Response<StoreContract, ErrorResponse> response =
					this.storeLocatorService.storeInfo(taltelinContext.getBanner().getBannerKey(), divisionID, storeId)
							.execute();

			if (!response.isSuccessful()) {

				ErrorResponse errorResponse = response.error();
				String errorMessage;

				if (errorResponse != null) {
					errorMessage = errorResponse.getDetailMessage();
				} else {
					errorMessage = taltelinContext.getApplicationContext()
							.getString(R.string.http_response_error);
				}

				throw new ApplicationException(errorMessage);
			}

			StoreContract storeResponse = response.body();

			if (storeResponse == null) {
				throw new ApplicationException(taltelinContext.getApplicationContext()
						.getString(R.string.http_response_error));
			}

			StoreMapper storeMapper = new StoreMapper();
			Store store = Store.from(storeResponse);

			taltelinStore = storeMapper.map(store);

		} catch (IOException e) {
			throw new ApplicationException(e.getMessage(),
					taltelinContext.getApplicationContext()
							.getString(R.string.http_response_error));
		}

		return taltelinStore;
	}
}
