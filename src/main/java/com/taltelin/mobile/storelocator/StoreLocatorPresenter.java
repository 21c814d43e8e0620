package com.taltelin.mobile.storelocator;

import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.storelocator.StoreLocatorSearchEvent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.store.model.SimilarAddress;
import com.taltelin.mobile.store.service.LocationClient;
import com.taltelin.mobile.storelocator.service.CurrentLocationProvider;
import com.taltelin.mobile.storelocator.service.ws.FindSimilar;
import com.taltelin.mobile.storelocator.service.ws.FindStoresNearLocation;
import com.taltelin.mobile.util.Lce;
import com.taltelin.mobile.util.StringUtil;
import com.taltelin.mobile.util.permission.PermissionUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.Nullable;

/**
 * Coordinates searches and results for the store locator view; results are kept in the static
 * StoreLocatorCache and shared across screens.
 */
public class StoreLocatorPresenter implements StoreLocatorContract.Presenter, FindSimilar.Receiver, FindStoresNearLocation.Receiver {

  private final String LOG_TAG = "STORE_LOCATOR_PRESENTER";

  /**
   * Search-type values sent to the find-stores endpoint, chosen by the fuel and c-store flags.
   */
  private final String MARKETS_AND_C_STORES = "AllSupermarketsAndCStores";
  private final String MARKETS_ONLY = "AllSuperMarkets";
  private final String FUEL_CENTERS = "SearchForFuelLocationsOnly";


  /**
   * The radius in which the StoreLocator search endpoint is called.
   */
  public static final String DEFAULT_RADIUS_IN_MILES = "20";

  /**
   * The alternate radius in which the StoreLocator search endpoint is called.
   */
  public static final String ALT_RADIUS_IN_MILES = "90";

  /**
   * The max results parameter to ask for from the findstores endpoint.
   */
  public static final String MAX_RESULTS = "100";

  /**
   * The view may be null until attachView runs, so most callbacks check it first.
   */
  @Nullable
  private StoreLocatorContract.View view;

  /**
   * Needed to provide App Configuration.
   */
  private TaltelinContext taltelinContext;

  /**
   * The date at which the store locator up to with last time the adapter was updated.
   */
  public Date lastDisplayDate = null;

  /**
   * The location of the last location displayed by the store locator.
   */
  public Location lastDisplayedLocation = null;

  /**
   * API to get suggestions based on good query.
   */
  private final FindSimilar findSimilar;

  /**
   * API to search for stores based on a location.
   */
  private final FindStoresNearLocation findStoresNearLocation;

  /**
   * Default constructor.
   */
  @Inject
  public StoreLocatorPresenter(TaltelinContext taltelinContext,
                               FindSimilar findSimilar,
                               FindStoresNearLocation findStoresNearLocation) {
    this.taltelinContext = taltelinContext;
    this.findSimilar = findSimilar;
    this.findStoresNearLocation = findStoresNearLocation;
  }

  @Override
  public void attachView(StoreLocatorContract.View view) {
    this.view = view;
  }

  @Override
  public void hideProgress() {
    // Unlike the other paths, this does not check view for null.
    view.hideProgress();
  }

  @Override
  public void setLocatorAdapterLastDisplayDate(@Nullable Date date) {
    lastDisplayDate = date;
  }

  @Override
  public void updateDisplayWithCachedValues() {
    // Cached results are reused when present; otherwise a search runs only if location permission
    // is granted, so with neither nothing is shown.
    StoreLocatorCacheResults cached = StoreLocatorCache.lastResults;
    if (cached != null) {
      updateDisplay(false, cached);
    } else {
      if (view != null && PermissionUtil.isLocationGranted(view.getActivity())) {
        findStoresNearCurrentLocation();
      }
    }
  }

  @Override
  public void findStoresNearSearchQuery(String searchQuery) {
    if (view != null) {
      view.showProgress(R.string.store_locator_searching_for_locations_text);
    }
    // The raw query is cached before validation, so a query rejected below still replaces the
    // saved search string.
    StoreLocatorCache.setCurrentSearchString(searchQuery);
    String search = StringUtil.replaceSpecCharForAddress(StringUtil.trimFrontAndRearSpecChars(searchQuery));
    if (!validateSearchQuery(search)) {
      return;
    }
    // Typing the localized "current location" text runs a geolocation search instead of an address
    // lookup.
    if (search.equalsIgnoreCase(taltelinContext.getApplicationContext().getString(R.string.current_location))) {
      findStoresNearCurrentLocation();
    } else {
      findSimilar.execute(this, taltelinContext, search, 0);
    }
  }

