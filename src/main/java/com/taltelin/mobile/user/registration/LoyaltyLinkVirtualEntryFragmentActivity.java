package com.taltelin.mobile.user.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.registration.domain.RegistrationShopperCardRequest;
import com.taltelin.mobile.user.ui.LoginToApplicationActivity;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;

import org.apache.commons.lang3.StringUtils;

/**
 * {@link android.app.Activity} to host the
 * {@link LoyaltyLinkVirtualEntryFragment}.
 */
public class LoyaltyLinkVirtualEntryFragmentActivity extends AbstractLoyaltyLinkActivity
        implements LoyaltyLinkVirtualEntryFragment.LoyaltyLinkVirtualEntryFragmentHost {
    private static final String LOG_TAG = "LoyaltyLinkVirtualEntryFragmentActivity";

    private static final String KEY_RELATED_LAST_NAME = "RELATED_LAST_NAME";
    private static final String KEY_RELATED_SHOPPER_ID = "RELATED_SHOPPER_CARD_ID";

    private LoyaltyLinkVirtualEntryFragment fragment;

    // Data passed in
    private String relatedLastName;
    private String relatedShopperCardID;
    private boolean isFromRegistration;

    /**
     * Builds an intent containing KEY_RELATED_LAST_NAME and KEY_RELATED_SHOPPER_ID to be used in
     * starting this Activity.
     * @param context The calling activity.
     * @param relatedLastname Last name of card to be added.
     * @param relatedShopperCardId Shopper ID of card to be added.
     * @return Intent to start this activity
     */
    public static Intent buildIntentForActivity(Context context, String relatedLastname, String relatedShopperCardId,
                                                boolean isFromRegistration) {
        Intent intent = new Intent(context, LoyaltyLinkVirtualEntryFragmentActivity.class);
        intent.putExtra(KEY_RELATED_LAST_NAME, relatedLastname);
        intent.putExtra(KEY_RELATED_SHOPPER_ID, relatedShopperCardId);
        // Both builders add the same analytics page name. This one also passes the related card's
        // last name and ID, which the no-card builder leaves out and which are later read as null.
        intent.putExtra("EXTRA_ANALYTICS_PAGE_NAME",
                "app:account:register-card");
        intent.putExtra("EXTRA_FROM_REGISTRATION", isFromRegistration);
        return intent;
    }
    /**
     * Builds an intent to be used in starting this Activity.
     * @param context The calling activity.
     * @return Intent to start this activity
     */
    public static Intent buildIntentForActivity(Context context, boolean isFromRegistration) {
        Intent intent = new Intent(context, LoyaltyLinkVirtualEntryFragmentActivity.class);
        intent.putExtra("EXTRA_FROM_REGISTRATION", isFromRegistration);
        intent.putExtra("EXTRA_ANALYTICS_PAGE_NAME",
                "app:account:register-card");
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstance) {
        // Each lifecycle callback reports to Dynatrace before calling super.
        com.dynatrace.android.callback.Callback.onCreate(this);
        super.onCreate(savedInstance);
        // The extras must be read before loadFragmentForActivity, because the fragment's
        // fromRegistration value comes from isFromRegistration.
        extractBundleExtras(savedInstance);
        hideBottomNavigation();

        Log.v(LOG_TAG, "onCreate hit");

        loadFragmentForActivity();
    }

    @Override
    protected void onResume() {
        com.dynatrace.android.callback.Callback.onResume(this);
        super.onResume();
        GUIUtil.hideSoftKeyboard(getCurrentFocus());
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // save the fromRegistration boolean as part of saved instance
        outState.putBoolean("EXTRA_FROM_REGISTRATION",
                this.isFromRegistration() );
        outState.putString(KEY_RELATED_LAST_NAME, relatedLastName);
        outState.putString(KEY_RELATED_SHOPPER_ID, relatedShopperCardID);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle outState) {
        super.onRestoreInstanceState(outState);
        // restore the fromRegistration boolean from the saved instance
        this.setFromRegistration(outState.getBoolean("EXTRA_FROM_REGISTRATION"));
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // The retained fragment is also handed back as the non-configuration instance.
        return fragment;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

    }

    /**
     * Extracts data from savedInstance or getIntent() if savedInstance == null
     * @param savedInstance the saved instance state, or null on first creation
     */
    private void extractBundleExtras(final Bundle savedInstance) {

        if (savedInstance == null) {
            relatedLastName = getIntent().getStringExtra(KEY_RELATED_LAST_NAME);
            relatedShopperCardID = getIntent().getStringExtra(KEY_RELATED_SHOPPER_ID);
            isFromRegistration = getIntent().getBooleanExtra("EXTRA_FROM_REGISTRATION", false);
        } else {
            relatedLastName = savedInstance.getString(KEY_RELATED_LAST_NAME);
            relatedShopperCardID = savedInstance.getString(KEY_RELATED_SHOPPER_ID);
            isFromRegistration = savedInstance.getBoolean("EXTRA_FROM_REGISTRATION");
        }
    }

    /**
     * Finds or creates {@link LoyaltyLinkVirtualEntryFragment} for the Activity
     */
    private void loadFragmentForActivity() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The "Primary" tag is how a retained fragment is found again after recreation, so it must
        // match the tag used when adding it.
        fragment = (LoyaltyLinkVirtualEntryFragment) supportFragmentManager
                .findFragmentByTag("Primary");

        if (fragment==null) {
            fragment = LoyaltyLinkVirtualEntryFragment
                    .createLoyaltyLinkVirtualEntryFragment();
            fragment.host = this;
            //pass the fromRegistration boolean to the single Fragment
            fragment.setFromRegistration(this.isFromRegistration);

            FragmentHelper.addFragmentToActivity( this, fragment, "Primary");
        }

        // host is set every time because the retained fragment outlives the old activity. Without
        // this it would still point at the destroyed instance.
        fragment.host = this;
    }


    @Override
    public void handleNextButton(
            RegistrationShopperCardRequest registrationShopperCardRequest) {

        CustomerProfile myAccountCustomerProfile = CustomerProfileUtil.getCustomerProfile(getTaltelinContext());
        boolean userIsAuthenticated = getTaltelinContext()
                .getComponent(TaltelinUserManagerComponent.class).isAuthenticated();

        // If there is no profile or the user is not signed in, the login screen opens and the
        // request is dropped. The user has to press Next again after logging in.
        if(myAccountCustomerProfile == null || !userIsAuthenticated) {
            startActivity(LoginToApplicationActivity.IntentBuilder.builder(getTaltelinContext())
                    .withAnalyticsDetails("my account",
                            "app:account")
                    .withBreadCrumbClass(
                            LoyaltyLinkVirtualEntryFragmentActivity.class.getName()).create());
        } else {

            try {

                setRelatedShopperCardInfo(registrationShopperCardRequest);
                createVirtualShopperCardForUser(myAccountCustomerProfile, registrationShopperCardRequest);

            } catch (Exception e) {
                // Any failure while building or sending the card request is shown to the user as
                // its message, which may be null.
                GUIUtil.displayMessage(this, e.getMessage());
            }
        }
    }

    /**
     * Sets the last name and card number info into the Registration Request.
     * @param registrationShopperCardRequest The signup request that will get the shopper card and last name added.
     */
    private void setRelatedShopperCardInfo(RegistrationShopperCardRequest registrationShopperCardRequest) {
        // The related fields are set only when they are non-empty. Otherwise the request keeps
        // whatever values it already had.
        if (!StringUtils.isEmpty(relatedLastName)) {
            registrationShopperCardRequest.relatedCardLastName = relatedLastName.trim();
        }
        if (!StringUtils.isEmpty(relatedShopperCardID)) {
            registrationShopperCardRequest.shopperCardNumber = relatedShopperCardID.trim();
        }
    }

    @Override
    public void onDestroy() {
        com.dynatrace.android.callback.Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        com.dynatrace.android.callback.Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        com.dynatrace.android.callback.Callback.onPostCreate(this);
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        com.dynatrace.android.callback.Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        com.dynatrace.android.callback.Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onStart() {
        com.dynatrace.android.callback.Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        com.dynatrace.android.callback.Callback.onStop(this);
        super.onStop();
    }
}
