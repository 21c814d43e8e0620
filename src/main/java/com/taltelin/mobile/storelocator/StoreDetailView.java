package com.taltelin.mobile.storelocator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.analytics.events.common.ClickToCallEvent;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.app.IntentUtil;
import com.taltelin.mobile.util.app.StringUtil;
import com.taltelin.mobile.util.banner.Banners;

/**
 * This class makes it easier to present the details of a store in one of
 * several layouts: popups on the map, list view rows, and the full store
 * details screen.
 */
public class StoreDetailView extends LinearLayout {

	/**
	 * Store Detail display layout types
	 */
	private static final int[] layouts = { R.layout.store_locator_store_details,
			R.layout.store_locator_map_popup,
			R.layout.store_locator_list_view_row_w_addr,
			R.layout.store_locator_list_view_row_w_hours, };

	/**
	 * Resource for the layout to use to display store details
	 */
	private int layoutId = R.layout.store_locator_store_details;

	/** This is a link to the actual layout that is added to the view */
	private View storeDetailLayout;

	/**
	 * Creates the view in the given context
	 * 
	 * @param context
	 *            Context of the application
	 */
	public StoreDetailView(Context context) {
		super(context);
		initLayout();

	}

	/**
	 * Creates the view in the given context with the given attributes
	 * 
	 * @param context
	 *            the application context
	 * @param attrs
	 *            the XML attributes
	 */
	public StoreDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getAttributes(context, attrs);
		initLayout();

	}

	/**
	 * Creates the view in the given context with the given attributes and the
	 * given default style.
	 * 
	 * @param context
	 *            the application context
	 * @param attrs
	 *            the XML attributes
	 * @param defStyle
	 *            the default style
	 */
	@SuppressLint("NewApi")
	public StoreDetailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getAttributes(context, attrs);
		initLayout();
	}

	/**
	 * Get context attributes to decide what layout to use
	 * 
	 * @param context
	 *            The view context
	 * @param attrs
	 *            The view attributes
	 */
	private void getAttributes(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.StoreDetailView);
		int format = ta.getInt(
				R.styleable.StoreDetailView_storeDetailDisplayType, 0);
		// The display type is an index into layouts: 0 is full details, 1 map popup, 2 list row
		// with address, 3 list row with hours. Any value outside 0 to 3 throws
		// ArrayIndexOutOfBoundsException.
		layoutId = layouts[format];
		ta.recycle();
	}

	/**
	 * Initializes the layout to display information about the store.
	 */
	private void initLayout() {
		LayoutInflater layoutInflater = LayoutInflater.from(getContext());
		// Inflated without a parent, so the root's layout params are ignored until addView
		// attaches it.
		storeDetailLayout = layoutInflater.inflate(layoutId, null);
		// The inflated layout is not added while shown in the layout editor.
		if (!this.isInEditMode())
		{
			addView(storeDetailLayout);
		}
	}

	/**
	 * This method updates the display with the correct information based on
	 * what is in the store model.
	 * 
	 * @param store
	 *            The store details used to update the display
	 * @param analyticsEventInfo 
	 * 			The analytics setup object to be posted along with 
	 * 			any analytics events generated here.
	 */
	public final void updateViewWithStoreInformation(final TaltelinStore store,
			final AnalyticsEventInfo analyticsEventInfo) {
		// Each layout holds only some of these fields, so every setter tolerates a missing id;
		// this method serves all four layouts.
		GUIUtil.setTextInFieldIfExists(this, R.id.store_vanityname,
				store.localName);
		GUIUtil.setTextInFieldIfExists(this, R.id.store_address1,
				store.address.getAddress1());
		GUIUtil.setTextInFieldIfExists(this, R.id.store_address2,
				store.address.getAddress2());
		GUIUtil.setTextInFieldIfExists(this, R.id.store_citystatezip,
				store.address.formatCityStateZip());
		GUIUtil.setTextInFieldIfExists(this, R.id.store_phone,
				store.storePhoneNumber);

		GUIUtil.hideViewsIfFieldEmpty(this, store.storePhoneNumber,
				R.id.store_details_store_phone_area);

		GUIUtil.setTextInFieldIfExists(this, R.id.store_pharmacy_phone,
				store.pharmacyPhoneNumber);
		GUIUtil.hideViewsIfFieldEmpty(this, store.pharmacyPhoneNumber,
				R.id.store_details_pharmacy_phone_area);

		// The distance is shown to two decimals followed by the localized unit, for example 1.5
		// gives "1.50" plus the miles string.
		String formattedDistance = this.getResources().getString(
				R.string.miles);
		GUIUtil.setTextInFieldIfExists(this, R.id.store_distance,
				StringUtil.formatToHundredthsPrecision(store.distance) + " "
						+ formattedDistance);
		
		TextView storeOpenClosedTextView = (TextView) findViewById(R.id.store_open_closed);
		
		// If the open closed text view isn't null
		//  and the banner is not UNKNOWN
		//  and the status or text is not null, display it.  Otherwise hide it
		if (storeOpenClosedTextView != null) {
			// Shown only for a known banner with both status and text set and a status of Open or
			// Closed, compared case-insensitively; any other status hides the view.
			if (store.banner != Banners.UNKNOWN && store.storeOpenStatus != null && 
					store.storeOpenText != null && (store.storeOpenStatus.equalsIgnoreCase("Open") || 
							store.storeOpenStatus.equalsIgnoreCase("Closed"))) {
				storeOpenClosedTextView.setText(store.storeOpenText);
				storeOpenClosedTextView.setVisibility(View.VISIBLE);
				// Open is green; Closed is the only other case that reaches here and is red.
				if (store.storeOpenStatus.equalsIgnoreCase("Open")) {
					storeOpenClosedTextView.setTextColor(getResources().getColor(R.color.green));
				}
				else {
					storeOpenClosedTextView.setTextColor(getResources().getColor(R.color.red_text));
				}
			}
			else {
				// Text is cleared as well as hidden because recycled list rows keep the previous
				// store's text.
				storeOpenClosedTextView.setText("");
				storeOpenClosedTextView.setVisibility(View.GONE);
			}
		}
		// Show the pharmacy header only for known banners with a pharmacy.
		TextView phmyLabel = (TextView) findViewById(R.id.store_list_pharmacy_header);
		if (phmyLabel != null) {
			if(!store.hasPharmacy() || store.banner == Banners.UNKNOWN) {
		 		phmyLabel.setVisibility(View.GONE);
		 	} else{
		 		phmyLabel.setVisibility(View.VISIBLE);
		 	}
		 }
		
		// The map popup header depends on the pharmacy status, not on hasPharmacy, unlike the list
		// header above.
		TextView phmyLabelMapPopup = (TextView)findViewById(R.id.map_info_pharmacy_header);
		if(phmyLabelMapPopup != null) {
			if(store.pharmacyOpenStatus == null || store.pharmacyOpenText == null || 
				!(store.pharmacyOpenStatus.equalsIgnoreCase("Open") || store.pharmacyOpenStatus.equalsIgnoreCase("Closed")) ||
				store.banner == Banners.UNKNOWN) {
				phmyLabelMapPopup.setVisibility(View.GONE);
			} else {
				phmyLabelMapPopup.setVisibility(View.VISIBLE);
			}
		}
		TextView pharmacyOpenClosedTextView = (TextView) findViewById(R.id.pharmacy_open_closed);
		
		// If the open closed text view isn't null
		//  and the store has a pharmacy
		//  and the banner is not UNKNOWN
		//  and the status or text is not null, display it.  Otherwise hide it
		if (pharmacyOpenClosedTextView != null) {
			// Unlike the store status, this also requires hasPharmacy.
			if (store.hasPharmacy() && store.banner != Banners.UNKNOWN && store.pharmacyOpenStatus != null && 
					store.pharmacyOpenText != null && (store.pharmacyOpenStatus.equalsIgnoreCase("Open") || 
							store.pharmacyOpenStatus.equalsIgnoreCase("Closed"))) {
				pharmacyOpenClosedTextView.setVisibility(View.VISIBLE);
				pharmacyOpenClosedTextView.setText(store.pharmacyOpenText);
				if (store.pharmacyOpenStatus.equalsIgnoreCase("Open")) {
					pharmacyOpenClosedTextView.setTextColor(getResources().getColor(R.color.green));
				}
				else {
					pharmacyOpenClosedTextView.setTextColor(getResources().getColor(R.color.red_text));
				}
			}
			else {
				pharmacyOpenClosedTextView.setVisibility(View.GONE);
			}
		}

		
		{

			/*
			 * Whether the device has telephony decides how the
			 * dialing intent is built.
			 */
			final boolean hasTelephony = getContext().getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_TELEPHONY);

			// Listeners are reset on every update so a recycled row dials the current store's
			// number, not the one it was first bound to.
			setOnClickListenerInFieldIfExists(this, R.id.store_phone,
					new OnClickListener() {
						public void onClick(View v) {
							// Analytics is optional; with null info the call still proceeds
							// without posting an event.
							if (analyticsEventInfo != null) {
								new ClickToCallEvent(store.storePhoneNumber,
										analyticsEventInfo).post();
							}

							Intent buttonClickIntent = IntentUtil.buildIntentForDialingPhoneNumber(hasTelephony, store.storePhoneNumber);
							v.getContext().startActivity(buttonClickIntent);
						}
					});

			setOnClickListenerInFieldIfExists(this, R.id.store_pharmacy_phone,
					new OnClickListener() {
						public void onClick(View v) {
							if (analyticsEventInfo != null) {
								new ClickToCallEvent(store.pharmacyPhoneNumber,
										analyticsEventInfo).post();
							}
							
							Intent buttonClickIntent = IntentUtil.buildIntentForDialingPhoneNumber(hasTelephony, store.pharmacyPhoneNumber);
							v.getContext().startActivity(buttonClickIntent);
						}
					});
		}

	}

	/**
	 * This method takes the given view and finds the field whose ID is equal to
	 * the given field resource ID. It prevents runtime exceptions when the view
	 * may/may not have the given field.
	 * 
	 * @param rootView
	 *            root view being searched
	 * @param fieldId
	 *            field to find
	 * @param ocl
	 *            on click listener to set in the field.
	 */
	private static void setOnClickListenerInFieldIfExists(View rootView,
			int fieldId, OnClickListener ocl) {
		View fieldView = rootView.findViewById(fieldId);
		if (fieldView != null) {
			fieldView.setOnClickListener(ocl);
		}
	}

}
