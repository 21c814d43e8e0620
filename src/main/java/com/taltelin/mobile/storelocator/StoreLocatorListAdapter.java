package com.taltelin.mobile.storelocator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;

import java.util.List;

/**
 * This is the basic adapter for store information. The xml layout passed in
 * determines the what appears in each row of the list.
 */
public class StoreLocatorListAdapter extends ArrayAdapter<TaltelinStore> {

	
	/* the analytics setup object */
	private AnalyticsEventInfo analyticsEventInfo;
	
	/** the row layout id */
	private int rowLayoutId;

	/**
	 * This is the basic constructor for the Store Locator ListAdapter.
	 * It is passed a resource id of a layout, indicating the display style
	 * in which to display the store detail in the row.
	 * 
	 * @param context
	 *            the application context
	 * @param theRowLayoutId
	 *            The resource id of layout for each row in the list
	 * @param theRowData
	 *            The store list to display with this adapter
	 * @param analyticsEventInfo 
	 * 						The analytics setup object
	 */
	public StoreLocatorListAdapter(Context context, int theRowLayoutId,
			List<TaltelinStore> theRowData, AnalyticsEventInfo analyticsEventInfo) {
		super(context, theRowLayoutId, theRowData);
		this.analyticsEventInfo = analyticsEventInfo;
		this.rowLayoutId = theRowLayoutId;
	}

	/**
	 * Reuses or inflates a Store Detail view and fills it with the store
	 * at the given position.
	 * 
	 * @param position
	 *            The position in the adapter
	 * @param convertView
	 *            A store detail view
	 * @param parent
	 *            The view container object
	 * @return the details of the current store
	 */
	@Override
	public View getView(int position,
			View convertView, ViewGroup parent) {
		// Assumes every convertView this adapter gets back was created by it, so it is always a
		// StoreDetailView.
		StoreDetailView storeDetailView = (StoreDetailView) convertView;
		TaltelinStore currentStore = getItem(position);
		
		if (storeDetailView == null) {
			LayoutInflater storeListRowInflator = LayoutInflater
					.from(getContext());
			// The row layout's root must be a StoreDetailView or this cast throws
			// ClassCastException.
			storeDetailView = (StoreDetailView) storeListRowInflator
					.inflate(this.rowLayoutId, null);
		}
		
		// Fills the row and builds a content description of name, address and city/state/zip for
		// accessibility.
		if (storeDetailView != null) {
			storeDetailView.updateViewWithStoreInformation(currentStore, analyticsEventInfo);
			StringBuffer contentDescription = new StringBuffer();
			
			contentDescription.append(currentStore.localName);
			contentDescription.append(' ');
			// Appends the address object's toString, followed by the formatted city, state and
			// zip.
			contentDescription.append(currentStore.address);
			contentDescription.append(' ');
			contentDescription.append(currentStore.address.formatCityStateZip());
			
			storeDetailView.setContentDescription(contentDescription.toString());
		}
		return storeDetailView;
	}
}
