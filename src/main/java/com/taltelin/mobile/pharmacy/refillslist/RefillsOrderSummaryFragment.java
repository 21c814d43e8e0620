package com.taltelin.mobile.pharmacy.refillslist;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.analytics.events.common.ClickToCallEvent;
import com.taltelin.mobile.pharmacy.domain.easyfill.DateTimeParts;
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsOrderSummaryResponse;
import com.taltelin.mobile.pharmacy.domain.ui.PharmacyHoursView;
import com.taltelin.mobile.pharmacy.domain.ui.PickupLocationPresenter;
import com.taltelin.mobile.pharmacy.domain.ui.PromiseTimePresenter;
import com.taltelin.mobile.pharmacy.refillslist.adapter.RefillsListViewOrderAdapter;
import com.taltelin.mobile.storelocator.domain.Hours;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.util.app.IntentUtil;

import java.text.NumberFormat;
import java.util.List;

/**
 * Shows a refills order summary: a list of prescription refills with a header (pickup location,
 * promise time, pharmacy hours) and a footer (total price, checkout button).
 */
public class RefillsOrderSummaryFragment extends AbstractFragment {
	
	private RefillsOrderSummaryResponse orderSummary = null;
	private Button refillsOrderCheckoutButton;	
	private TextView refillsTotalPriceTextview;
	private DateTimeParts promiseTimeParts;
	private ListView orderSummaryList;
	TaltelinStore taltelinStore;			
	private PharmacyHoursView pharmacyHoursView;
	/**
	 * Starts as GONE; it is restored from saved state in onCreate before the hours view is built,
	 * so createPharmacyHoursView applies the restored value.
	 */
	private int hoursVisibiltyStatus = View.GONE;

	
	PromiseTimePresenter promiseTimePresenter;
	private PickupLocationPresenter pickupPresenter;
	RefillsOrderSummaryFragmentHost host;
	
	// =========================================================
	// Public Methods
	// =========================================================
	
	public static RefillsOrderSummaryFragment buildFragment()
	{
		Bundle args = new Bundle();
		RefillsOrderSummaryFragment frag = new RefillsOrderSummaryFragment();
		frag.setArguments(args);
		
		return frag;
	}

	
	/**
	 * A null response is ignored. This can be called before or after onCreateView; before it, the
	 * response is only kept and is shown when onCreateView builds the views.
	 */
	public void setOrderSummary(RefillsOrderSummaryResponse response)
	{
		if (response != null)
		{
			orderSummary = response;
			
			if (orderSummaryList == null)
			{
				return;
			}
			
			if(orderSummary.getPharmacy() != null)
			{
				// Pharmacy hours are converted to store Hours so PharmacyHoursView can show them
				// in the same format as store hours.
				List<Hours> list = TaltelinStore.convertPharmacyHoursToTaltelinStoreHours(orderSummary.getPharmacy().getPharmacySchedule().getPharmacyOperationHours());
				if(pharmacyHoursView == null)
				{
					createPharmacyHoursView(getView());
					
				}
				pharmacyHoursView.displayPharmacyHours(getActivity(), list);
					
			}
			if(orderSummary.getPharmacy() != null)
			{
				taltelinStore = orderSummary.getPharmacy().createTaltelinStoreFromPharmacy();
				
				if(pickupPresenter == null)
				{
					setupPharmacyPickupLocation(getView());
				}
				
				pickupPresenter.displayPickupLocation(taltelinStore);
			}
			// promiseTimePresenter is created in onCreate, so this method must not run before
			// onCreate.
			DateTimeParts displayPromiseTime = RefillsOrderSummaryResponse.getDisplayPromiseTime(orderSummary);
			promiseTimePresenter.initialize(displayPromiseTime);
			promiseTimePresenter.displayPromiseTime();
			
			if (orderSummary.getPrescriptionRefills() != null)
			{
				List<PrescriptionRefill> prescriptionRefills = orderSummary.getPrescriptionRefills();
				
				RefillsListViewOrderAdapter adapter = 
						new RefillsListViewOrderAdapter(getActivity(), android.R.id.text1, prescriptionRefills);
				
				// The list holds a header and a footer, so the adapter's rows sit between them;
				// the total in the footer is recomputed from the same refills list.
				orderSummaryList.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				
				Double totalPrice = RefillsOrderSummaryResponse.getTotalPrice(orderSummary.getPrescriptionRefills());
				NumberFormat currencyInstance = NumberFormat.getCurrencyInstance();
				refillsTotalPriceTextview.setText(currencyInstance.format(totalPrice));
						
			}
		}
	}
	
	public PromiseTimePresenter getPromiseTimePresenter()
	{
		return promiseTimePresenter;
	}
	
	/**
	 * The activity must implement RefillsOrderSummaryFragmentHost or the cast throws
	 * ClassCastException. Until this is called, checkout clicks do nothing.
	 */
	public void setHost(Activity activity)
	{
		host = (RefillsOrderSummaryFragmentHost) activity;	
	}
	// =========================================================
	// Fragment Methods
	// =========================================================
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// getArguments() is never null when the fragment comes from buildFragment, but that bundle
		// is empty, so promiseTimeParts is null unless the caller adds this key.
		promiseTimeParts = (DateTimeParts) getArguments().getSerializable("ARGUMENT_EASYFILL_PROMISETIME");
		
