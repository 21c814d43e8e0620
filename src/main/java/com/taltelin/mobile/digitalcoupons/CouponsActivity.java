package com.taltelin.mobile.digitalcoupons;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;

import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.actionbar.CategorySpinnerCursorAdapter;
import com.taltelin.mobile.actionbar.CategorySpinnerMediator;
import com.taltelin.mobile.customerfeedback.AppFeedbackFragment;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.user.registration.LoyaltyLinkOptionsFragmentActivity;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;

/**
 * Activity for displaying coupons.  Uses CouponsFragment to do the actual
 * displaying of coupons.
 *
 */
public class CouponsActivity extends AbstractCouponActivity implements
		ActionBar.OnNavigationListener, AppFeedbackFragment.AppFeedbackFragmentHost {
	
	private static final String LOG_TAG = "CouponsActivity";
			
	private static final String PROMO_COUPON_CATEGORY = "PROMO_COUPON_CATEGORY";

	protected static final String PROMO_COUPON_ID = "PROMO_COUPON_ID";

	private CategorySpinnerMediator navList;
	
	// Offer filter variables
	private String promoCouponCategoryFilter;
	private String promoCouponIdFilter; 
	
	private boolean hasShopperCard;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Record the current shopping card status so the first resume compares against it
		hasShopperCard = User.isUserAuthenticated() && User.doesAuthenticatedEndUserHaveShoppingCard();
		

		// A fresh start reads the promo filters from the intent. A restore keeps the attached
		// fragment and rebuilds only the spinner.
		if(savedInstanceState == null) {
			
			// Look for a promo based couponCategory filter
			Bundle extras = this.getIntent().getExtras();
			if (extras != null && extras.containsKey(PROMO_COUPON_CATEGORY)) {
				this.promoCouponCategoryFilter = extras.getString(PROMO_COUPON_CATEGORY);
				hasPromoCategoryFilter = true;
			} else {
				hasPromoCategoryFilter = false;
			}
			
			// Look for a promo couponID to display details directly
			extras = this.getIntent().getExtras();
			if (extras != null && extras.containsKey(PROMO_COUPON_ID)) {
				this.promoCouponIdFilter = extras.getString(PROMO_COUPON_ID);
				hasPromoIdFilter = true;
			} else {
				hasPromoIdFilter = false;
			}
			
			// "(1=1)" is the category passed when no promo category filter is given.
			String category = "(1=1)";
			if(hasPromoCategoryFilter) {
				category = promoCouponCategoryFilter;
			}
			
			fragment = CouponsFragment.buildCouponsFragment(category, hasPromoCategoryFilter);
			FragmentHelper.replaceFragmentInActivity(this, fragment, "Primary");
			
			
			// When a coupon id is supplied, the plain list fragment placed just above is replaced
			// in the same "Primary" slot by one that also opens that coupon's details.
			if(hasPromoIdFilter) {
				fragment = CouponsFragment.buildCouponsFragmentWithDetail(category, promoCouponIdFilter, hasPromoCategoryFilter, 
						hasPromoIdFilter);
				FragmentHelper.replaceFragmentInActivity(this, fragment, "Primary");
			}
			
			createNavList();	
			

			// The loyalty-link screen is offered once per run of the flag: the flag is cleared
			// before the screen is started, so later creations skip it.
			if (User.isUserAuthenticated() && 
					!User.doesAuthenticatedEndUserHaveShoppingCard() &&
					Coupon.getCouponShowNoShopperCard()	) {
				Coupon.setCouponShowNoShopperCard(false);
				Log.v(LOG_TAG, "linkToRegistrationProcess invoking LoyaltyLinkOptionsFragmentActivity");
				Intent intent = LoyaltyLinkOptionsFragmentActivity.buildLoyaltyLinkOptionsIntent(this, this.getClass(), true);
				startActivity(intent);
			}
		} else {
			
			// Reuse the coupons fragment that is already attached
			Fragment attachedFragment = FragmentHelper.getCurrentFragment(this, "Primary");
			if(attachedFragment instanceof CouponsFragment) {
				this.fragment = (CouponsFragment) attachedFragment;
			}
			
			// Get the category filter
			this.promoCouponCategoryFilter = savedInstanceState.getString("promoCouponCategoryFilter");
			// Only the category filter is written in onSaveInstanceState, so this key is not
			// filled by this class.
			this.promoCouponIdFilter = savedInstanceState.getString(PROMO_COUPON_ID);
			
			if(this.promoCouponCategoryFilter != null) {
				hasPromoCategoryFilter = true;
			}
						
			// Any mediator left in the field is destroyed before a new one takes its place.
			releaseOldNavListMediator();
			navList = buildCategorySpinner(savedInstanceState);	
			
			// Reselects the promo category in the rebuilt spinner so the title matches the
			// filtered list.
			if(hasPromoCategoryFilter) {
				navList.setPositionForItemText(promoCouponCategoryFilter);
			}
		}
		
		// The spinner must stay hidden while the drawer covers it. onResume repeats this check.
		if(isNavigationDrawerOpen()) {
			navList.hideNavList();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(hasPromoCategoryFilter) {
			outState.putString("promoCouponCategoryFilter", promoCouponCategoryFilter);
		}		
		// navList must be set by this point; both onCreate branches build it.
		navList.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		navList.onPause();
		
		//If they are authenticated store their current shopping card status so
		// we can tell if they change to go get the changes for their coupons
		hasShopperCard = User.isUserAuthenticated() && User.doesAuthenticatedEndUserHaveShoppingCard();
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		
		
		//Refresh the coupons if the cache has expired
		if(Coupon.isCouponCacheRefreshNeeded() || 

		// If they were just forced to signout
        isAfterForcedSignOut() ||
        
		//if they are authenticated we have to check if their shopping card
		//status changed so we can get the right coupons for them
		(User.isUserAuthenticated() && hasShopperCard != User.doesAuthenticatedEndUserHaveShoppingCard())) {

            // Any one of the three conditions refetches coupons and rebuilds the spinner for the
            // current sign-in and card state.
            handleRefreshOnSignedInState();
			
		}		
		
		navList.onResume();
		
		if(isNavigationDrawerOpen()) {
			navList.hideNavList();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		navList.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// The refresh item is always reported as handled, whatever the superclass returned.
		boolean handled = super.onOptionsItemSelected(item);
		
		switch (item.getItemId()) {
		case R.id.menu_refresh:
			forceCouponCacheUpdate();
			handled = true;
			break;
		}
		return handled;
	}
	
	/**
	 * Called when the drawer is opened, hides the navlist
	 */
	@Override
	public void onDrawerOpened(View drawView) {
		super.onDrawerOpened(drawView);
		navList.hideNavList();
	}
	
	/**
	 * Called when the drawer is closed, shows the navlist
	 */
	@Override
	public void onDrawerClosed(View drawView) {
		super.onDrawerClosed(drawView);
		navList.showNavList();
	}

	@Override
	public final void onCouponSelected(String couponId) {
		super.onCouponSelected(couponId);
	}

	@Override
	public final void onCouponSearch(String query) {
		super.onCouponSearch(query);

		// Clear the promo category filter before starting the search
		this.clearPromoCategoryFilter();
		
		// Log the search page name
		CouponsSearchFragmentActivity.logCouponSearchPageName(query);
		
		Intent intent = CouponsSearchFragmentActivity.buildCouponSearchFragmentActivity(this, query);
		startActivity(intent);

	}
	
	@Override
	public final void onUpdateCouponForPromoCategory() {
		
		this.clearPromoCategoryFilter();	
		
		GUIUtil.displayMessage(this, R.string.coupons_category_notfound);
	}
	/**
	 * Invoked when they scroll through the header navigation structure.
	 */
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		
		// Don't do anything here until the activity is initialized.
		if(fragment != null) {
			// While a promo category is active, the first spinner selection does not change the
			// category. It restores the promo title and drops the promo filter, so later
			// selections filter normally.
			if(!hasPromoCategoryFilter) {
				fragment.categoryChanged(navList.getSelectedItemText(itemPosition));
			} else {
				// Put the title back to the promoCouponCategoryFilter text 
				navList.setPositionForItemText(promoCouponCategoryFilter);
				
				//clear promo category state in coupons fragment
				this.clearPromoCategoryFilter();
			}
		}		
		return true;
	}
	
	@Override
	public final void onLoadUrlStart() {
		
	}
	
	@Override
	public final void onLoadUrlFinish() {
		
	}

	

	/**
	 * Used both on resume and on an authentication change. The spinner's data source and ordering
	 * depend on whether the signed-in user has a shopping card, so it is rebuilt after the coupon
	 * refresh.
	 */
	private void handleRefreshOnSignedInState() {
        //Reset forced sign out
        forcedSignOutHandled();

        // Update our coupons
        forceCouponCacheUpdate();

        /*
		The actual swap process between shopping card / non shopping card states

         */
		if(navList != null) {
			releaseOldNavListMediator();
		}
		createNavList();
	}

	/**
	 * Invoked by superclass when the authentication state changes.  Used here as a means to know when we
	 * should refresh our Coupons View.
	 */
	@Override
	protected final void onAuthenicationChanged() {
		super.onAuthenicationChanged();
		handleRefreshOnSignedInState();

	}
	
	private void createNavList() {
		releaseOldNavListMediator();
		navList = buildCategorySpinner(null);
	}
	/**
	 * With a signed-in card holder, the spinner reads the authenticated category URI, shows the
	 * loaded-coupon count column and sorts on field 0 with reversed order. Otherwise the flag is
	 * 0, the sort field is 1 and the loaded column is null. The default position is the flag plus
	 * one: 2 for card holders, 1 otherwise.
	 */
	private CategorySpinnerMediator buildCategorySpinner(Bundle savedInstState) {

		int reverseOrderOfEquivalentSpinnerContentIfCategorySelected = 0;
		
		int locationOfCategorySortField = 1;
		String totalAuthenticatedCouponsColumnHeader = null;
		if (User.isUserAuthenticated() && User.doesAuthenticatedEndUserHaveShoppingCard()) {
			reverseOrderOfEquivalentSpinnerContentIfCategorySelected = 1;
			
			locationOfCategorySortField = 0;
			totalAuthenticatedCouponsColumnHeader = "total_loaded_coupons";
		}

		CategorySpinnerCursorAdapter categorySpinnerCursorAdapter = new CategorySpinnerCursorAdapter(
				"_id", "couponCategory",
				totalAuthenticatedCouponsColumnHeader,
				"total_coupons",
				"sortpriority");

		final int title = R.string.coupons_title;

		
		int defaultSelectionPosition = reverseOrderOfEquivalentSpinnerContentIfCategorySelected + 1;

		// Carries the current selection over into the replacement mediator. It must be read before
		// navList is reassigned.
		final String selectedText = (navList == null) ? null : navList.getSelectedItemText();

		boolean isUserAuthenticated = User.isUserAuthenticated();
		boolean doesAuthenticatedEndUserHaveShoppingCard = User.doesAuthenticatedEndUserHaveShoppingCard();

		Uri categoryUri = isUserAuthenticated && doesAuthenticatedEndUserHaveShoppingCard
					? Coupon.CONTENT_URI_CATEGORY_AUTHENTICATED
							: Coupon.CONTENT_URI_CATEGORY;

		return new CategorySpinnerMediator(this,
				this, title, savedInstState,
				reverseOrderOfEquivalentSpinnerContentIfCategorySelected,
				defaultSelectionPosition, selectedText,
				locationOfCategorySortField, categoryUri,
				Coupon.CONTENT_URI_COUPONS, categorySpinnerCursorAdapter);
	}
	
	private void releaseOldNavListMediator() {
		if (navList != null) {
			navList.onDestroy();
		}	
	}
	
	/**
	 * fragment must be non-null here. The navigation callback checks this itself, but the search
	 * and promo-not-found callbacks do not.
	 */
	private void clearPromoCategoryFilter() {
		hasPromoCategoryFilter = false;
		
		//clear promo cat filter state in coupons fragment
		fragment.clearPromoCategoryFilter();
	}
}
