package com.taltelin.mobile.storelocator.map;

import android.Manifest;
import android.content.Context;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.maps.android.clustering.ClusterManager;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.location.LocationAnalyticIntentService;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.store.model.ShoppingContextType;
import com.taltelin.mobile.storelocator.StoreLocatorCache;
import com.taltelin.mobile.storelocator.StoreLocatorCacheResults;
import com.taltelin.mobile.storelocator.StoreLocatorContract;
import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity;
import com.taltelin.mobile.storelocator.StoreLocatorHelper;
import com.taltelin.mobile.storelocator.config.StoreLocatorComponentProvider;
import com.taltelin.mobile.util.permission.PermissionUtil;

import java.util.List;

import javax.inject.Inject;

/**
 * This class shows the markers on the Google map object.
 */
@SuppressWarnings({"MagicNumber","EmptyBlockTag"})
public class ShowStoreMapFragment extends SupportMapFragment implements
        StoreLocatorHelper.StoreLocatorMapController, TaltelinContextProvider, OnMapReadyCallback, GoogleMap.OnMyLocationButtonClickListener {

	public static final String FRAGMENT_TAG = "ShowStoreMapFragment";
	private static final float DEFAULT_ZOOM_LEVEL = 12.0F;
	private GoogleMap googleMap;
	// Recreated on every onMapReady, so the renderer and listeners set in setupMap must be
	// attached afterwards.
	private ClusterManager<MapPin> mapPinClusterManager;
	private final int MAP_PADDING_BOTTOM = -60;
	private final int searchDistance = 20;
	// The pin last drawn enlarged; it is shrunk back before another pin is enlarged.
	private MapPin lastMapPin;


	// Camera target at the last centering or area search; camera moves are measured from here to
	// show the search button.
	private LatLng lastLatLng;
	/** Stores currently shown on the map. */
	private List<TaltelinStore> currentStores;
	/** The center location of the map on the screen. Not the location of the map pin */
	private Location centerLocation;
	private TaltelinStore selectedStore;
	/** Is set true if the map was not already active */
	private boolean isInitialMapSetup = true;
	/** Decides whether the map should check for Locations Permissions */
	private boolean requestPermission = true;
	/** Set once device location services are found on or the user has been asked to turn them on */
	private boolean deviceLocationActive = false;
	/** The refresh store search button that appears on the map. */
	private Button searchMapButton;
	/** The saved zoom level state in the map.  we store this whenever the camera moves */
	private float savedMapZoomLevel;
	private CustomMapClusterRenderer customMapClusterRenderer;

    /** Tolerance used when matching a pin position to a store's coordinates */
	private static final double THRESHOLD = 1.0E-5;

    @Inject
    public StoreLocatorContract.Presenter storeLocatorPresenter;

	/**
     *  Store the shopping context type.
     */
	private ShoppingContextType shoppingContextType = ShoppingContextType.PICKUP;

	@Override
	public void onMapReady(GoogleMap googleMap) {
		this.googleMap = googleMap;
        mapPinClusterManager = new ClusterManager<MapPin>(getActivity(), this.googleMap);
		setupMap();
	}

	// Runs again on resume and after permission results. While the map is null it only requests
	// the map, and onMapReady calls back here.
	private void setupMap() {

		if (googleMap != null) {

            boolean hasLocationPermission = PermissionUtil.isLocationGranted(getActivity());

            // The fragment request uses code 1, which is REQUEST_LOCATION_CODE in
            // onRequestPermissionsResult.
            if (requestPermission && !hasLocationPermission) {
                // request permission
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
			if (hasLocationPermission) {
				try {
					googleMap.setMyLocationEnabled(true);
				} catch (SecurityException e) {
					e.printStackTrace();
				}
			}

            // Enable location button to render and  show the search this area
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            googleMap.setOnMyLocationButtonClickListener(this);


            googleMap.getUiSettings().setZoomControlsEnabled(false);
            // This moves camera to center of country in case current location isn't active
            CameraUpdate cameraPosition = CameraUpdateFactory.newLatLngZoom(new LatLng(39.8283, -98.5795), 3);
            googleMap.moveCamera(cameraPosition);

			customMapClusterRenderer = new CustomMapClusterRenderer(googleMap, mapPinClusterManager, this);
			mapPinClusterManager.setOnClusterItemClickListener(item -> {
                MapPin mapPin = item;
                // The pin is resolved back to a store by coordinates, so two stores within
                // THRESHOLD of each other resolve to the first in the list.
                TaltelinStore store = getStoreByLatLng(item.getPosition());
                selectedStore = store;
                if (store != null) {
                    changeMapPin(mapPin, store);
                    actionOnSelectedStore(store, true, -1);
                }
                // Returning true consumes the click so the default marker behavior does not run.
                return true;
            });
			mapPinClusterManager.setOnClusterClickListener(cluster -> {
                float zoom = googleMap.getCameraPosition().zoom;
                googleMap.animateCamera(
                		CameraUpdateFactory.newLatLngZoom(cluster.getPosition(), (float) Math.floor(zoom + 1.5)),
						100,
						null);
                return true;
            });

			mapPinClusterManager.setRenderer(customMapClusterRenderer);

			// The cluster manager must receive idle and marker events to recluster and to dispatch
			// the item and cluster listeners above.
			googleMap.setOnCameraIdleListener(mapPinClusterManager);
			googleMap.setOnMarkerClickListener(mapPinClusterManager);
			// The zoom level is only seeded on the first setup, so later setups keep the zoom the
			// user last had.
			if (isInitialMapSetup) {
                isInitialMapSetup = false;
                savedMapZoomLevel = getZoomLevel();
            }
			StoreLocatorCacheResults results = StoreLocatorCache.lastResults;
			if (results != null) {
                CameraUpdate cameraPositionLatLng = CameraUpdateFactory.newLatLngZoom(new LatLng(
                        results.location.getLatitude(),
                        results.location.getLongitude()), savedMapZoomLevel);
                googleMap.moveCamera(cameraPositionLatLng);
            }

			googleMap.setOnCameraMoveListener(() -> {
				savedMapZoomLevel = getZoomLevel();

                LatLng altLatLng = googleMap.getCameraPosition().target;
                // Haversine distance in km, converted to miles. The search button appears once the
                // view moves more than 10 miles, about 16.1 km, from lastLatLng.
                double distApart = calculateDistance(lastLatLng, altLatLng);
                if (distApart / mileToKm > 10) {
                    searchMapButton.setVisibility(View.VISIBLE);
                } else {
                    searchMapButton.setVisibility(View.INVISIBLE);
                }
            });

			loadDisplay();

			int orientation = getResources().getConfiguration().orientation;
			// Bottom padding clears the bottom sheet peek height on phones and on tablets in
			// portrait; landscape tablets get none.
			if (!getResources().getBoolean(R.bool.isTablet) || orientation != Configuration.ORIENTATION_LANDSCAPE) {
				googleMap.setPadding(0, 0, 0, StoreLocatorCache.peekheight + MAP_PADDING_BOTTOM);
			}
		} else {
			this.getMapAsync(this);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null &&
				getArguments().containsKey("EXTRA_SHOPPING_CONTEXT_TYPE")) {
			shoppingContextType = (ShoppingContextType) getArguments()
					.getSerializable("EXTRA_SHOPPING_CONTEXT_TYPE");
		}
		// The presenter is injected here, so it is null before onCreate.
		StoreLocatorComponentProvider.INSTANCE.getComponent().inject(this);
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        FrameLayout frameLayout = new FrameLayout(getActivity());
        // this creates the overlay holder frame for the map google layout
        int backgroundColor = getResources().getColor(android.R.color.transparent);
        frameLayout.setBackgroundColor(backgroundColor);
        ((ViewGroup) view).addView(frameLayout,
                new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public void onResume() {
        super.onResume();
		// Run onResume code.
		if (googleMap == null) {
            loadMap(true);
		}
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The button belongs to the activity layout, so this must run after the activity's views
        // exist.
        searchMapButton = (Button) getActivity().findViewById(R.id.search_this_area_button);
        searchMapButton.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {
                StoreLocatorFragmentActivity activity = (StoreLocatorFragmentActivity) getActivity();
                if (activity != null && StoreLocatorCache.lastResults != null && googleMap != null) {
                    LatLng altLatLng = googleMap.getCameraPosition().target;
                    // Resets the distance reference so the button hides until the map moves
                    // another 10 miles from the searched area.
                    lastLatLng = altLatLng;
                    Location location = new Location(altLatLng.latitude, altLatLng.longitude);
                    StoreLocatorCache.setCurrentSearchString("search this area");
                    StoreLocatorContract.Presenter presenter = storeLocatorPresenter;
                    presenter.findStoresNearEndpoint(location,
                            presenter.getFilteredServices(), StoreLocatorCache.includeCstores,
                            StoreLocatorCache.fuelLocationsOnly,
                            "100", null);

                }
            }
        });
	}

	private static final int REQUEST_LOCATION_CODE = 1;
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if(requestCode ==  REQUEST_LOCATION_CODE) {
            LocationAnalyticIntentService.fromStoreLocator(getContext());
			if (googleMap != null) {
                // Passing false keeps setupMap from asking for permission again right after the
                // user answered.
                loadMap(false);
            }
		} else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
	}

	private void loadMap(boolean focusLocation) {
        // Also decides whether setupMap asks for location permission.
        this.requestPermission = focusLocation;
		storeLocatorPresenter.setLocatorAdapterLastDisplayDate(null);
        storeLocatorPresenter.updateDisplayWithCachedValues();
		setupMap();
	}

    @Override
    public void onDestroy() {
		if (googleMap != null) {
			googleMap.clear();
			try {
				// Disabling my-location can throw SecurityException if the permission was revoked.
				googleMap.setMyLocationEnabled(false);
			} catch (SecurityException e) {
				e.printStackTrace();
			}
			googleMap.setOnInfoWindowClickListener(null);
			googleMap.setOnMapClickListener(null);
			googleMap.setOnCameraMoveListener(null);
		}

        super.onDestroy();
    }

	private void loadDisplay() {
		if (currentStores != null && !currentStores.isEmpty()) {
			// With an empty or null list nothing is drawn and the camera stays where it is.
			TaltelinStore firstStore = currentStores.get(0);
			// use the first store location as center location.
            centerLocation = firstStore.getLocation();
			// if center location is store location hook up with store location
			boolean isCenterLocationTheStoreLocation = true;
			updateDisplayedStoresOnMap(false, centerLocation, isCenterLocationTheStoreLocation);
		}
	}

	private void updateDisplayedStoresOnMap(boolean useAnimation, Location centerLocation, boolean centerOnlyIfTappedStoreZoomOut) {
		addMarkersToMap();

		if (centerOnlyIfTappedStoreZoomOut) {
			centerMapAtLocation(centerLocation, useAnimation);
		}
        // Every redraw of the stores hides the search button until the camera moves again.
        searchMapButton.setVisibility(View.GONE);
	}

	private static int Radius = 6371;// radius of earth in Km
	private static double mileToKm = 1.60934;
    private void addMarkersToMap() {
        if (googleMap != null && currentStores != null) {
			// Pins are rebuilt from currentStores on each update, so stale pins never remain.
			mapPinClusterManager.clearItems();

            for (TaltelinStore store : currentStores) {
                double lat = store.getLocation().getLatitude();
                double lng = store.getLocation().getLongitude();

                String tag = getStoreTag(store);

				MapPin mapPin = new MapPin(lat, lng, store, tag);
                mapPinClusterManager.addItem(mapPin);
            }
			mapPinClusterManager.cluster();
        }
    }

    private String getStoreTag(TaltelinStore store) {
        return store.getDivisionAndStoreNumber();
    }

	private TaltelinStore getStoreByLatLng(LatLng inPosition) {
		if (currentStores != null) {
			for (TaltelinStore store : currentStores) {
				// Get the position from the lat/long of the store
				if (Math.abs(store.getLocation().getLatitude() - inPosition.latitude) < THRESHOLD
						&& Math.abs(store.getLocation().getLongitude() - inPosition.longitude) < THRESHOLD) {

					return store;
				}
			}
		}
		return null;
	}

	/**
     * This method animates the map to the current selectedStore by using a change in the location object
     * @param location pass in the store location
     * @param animate Animate the map transition
     */
    public void centerMapAtLocation(Location location, boolean animate) {
        if (googleMap != null) {
            CameraUpdate cameraPositionLatLng;
            if (animate) {
                cameraPositionLatLng = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()),
                        savedMapZoomLevel);

                // The activity is cast to CancelableCallback, so the hosting activity must
                // implement it.
                googleMap.animateCamera(cameraPositionLatLng, (GoogleMap.CancelableCallback) getActivity());
                lastLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            } else {
                // Without animation the current zoom is kept and only the center moves.
                cameraPositionLatLng = CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
                googleMap.animateCamera(cameraPositionLatLng, (GoogleMap.CancelableCallback) getActivity());
                lastLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            }
        }
    }

	private void changeMapPin(MapPin mapPin, TaltelinStore store) {
		//Unpack the last store icon from active state and resize the pin to small.
		if (lastMapPin != null){
			resizeLastMarker();
		}

		Marker marker = customMapClusterRenderer.getMarker(mapPin);
		if (marker != null) {
			marker.setIcon(BitmapDescriptorFactory.fromBitmap(getStoreIcon(store, true)));
		}
		lastMapPin = mapPin;
	}

	public void changeMapMarker(TaltelinStore store){
		//Find the Marker object on the map using the store info.
		Marker marker = findMarker(store);
		// When no marker matches, marker is null; the pin passed to getClusterItem is then null
		// and lastMapPin becomes null below.
		MapPin mapPin = (MapPin) customMapClusterRenderer.getClusterItem(marker);
		//Unpack the last store icon from active state and resize the pin to small.
		if (lastMapPin != null && !lastMapPin.equals(mapPin)) {
			Marker lastMarker = customMapClusterRenderer.getMarker(lastMapPin);
			if (lastMarker != null) {
				lastMarker.setIcon(BitmapDescriptorFactory.fromBitmap(getStoreIcon(lastMapPin.getStore(), false)));
			}
		}

		if(marker != null) {
			//Sets the icon of the current marker to the expanded version of the pin.
			marker.setIcon(BitmapDescriptorFactory.fromBitmap(getStoreIcon(store, true)));
		}
		lastMapPin = mapPin;
	}

    public void actionOnSelectedStore(final TaltelinStore store, final Boolean fromMap, int selectedPosition) {

        if (!fromMap) {
			centerMapAtLocation(store.getLocation(), true);
        }
		selectedStore = store;
        StoreLocatorHelper.displayStoreDetails(getTaltelinContext(), getActivity(), store, fromMap, true, selectedPosition,
				new AnalyticsEventInfo(null, 0), shoppingContextType);
    }


	public void updateDisplay(boolean showStoreDetailsOnMap, StoreLocatorCacheResults storeLocatorCacheResult, boolean centerMapAtLocation) {
		if (storeLocatorCacheResult == null) {
			return;
		}
		// update the display
		centerLocation = storeLocatorCacheResult.location;
		currentStores = storeLocatorCacheResult.stores;
		// center the map at the center location.
		updateDisplayedStoresOnMap(showStoreDetailsOnMap, centerLocation, !centerMapAtLocation);
	}

	private float getZoomLevel() {
        // screenLayout is used to difference between tablets and phones. Tablets can show more stores on the map so we show
        // a wider zoom out level
        float stockZoomLevel = ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE
                || (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_XLARGE) ? 13 : 12;
        if (savedMapZoomLevel > 0) {
            return savedMapZoomLevel;
        }
        return stockZoomLevel;
    }

    @Override
    public TaltelinStore getSelectedStore() {
        return selectedStore;
    }

	@Override
	public TaltelinContext getTaltelinContext() {
		return ((TaltelinContextProvider) getContext().getApplicationContext()).getTaltelinContext();
	}

	public float getCurrentZoomLevel() {
		float zoomLevel;
		// Before the map is ready this falls back to the saved or default zoom.
		if (googleMap != null) {
			zoomLevel = googleMap.getCameraPosition().zoom;
		} else {
			zoomLevel = getZoomLevel();
		}
		return zoomLevel;
	}

	private Bitmap getResizedBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return bitmap;
		}
        final double  scaleWidth = bitmap.getWidth() * 1.5;
        final double scaleHeight = bitmap.getHeight() * 1.5;
        Bitmap result = Bitmap.createScaledBitmap(bitmap, (int)scaleWidth , (int) scaleHeight, true);
        bitmap.recycle();
        return result;
    }

	private Bitmap getStoreIcon(TaltelinStore store, boolean enlarge) {
        int storeIconId = store.storeType.smallPinResourceId;
		if (isFuelTabSelected()) {
			storeIconId = store.storeType.fuelPinResourceId;
		}


		if(enlarge) {
			return getResizedBitmap(BitmapFactory.decodeResource(getResources(), storeIconId));
		} else {
			return BitmapFactory.decodeResource(getResources(), storeIconId);
		}
	}

	@Override
	public Boolean isFuelTabSelected() {
		Boolean result = false;

		if (getActivity() != null){
			TabLayout tabHost = getActivity().findViewById(R.id.tab_layout);

			if (tabHost != null) {
				int selectedTab = tabHost.getSelectedTabPosition();
				TabLayout.Tab currentTabView = tabHost.getTabAt(selectedTab);
				// Compares by reference, so it is true only when the tab tag is the same String
				// instance as this literal.
				if (currentTabView.getTag() == "FUEL_TAB") {
					result = true;
				} else {
					result = false;
				}
			}
		}

		return result;
	}

	public void setDefaultLastMarker() {
		lastMapPin = null;
	}

    public void resizeLastMarker() {
		// When there is no pin, no selection or no pin tag, the selected store's marker is looked
		// up by tag instead. The selection is cleared in every case.
		if (lastMapPin != null && selectedStore != null && lastMapPin.getTag() != null) {
			Marker lastMarker = customMapClusterRenderer.getMarker(lastMapPin);
			if (lastMarker != null && lastMarker.getTag() != null ) {
                lastMarker.setIcon(BitmapDescriptorFactory.fromBitmap(getStoreIcon(lastMapPin.getStore(), false)));
            }
		} else {
			Marker marker = findMarker(selectedStore); //Find map marker object by store
			if (marker != null) {
				if (selectedStore != null && marker.getTag() != null) {
					marker.setIcon(BitmapDescriptorFactory.fromBitmap(getStoreIcon(selectedStore, false)));
				}
			}
		}
        selectedStore = null;
    }
	/**
	 * Finds a {@link Marker} object on the map by using a {@link TaltelinStore}
	 * object tha was stored as an object attribute by using divisionandstorenumber key.
	 * @param store the store whose marker is looked up
	 * @return Found store marker. Null if not found.
	 */
	private Marker findMarker(TaltelinStore store) {

		if (store == null) {
			return null;
		}

		for(Marker m : mapPinClusterManager.getMarkerCollection().getMarkers()) {
			// Relies on every marker tag having been set by the renderer.
			if(m.getTag().equals(store.getDivisionAndStoreNumber())) {
				return m;
			}
		}

		return null;
	}

	private double calculateDistance(LatLng from, LatLng to) {
		double startLat;
		double startLng;
		double endLat;
		double endLng;
		double changeLat;
		double changeLng;
		double a;
		double c;
		if(from != null && to != null) {
			startLat = from.latitude;
			startLng = from.longitude;
			endLat = to.latitude;
			endLng = to.longitude;

			changeLat = Math.toRadians(endLat-startLat);
			changeLng = Math.toRadians(endLng-startLng);
			a = Math.sin(changeLat/2) * Math.sin(changeLat/2) +
					Math.cos(Math.toRadians(startLat)) * Math.cos(Math.toRadians(endLat)) *
					Math.sin(changeLng/2) * Math.sin(changeLng/2);
			c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));

			return Radius * c;
		}

		return 0;
	}



	private static final int REQUEST_CHECK_DEVICE_LOCATION = 2001;

	/**
	 * Checks the device location provider and searches for stores near the current location.
	 * */
	@Override
	public boolean onMyLocationButtonClick() {
		locationProviderStatusCheck();
		findStoresNearCurrentLocation();
		// Returning false lets the map still run its default move to the user's location.
		return false;
	}

	/**
	 * After the location button is clicked and if the user location services are off, apply this method and prompt
	 * the user to activate the location services.
	 * **/
	private void locationProviderStatusCheck() {
		LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		// Only the GPS provider is checked; the settings dialog appears only when it is off.
		if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			displayLocationSettingRequest(getActivity());
		} else {
			deviceLocationActive = true;
		}
	}
	/**
	 * Prompts the user to turn on their location services for better accuracy of location
	 */
	private void displayLocationSettingRequest(Context context) {
		GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
				.addApi(LocationServices.API).build();
		googleApiClient.connect();

		LocationRequest locationRequest = new LocationRequest();

		LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
		Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(context)
				.checkLocationSettings(builder.build());
		result.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
			@Override
			public void onComplete(Task<LocationSettingsResponse> task) {
				try {
					LocationSettingsResponse response = task.getResult(ApiException.class);
				} catch (ApiException ex) {
					switch (ex.getStatusCode()) {
						case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
							try {
								ResolvableApiException resolvableApiException =
										(ResolvableApiException) ex;
								resolvableApiException.startResolutionForResult(
										getActivity(),
										REQUEST_CHECK_DEVICE_LOCATION);

								// Set once the resolution dialog is shown, whatever the user
								// answers; it gates the search by current location.
								deviceLocationActive = true;
							} catch (IntentSender.SendIntentException | ClassCastException e) {
								// Ignore.
							}
							break;
						case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
							break;
					}
				}
			}
		});
	}

	private void findStoresNearCurrentLocation() {
		// When location services were off on the first tap, the settings check is still pending, so
		// the search runs only on a later tap after the dialog was shown.
		if(deviceLocationActive) {
			storeLocatorPresenter.findStoresNearCurrentLocation();
		}
	}
}
