package com.taltelin.mobile.storelocator;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.taltelin.mobile.LaunchActivity;
import com.taltelin.mobile.R;
import com.taltelin.mobile.digitalcoupons.coupons.ErrorToast;
import com.taltelin.mobile.domain.ActionBarImage;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.storelocator.domain.SimpleLocation;
import com.taltelin.mobile.util.app.GeneralUtil;
import com.taltelin.mobile.util.banner.BannerTheme;
import com.taltelin.mobile.util.banner.Banners;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Android Activity responsible for showing the map.
 */
public class ShowStoreMapActivity extends MapActivity {

	private MapView mapView;
	private MyLocationOverlay locationOverlay;
	private StoreLocatorActivityServiceAdapter locatorAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_locator_map_view);


		BannerTheme theme = User.getBanner(this).theme;

		// Setup action bar. 
		List<ActionBarImage> actionBarImages = new ArrayList<ActionBarImage>();
		actionBarImages.add(new ActionBarImage(R.id.action_bar_image_1, theme.getFilterNormalIcon(), true));
		actionBarImages.add(new ActionBarImage(R.id.action_bar_image_2, theme.getListIcon(), true));

        GeneralUtil.configureActionBar(this, R.string.action_bar_store_locator_stores_description, actionBarImages);

        // Set search bar.
		View miniSearchBar = findViewById(R.id.search_bar);
		miniSearchBar.setBackgroundResource(theme.getSearchBarBackground());

		ImageView v = (ImageView)findViewById(R.id.research_using_current_location);
		v.setImageResource(theme.getCurrentLocationIcon());
		
		// The map adapter keeps the time and location of the last shown results so repeated cached
		// deliveries from onResume do not redraw the map or undo the user's panning.
		locatorAdapter = new StoreLocatorActivityServiceAdapter(this) {

			private Date lastDisplayDate = null;
			
			private SimpleLocation lastDisplayedLocation = null;
			
			@Override
			public void updateDisplay(StoreLocatorResults results) {

				// Results that are not newer than the ones shown are ignored entirely, including
				// their filter state.
				if(needsRedisplay(results)) {
					// Compare this location to the last location we displayed, to decide
					// whether the map has to be re-centered at the searched location.
					boolean sameLocation = results.location.equals(lastDisplayedLocation);
	                // recenter if not the same location or if not a refine only operation.
	                boolean recenter = !sameLocation || !results.userAction.isRefinedRequest();
	
					updateDisplayedStoresOnMap(results.location, results.stores, recenter);
					updateFilterIcon(results.resultsFiltered);
					// The location overlay is switched off before current-location searches, so it
					// is turned back on once results are drawn.
					locationOverlay.enableMyLocation();
					lastDisplayDate = results.createdAt;
					lastDisplayedLocation = results.location;
				}
			}
			
			@Override
			public void findStoresNearCurrentLocation() {
				// Disable the "my current location" indicator on the map before searching
				// near the current location.
				locationOverlay.disableMyLocation();
				super.findStoresNearCurrentLocation();
			}
			
			/**
			 * We need to re-display if we've not had a previous Store Locator display, or if the current location search 
			 * request results are newer than the previous one displayed. 
			 * @param results The results we are considering.
			 * @return Whether the Store Locator map view has to be updated. 
			 */
			private boolean needsRedisplay(StoreLocatorResults results) {
				// A result set whose createdAt equals the last shown one is not redrawn, because
				// after() is strictly greater.
				return lastDisplayDate == null ? true : results.createdAt.after(lastDisplayDate);
			}
		};

		setupMap();
		LocationSearchManager.setupSearchBar(this, locatorAdapter);

	}

	private void setupMap() {
		// Setup map using the key from the release configuration.
		String mapApiKey = GeneralUtil.getReleaseConfiguration(this).getMapKey();

		// The MapView is built in code rather than from the layout so the map key from the release
		// configuration can be given to its constructor.
		mapView = new MapView(this, mapApiKey);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		mapView.setLayoutParams(params);

		mapView.setClickable(true);

		// 14 is the starting zoom before any results; centring later keeps the user's zoom.
		mapView.getController().setZoom(14); // The zoom level parameter goes from 1 to 21.

		mapView.setBuiltInZoomControls(true);
		locationOverlay = new MyLocationOverlay(this, mapView);

		RelativeLayout mapHolder =(RelativeLayout) findViewById(R.id.mapPlaceholder);

		mapHolder.addView(mapView);
	}

	/**
	 * Method that should be called when the user clicks on one of the "action bar" fields like the "map marker"
	 * icon or the "house" icon to get back to the main page of the app.
	 * @param v The view being processed.
	 */
	public void processClickedField(View v) {
		
		int clickedId = ((ImageView) v).getId();
		
		switch (clickedId) {
		case R.id.action_bar_logo:
			// go back to home page
			Intent intent = new Intent(this, LaunchActivity.class);
			startActivity(intent);
			break;
		case R.id.action_bar_image_1:
			// show the dialog asking the user to refine the store results by service
			new FilterServicesDialogManager(locatorAdapter).showFilterServicesDialog(this);
			break;
		case R.id.action_bar_image_2:
			// show the list view
			intent = new Intent(this, ShowStoreListActivity.class);
			startActivity(intent);
			// Zero animations make list and map look like one screen switching mode; going back
			// finishes the list without animation as well.
			overridePendingTransition(0, 0);
			break;
		default:
			ErrorToast.displayError(this, "unexpected id for clicked widget: " + clickedId);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Compass and location updates run only between onResume and onPause, matching the calls
		// in onPause.
		locationOverlay.enableCompass();
		locationOverlay.enableMyLocation();

		LocationSearchManager.updateSearchOnView(this);
		locatorAdapter.updateDisplayWithCachedValues();
	}

	private void updateFilterIcon(boolean resultsHaveBeenFiltered) {
		ImageView refineImage = (ImageView) findViewById(R.id.action_bar_image_1);
		Banners banner = User.getBanner(this);
		
		if (resultsHaveBeenFiltered) {
			refineImage.setImageResource(banner.theme.getFilterActiveIcon());
		} else {
			refineImage.setImageResource(banner.theme.getFilterNormalIcon());
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		locationOverlay.disableMyLocation();
		locationOverlay.disableCompass();
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_SEARCH:
                LocationSearchManager.userPressedSearchButton(this);
                handled = true;
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
	
	

	private void updateDisplayedStoresOnMap(SimpleLocation location, List<TaltelinStore> stores, boolean recenterMapAtLocation) {

		// Hide popup. 
		List<Overlay> overlays = mapView.getOverlays();
		// Popups are child views of the map, not overlays, so each old overlay's popup must be
		// removed before the overlay list is cleared or it would remain on the map.
		for (Overlay o : overlays) {
			if (o instanceof SitesOverlay) {
				SitesOverlay sitesOverlay = (SitesOverlay) o;
				sitesOverlay.hidePopup();
			}
		}

		// Clear old overlays.
		mapView.getOverlays().clear();
		Drawable drawable;
		// Use current banner's pushpin from theme.
		Banners banner = User.getBanner(this);
		BannerTheme theme = banner.theme;
		drawable = getResources().getDrawable(theme.getPushpinIcon());
		SitesOverlay sitesOverlay = new SitesOverlay(drawable, stores);
		mapView.getOverlays().add(sitesOverlay);
		// The first store's popup opens without scrolling the map so the recenter decision above
		// controls the camera.
		sitesOverlay.showPopupForFirstItem();
		
		// add user location to overlays for display. 
		mapView.getOverlays().add(locationOverlay);
        mapView.postInvalidate();

        if (recenterMapAtLocation) {
            centerMapAtLocation(location);
        }

	}

    private void centerMapAtLocation(SimpleLocation location) {
        GeoPoint geoPoint = location.createGeoPoint();
        mapView.getController().animateTo(geoPoint);
    }

    private class SitesOverlay extends ItemizedOverlay<OverlayItem> {

		private List<OverlayItem> items = new ArrayList<OverlayItem>();

		private PopupPanel popupPanel = new PopupPanel(R.layout.store_locator_map_popup);

		public SitesOverlay(Drawable marker, List<TaltelinStore> storesToBeMapped) {
			// boundCenterBottom anchors the pushpin image at its bottom centre so the pin point
			// sits on the store location.
			super(boundCenterBottom(marker));

			// convert each store to be mapped to an item and store them
			for (TaltelinStore store : storesToBeMapped) {
				GeoPoint geoPoint = store.location.createGeoPoint();
				StoreOverlayItem overlayItem = new StoreOverlayItem(geoPoint, store);
				items.add(overlayItem);
			}

			// write each item on the map
			boundCenterBottom(marker);
			// populate() must run after all items are added; ItemizedOverlay reads size() and
			// createItem() only then, and taps work only on populated items.
			populate();
		}

		@Override
		public int size() {
			return (items.size());
		}

		@Override
		protected OverlayItem createItem(int i) {
			return (items.get(i));
		}

		@Override
		protected boolean onTap(int i) {
			// Returning true marks the tap as handled so it is not passed to overlays below.
			showItemAtPosition(i, true);
			return(true);
		}

		public void showPopupForFirstItem() {
			if(!items.isEmpty()) {
				showItemAtPosition(0, false);
			}
		}

		private void showItemAtPosition(int i, boolean scrollToItem) {
			StoreOverlayItem item = (StoreOverlayItem) getItem(i);
			popupPanel.show(item, scrollToItem);
		}

		public void hidePopup() {
			popupPanel.hide();
		}
	}


private class PopupPanel {
	
	private final View popup;
	private boolean isVisible = false;

	public PopupPanel(int layout) 
	{
		// Inflating against the map's parent gives the popup its layout params without adding it;
		// it is added to the map only when shown.
		ViewGroup parent = (ViewGroup) mapView.getParent();

		popup = getLayoutInflater().inflate(layout, parent, false);
		
		// Tapping the popup dismisses it.
		popup.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				hide();
			}
		});
		
		// Set the appropriate theme icon for the details disclosure button that launches the detailed screen. 
		ImageView v = (ImageView) popup.findViewById(R.id.map_popup_action_button);
		Banners banner = User.getBanner(ShowStoreMapActivity.this);
		BannerTheme theme = banner.theme;
		v.setImageResource(theme.getDetailDisclosureArrow());
	}

	public void show(StoreOverlayItem item, boolean scrollToItem) {
		// Hiding first removes the view from the map so it is never added twice, which would throw
		// because a view can have only one parent.
		hide();
		updateView(item);
		GeoPoint geo = item.getPoint();
		// The popup is anchored with its bottom centre at the store point, so it sits above the
		// pin and moves with the map.
		MapView.LayoutParams lp = new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, geo, MapView.LayoutParams.BOTTOM_CENTER);
		mapView.addView(popup, lp);
		
		// Animate map to tapped location. 
		if(scrollToItem) {
			mapView.getController().animateTo(geo);
		}

		isVisible = true;
	}

	private void hide() {
		// The isVisible flag keeps removeView from running for a popup not currently on the map.
		if (isVisible) {
			isVisible = false;
			mapView.removeView(popup);
		}
	}

	private void updateView(StoreOverlayItem item) {
		final TaltelinStore store = item.store;
		store.updateViewWithStoreInformation(ShowStoreMapActivity.this, popup);
		// Attach a listener for the show details button. 
		View v = popup.findViewById(R.id.map_popup_action_button);
		// The listener is replaced each time so the details button always opens the store now
		// shown, not an earlier one.
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				locatorAdapter.displayStoreDetails(store);
				
			}
		});
	}
	
}


private static class StoreOverlayItem extends OverlayItem {

	private final TaltelinStore store;
	
	public StoreOverlayItem(GeoPoint geoPoint, TaltelinStore store) {
		// Title and snippet are left null; the text comes from the attached store through the
		// popup.
		super(geoPoint, null, null);
		this.store = store;
	}
}
}
