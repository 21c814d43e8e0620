/*
 * Hosts the settings screen and answers callbacks from SettingsFragment and from the
 * store-details, subscriptions and unauthorized-profile fragments. The current content fragment is
 * always tagged "Primary" in the content container. The banner seen at first creation is saved
 * across recreation, and if it has changed, onResume restarts the activity. An
 * "emailSubscriptions" intent extra makes the next resume open the subscriptions fragment once.
 * Most callbacks start other activities, while store details and subscriptions go on the back
 * stack through addFragment.
 */
package com.taltelin.mobile.user.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;
import com.taltelin.mobile.circular.CircularsActivity;
import com.taltelin.mobile.digitalcoupons.service.CouponService;
import com.taltelin.mobile.domain.LayoutTypeSpecifications;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.moreinfo.AboutFragmentActivity;
import com.taltelin.mobile.preferredstore.SetAsMyStoreAction;
import com.taltelin.mobile.preferredstore.UserStoreManager;
import com.taltelin.mobile.push.ProfilePushFragmentActivity;
import com.taltelin.mobile.service.ServiceHandler;
import com.taltelin.mobile.storelocator.ShowStoreDetailsFragment;
import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.user.LoginToApplicationActivity;
import com.taltelin.mobile.user.ProfilePasswordFragmentActivity;
import com.taltelin.mobile.user.ProfileSubscriptionsFragment;
import com.taltelin.mobile.user.domain.CustomerProfile;
import com.taltelin.mobile.user.preferences.StartupSettingsFragmentActivity;
import com.taltelin.mobile.user.registration.LoyaltyLinkOptionsFragmentActivity;
import com.taltelin.mobile.user.registration.LoyaltyLinkPhysicalEntryFragmentActivity;
import com.taltelin.mobile.util.banner.Banners;

