package com.taltelin.mobile.pharmacy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.ProgressDialogFragment;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.components.StoreLocatorLayout;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.pharmacy.common.PharmacyLockedFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;
import com.taltelin.mobile.pharmacy.signin.PharmacySigninFragmentActivity;
import com.taltelin.mobile.service.ServiceHandlerManager;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.storelocator.StoreLocatorCache;
import com.taltelin.mobile.storelocator.StoreLocatorLayoutListener;
import com.taltelin.mobile.storelocator.details.ShowStoreDetailsFragment;
import com.taltelin.mobile.storelocator.details.StoreDetailFragmentActivity;
import com.taltelin.mobile.util.LayoutTypeSpecifications;
import com.taltelin.mobile.util.permission.PermissionUtil;

/**
 * This is the parent class for all pharmacy fragment activities
 */
public abstract class BasePharmacyFragmentActivity extends AbstractMenuFragmentActivity {

    public static final int SOURCE_NEW_PRESCRIPTION = 1;

    public static final int SOURCE_TRANSFER_PRESCRIPTION = 2;

    public static final int SOURCE_EASYFILL = 3;

    public static final int SOURCE_REFILL_FROM_LIST = 4;

    public static final String LOG_TAG =
            BasePharmacyFragmentActivity.class.getSimpleName();

    /**
     * Set when an unauthorized error forces the dialog to show.
     */
    private boolean afterForcedSignOutPharmacy = false;

    protected ServiceHandlerManager<BasePharmacyFragmentActivity> handlerManager;

    public static final String EXTRA_SOURCE_SUB_FEATURE = "EXTRA_SOURCE_SUB_FEATURE";

    public static final String EXTRA_WAS_PHARMACY_USER_AUTHENICATED =
            "EXTRA_WAS_PHARMACY_USER_AUTHENICATED";

    private static final String EXTRA_IS_SIGNING_DIALOG_SHOWING = "EXTRA_IS_SIGN_IN_DIALOG_SHOWING";

    /**
     * Holds the sign in state from the last pause or saved state, and onResume compares it against
     * the current state.
     */
    private boolean wasPharmacyUserAuthenticated = false;

    /**
     * Saved with the instance state so the dialog can be rebuilt after an orientation change.
     */
    private boolean isSignInDialogShowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hide the bottom navigation
        hideBottomNavigation();

