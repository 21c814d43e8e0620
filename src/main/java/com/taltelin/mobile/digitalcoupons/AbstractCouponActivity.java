package com.taltelin.mobile.digitalcoupons;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.provider.CouponRetriever;
import com.taltelin.mobile.digitalcoupons.service.CouponService;
import com.taltelin.mobile.digitalcoupons.service.CouponServiceEvent;
import com.taltelin.mobile.domain.LayoutTypeSpecifications;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.search.AbstractSearchProcessing;
import com.taltelin.mobile.service.FakeHandler;
import com.taltelin.mobile.service.HandleService;
import com.taltelin.mobile.service.ServiceEvent;
import com.taltelin.mobile.service.ServiceEventHandler;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;

/**
 * abstract class has all the methods that are common to the coupon forms,
 * coupon search, & coupon categories
 * 
 */
public abstract class AbstractCouponActivity extends AbstractMenuFragmentActivity implements CouponsFragment.CouponsFragmentHost {
    
    /**
     * String for loggers, used in subclasses.
     */
    protected static final String LOG_TAG = "AbstractCouponActivity";
    
    /**
     * Id for error message when the user enters a search string that is too short.
     */
    protected static final int SEARCH_MINIMUM_LENGTH_ERROR_ID = R.string.coupon_item_search_field_error_text;
    
    private static final String KEY_SHOPPER_CARD_LAST_VIEW = "shopper.card.last.view";
    
    private MenuItem menuItemSignin;
    
    private AbstractSearchProcessing processing;
    
    /**
     * CouponsFragment to handle the main coupon fragment view responsibilities.
     */
    protected CouponsFragment fragment;

    /**
     * Indicates whether the authenticated user had a shopper card when the view was last shown.
     */
    protected boolean shopperCardLastView;

    /**
     * Manually control whether the promoCategoryId filter will be set in the 
     * save state.  Subclasses must manually set this to true.
     */
    protected boolean hasPromoCategoryFilter = false;
    
    /**
     * Manually control whether the promoId filter will be set in the 
     * save state.  Subclasses must manually set this to true.
     */
    protected boolean hasPromoIdFilter = false;
    
    /**
     * Current CouponDetailFragment.
     */
    protected CouponDetailFragment detailsFragment;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.v(LOG_TAG, "onCreate invoked");
        super.onCreate(savedInstanceState);
        