  @Override
  public void findStoresNearCurrentLocation() {
    LocationClient locationClient = new LocationClient() {
      @Override
      public void handleStartingSearchForCurrentLocation() {
        if (view != null) {
          view.showProgress(R.string.store_locator_finding_current_location);
        }
      }

      @Override
      public void handleCurrentLocationFound(Location location) {
        if (view != null) {
          view.hideProgress();
        }

        // "geolocation" marks the search so results later center the map on the user and the
        // analytics event flags it.
        StoreLocatorCache.setCurrentSearchString("geolocation");
        // Only latitude and longitude are copied into a fresh Location.
        Location newLocation = new Location(location.getLatitude(), location.getLongitude());
        findStoresNearEndpoint(newLocation, getFilteredServices(), StoreLocatorCache.includeCstores,
                StoreLocatorCache.fuelLocationsOnly, MAX_RESULTS, null);
      }

      @Override
      public void handleCancelSearchForCurrentLocation() {
        // Unlike the other callbacks, this does not check view for null.
        view.hideProgress();
      }

      @Override
      public void noLocationProvidersAvailable() {
        if (view != null) {
          view.hideProgress();
          view.makeToast(R.string.provider_location_no_providers_enabled);
        }
      }
    };
    new CurrentLocationProvider().findCurrentLocation(taltelinContext.getApplicationContext(), locationClient);
  }

  @Override
  public void updateLastRequestWithNewFilters() {
    StoreLocatorCacheResults cached = StoreLocatorCache.lastResults;
    if (cached != null) {
      // Repeats the last search at its cached location with the current filters; with no cached
      // results it does nothing.
      findStoresNearEndpoint(cached.location, getFilteredServices(), StoreLocatorCache.includeCstores,
              StoreLocatorCache.fuelLocationsOnly, MAX_RESULTS, null);
    }
  }

  @Override
  public void updateFindSimilar(Lce<List<SimilarAddress>> model) {
    if (model.hasData()) {
      List<SimilarAddress> similars = model.getData();
      // A data model holding a null list is dropped without hiding the progress indicator.
      if (similars == null) {
        return;
      }
      if (similars.isEmpty()) {
        if (view != null) {
          view.displayLocationNotFoundAlert();
          view.hideProgress();
        }
      } else if (similars.size() == 1) {
        SimilarAddress similarAddress = similars.get(0);
        // A single match naming only the country is too broad to search, so it is treated as not
        // found.
        if ("United States".equalsIgnoreCase(similarAddress.getName())) {
          if (view != null) {
            view.displayLocationNotFoundAlert();
            view.hideProgress();
          }
        } else {
          findStoresNearEndpoint(new Location(
                  similarAddress.getLocation().getLatitude(),
                  similarAddress.getLocation().getLongitude()),
              getFilteredServices(), StoreLocatorCache.includeCstores,
              StoreLocatorCache.fuelLocationsOnly,
              StoreLocatorPresenter.MAX_RESULTS,
              null);
        }
      } else {
        // Several matches are handed to the view so the user picks one.
        if (view != null) {
          view.hideProgress();
          view.handleMultipleOptions(similars);
        }
      }
    } else if (model.hasError()) {
      if (view != null) {
        view.hideProgress();
        view.showErrorMessage();
      }
    }
  }

  @Override
  public void findStoresNearEndpoint(Location location,
                                     Set<String> desiredServices,
                                     boolean includeCstores,
                                     boolean fuelLocationsOnly,
                                     String maxResults,
                                     @Nullable String radiusInMiles) {
    if (view != null) {
      view.showProgress(R.string.store_locator_loading_stores_text);
    }
    Set<String> selectedServices = desiredServices;
    if (selectedServices == null) {
      // The empty set is immutable; it is safe only because "-2" cannot be in it, so remove()
      // below is never reached.
      selectedServices = Collections.emptySet();
    }

    // Uses the US locale, so the decimal separator is a dot in every device locale, and keeps
    // every fraction digit of the coordinates (340 is the most a double has).
    NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
    numberFormat.setMinimumFractionDigits(1);
    numberFormat.setMaximumFractionDigits(340);
    String latitude = numberFormat.format(location.getLatitude());
    String longitude = numberFormat.format(location.getLongitude());

    if (fuelLocationsOnly) {
      // Fuel searches ignore the service filters and the c-store flag.
      findStoresNearLocation.execute(this, taltelinContext, taltelinContext.getBanner().getBannerKey(), latitude, longitude, FUEL_CENTERS, "", maxResults,
          null, null, radiusInMiles != null ? radiusInMiles : DEFAULT_RADIUS_IN_MILES);
    } else {
      // "-2" selects supermarkets, which the endpoint takes as a separate "M" parameter
      boolean includeMarkets = selectedServices.contains("-2");
      if (includeMarkets) {
        // This changes the caller's set; getFilteredServices returns a new HashSet, so that path
        // is mutable.
        selectedServices.remove("-2");
      }
      if (includeCstores) {
        findStoresNearLocation.execute(this, taltelinContext, taltelinContext.getBanner().getBannerKey(), latitude, longitude, "",
                MARKETS_AND_C_STORES, maxResults, StringUtils.join(selectedServices, ","),
                includeMarkets ? "M" : null,
                radiusInMiles != null ? radiusInMiles : DEFAULT_RADIUS_IN_MILES);
      } else {
        findStoresNearLocation.execute(this, taltelinContext, taltelinContext.getBanner().getBannerKey(), latitude, longitude, "",
                MARKETS_ONLY, maxResults, StringUtils.join(selectedServices, ","),
                includeMarkets ? "M" : null,
                radiusInMiles != null ? radiusInMiles : DEFAULT_RADIUS_IN_MILES);
      }
    }
  }

