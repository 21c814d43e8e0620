package com.taltelin.mobile.favorites.view.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.taltelin.fragments.common.AbstractDialogFragment;
import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.UnauthenticatedFragmentActivity;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.favorites.view.ui.FavoritesFragment;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.service.ServiceHandlerManager;
import com.taltelin.mobile.shoppinglist.aislefeedback.AisleFeedbackFragment;
import com.taltelin.mobile.shoppinglist.service.AisleLocationFeedbackIntentService;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.app.GUIUtil;

/**
 * Class containing all logic to display the favorites.
 */
public class FavoritesActivity extends AbstractMenuFragmentActivity implements AisleFeedbackFragment.AisleFeedbackFragmentHost {

    public static final String LOG_TAG = "FavoritesActivity";

    private static final String EXTRA_KEY_BACK_NAVIGATION = "backNavigation";
    private static final String EXTRA_KEY_LIST = "fromShopppingList";

    private static final String RELOAD_FAVORITE_FRAGMENT = "reloadFavoriteFragment";

    private FavoritesFragment favoritesFragment;
    private boolean backNavigation;
    private boolean fromShoppingList;
    private boolean shouldSignIn = false;

    public static Intent buildIntentWithBackNavigation(final Context context, final boolean fromShoppingList) {
        final Intent intent = new Intent(context, FavoritesActivity.class);
        intent.putExtra(EXTRA_KEY_BACK_NAVIGATION, true);
        intent.putExtra(EXTRA_KEY_LIST, fromShoppingList);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restored state wins over the intent extras, so values survive recreation and include
        // whether sign-in was started.
        if (savedInstanceState != null) {
            backNavigation = savedInstanceState.getBoolean(EXTRA_KEY_BACK_NAVIGATION, false);
            fromShoppingList = savedInstanceState.getBoolean(EXTRA_KEY_LIST, false);
            shouldSignIn = savedInstanceState.getBoolean(RELOAD_FAVORITE_FRAGMENT, false);
        }

        else {
            backNavigation = getIntent().getBooleanExtra(EXTRA_KEY_BACK_NAVIGATION, false);
            fromShoppingList = getIntent().getBooleanExtra(EXTRA_KEY_LIST, false);
        }
        // Overrides both sources above: back navigation is always on in this activity.
        backNavigation = true;

        replaceDrawerIconWithBackButton();
        setTitle();
        hideBottomNavigation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume so returning from login without signing in sends the user back
        // to login again.
        if (!getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated()) {
            navigateToLoginActivity();
        }
        else{
            loadFragments();
        }

    }

    private void setTitle() {
        // We need to check boot strap config via ConfigurationClient, then set title.
        setTitle(getString(useShoppingList() ? R.string.list_favorites_title : R.string.cart_favorites_title));
    }

    /**
     * The shopping-list title is used when opened from the list or when the cart bootstrap feature
     * is off.
     */
    private boolean useShoppingList() {
        final boolean shoppingListUserEnrolled = (fromShoppingList
                || !ConfigurationClient.isBootstrapFeatureEnabled(getTaltelinContext(),
                BootstrapFeatureWrapper.BootstrapFeature.CART));

        return shoppingListUserEnrolled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        if(item.getItemId() == android.R.id.home && backNavigation) {
            onBackPressed();

            return true;
        }
        else {
            return super.onOptionsItemSelected(item);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(EXTRA_KEY_BACK_NAVIGATION, backNavigation);
        outState.putBoolean(EXTRA_KEY_LIST, fromShoppingList);
        outState.putBoolean(RELOAD_FAVORITE_FRAGMENT, shouldSignIn);
    }

    private void loadFragments() {
        // Reuses the fragment tagged "Primary" after recreation so a second copy is never added.
        favoritesFragment = (FavoritesFragment) FragmentHelper.getFragmentByTag(this, "Primary");
        if (favoritesFragment == null) {
            // shouldSignIn tells the new fragment whether the user came through the login flow.
            favoritesFragment = FavoritesFragment.createFragment(fromShoppingList,shouldSignIn);
            FragmentHelper.replaceFragmentInActivity(this, favoritesFragment, "Primary");
        }
    }

    @NonNull
    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        // Item id 24 is also passed to the login screen below, so both refer to the same
        // navigation entry.
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.FAVORITES);
    }

    @Override
    public void onAisleFeedbackSubmit(String storeId, String divisionCode, String aisleLocation, String clientTrackingId, String trackingCode, String imageUrl) {
        final AisleFeedbackServiceListener listener = new AisleFeedbackServiceListener();
        // The service reports back through a handler tagged AISLE_FEEDBACK_HANDLER_TAG, routed to
        // the listener below.
        Intent intent = AisleLocationFeedbackIntentService.getFeedbackIntent(this,
                getTypedHandlerManager().getServiceHandler(AisleFeedbackServiceListener.AISLE_FEEDBACK_HANDLER_TAG, listener),
                storeId, divisionCode, aisleLocation, clientTrackingId, trackingCode, imageUrl);
        startService(intent);
    }

    @Override
    protected void onAuthenticationChanged() {
        // Leaving the signed-in state while here sends the user to login at once.
        if (!getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated()) {
            navigateToLoginActivity();
        }
    }

    /**
     * @return this activity's handler manager, typed for {@link FavoritesActivity}
     */
    private ServiceHandlerManager<FavoritesActivity> getTypedHandlerManager() {
        return super.getHandlerManager();
    }

    private void navigateToLoginActivity() {
        // Set before starting login and saved in onSaveInstanceState, so a recreated activity
        // still knows sign-in was requested.
        shouldSignIn = true;
        final Intent intent = UnauthenticatedFragmentActivity.buildUnauthenticatedFragmentActivity(
                this,
                R.string.start_my_cart_please_login_text,
                R.string.cart_favorites_title,
                ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.FAVORITES),
                FavoritesActivity.class, "start my cart",
                "app:products:start-my-cart");
        // Request code 1001 must match the check in onActivityResult.
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            // Finishes on RESULT_OK or RESULT_FIRST_USER from login; any other result keeps the
            // activity, and onResume checks authentication again.
            if (resultCode == Activity.RESULT_FIRST_USER || resultCode == Activity.RESULT_OK) {
                finish();
            }
        }

    }

    /**
     * Static so it holds no reference to an activity; the current activity is passed into each
     * callback.
     */
    private static class AisleFeedbackServiceListener implements ServiceHandlerListener<FavoritesActivity> {

        private static final String AISLE_FEEDBACK_HANDLER_TAG = "AisleFeedback";

        /**
         * Handle success messaging when the feedback has been submitted
         *
         * @param parentActivity the parent {@link FavoritesActivity} activity
         * @param savedState the {@link Bundle} associated with the event
         */
        @Override
        public void onSuccess(FavoritesActivity parentActivity, Bundle savedState) {
            GUIUtil.displayMessage(parentActivity, R.string.multiple_shopping_list_aisle_location_feedback_success);

            // Closes the feedback dialog, looked up by the "dialog" tag, only if it is still
            // attached.
            final Fragment feedbackFragment = parentActivity.getSupportFragmentManager().findFragmentByTag("dialog");
            if (feedbackFragment != null) {
                AbstractDialogFragment.removeDialogFromFragment(feedbackFragment);
            }
        }

        @Override
        public void onError(FavoritesActivity parentActivity, String feedback) {
            GUIUtil.displayMessage(parentActivity, R.string.http_response_error);
        }

        @Override
        public void onAfterHandleMessage(FavoritesActivity parentActivity, Bundle savedState) {

        }
    }
}
