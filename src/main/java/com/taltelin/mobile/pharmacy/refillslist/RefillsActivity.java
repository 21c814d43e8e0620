package com.taltelin.mobile.pharmacy.refillslist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.authentication.PharmacyUserCache;
import com.taltelin.mobile.pharmacy.domain.patient.ActiveRelationships;
import com.taltelin.mobile.pharmacy.domain.patient.UserRelationship;
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;
import com.taltelin.mobile.pharmacy.domain.refills.RefillCartItem;
import com.taltelin.mobile.pharmacy.refillslist.adapter.RefillsListViewAdapter;
import com.taltelin.mobile.pharmacy.service.is.PatientRelationshipIntentService;
import com.taltelin.mobile.pharmacy.service.is.RefillsIntentService;
import com.taltelin.mobile.service.ServiceHandler;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.service.ServiceHandlerManager;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.ws.WebServiceResponseError;

import java.util.ArrayList;
import java.util.List;

public class RefillsActivity extends BasePharmacyFragmentActivity 
	implements PatientFilterViewPresenter.RefillsFilterChooser,
			   RefillsListViewAdapter.OnRefillAddRemoveClickListener {

	private RefillsFragment refillFragment;
	
	private ServiceHandlerManager<RefillsActivity> handlerManager;
	
	public static Intent buildIntent(Context context) {
		
		return new Intent(context, RefillsActivity.class);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		this.handlerManager = getHandlerManager();		
		
		// The fragment is looked up by the "Primary" tag first so that after recreation the
		// existing instance, with its restored state, is reused instead of adding a second copy.
		refillFragment = (RefillsFragment) FragmentHelper.getFragmentByTag(this,
				"Primary");
        
		if (refillFragment == null) {
		    refillFragment = RefillsFragment.buildFragment();
		    FragmentHelper.addFragmentToActivity(this, refillFragment,
		    		"Primary");
		}
		
		// Relationships are fetched only on a fresh start; after recreation the fragment restores
		// its own relationships and refills list, so no reload is started.
		if (savedInstanceState == null) {
	
			super.showProgressDialog(R.string.pharmacy_refills_loading);		
			
			ActiveRelationshipServiceListener relationshipServiceListener = new ActiveRelationshipServiceListener();
				
			startService(PatientRelationshipIntentService.buildGetActiveRelationshipsIntent(this, 
					handlerManager.getServiceHandler("RELATIONSHIPS_HANDLER_TAG", relationshipServiceListener))
					);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Captured once per menu build; the click listener reads this snapshot, so the menu must
		// be invalidated whenever the cart changes or the click acts on a stale state.
		final boolean isCartEmpty = PharmacyUserCache.isRefillCartEmpty();

		getMenuInflater().inflate(R.menu.pharmacy_refill_cart_menu, menu);
		
		MenuItem menuItem = menu.findItem(R.id.menu_pharmacy_shoppingcart);			
		// The cart item uses a custom action view, so its icon and count are looked up inside that
		// view rather than handled through onOptionsItemSelected.
		View shoppingCartLayout = MenuItemCompat.getActionView(menuItem);
		ImageView shoppingCartIcon = (ImageView)shoppingCartLayout.findViewById(R.id.shoppingCartIconId);
		TextView shoppingCartCount = (TextView)shoppingCartLayout.findViewById(R.id.shoppingCartCountId);
		//With an empty cart show the plain icon and hide the count.
		if (isCartEmpty) {
			shoppingCartIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_shoppingcart));
			shoppingCartCount.setVisibility(View.GONE);
		} else {
			shoppingCartIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_shoppingcart_withcount));
			shoppingCartCount.setVisibility(View.VISIBLE);
			
			// The badge shows the number of cart entries, e.g. three refills in the cart shows
			// "3".
			final int shoppingCartEntries = PharmacyUserCache.getRefillCartItems().size();
			shoppingCartCount.setText(String.valueOf(shoppingCartEntries));
		}
		
		//The click listener is set on the icon of the custom ActionView.
		shoppingCartIcon.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				if (isCartEmpty) {
					final AlertDialog.Builder builder = new AlertDialog.Builder(RefillsActivity.this);
					builder.setTitle(R.string.pharmacy_refills_empty_cart_dialog_title);
					builder.setMessage(R.string.pharmacy_refills_empty_cart_dialog_message);
					builder.setNeutralButton(R.string.pharmacy_refills_empty_cart_dialog_button_text, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, final int id) {
							//Do nothing and dismiss the dialog.
						}
					});
					final AlertDialog dialog = builder.create();
					// Not cancelable, so the dialog closes only through its neutral button.
					dialog.setCancelable(false);
					dialog.show();
				} else {
					startActivity(RefillsOrderSummaryActivity.buildIntent(RefillsActivity.this));
				}
			}
		});

		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onResume() {

		super.onResume();
	}
	
	@Override
    public final void onRefillsFilterPickersChanged(UserRelationship patient, int days) {
		this.refillFragment.setPatient(patient);
		startGetRefillsService(patient, days);
	}
	
	private void startGetRefillsService(UserRelationship patient, int days) {
		
		super.showProgressDialog(R.string.pharmacy_refills_loading);
	
		RefillsServiceListener refillsHandlerListener = new RefillsServiceListener();
		ServiceHandler refillsHandler =  handlerManager.getServiceHandler(
										 "REFILL_HANDLER_TAG", refillsHandlerListener);
		
		String patientId = patient.getPatientNumber();

		// "ALL" is passed as the fill location, so refills are not narrowed to one facility.
		String fillLocationId = "ALL";

		Intent i = RefillsIntentService.buildGetRefillsForAPatientIntent(this, refillsHandler, patientId, days, fillLocationId);
		this.startService(i);
	}

	@Override
	public String getFragmentAnalyticsFeatureName() {

		return null;
	}
	
	/**
	 * Static so the listener holds no reference to an activity instance; the current activity is
	 * handed in on each callback and cast back.
	 */
	static final class RefillsServiceListener implements ServiceHandlerListener {

		@Override
		public final void onAfterHandleMessage(Activity currentActivity) {

			//No implementation needed.
		}

		@Override
		public final void onSuccess(Activity currentActivity, Bundle intentExtras) {
			
			RefillsActivity _currentActivity = (RefillsActivity)currentActivity;

			// The service puts the list under this key as a Serializable, so the generic cast
			// cannot be checked at runtime.
			@SuppressWarnings(value = "unchecked")
			List<PrescriptionRefill> prescriptionRefillList = (List<PrescriptionRefill>)
					intentExtras.getSerializable("EXTRA_REFILLS_FOR_A_PATIENT");
			
			//Hide progress dialog
			_currentActivity.hideProgressDialog();
			
			_currentActivity.refillFragment.setPatientRefillsList(prescriptionRefillList);
		}
		
		@Override
		public final void onError(Activity currentActivity,
				String errorMessage) {
			
			handleOnError((RefillsActivity)currentActivity);
		}

		@Override
		public final void onError(Activity currentActivity,
				WebServiceResponseError error) {

			handleOnError((RefillsActivity)currentActivity);
		}
		
		/**
		 * On any failure the list is replaced with an empty one, so the empty view shows instead
		 * of refills for a previously chosen patient.
		 */
		private static void handleOnError(RefillsActivity currentActivity) {
			
			GUIUtil.displayMessage(currentActivity, R.string.http_response_error);

			List<PrescriptionRefill> prescriptionRefillList = new ArrayList<PrescriptionRefill>();
			//Hide progress dialog
			currentActivity.hideProgressDialog();
			
			currentActivity.refillFragment.setPatientRefillsList(prescriptionRefillList);
		}
	}
	
	@Override
	public final void onRefillAddRemoveClick(PrescriptionRefill prescriptionRefill) {

		// A new cart item is built from the refill on each click; add and remove both work from
		// this freshly built value rather than a stored instance.
		RefillCartItem refillCartItem = new RefillCartItem(prescriptionRefill.getPatientNumber(),
										prescriptionRefill.getRxRecordNumber(),
										prescriptionRefill.getPrescriptionNumber(),
										prescriptionRefill.getFillLocation().getFacilityId(),
										prescriptionRefill.getRelationshipType(),
										prescriptionRefill.getPatientInfo().getPersonInfo().getFullName(),
										prescriptionRefill.getRefillStatus(),
										PrescriptionRefill.getLastFilledDateSortValue(prescriptionRefill.getLastFilled()),
										prescriptionRefill.getDrugName()
										);

		// The refill's own added flag decides the direction, so the flag and the cart must stay in
		// step or a click will add a duplicate or remove a missing item.
		if (prescriptionRefill.isAddedToCart()) {
			RefillCartItem.removeItemFromCart(refillCartItem);
			prescriptionRefill.setAddedToCart(false);
			RefillCartItem.logCartInformation(refillCartItem, false);
		} else { 
			RefillCartItem.addItemToCart(refillCartItem);
			prescriptionRefill.setAddedToCart(true);
			RefillCartItem.logCartInformation(refillCartItem, true);
		}

		// Redraws the rows so the add or remove state of the clicked refill shows at once.
		refillFragment.getListViewPresenter().notifyAdapaterDataHasChanged();
		
		//Redraw the action bar so the shopping cart count is updated.
		supportInvalidateOptionsMenu();
	}
	
	static final class ActiveRelationshipServiceListener implements ServiceHandlerListener {

		@Override
		public final void onAfterHandleMessage(Activity currentActivity) {

			//No implementation needed.
		}

		@Override
		public final void onSuccess(Activity currentActivity, Bundle intentExtras) {
			
			RefillsActivity _currentActivity = (RefillsActivity)currentActivity;
			
			ActiveRelationships patientRelationships = (ActiveRelationships)intentExtras
					.getParcelable("EXTRA_PHARMACY_RELATIONSHIPS");
			
			_currentActivity.hideProgressDialog();
			
			// With no relationships there is no patient to default to, so no refills are requested
			// and the list stays as it is.
			if (patientRelationships != null) {
				_currentActivity.refillFragment.setPatientFilterList(patientRelationships);
			} else {
				return;
			}

			//The default patient is the first one in the list.
			UserRelationship defaultPatientRelationship = patientRelationships.getUserRelationships().get(0);

			//The default time range filter is 90 days.
			final int defaultFillRange = 90;			
			
			// Loads refills for the first patient over 90 days without going through the filter
			// pickers.
			_currentActivity.startGetRefillsService(defaultPatientRelationship, defaultFillRange);
		}
		
		@Override
		public final void onError(Activity currentActivity,
				String errorMessage) {

			// No refills request follows a relationship failure, so the list stays empty.
			RefillsActivity _currentActivity = (RefillsActivity)currentActivity;
			_currentActivity.hideProgressDialog();
			GUIUtil.displayMessage(_currentActivity, R.string.http_response_error);
		}

		@Override
		public final void onError(Activity currentActivity,
				WebServiceResponseError error) {
			
			RefillsActivity _currentActivity = (RefillsActivity)currentActivity;
			_currentActivity.hideProgressDialog();
			GUIUtil.displayMessage(_currentActivity, R.string.http_response_error);
		}		
	}
}