  @Override
  public void updateFindStoresNearLocation(Lce<ArrayList<TaltelinStore>> model,
                                           Location location,
                                           String radiusInMiles) {
    Date lastDataDate = null;
    if (StoreLocatorCache.lastResults != null) {
      lastDataDate = StoreLocatorCache.lastResults.createdAt;
    }
    Location oldLocation = null;
    if (StoreLocatorCache.lastResults != null) {
      oldLocation = StoreLocatorCache.lastResults.location;
    }
    if (model.hasData()) {
      // Cache results are replaced before the empty check, so an empty first search is cached
      // before the wider retry runs.
      StoreLocatorCache.lastResults =
          new StoreLocatorCacheResults(UserAction.CURRENT_LOCATION, usingFilters(), location, model.getData());
      if (view != null) {
        view.hideProgress();
      }
      
      if (model.getData() != null) {
        if (model.getData().isEmpty()) {
          // An empty result at 20 miles retries once at 90; an empty result at 90 reports an
          // error, so the retry cannot loop. A null radiusInMiles throws here.
          if (!radiusInMiles.equals(ALT_RADIUS_IN_MILES)) {
            findStoresNearEndpoint(location, getFilteredServices(), StoreLocatorCache.includeCstores,
                    StoreLocatorCache.fuelLocationsOnly, MAX_RESULTS, ALT_RADIUS_IN_MILES);
          } else {
            // This does not check view for null.
            view.nearLocationError();
          }
        }
        // Compares against the previous cache time read before the overwrite, so any newer result
        // redraws the map.
        if (needsRedisplay(StoreLocatorCache.lastResults, lastDataDate)) {
          // atLocation keeps the map position when the new results are for the same place as the
          // old ones.
          boolean atLocation = StoreLocatorCache.lastResults.location.equals(oldLocation);
          if (view != null) {
            if (StoreLocatorCache.currentSearchString.equals("geolocation")) {
              view.updateMap(false, true);
            } else {
              view.updateMap(atLocation, false);
            }
          }
        }
        if (view != null) {
          view.updateList();
        }
        new StoreLocatorSearchEvent(taltelinContext,
            StoreLocatorCache.currentSearchString,
            StoreLocatorCache.fuelLocationsOnly,
            StoreLocatorCache.getSavedFiltersAsAnalyticsString(),
            StoreLocatorCache.currentSearchString.equals("geolocation"),
            radiusInMiles,
            model.getData().size()).post();
      }
    } else if (model.hasError()) {
      if (view != null) {
        view.hideProgress();
        view.showErrorMessage();
      }
    }
  }

  @Override
  public Set<String> getFilteredServices() {
    String[] codes = StoreLocatorCache.getDepartmentFilterCodes();
    if (codes != null) {
      return new HashSet<>(Arrays.asList(codes));
    } else {
      return Collections.emptySet();
    }
  }

  /**
   * @return <code>true</code> if the service filters are in "use".
   */
  private boolean usingFilters() {
    String[] filters = StoreLocatorCache.getDepartmentFilterCodes();
    return filters != null && filters.length > 0;
  }

  /// PRIVATE HELPER METHODS
  /**
   * Updates the store locator display with the given cached results.
   *
   * @param cacheResults the desired data set with which to update the store locator display.
   */
  private void updateDisplay(boolean resetItem, StoreLocatorCacheResults cacheResults) {

    // If the parameters have changed since out last update, time to re-draw the adapter
    if (needsRedisplay(cacheResults, lastDisplayDate)) {
      boolean atSameLocation = cacheResults.location.equals(lastDisplayedLocation);
      if (view != null) {
        view.updateMapDisplay(resetItem, cacheResults, atSameLocation);
      }
      lastDisplayDate = cacheResults.createdAt;
      lastDisplayedLocation = cacheResults.location;
    }

    if (view != null) {
      view.updateListDisplay(resetItem, cacheResults, false);
    }
  }

  /**
   * Tells if the locator display needs to be refreshed.
   *
   * @param cacheResults             the current locator context.
   * @param lastDisplayedCacheResult the last context that was displayed.
   * @return <code>true</code> if the map or adapter needs to be updated to reflect the new cache result.
   */
  private boolean needsRedisplay(StoreLocatorCacheResults cacheResults, Date lastDisplayedCacheResult) {
    // A null date always redraws; otherwise the redraw happens only when the results are strictly
    // newer.
    return lastDisplayedCacheResult == null || cacheResults.createdAt.after(lastDisplayedCacheResult);
  }

  /**
   * Validates that the search query is ready to be used for searching.
   *
   * @param searchQuery the search string.
   * @return <code>true</code> if the search query can be used for searching.
   */
  public boolean validateSearchQuery(String searchQuery) {
    // Empty or null input shows a toast and stops the search, and hides the progress indicator
    // shown by the caller.
    if (searchQuery == null || searchQuery.length() == 0) {
      if (view != null) {
        view.makeToast(R.string.store_locator_no_search_value_entered_text);
        view.hideProgress();
      }

      return false;
    } else {
      return true;
    }
  }
}
