package com.taltelin.mobile.storelocator;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taltelin.mobile.LaunchActivity;
import com.taltelin.mobile.R;
import com.taltelin.mobile.digitalcoupons.coupons.ErrorToast;
import com.taltelin.mobile.domain.ActionBarImage;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.storelocator.service.StoreLocatorService;
import com.taltelin.mobile.util.app.GeneralUtil;
import com.taltelin.mobile.util.banner.BannerTheme;
import com.taltelin.mobile.util.banner.BannerThemeUtil;
import com.taltelin.mobile.util.banner.Banners;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the android activity responsible for showing the store list. Note that most of the work is
 * actually done in the StoreLocatorActivityServiceAdapter.
 */
public class ShowStoreListActivity extends ListActivity {

	private StoreLocatorActivityServiceAdapter locatorAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_locator_list_view);

		Banners banner = User.getBanner(this);

		// Setup banner.
		View view = findViewById(R.id.search_bar);
		view.setBackgroundResource(banner.theme.getSearchBarBackground());
		
		ImageView imageView = (ImageView)findViewById(R.id.research_using_current_location);
		imageView.setImageResource(banner.theme.getCurrentLocationIcon());

		// The adapter runs the searches; this subclass only decides how results appear in a list,
		// replacing the rows and switching the filter icon whenever results arrive.
		locatorAdapter = new StoreLocatorActivityServiceAdapter(this) {

			@Override
			public void updateDisplay(StoreLocatorResults results) {
				updateDisplayedStoresOnList(results.stores);
				// also switch the filter icon if we filtered the results
				boolean resultsHaveBeenFiltered = results.resultsFiltered;
				updateFilterIcon(resultsHaveBeenFiltered);
			}
		};

		List<ActionBarImage> actionBarImages = new ArrayList<ActionBarImage>();
		actionBarImages.add(new ActionBarImage(R.id.action_bar_image_1, banner.theme.getFilterNormalIcon(), true));
		actionBarImages.add(new ActionBarImage(R.id.action_bar_image_2, banner.theme.getMapIcon(), true));

        GeneralUtil.configureActionBar(this, R.string.action_bar_store_locator_stores_description, actionBarImages);

		// set up long click for context menu
		ListView lv = getListView();

        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> av, View v, int position,
					long id) {
				// The long-pressed store is also kept in the shared StoreLocatorService field
				// before the menu opens, so code that reads that field afterwards sees this store.
				StoreLocatorService.storeCurrentlyBeingprocessed = (TaltelinStore) av.getItemAtPosition(position);
				showStoreDetailsContextMenu(StoreLocatorService.storeCurrentlyBeingprocessed);
				// Returning true consumes the long press, so a plain item click is not also
				// delivered for the same touch.
				return true;
			}
		});

		// The search bar gets the adapter so searches started from it report back through
		// updateDisplay above.
		LocationSearchManager.setupSearchBar(this, locatorAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Restore the state of our search bar.
		LocationSearchManager.updateSearchOnView(this);
		// Update our view with any cached content.
		locatorAdapter.updateDisplayWithCachedValues();
	}
	
	/**
	 * Method that should be called when the user clicks on one of the "action bar" fields like the "map marker"
	 * icon or the "house" icon to get back to the main page of the app.
	 * @param v The view being processed.
	 */
	public void processClickedField(View v) {
		// The click handler is bound to action bar images, so the view is cast to ImageView; a
		// different view type passed here would throw ClassCastException.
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
			// switch back to the map view
			showMapActivityAgain();
			break;
		default:
			// Any other id reaching this handler is shown to the user as an error instead of being
			// silently ignored.
			ErrorToast.displayError(this,"unexpected id/text for clicked widget: " + clickedId);
			break;
		}
	}
	
	private void updateFilterIcon(boolean resultsHaveBeenFiltered) {
		ImageView refineImage = (ImageView) findViewById(R.id.action_bar_image_1);
		Banners banner = User.getBanner(this);
		
		if(resultsHaveBeenFiltered) {
			refineImage.setImageResource(banner.theme.getFilterActiveIcon());
		} else {
			refineImage.setImageResource(banner.theme.getFilterNormalIcon());
		}
	}
	
    @Override
    public void onBackPressed() {
        // go back to map
        showMapActivityAgain();
    }

	private void showMapActivityAgain() {
		// Finish this activity to return to the map activity, without a transition animation.
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		TaltelinStore store = (TaltelinStore) l.getItemAtPosition(position);

		// Tap actions result in the same action as the detail disclosure button.
		locatorAdapter.displayStoreDetails(store);
	}

	/**
	 * Pops up a dialog that displays all the specific actions possible for the store.
	 * @param store The store being processed
	 */
	public void showStoreDetailsContextMenu(final TaltelinStore store) {

		// The options for store pharmacy depend on if the store actually has a pharmacy or not. 
		String[] storeDetailOptions = new String[] { "Call Store", "Call Pharmacy",
				"Get Directions" };
		
		// With no pharmacy the array shrinks to two entries, so selection indexes shift:
		// directions becomes index 1, not 2.
		if(!store.hasPharmacy()) {
			storeDetailOptions = new String[] { "Call Store", "Get Directions" };
		}
		
		// Set up dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.store_locator_store_details_dialog_text); 
		builder.setItems(storeDetailOptions, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int entrySelected) {

				Intent intent = null;

				// A store doesn't always have a pharmacy, so the IDs of the entry based on which the context menu options differ.
				if(store.hasPharmacy()) {
				switch (entrySelected) {
				case 0:
					// get the intent to dial the store
					intent = GeneralUtil.buildIntentForDialingPhoneNumber(store.storePhoneNumber);
					startActivity(intent);
					break;
				case 1:
					// build intent for calling pharmacy
					intent = GeneralUtil.buildIntentForDialingPhoneNumber(store.pharmacyPhoneNumber);
					startActivity(intent);
					break;
				case 2:
					// build intent for getting directions. 
					intent = store.address.buildIntentForDrivingDirections();
					startActivity(intent);						
					break;
				default:
					ErrorToast.displayError(ShowStoreListActivity.this, "no processing defined for option " + entrySelected);
					break;
				}
				} else {
					switch (entrySelected) {
					case 0:
						// get the intent to dial the store
						intent = GeneralUtil.buildIntentForDialingPhoneNumber(store.storePhoneNumber);
						startActivity(intent);
						break;
					case 1:
						// build intent for getting directions. 
						intent = store.address.buildIntentForDrivingDirections();
						startActivity(intent);						
						break;
					default:
						ErrorToast.displayError(ShowStoreListActivity.this, "no processing defined for option " + entrySelected);
						break;
					}
				}

			}
		});

		// Show the dialog.
		AlertDialog alert = builder.create();
		alert.show();
	}
	

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Only the search key is handled here; every other key goes to the framework so back and
        // menu behave normally.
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

    private void updateDisplayedStoresOnList(List<TaltelinStore> stores) {
        // A new adapter is built for every result set instead of updating the old one, so the list
        // always shows exactly the latest stores.
        ListAdapter adapter = new StoresToDisplayAdapter(ShowStoreListActivity.this, 
                R.layout.store_locator_list_view_row, stores);
        setListAdapter(adapter);
    }
    
	/**
	 * This class acts as an adapter to convert the contents of a list of stores 
	 * to the list rows that will be displayed.
 	 */
	private static class StoresToDisplayAdapter extends ArrayAdapter<TaltelinStore> {
	    
	    private StoresToDisplayAdapter(Context context, int rowLayoutId, 
	            List<TaltelinStore> theRowData) {
	        
            super(context, rowLayoutId, theRowData);
	    }
	    
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            
            // Get the current store.
            TaltelinStore store = getItem(position);

            // If the convertView doesn't exist, inflate it.
            View v = convertView;
            // A recycled row keeps the theme text styling, so the banner theme is applied only
            // when a row is first inflated; the store data is rewritten on every call.
            if (v == null) { 
                v = LayoutInflater.from(getContext()).inflate(R.layout.store_locator_list_view_row, null);
                Banners banner = User.getBanner(getContext());
                BannerTheme theme = banner.theme;
                
                TextView text = (TextView)v.findViewById(R.id.store_phone);
                BannerThemeUtil.applyActionText(text, theme);
            }
       
            // Update view with information from 'store'. 
    		store.updateViewWithStoreInformation(getContext(), v);
    		
    		return v;
            
        }
	}
}
