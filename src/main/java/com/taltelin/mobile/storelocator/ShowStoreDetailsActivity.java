package com.taltelin.mobile.storelocator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taltelin.mobile.LaunchActivity;
import com.taltelin.mobile.R;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.storelocator.domain.StoreServices;
import com.taltelin.mobile.storelocator.service.StoreLocatorService;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.app.GeneralUtil;
import com.taltelin.mobile.util.banner.BannerTheme;
import com.taltelin.mobile.util.banner.BannerThemeUtil;
import com.taltelin.mobile.util.banner.Banners;

public class ShowStoreDetailsActivity extends Activity {
	
	/**
	 * Two service entries share each row, so entry i is shown in row i/2 + 1; for example, entry 5
	 * (0-based) is in service_line_3.
	 */
	private static final int[] SERVICE_LAYOUT_DISPLAY_ID = {
		R.id.service_line_1, 
		R.id.service_line_1, 
		R.id.service_line_2,
		R.id.service_line_2,
		R.id.service_line_3,
		R.id.service_line_3,
		R.id.service_line_4,
		R.id.service_line_4};
	
	private static final int[] SERVICE_IMAGE_DISPLAY_ID = {
		R.id.service_image_1, 
		R.id.service_image_2, 
		R.id.service_image_3,
		R.id.service_image_4,
		R.id.service_image_5,
		R.id.service_image_6,
		R.id.service_image_7,
		R.id.service_image_8};
	
	private static final int[] SERVICE_TEXT_DISPLAY_ID = {
		R.id.service_text_1, 
		R.id.service_text_2, 
		R.id.service_text_3,
		R.id.service_text_4,
		R.id.service_text_5,
		R.id.service_text_6,
		R.id.service_text_7,
		R.id.service_text_8};	
	
	/**
	 * Has seven slots, one per day; a store with more than seven hours entries overflows the array
	 * with ArrayIndexOutOfBoundsException.
	 */
	private static final int[] STORE_HOURS_DISPLAY_ID = {
		R.id.store_details_store_hours_1, 
		R.id.store_details_store_hours_2, 
		R.id.store_details_store_hours_3, 
		R.id.store_details_store_hours_4, 
		R.id.store_details_store_hours_5, 
		R.id.store_details_store_hours_6, 
		R.id.store_details_store_hours_7
		};
	
	private static final int[] STORE_HOURS_DAYS_DISPLAY_ID = {
		R.id.store_details_store_hours_days_1, 
		R.id.store_details_store_hours_days_2, 
		R.id.store_details_store_hours_days_3, 
		R.id.store_details_store_hours_days_4, 
		R.id.store_details_store_hours_days_5, 
		R.id.store_details_store_hours_days_6, 
		R.id.store_details_store_hours_days_7
		};
	
	private static final int[] STORE_HOURS_TIMES_DISPLAY_ID = {
		R.id.store_details_store_hours_times_1, 
		R.id.store_details_store_hours_times_2, 
		R.id.store_details_store_hours_times_3, 
		R.id.store_details_store_hours_times_4, 
		R.id.store_details_store_hours_times_5, 
		R.id.store_details_store_hours_times_6, 
		R.id.store_details_store_hours_times_7
		};
	
	private static final int[] PHARMACY_HOURS_DISPLAY_ID = {
		R.id.store_details_pharmacy_hours_1, 
		R.id.store_details_pharmacy_hours_2, 
		R.id.store_details_pharmacy_hours_3, 
		R.id.store_details_pharmacy_hours_4, 
		R.id.store_details_pharmacy_hours_5, 
		R.id.store_details_pharmacy_hours_6, 
		R.id.store_details_pharmacy_hours_7
		};
	
	private static final int[] PHARMACY_HOURS_DAYS_DISPLAY_ID = {
		R.id.store_details_pharmacy_hours_days_1, 
		R.id.store_details_pharmacy_hours_days_2, 
		R.id.store_details_pharmacy_hours_days_3, 
		R.id.store_details_pharmacy_hours_days_4, 
		R.id.store_details_pharmacy_hours_days_5, 
		R.id.store_details_pharmacy_hours_days_6, 
		R.id.store_details_pharmacy_hours_days_7
		};
	