public class SettingsFragmentActivity
    extends AbstractMenuFragmentActivity
    implements ShowStoreDetailsFragment.ShowStoreDetailsFragmentHost,
    ProfileSubscriptionsFragment.ProfileSubscriptionsFragmentHost,
    SettingsFragment.SettingsHost,
    UnauthorizedProfileFragment.UnauthorizedProfileHost {

    /**
     * Created in onCreate, it gets this activity's onResume and onPause, and sets the preferred
     * store in onSetStoreRequested.
     */
    private SetAsMyStoreAction myStoreSetter;

    /**
     * The banner in use when the screen was built; onResume compares it with != against the
     * current banner to decide on a restart.
     */
    private Banners bannerLastView = null;

    /**
     * Taken at first creation and kept through saved state under "customerProfileLastView".
     */
    private CustomerProfile customerProfileLastView = null;

    private Fragment fragment;

    public static Intent buildSettingsFragmentActivityIntent(Activity activity) {

        return new Intent(activity, SettingsFragmentActivity.class);
    }

    /**
     * The extra is read and then cleared in onResume, which swaps the settings fragment for the
     * subscriptions fragment.
     */
    public static Intent buildEmailSettingsFragmentActivityIntent(Context context) {

        Intent i = new Intent(context, SettingsFragmentActivity.class);
        i.putExtra("emailSubscriptions", true);

        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setSupportProgressBarIndeterminateVisibility(false);

        // A null bundle means a fresh start, so the settings fragment is added. On recreation the
        // fragment manager has already restored it, so it is found by tag instead, which avoids
        // adding a second copy.
        if (savedInstanceState == null) {

            bannerLastView = User.getBanner();
            customerProfileLastView = User.getCustomerProfile();
            fragment = new SettingsFragment();
            FragmentHelper.addFragmentToActivity(this, fragment, "Primary");

        } else {

            // Rebuilt from the key that onSaveInstanceState wrote with bannerKey().
            bannerLastView = Banners.fromKey(savedInstanceState.getString("bannerLastView"));
            customerProfileLastView = savedInstanceState.getParcelable("customerProfileLastView");
            fragment = FragmentHelper.getFragmentByTag(this, "Primary");
        }

        myStoreSetter = new SetAsMyStoreAction();
    }

    @Override
    protected void onResume() {

        super.onResume();

        // If the banner changed while away, a fresh instance is started and this one is finished;
        // the rest of onResume still runs on this instance.
        if (User.getBanner() != bannerLastView) {

            restartSettingsActivity();
        }

        if ((getIntent() != null)
            && getIntent().getBooleanExtra("emailSubscriptions", false)) {

            ProfileSubscriptionsFragment fragment = new ProfileSubscriptionsFragment();
            FragmentHelper.replaceFragmentInActivity(R.id.content_container, this, fragment, "Primary");

            // Setting the extra to false on the activity's own intent stops later resumes, such as
            // returning from another screen, from replacing the fragment again.
            getIntent().putExtra("emailSubscriptions", false);
        }

        // Paired with the onPause call below, so the store setter is active only while this
        // activity is in the foreground.
        myStoreSetter.onResume(this);
    }

    @Override
    protected void onPause() {

        super.onPause();

        myStoreSetter.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);

        savedInstanceState.putString("bannerLastView", bannerLastView.bannerKey());
        savedInstanceState.putParcelable("customerProfileLastView", customerProfileLastView);
    }

    /**
     * Starts a new instance and finishes this one, so the screen is rebuilt from the current
     * banner and profile.
     */
    private void restartSettingsActivity() {

        Intent i = new Intent(this, SettingsFragmentActivity.class);

        startActivity(i);
        finish();
    }

    @Override
    public final void onNavigateToLogin() {
        // The breadcrumb carries this class's name to the login screen.
        Intent i = new LoginToApplicationActivity.INTENT_BUILDER(this).withBreadCrumbClass(getClass().getName()).create();

        startActivity(i);
    }
    
    @Override
    public final void onHandleSignOffNavigation() {
        // Goes home and finishes this screen, then refreshes the bootstrap service after sign-out.
        Intent i = HomeActivity.buildHomeActivityIntent(this);

        startActivity(i);
        finish();

        refreshBootstrapService();
    }

    @Override
    public final void onHandleUpdateShoppercard() {

        // Users who already have a card go to manual card entry; others go to the options for
        // linking a card.
        if (User.doesAuthenticatedEndUserHaveShoppingCard()) {

            Intent i = LoyaltyLinkPhysicalEntryFragmentActivity.buildIntentForActivityFromProfile(this);
            startActivity(i);

        } else {

            Intent i = LoyaltyLinkOptionsFragmentActivity.buildLoyaltyLinkOptionsIntent(
                this,
                SettingsFragmentActivity.class,
                false);

            startActivity(i);
        }

    }

    @Override
    public final void myStoreSelected() {

        // Small devices push the details into the content container with the back stack; larger
        // ones show them as a dialog tagged "dialog", which onChangePreferredStore relies on.
        ShowStoreDetailsFragment detailsFragment = ShowStoreDetailsFragment.buildStoreDetailsFragmentFromProfile(
            UserStoreManager.getPreferredStoreForCurrentBanner(),
            true,
            new AnalyticsEventInfo("Settings", SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE));

        if (LayoutTypeSpecifications.isThisDeviceSmall()) {

            addFragment(detailsFragment);
        } else {

            detailsFragment.show(getSupportFragmentManager(), "dialog");
        }

    }

    @Override
    public final void emailSubscriptionsSelected() {

        ProfileSubscriptionsFragment fragment = new ProfileSubscriptionsFragment();
        addFragment(fragment);
    }

    private void addFragment(Fragment fragment) {

        // Needs a current "Primary" fragment; its fragment manager runs the transaction and it
        // becomes the target of the new fragment.
        Fragment currentFragment = FragmentHelper.getCurrentFragment(SettingsFragmentActivity.this, "Primary");
        int content_container = R.id.content_container;
        FragmentManager fm = currentFragment.getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        fragment.setTargetFragment(currentFragment, 0);
        // The new fragment takes the "Primary" tag, and the back-stack entry lets back restore the
        // previous fragment.
        transaction.replace(content_container, fragment, "Primary");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public final void onSubscriptionsUpdated() {
        // Pops the subscriptions fragment added by addFragment, returning to settings.
        onBackPressed();
    }

    @Override
    public final void onPasswordSelected() {

        Intent intent = new Intent(this, ProfilePasswordFragmentActivity.class);
        startActivity(intent);
    }

    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {

        return ApplicationNavigationFactory.getApplicationNavigationItemById(22);
    }

    @Override
    public final void onSetStoreRequested(View view, TaltelinStore store) {

        // The view must be set before onSetAsMyStore; the bootstrap refresh comes after the store
        // is set.
        myStoreSetter.setView(view);
        myStoreSetter.onSetAsMyStore(store);

        refreshBootstrapService();
    }

    @Override
    public final void onViewWeeklyAd(TaltelinStore store) {

        Intent i = CircularsActivity.buildCircularsForStoreIntent(this, store);

        startActivity(i);
        // Finishes settings after opening the circulars for the chosen store.
        finish();
    }

    @Override
    public final void onContactInfoSelected() {
        Intent i = ProfileContactInfoFragmentActivity.buildProfileContactInfoFragmentActivity(this);
        startActivity(i);
    }

    @Override
    public final void onEmailSelected() {
        Intent i = ProfileEmailAddressFragmentActivity.buildProfileEmailAddressFragmentActivity(this);
        // Request code 1 is matched in onActivityResult.
        startActivityForResult(i, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful email change restarts the screen so it shows the new address; other
        // results are ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            restartSettingsActivity();
        }
    }

    @Override
    public final void onChangePreferredStore() {

        // Opens the store locator, then closes the store details this screen showed, using the
        // same tag choice as myStoreSelected.
        Intent i = new Intent(this, StoreLocatorFragmentActivity.class);
        startActivity(i);

        boolean isSmall = LayoutTypeSpecifications.isThisDeviceSmall();

        Fragment fragment = FragmentHelper.getCurrentFragment(this,
        		isSmall ? "Primary" : "dialog");

        if (fragment != null) {
            // On small devices the details are the pushed "Primary" fragment and are finished; on
            // larger ones the "dialog" fragment is dismissed if it is a DialogFragment.
            if (isSmall) {
                FragmentHelper.finishFragment(fragment);
            } else if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismiss();
            }
        }
    }

    @Override
    public final void onCommunityRewardsSelected() {

        Intent intent =
            ProfileCommunityRewardsFragmentActivity.buildProfileCommunityRewardsFragmentActivity(this);
        startActivity(intent);

    }

    @Override
    public final void onPushNotificationsSelected() {

        Intent intent = ProfilePushFragmentActivity.buildProfilePushFragmentActivity(this);
        startActivity(intent);

    }

    @Override
    public final void onAboutSelected() {

        Intent intent = AboutFragmentActivity.buildAboutFragmentActivity(this);
        startActivity(intent);
    }

    @Override
    public final void onStartupSettingsSelected() {

        Intent intent = new Intent(this, StartupSettingsFragmentActivity.class);
        startActivity(intent);
    }

    @Override
    public final void updateProfile() {
        // Delegates the profile refresh to the inherited refreshUserProfile.
        refreshUserProfile();
    }

    @Override
    public final void forceCouponCacheRefresh(ServiceHandler serviceHandler) {

        // Starts the coupon service with a refresh intent that reports through the given handler.
        Intent i = CouponService.createRefreshIntent(this, serviceHandler, true);
        startService(i);
    }
}