        setSupportProgressBarIndeterminateVisibility(false);
        if (savedInstanceState == null) {
            // On first creation the card state is read from the current user; after recreation the
            // saved value is kept, so a change since the last view can still be noticed.
            shopperCardLastView = User.doesAuthenticatedEndUserHaveShoppingCard();
        
        } else {
            shopperCardLastView = savedInstanceState.getBoolean(KEY_SHOPPER_CARD_LAST_VIEW);
        }

    }
    
    

    /** Set eventHandler to handle coupon refresh and modify events. */
    private ServiceEventHandler AbstractCouponActivityServiceHandler = new ServiceEventHandler() {
        
        // PersistEvent lets an event that arrives while unregistered be delivered once the handler
        // registers again in onResume, on the UI thread.
        @HandleService(PersistEvent = true, RunOnUiThread = true)
        public final void handleCouponRefreshServiceEvent(CouponServiceEvent event) {            
            // Both handlers receive every CouponServiceEvent, so each one filters by service type.
            if (event.getCouponServiceType() == CouponServiceEvent.CouponServiceType.Refresh) {
                Log.v(LOG_TAG, "Coupons Finshed Refreshing");
                
                if (event.getType() == ServiceEvent.ServiceResponseType.Error) {
                    GUIUtil.displayMessage(AbstractCouponActivity.this, event.getError().getMessage());
                }
                // The progress bar is hidden on success and on error alike.
                hideProgressBar();
                
                // Tell the Detail view that the cache state has been updated.
                if (detailsFragment != null) {
                    detailsFragment.onCouponCacheUpdated();
                }
            }
        }

        @HandleService(PersistEvent = true, RunOnUiThread = true)
        public final void handleCouponAddServiceEvent(CouponServiceEvent event) {
            if (event.getCouponServiceType() == CouponServiceEvent.CouponServiceType.Modify) {
                if (event.getType() == ServiceEvent.ServiceResponseType.Error) {
                    onCouponAddRemoveFailed(event.getError().getMessage());
                }
                hideProgressBar();
            }
        }
    };
    
    @Override
    protected void onResume() {
        super.onResume();
        updateMenuItemVisibilityForSignIn();
        // Registration is paired with the unregister in onPause, so events are only handled while
        // the activity is in the foreground.
        AbstractCouponActivityServiceHandler.register();

    }
    
    @Override
    protected void onPause() {
        super.onPause();
        AbstractCouponActivityServiceHandler.unregister();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        
        outState.putBoolean(KEY_SHOPPER_CARD_LAST_VIEW, shopperCardLastView);
        
        if (menu == null) {
            Log.v(LOG_TAG, "onSaveInstanceState menu is null");
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Keep a reference to an attached detail fragment.
        super.onAttachFragment(fragment);

        // Tracks a detail fragment restored by the framework after recreation, not only one built
        // in this class.
        if (fragment instanceof CouponDetailFragment) {
            detailsFragment = (CouponDetailFragment)fragment;
        }
    }

    /*
     * onCreateOptionsMenu(Menu menu) inflates the menu and retrieves menuItems from menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu m) {
        getMenuInflater().inflate(R.menu.coupon_items_menu, m);
        menuItemSignin = m.findItem(R.id.signin);       
        updateMenuItemVisibilityForSignIn();
        
        final MenuItem item = m.findItem(R.id.menu_search);
        // The search handler is rebuilt each time the menu is created or invalidated.
        processing = new AbstractSearchProcessing(item) {

            @Override
            public void processSearchString(String searchField) {
                onCouponSearch(searchField);
            }

            @Override
            protected boolean shouldCollapseAfterSearch() {
                return true;
            }
        };
        // Search terms shorter than 3 characters show the minimum-length error instead of running
        // a search.
        processing.setupSearchFieldListeners(item, R.string.coupon_item_search_hint,
                3, SEARCH_MINIMUM_LENGTH_ERROR_ID);
        return super.onCreateOptionsMenu(m);
    }
    
    /**
     * Called when a coupon search is submitted.
     * @param couponSearchTerm
     */
    protected void onCouponSearch(String couponSearchTerm) {
        // Depends on the menu field having been set by the base class; it is null before the
        // options menu is created.
        MenuItem item = menu.findItem(R.id.menu_search);

        if (item != null) {
            GUIUtil.hideSoftKeyboard(MenuItemCompat.getActionView(item));
        }
        isSearchOpen = false;
    }

    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        return ApplicationNavigationFactory.getApplicationNavigationItemById(7);
    }

    /*
     * Collapses an expanded search view, hides the keyboard and opens the
     * details of the selected coupon.
     */

    @Override
    public void onCouponSelected(String upc) {

        // Collapsing the search view and invalidating the menu keeps the action bar from staying
        // in search mode once the details open.
        final MenuItem menuItemSearchActionView = menu.findItem(R.id.menu_search);
        if (menuItemSearchActionView != null && MenuItemCompat.isActionViewExpanded(menuItemSearchActionView)) {
            MenuItemCompat.collapseActionView(menuItemSearchActionView);
            supportInvalidateOptionsMenu();
            GUIUtil.hideSoftKeyboard(MenuItemCompat.getActionView(menuItemSearchActionView));
        }
        // This looks up the same item id as the check above, so it finds the same menu item.
        final MenuItem tabletSearchMenuItem = menu.findItem(R.id.menu_search);
        if (tabletSearchMenuItem != null && MenuItemCompat.isActionViewExpanded(tabletSearchMenuItem)) {
            GUIUtil.hideSoftKeyboard(MenuItemCompat.getActionView(tabletSearchMenuItem));
        }
        goToCouponDetailsIfCouponExists(upc);
    }
    
    /**{@inheritDoc}*/
    @Override
    public void onUpdateCouponForPromoCategory() {
    }
    
    
    /**
     * Displays the error message.
     * Calls {@link CouponDetailFragment#onCouponAddRemoveFailed()} to
     * revert the UI state for this coupon.
     * @param errorMessage Error message to display.
     */
    public final void onCouponAddRemoveFailed(String errorMessage) {
        
        // The application context is used so the message can still be shown if the activity is
        // going away.
        GUIUtil.displayMessage(getApplicationContext(), errorMessage);
        if (detailsFragment != null) {
            detailsFragment.onCouponAddRemoveFailed();
        }
    }
    
    /**
     * Updates the visibility of the sign in menu.
     */
    private void updateMenuItemVisibilityForSignIn() {
        if (menuItemSignin != null) {
            menuItemSignin.setVisible(!User.isUserAuthenticated());
        }
    }

    /**
     * Gets the coupon from the provider and, if it exists,
     * opens the coupon detail display.
     * @param upc UPC of the Coupon to display.
     */
    protected final void goToCouponDetailsIfCouponExists(final String upc) {

        CouponRetriever retriever = new CouponRetriever();
        final Coupon cursorCoupon =
                retriever.fetchCoupon(getContentResolver(), upc);

        if (cursorCoupon != null) {
            // Small devices open details in a separate activity; larger ones show them in a dialog
            // fragment over the "Primary" fragment.
            if (LayoutTypeSpecifications.isThisDeviceSmall()) {
                this.startActivity(CouponDetailActivity.buildIntent(this,
                        cursorCoupon));
            } else {
                
                // Any open detail dialog is dismissed first, so only one is shown at a time.
                if (detailsFragment != null) {
                    detailsFragment.dismiss();
                }
                detailsFragment = CouponDetailFragment
                        .buildCouponDisplayDetailsFragment(cursorCoupon);
                detailsFragment.showDialogInFragment(FragmentHelper.
                        getCurrentFragment(this, 
                                "Primary"));
            }
            
        } else {
            Toast.makeText(this,
                    getResources().getString(R.string.coupon_detail_general_error_message),
                    Toast.LENGTH_LONG).show();        
        }
    }
    
    /**
     * Updates the cache of coupons if needed.
     */
    protected final void updateCouponCacheIfNeccessary() {
        if (Coupon.isCouponCacheRefreshNeeded()) {
            forceCouponCacheUpdate();
        } 
    }
    
    /**
     * Forces a refresh of the coupon cache.
     */
    protected final void forceCouponCacheUpdate() {
        // The detail fragment is told the refresh has started before the service is launched; the
        // refresh handler later calls onCouponCacheUpdated and hides the progress bar.
        setSupportProgressBarIndeterminateVisibility(true);

        if (detailsFragment != null) {
            detailsFragment.onCouponCacheUpdateStarted();
        }
        // FakeHandler is passed as the handler, so results come back through the service event
        // handler rather than a handler message.
        Intent i = CouponService.createRefreshIntent(this, FakeHandler.getInstance(), true);
        startService(i);
        setSupportProgressBarIndeterminateVisibility(true);
    }

}