	private static final int[] PHARMACY_HOURS_TIMES_DISPLAY_ID = {
		R.id.store_details_pharmacy_hours_times_1, 
		R.id.store_details_pharmacy_hours_times_2, 
		R.id.store_details_pharmacy_hours_times_3, 
		R.id.store_details_pharmacy_hours_times_4, 
		R.id.store_details_pharmacy_hours_times_5, 
		R.id.store_details_pharmacy_hours_times_6, 
		R.id.store_details_pharmacy_hours_times_7
		};
	

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_locator_store_details);
		
    	GeneralUtil.
    		configureActionBar(this, R.string.action_bar_store_locator_store_details_description, null);
		
		// The banner theme sets the directions icon and the style of the tappable texts below.
		Banners banner = User.getBanner(this);
		BannerTheme theme = banner.theme;
		
		ImageView directionsIcon = (ImageView) findViewById(R.id.get_directions_icon);
		directionsIcon.setImageResource(theme.getDirectionsIcon());
		 
		applyActionText(R.id.store_phone, theme);
		applyActionText(R.id.get_directions_label, theme);
		applyActionText(R.id.store_pharmacy_phone, theme);
		
		setupStoreData();
	}

	private void applyActionText(int resourceId, BannerTheme theme) {
		TextView text = (TextView) findViewById(resourceId);
		BannerThemeUtil.applyActionText(text, theme);		
	}

	private void setupStoreData() {
		// Reads the store that the locator left in a static field; it must be set before this
		// activity starts, because store is used without a null check.
		final TaltelinStore store = StoreLocatorService.storeCurrentlyBeingprocessed;
		
		View parent = findViewById(R.id.store_details_view);
		store.updateViewWithStoreInformation(this, parent);
		
		displayStoreHours(store);
		displayPharmacyInformation(store);
		displayServicesAvailableAtStore(store);
		
		View getDirections = findViewById(R.id.store_details_get_directions);
		getDirections.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = store.address.buildIntentForDrivingDirections();
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Handles clicks on action bar images.
	 * @param v the view to process.
	 */
	public void processClickedField(View v){
		ImageView clickedView = (ImageView) v;
		int clickedId = clickedView.getId();
		switch (clickedId) {
		case R.id.action_bar_logo:
			Intent intent = new Intent(this, LaunchActivity.class);
			startActivity(intent);
			break;

		default:
			// Any id other than the logo only shows a toast with the id, as a visible sign that
			// the click was not handled.
			Toast.makeText(this, "unexpected id/text for clicked widget: " + clickedId, Toast.LENGTH_SHORT).show();
			break;
		}
	}
	
	private void displayStoreHours(final TaltelinStore taltelinStore) {
		// Starts at -1 because it is incremented before use, so the first entry goes to slot 0.
		int indexOfWidgetIdToDisplay = -1;
		for (TaltelinStore.Hours hours : taltelinStore.storeHours) {
			indexOfWidgetIdToDisplay++;
			GUIUtil.setLinearLayoutVisibility(this, STORE_HOURS_DISPLAY_ID[indexOfWidgetIdToDisplay], View.VISIBLE);
			GUIUtil.setText(this, STORE_HOURS_DAYS_DISPLAY_ID[indexOfWidgetIdToDisplay], View.VISIBLE, hours.label);
			GUIUtil.setText(this, STORE_HOURS_TIMES_DISPLAY_ID[indexOfWidgetIdToDisplay], View.VISIBLE, hours.openHours);
		}
	}

	private void displayPharmacyInformation(final TaltelinStore store) {
		// The pharmacy block is made visible only for stores with a pharmacy; otherwise it keeps
		// its layout visibility.
		if (store.hasPharmacy()) {
			GUIUtil.setLinearLayoutVisibility(this, R.id.store_details_pharmacy_information, View.VISIBLE);
			displayPharmacyHours(store);
		}
	}

	private void displayPharmacyHours(final TaltelinStore store) {
		int indexOfWidgetIdToDisplay = -1;
		for (TaltelinStore.Hours hours : store.pharmacyHours) {
			indexOfWidgetIdToDisplay++;
			GUIUtil.setLinearLayoutVisibility(this, PHARMACY_HOURS_DISPLAY_ID[indexOfWidgetIdToDisplay], View.VISIBLE);
			GUIUtil.setText(this, PHARMACY_HOURS_DAYS_DISPLAY_ID[indexOfWidgetIdToDisplay], View.VISIBLE, hours.label);
			GUIUtil.setText(this, PHARMACY_HOURS_TIMES_DISPLAY_ID[indexOfWidgetIdToDisplay], View.VISIBLE, hours.openHours);
		}		
	}

	private void displayServicesAvailableAtStore(final TaltelinStore store) {
		Banners banner = User.getBanner(this);
		BannerTheme theme = banner.theme; 
				
		// An empty services list hides the whole services section, so no empty header is shown.
		if (store.storeServices.isEmpty()) {
			GUIUtil.setLinearLayoutVisibility(this, R.id.store_details_store_services_information, View.GONE);
		} else {
			// At most eight services can be shown; a ninth overflows the id arrays.
			int indexOfWidgetIdToMakeVisible = 0;
			for (StoreServices service : store.storeServices) {
				int rowResId = SERVICE_LAYOUT_DISPLAY_ID[indexOfWidgetIdToMakeVisible];
				int serviceIconResId = SERVICE_IMAGE_DISPLAY_ID[indexOfWidgetIdToMakeVisible];
				int serviceTextResId = SERVICE_TEXT_DISPLAY_ID[indexOfWidgetIdToMakeVisible];
				
				findViewById(rowResId).setVisibility(View.VISIBLE);
				
				ImageView serviceIcon = (ImageView) findViewById(serviceIconResId); 
				serviceIcon.setImageResource(service.getServiceImage(theme));
				serviceIcon.setVisibility(View.VISIBLE);				
				TextView serviceText = (TextView) findViewById(serviceTextResId);
				serviceText.setText(service.label);
				serviceText.setVisibility(View.VISIBLE); 
				
				++indexOfWidgetIdToMakeVisible;
			}
		}
	}

}
