/*
 * Shows the physical-card entry screen. When the user presses next, it either sends them to sign
 * in or registers the entered card against their profile. The two static builders write entry
 * flags into the intent, and onCreate copies them into the base activity's state. onCreate then
 * reuses or adds the single fragment under the "Primary" tag and sets itself as that fragment's
 * host. The fragment calls handleNextButton with the request it filled in, and this activity
 * writes the profile's preferred division onto that request before passing both to
 * registerLoyaltyCardForUser.
 */
package com.taltelin.mobile.user.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.registration.domain.RegistrationShopperCardRequest;
import com.taltelin.mobile.user.ui.LoginToApplicationActivity;

/**
 * {@link android.app.Activity} that hosts the {@link LoyaltyLinkPhysicalEntryFragment} and links
 * the physical shopper card entered there to the signed-in account.
 */
public class LoyaltyLinkPhysicalEntryFragmentActivity extends AbstractLoyaltyLinkActivity
        implements LoyaltyLinkPhysicalEntryFragment.LoyaltyLinkPhysicalEntryFragmentHost {

    /**
     * Read in onCreate with a default of false, so an intent without this extra is treated as not
     * coming from registration.
     */
    private static final String EXTRA_FROM_REGISTRATION = "EXTRA_FROM_REGISTRATION";

    /**
     * Read the same way as the registration flag; only buildIntentForActivityFromProfile sets it
     * to true.
     */
    private static final String EXTRA_FROM_PROFILE = "EXTRA_FROM_PROFILE";

    /**
     * Found or added in onCreate and kept here so its host can be set both on first creation and
     * after the activity is rebuilt.
     */
    private LoyaltyLinkPhysicalEntryFragment fragment;

    /**
     * @param context the calling activity
     * @param isFromRegistration true when the card is linked while registering
     * @return intent that starts this activity
     */
    public static Intent buildIntentForActivity(Context context, boolean isFromRegistration) {
        Intent intent = new Intent(context, LoyaltyLinkPhysicalEntryFragmentActivity.class);
        intent.putExtra(EXTRA_FROM_REGISTRATION, isFromRegistration);
        // Every intent built here carries this analytics page name, including the profile intent,
        // because that one is built through this method.
        intent.putExtra("EXTRA_ANALYTICS_PAGE_NAME", "app:account:register-card");
        return intent;
    }

    /**
     * @param context the calling activity
     * @return intent that starts this activity from the profile
     */
    public static Intent buildIntentForActivityFromProfile(Context context) {
        // Passing false means the profile entry never counts as registration; the profile flag is
        // then added on top.
        Intent intent = buildIntentForActivity(context, false);
        intent.putExtra(EXTRA_FROM_PROFILE, true);
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstance) {
        super.onCreate(savedInstance);
        setFromRegistration(getIntent().getBooleanExtra(EXTRA_FROM_REGISTRATION, false));
        setFromProfile(getIntent().getBooleanExtra(EXTRA_FROM_PROFILE, false));
        hideBottomNavigation();

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // After a configuration change the fragment manager restores the fragment under this tag,
        // so look it up first; adding a new one every time would stack duplicates.
        fragment = (LoyaltyLinkPhysicalEntryFragment) supportFragmentManager.findFragmentByTag("Primary");
        if (fragment == null) {
            fragment = LoyaltyLinkPhysicalEntryFragment.createLoyaltyLinkPhysicalEntryFragment();
            FragmentHelper.addFragmentToActivity(this, fragment, "Primary");
        }
        // Set on both paths, because a restored fragment is a new instance and does not keep the
        // host reference from the earlier activity.
        fragment.host = this;
    }

    @Override
    public void handleNextButton(RegistrationShopperCardRequest registrationShopperCardRequest) {
        CustomerProfile customerProfile = CustomerProfileUtil.getCustomerProfile(getTaltelinContext());
        boolean userIsAuthenticated = getTaltelinContext()
                .getComponent(TaltelinUserManagerComponent.class).isAuthenticated();

        // A missing profile and an unauthenticated session both lead to sign-in, with this class's
        // name passed as the breadcrumb.
        if (customerProfile == null || !userIsAuthenticated) {
            startActivity(LoginToApplicationActivity.IntentBuilder.builder(getTaltelinContext())
                    .withAnalyticsDetails("my account", "app:account")
                    .withBreadCrumbClass(LoyaltyLinkPhysicalEntryFragmentActivity.class.getName())
                    .create());
        } else {
            // Changes the request in place: the division comes from the profile and replaces any
            // value the fragment set.
            registrationShopperCardRequest.storeDivisionNumber = customerProfile.getPreferredDivisionNumber();
            registerLoyaltyCardForUser(customerProfile, registrationShopperCardRequest);
        }
    }
}