		// The presenter is kept if it already exists, so state it holds is not replaced when
		// onCreate runs again on the same instance.
		if(promiseTimePresenter == null)
		{
			promiseTimePresenter = new PromiseTimePresenter();
		}
		
		if (savedInstanceState != null)
		{
			promiseTimePresenter.restoreState(savedInstanceState);
			hoursVisibiltyStatus = savedInstanceState.getInt("KEY_HOURS_VISIBILTY");
		}
		
		promiseTimePresenter.setHost(getActivity());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{		
		super.onCreateView(inflater, container, savedInstanceState);
		
		View rootView = inflater.inflate(R.layout.pharmacy_refills_submit_order, container, false);
		
		orderSummaryList = (ListView) rootView.findViewById(android.R.id.list);
		
		// Header and footer are inflated with a null parent because ListView adds them as list
		// items, not as children of the container.
		View headerView = ((Activity)getActivity()).getLayoutInflater().inflate(R.layout.pharmacy_refills_listview_header,null);
		
		setupPharmacyPickupLocation(headerView);
		promiseTimePresenter.createView(headerView);
		promiseTimePresenter.displayPromiseTime();
		// Built after the header is inflated so it finds the hours layout there; a restored
		// visibility is applied at creation.
		createPharmacyHoursView(headerView);
		orderSummaryList.addHeaderView(headerView);
	
		
		View footerView = ((Activity)getActivity()).getLayoutInflater().inflate(R.layout.pharmacy_refills_listview_footer,null);
		
		refillsTotalPriceTextview = (TextView) footerView.findViewById(R.id.textview_pharmacy_refill_total_price);
		refillsOrderCheckoutButton = (Button) footerView.findViewById(R.id.button_pharmacy_refill_checkout);
		
		refillsOrderCheckoutButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public final void onClick(View v) 
			{
				if (host != null)
				{
					// Date and time are read from the presenter's button labels, so the host
					// receives the text shown on screen rather than a parsed value.
					String promiseDate = promiseTimePresenter.getPromiseDateButton().getText().toString();
					String promiseTime = promiseTimePresenter.getPromiseTimeButton().getText().toString();
					host.submitRefillsOrderClicked(promiseDate, promiseTime);
				}
					
			}
			
		});
		
		orderSummaryList.addFooterView(footerView);
		
		if (orderSummary != null)
		{
			setOrderSummary(orderSummary);
		}
		
		
		return rootView;
	}	
	
	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		promiseTimePresenter.saveState(outState);
		// Assumes onCreateView ran and found the hours layout; pharmacyHoursView is only set when
		// that layout exists.
		outState.putInt("KEY_HOURS_VISIBILTY", pharmacyHoursView.getHoursVisibility());
	}

	
	@Override
	public final void updateActionBar() 
	{
		String startOfTitle = getResources().getString(R.string.pharmacy_refills_submit_actionbar_title);
		updateSupportActionBar(startOfTitle);
	}
	
	// =========================================================
	// Private Methods
	// =========================================================
	
	private void setupPharmacyPickupLocation(View view) 
    {
        final ViewGroup pickupLayoutRoot = (ViewGroup) view.findViewById(R.id.layout_pharmacy_pickup_location_root);
        // Replaces any earlier presenter; the phone listener reads taltelinStore at click time,
        // which is only set once setOrderSummary received a pharmacy.
        pickupPresenter = new PickupLocationPresenter(pickupLayoutRoot);
        pickupPresenter.setHost((PickupLocationPresenter.PickupLocationPresenterHost)getActivity());
        pickupPresenter.getPharmacyNameTextView();
        pickupPresenter.getPharmacyPhoneNumberTextView().setOnClickListener(new View.OnClickListener(){

			@Override
			public final void onClick(View v) 
			{
				final String phoneNumber = taltelinStore.pharmacyPhoneNumber;
				// Devices without telephony get a different intent from IntentUtil, so a tablet
				// does not try to place a call directly.
				final boolean isPhone = getActivity().getPackageManager().hasSystemFeature(
						PackageManager.FEATURE_TELEPHONY);

				// Analytics Event
				ClickToCallEvent event = new ClickToCallEvent(phoneNumber, new AnalyticsEventInfo(
						getAnalyticsFeatureName(), getAnalyticsSuite()));
				event.post();
				startActivity(IntentUtil.buildIntentForDialingPhoneNumber(isPhone, phoneNumber));
			}
        	
        });
       
    }
	
	
	private void createPharmacyHoursView(View view)
	{
		LinearLayout pharmacyHoursLayoutRoot = (LinearLayout)view.findViewById(R.id.layout_pharmacy_common_store_hours);
		if (pharmacyHoursLayoutRoot != null)
		{
			pharmacyHoursView = new PharmacyHoursView(pharmacyHoursLayoutRoot);
			pharmacyHoursView.setHoursVisibility(hoursVisibiltyStatus);
		}
	}
	
	// =========================================================
	// Analytics
	// =========================================================

	@Override
	public String getAnalyticsPageName() 
	{
		return "refills submit";
	}

	@Override
	public String getAnalyticsFeatureName() 
	{
		return "refills";
	}
	
	
	
	public interface RefillsOrderSummaryFragmentHost
	{
		void submitRefillsOrderClicked(String promiseDate, String promiseTime);
	}

	
}