        // Acquire the handler manager
        this.handlerManager = getHandlerManager();
        // Both flags default to false on a fresh start, so no dialog is shown and a signed-in user
        // counts as a change on the first resume.
        if(savedInstanceState != null){
            this.wasPharmacyUserAuthenticated =
                    savedInstanceState.getBoolean(EXTRA_WAS_PHARMACY_USER_AUTHENICATED);

            this.isSignInDialogShowing = savedInstanceState.getBoolean(EXTRA_IS_SIGNING_DIALOG_SHOWING);

            // On orientation change, a dialog here needs to be re-created
            if(isSignInDialogShowing){
                // Dialogs are not kept across recreation, so this one is rebuilt here from the
                // saved flag.
                displayUnauthorizedDialog();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If pharmacy sign in status has changed since paused,
        //  trigger the onPharmacyAuthenticationChanged method
        if(hasPharmacyAuthenticationChanged()){
            onPharmacyAuthenticationChanged();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The live sign in state is saved here, not the field, so a restored activity compares
        // against the state at save time.
        outState.putBoolean(EXTRA_WAS_PHARMACY_USER_AUTHENICATED,
                getPharmacyUserRepo().isUserPharmacySignedIn());
        outState.putBoolean(EXTRA_IS_SIGNING_DIALOG_SHOWING, isSignInDialogShowing);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Store if the user was signed in pharmacy when paused
        wasPharmacyUserAuthenticated = getPharmacyUserRepo().isUserPharmacySignedIn();
    }

    /**
     * This method can be overridden by child classes who need to perform an action when a pharmacy
     *  user's sign in status has changed
     */
    protected void onPharmacyAuthenticationChanged(){

    }

    @Override
    @NonNull
    public ApplicationNavigationItem getNavigationMenuSelection() {
        // The navigation item is looked up by a fixed id.
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.PHARMACY);
    }

    /**
     * Sets the sign in/out menu toggle buttons based on pharmacy user status
     */
    protected void setupSignInOutMenuItems(MenuItem signInMenuItem, MenuItem signOutMenuItem){
        // Adjust the displayed "log in" and "log out" choices based on the current sign in state
        if (getPharmacyUserRepo().isUserPharmacySignedIn()) {
            signInMenuItem.setVisible(false);
            signOutMenuItem.setVisible(true);
            // Cache values are reloaded from preferences only while the user is signed in.
            getPharmacyUserRepo().setPharmacyCacheValuesFromPreferenceValues();
        } else {
            signInMenuItem.setVisible(true);
            signOutMenuItem.setVisible(false);
        }
    }

    /**
     * Shows a progress dialog fragment dialog UI
     */
    protected void showProgressDialog(int textResourceId){
        ProgressDialogFragment progressDialogFragment =
                ProgressDialogFragment.buildProgressDialogFragment(textResourceId, false);
        progressDialogFragment.show(getSupportFragmentManager(), "ProgressDialog");
    }

    /**
     * Dismisses the {@link ProgressDialogFragment} from the {@link #getSupportFragmentManager()}
     */
    protected void hideProgressDialog() {
        // The tag must match the one used in showProgressDialog or the dialog will not be found.
        final DialogFragment progressDialog =
                (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag("ProgressDialog");
        // The dialog may not be showing
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    /**
     * Shows the pharmacy locked screen
     */
    public void showPharmacyLockedScreen(Context context, String featureName) {
        // Each locked screen starts home first so that it sits on top of the home screens in the
        // back stack.
        startHomeActivity();
        startActivity(PharmacyLockedFragmentActivity.buildPharmacyLockFragmentActivity(
                context, featureName));
    }

    /**
     * Shows the banner locked screen
     */
    public void showBannerLockedScreen(Context context, String featureName) {
        startHomeActivity();
        startActivity(PharmacyLockedFragmentActivity.buildBannerLockFragmentActivity(
                context, featureName));
    }

    /**
     *  Show Pharmacy temporarily unlocked screen
     */
    public void showPharmacyTemporarilyUnlockedScreen(Context context, String featureName) {
        startHomeActivity();
        startActivity(PharmacyLockedFragmentActivity.buildPharmacyTemporarilyUnlockedFragmentActivity(
                context, featureName));
    }

    /**
     * Shows login/home dialog when an unauthorized error is received
     */
    public void pharmacySignOnNotification() {
        afterForcedSignOutPharmacy = true;
        displayUnauthorizedDialog();
    }

    /**
     * Displays a dialog when an unauthorized error is returned
     */
    private void displayUnauthorizedDialog() {
        // Any progress dialog is closed first so it does not stay on screen over this prompt.
        hideProgressDialog();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(R.string.pharmacy_sign_in_dialog_message);
        alertDialogBuilder.setPositiveButton(R.string.pharmacy_sign_in_dialog_button_text,
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg) {
                    isSignInDialogShowing = false;
                    navToPharmacySignIn();
                }
            }
        );
        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        isSignInDialogShowing = false;
                        startHomeActivity();
                    }
                }
        );
        AlertDialog alertDialog = alertDialogBuilder.create();
        // The dialog cannot be cancelled, so the user must choose sign in or home.
        alertDialog.setCancelable(false);
        alertDialog.show();
        //Update text styling.
        TextView messageTextView = (TextView) alertDialog.findViewById(android.R.id.message);
        // Doubles the top padding of the message; findViewById works only after show(), so this
        // step must follow it.
        messageTextView.setPadding(messageTextView.getPaddingLeft(),
                messageTextView.getPaddingTop() * 2,
                messageTextView.getPaddingRight(),
                messageTextView.getPaddingBottom());

        // Keep track of the fact the dialog is showing
        isSignInDialogShowing = true;
    }

    /**
     * Returns true if a user has authenticated or unauthenticated
     * since the activity was paused
     */
    public boolean hasPharmacyAuthenticationChanged(){
        // True on both sign in and sign out since the last pause or restore.
        return (wasPharmacyUserAuthenticated != getPharmacyUserRepo().isUserPharmacySignedIn());
    }

    /**
     * Request the home activity and pharmacy sign in activity
     */
    private void navToPharmacySignIn() {
        // Home is started before sign in so the back button leads to the pharmacy home.
        startHomeActivity();
        startActivity(PharmacySigninFragmentActivity.buildPharmacySigninFragmentActivity(this));
    }

    /**
     * Returns an instance of the {@link StoreLocatorLayoutListener} that handles select store
     */
    protected StoreLocatorLayoutListener getStoreSelectedEventListener() {
        return new StoreLocatorLayoutListener() {

            @Override
            public void storeSelected(TaltelinStore store) {
                displayStoreDetails(store);
            }

            @Override
            public void handleCurrentLocationFail(StoreLocatorLayout storeLocatorLayout) {
                PermissionUtil.showSnackForLocation(getApplicationContext(), BasePharmacyFragmentActivity.this,
                        storeLocatorLayout, R.color.colorAccent);
            }
        };
    }

    /**
     * Displays the details for a particular store
     */
    public void displayStoreDetails(TaltelinStore storeCurrentlyBeingProcessed) {
        // Small devices open a separate details screen, while other devices show the details as a
        // dialog over the "Primary" fragment.
        if (LayoutTypeSpecifications.isThisDeviceSmall(this)) {
            // Set the store to be visualized
            StoreLocatorCache.storeCurrentlyBeingProcessed=storeCurrentlyBeingProcessed;
            // start an activity to visualize it (ensure it is returned to the picker when the popup is closed)
            Intent detailsScreen =
                    StoreDetailFragmentActivity.createWithoutSettingLastViewedStore(
                            this,
                            storeCurrentlyBeingProcessed,
                            false,
                            new AnalyticsEventInfo(getFragmentAnalyticsFeatureName(), 1));
            // A false value for this extra marks that the details were not opened from the list
            // view.
            detailsScreen.putExtra("storelocator.listview", false);
            startActivity(detailsScreen);
        } else {
            // Acquire a store details UI and delegate toggle functionality
            ShowStoreDetailsFragment storeDetailsFragment =
                    ShowStoreDetailsFragment.buildStoreDetailsFragment(storeCurrentlyBeingProcessed, false,
                            new AnalyticsEventInfo(getFragmentAnalyticsFeatureName(), 1));
            storeDetailsFragment.showDialogInFragment(getSupportFragmentManager()
                    .findFragmentByTag("Primary"));
        }
    }

    public abstract String getFragmentAnalyticsFeatureName();

    protected void startHomeActivity(){
        // Starts the main home and then pharmacy home, so pharmacy home ends up on top.
        startActivity(HomeActivity.buildHomeActivityIntent(this));
        startActivity(PharmacyHomeActivity.buildPharmacyHomeActivity(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pharmacy_container;
    }

    /**
     * Returns the pharmacy user repo
     */
    public PharmacyUserRepo getPharmacyUserRepo(){
        return PharmacyUserUtil.getPharmacyUserRepo(getTaltelinContext());
    }
}
