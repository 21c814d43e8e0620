package com.taltelin.mobile.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.taltelin.mobile.CrashlyticsConfigComponent;
import com.taltelin.mobile.androidjob.jobs.CartSyncJob;
import com.taltelin.mobile.androidjob.jobs.ShoppingListSyncJob;
import com.taltelin.mobile.appshortcuts.util.AppShortcutUtil;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.cache.RewardsSummaryCache;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.service.GetCartIntentService;
import com.taltelin.mobile.cart.sql.CartItemSQLSchema;
import com.taltelin.mobile.commons.ProductMonetizationSQLSchema;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.couponsreformation.repository.CouponRepository;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.home.clicklist.ClickListManager;
import com.taltelin.mobile.instore.utils.InStorePreferences;
import com.taltelin.mobile.itemcache.domain.Item;
import com.taltelin.mobile.itemcache.domain.ItemCacheSource;
import com.taltelin.mobile.itemcache.service.ItemCacheIntentService;
import com.taltelin.mobile.myaccount.sms_preferences.SmsPreferenceUtil;
import com.taltelin.mobile.onboarding.StartOnboardingHelper;
import com.taltelin.mobile.promotion.service.is.PromotionIntentService;
import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager;
import com.taltelin.mobile.search.category.service.SearchCategoryFetcher;
import com.taltelin.mobile.shoppinglist.service.ShoppingListSyncService;
import com.taltelin.mobile.shoppinglist.util.ShoppingListHelper;
import com.taltelin.mobile.singlesignon.auth.AccountManagerInteractor;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.ShoppingLocationDetails;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.service.CustomerProfileIntentService;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.yellowtag.service.YellowTagDownloadIntentService;
import com.taltelin.mobile.yellowtag.service.YellowTagPurgeIntentService;

import dagger.android.DaggerIntentService;

import java.util.Locale;

import javax.inject.Inject;

/**
 * This is a multi-purpose service that is used to execute bursty application events such as a user
 * signing in or out and a general refresh.
 *
 */
public class ApplicationActionService extends DaggerIntentService implements TaltelinContextProvider {

    private static final String LOG_TAG = "ApplicationActionService";
    /**
     * The general refresh intent must carry a Messenger under this key; onHandleIntent reads it
     * without a null check.
     */
    private static final String EXTRA_MESSENGER = "MESSENGER";
    private static final String ACTION_USER_SIGNOUT = "userSignout";
    private static final String ACTION_USER_SIGNIN = "userSignin";
    private static final String ACTION_USER_GENERAL_REFRESH = "generalRefresh";
    private static final String ACTION_TYPE = "applicationActionType";

    /**
     * Bundle keys of the reply sent to the refresh messenger.
     */
    public static final String SUCCESS_KEY = "success";
    public static final String REASON_KEY = "reason";
    @Inject
    SearchCategoryCacheManager categoryCacheManager;
    @Inject
    ClickListManager clickListManager;
    @Inject
    SearchCategoryFetcher searchCategoryFetcher;
    @Inject
    InStorePreferences inStorePreferences;
    @Inject
    CouponRepository couponRepository;
    @Inject
    AccountManagerInteractor accountManagerInteractor;

    /**
     * Instantiates a new application action service.
     */
    public ApplicationActionService() {
        super(LOG_TAG);
    }

    /**
     * Build a general refresh intent
     *
     * @param context Context
     * @param messageHandler Handler
     * @return Intent
     */
    public static Intent buildGeneralRefreshIntent(Context context, Handler messageHandler) {
        Intent intent = new Intent(context, ApplicationActionService.class);
        // Replies are posted to messageHandler, so the caller must give a Handler with a live
        // Looper.
        intent.putExtra(EXTRA_MESSENGER, new Messenger(messageHandler));
        intent.putExtra(ACTION_TYPE, ACTION_USER_GENERAL_REFRESH);
        return intent;
    }

    /**
     * Build an sign in intent
     * @param context Context
     * @return Intent
     */
    public static Intent buildSigninIntent(Context context) {
        Intent intent = new Intent(context, ApplicationActionService.class);
        intent.putExtra(ACTION_TYPE, ACTION_USER_SIGNIN);
        return intent;
    }

    /**
     * Build a signout intent
     * @param context Context
     * @return Intent
     */
    public static Intent buildSignoutIntent(Context context) {
        Intent intent = new Intent(context, ApplicationActionService.class);
        intent.putExtra(ACTION_TYPE, ACTION_USER_SIGNOUT);
        return intent;
    }


    @Override
    protected void onHandleIntent(Intent intent) {

        // Returns on a null intent, which IntentService can pass when a service is restarted.
        if (intent == null) {
            return;
        }

        String actionType = intent.getStringExtra(ACTION_TYPE);
        if (ACTION_USER_GENERAL_REFRESH.equals(actionType)) {
            Log.v(LOG_TAG, "Processing generalRefresh request");
            // The success event is posted as soon as the refresh request has been sent, not when
            // the profile fetch has finished.
            generalRefresh((Messenger) intent.getExtras().get(EXTRA_MESSENGER));
            new GeneralRefreshServiceEvent(ServiceEvent.ServiceResponseType.Success).post();
        } else if (ACTION_USER_SIGNIN.equals(actionType)) {
            Log.v(LOG_TAG, "Processing userSignin request");
            userHasSignedIn();

        } else if (ACTION_USER_SIGNOUT.equals(actionType)) {
            Log.v(LOG_TAG, "Processing userSignout request");
            userHasSignedOut();

        } else {
            // Any other or missing action type is a programming error and fails the request.
            throw new UnsupportedOperationException("Unexpected service action provided "
                    + actionType + ">");
        }
    }

    /**
     * Refresh the user's preferred store info.
     * @param messenger Messenger
     *
     */
    private void generalRefresh(Messenger messenger) {
        Log.i(LOG_TAG, "General refresh requested");

        refreshPreferredStores(messenger);
    }

    /**
     * This method refreshes the user's preferredStore data. If the user is not logged in, a
     * default message is returned so that processing of the messenger can continue.
     *
     * @param messenger the messenger to be used to relay information back to the caller
     */
    private void refreshPreferredStores(Messenger messenger) {

        TaltelinUserManagerComponent userManager =
                getTaltelinContext().getComponent(TaltelinUserManagerComponent.class);

        //If the user is not logged in, there will be no preferred stores to update.
        //Send a default message back to let the caller know the update was completed.
        if (!userManager.isAuthenticated()) {
            // Signed-out callers still get a success reply with an empty reason, so whatever is
            // waiting on the messenger can go on.
            try {
                Message m = Message.obtain();
                Bundle b = new Bundle();
                b.putBoolean(SUCCESS_KEY, true);
                b.putString(REASON_KEY, "");
                m.setData(b);
                messenger.send(m);
            } catch (RemoteException e) {
                // ignored
            }

            return;

        }

        // For a signed-in user the customer profile service gets the messenger and is expected to
        // answer it.
        startService(CustomerProfileIntentService.buildGetCustomerProfileIntent(this, messenger));

    }

    /**
     * If the user has logged in, the shopping store, promotions, cart, shopping lists, coupons,
     * search categories, yellow tags, item cache and rewards are refreshed.
     */
    private void userHasSignedIn() {

        Log.i(LOG_TAG, "User has signed in");

        // Shopping starts at the preferred store, so the store-based refreshes further down use
        // that store.
        getTaltelinContext().getComponent(StoreManagerComponent.class)
                .setShoppingAtStore(getTaltelinContext().getComponent(StoreManagerComponent.class)
                        .getPreferredStore());

        resetPromoImages();

        getCart();

        refreshShoppingLists();

        // Coupons are refreshed only when the bootstrap coupon feature is on.
        if (ConfigurationClient.isBootstrapFeatureEnabled(getTaltelinContext(),
                BootstrapFeatureWrapper.BootstrapFeature.PSC_COUPONS_FEATURE_ID)) {
            resetCoupons();
        }

        refreshSearchCategories();
        resetYellowTag();
        getItemCache();
        resetRewards();

        AppShortcutUtil.INSTANCE.updateShortcutSignin(getTaltelinContext());
        //set user logged in status
        getTaltelinContext().getComponent(CrashlyticsConfigComponent.class).setLoggedInStatusForCrashlytics(true);
    }

    /**
     * Starts the cart download in its own service; it runs apart from this request.
     */
    private void getCart() {
        startService(GetCartIntentService.buildGetCartIntent(this));
    }

    /**
     * If the user has logged out, the user data is cleared and the user specific caches,
     * preferences and cookies are reset.
     */
    private void userHasSignedOut() {

        Log.i(LOG_TAG, "User has signed out");

        // always set customer profile to null
        CustomerProfileUtil.setCustomerProfile(getTaltelinContext(), null);

        //clear verified sms preference phone number
        SmsPreferenceUtil.clearSmsPrefPhoneNumber(getTaltelinContext());

        //clear the logged in user
        getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).updateUser(null);

        // Blocks until the account is removed, which is fine on the IntentService worker thread.
        accountManagerInteractor.removeAccountBlocking();

        resetPromoImages();

        // refresh store data
        refreshPreferredStores(new Messenger(new Handler()));

        resetCart();

        resetShoppingLists();

        if (ConfigurationClient.isBootstrapFeatureEnabled(getTaltelinContext(),
                BootstrapFeatureWrapper.BootstrapFeature.PSC_COUPONS_FEATURE_ID)) {
            resetCoupons();
        }
        resetSearchCategories();
        resetYellowTag();
        resetRewards();

        AppShortcutUtil.INSTANCE.updateShortcutSignout(getTaltelinContext());

        // Usuals is the only item source cleared on sign-out.
        clearUserSpecificItems(ItemCacheSource.Usuals);

        //Monetization / discounts
        clearMonetizationDetailsCache();

        //set user logged in status
        getTaltelinContext().getComponent(CrashlyticsConfigComponent.class).setLoggedInStatusForCrashlytics(false);
        getTaltelinContext().getComponent(CrashlyticsConfigComponent.class).clearPreferredStoreForCrashlytics();

        // Session cookies in WebViews must not outlive the signed-out user.
        clearWebViewCookies();
        setForceReservationCheckForClickListWidget();

        StartOnboardingHelper.setRepurchaseOnBoarding(getTaltelinContext(), false);
        inStorePreferences.clearInStoreSessionPrefsSignOut();
        StartOnboardingHelper.setLoadStartMyCart(getTaltelinContext(), false);
        ShoppingListHelper.setCompletedListItem(getTaltelinContext(), true);
        // Resets the add-to-list dialog flag so the next user sees the dialog again.
        getTaltelinContext().getPreferencesManager().setBoolean("add_to_list_dialog_shown", false);
    }

    private void setForceReservationCheckForClickListWidget() {
        clickListManager.setForceReservationCheck(true);
    }

    private void clearMonetizationDetailsCache() {
        getContentResolver().delete(ProductMonetizationSQLSchema.Companion.buildUriForProductMonetization(),
                null,
                null);
    }

    private void clearWebViewCookies() {
        // Calls createInstance before getInstance, which older platform versions require; a null
        // callback means no result is reported.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
    }

    private void resetCart() {
        // Cancels pending syncs first so a scheduled job cannot upload the deleted rows again.
        CartSyncJob.cancelScheduledSyncTasks();
        // Only the fulfillable basket is cleared; other basket types are left as they are.
        Uri cartUri = CartItemSQLSchema.buildBasketItemsUriByType(BasketType.FULFILLABLE);
        getContentResolver().delete(cartUri, null, null);
    }


    /**
     * This method retrieves the item cache for the current destination store. In the background,
     * the items are fetched and stored locally.
     */
    private void getItemCache() {
        Log.i(LOG_TAG, "getItemCache being invoked");
        final ShoppingLocationDetails destinationLocation = getDestinationLocation();
        // Skipped when there is no destination store, since the request needs the division, store
        // number and banner.
        if (null != destinationLocation && null != destinationLocation.getStore()) {
            startService(ItemCacheIntentService.buildGetItemsIntent(this,
                    destinationLocation.getDivisionNumber(),
                    destinationLocation.getStoreNumber(),
                    destinationLocation.getStore().getBannerKey(),
                    getTaltelinContext().getComponent(FakeHandler.class)));
        }
    }

    private ShoppingLocationDetails getDestinationLocation() {
        return getTaltelinContext().getComponent(StoreManagerComponent.class).getCurrentDestinationLocation();
    }

    /**
     * Method that clears items associated with a specific user.
     *
     * @param sources the variable args based list of ItemCacheSources whose items need to be
     *           cleared from the local items table.
     */
    private void clearUserSpecificItems(ItemCacheSource... sources) {
        for (ItemCacheSource source : sources) {

            Log.i(LOG_TAG, "clearUserSpecificItems being invoked for " + source);

            // The match ignores case on both sides, and the US locale keeps the upper-casing the
            // same on any device locale.
            int numOfItemsDeleted = getContentResolver().delete(Item.buildUriForItems(),
                    "upper(itemSource) = ?",
                    new String[] {source.toString().toUpperCase(Locale.US)});

            //clear timestamp
            source.clearCacheTimestampAndTTL(getTaltelinContext());

            Log.v(LOG_TAG, String.format(
                    "clearUserSpecificItems deleted %d items for %s.",
                    numOfItemsDeleted,
                    source));
        }
    }

    private void resetPromoImages() {
        startService(PromotionIntentService.buildPromotionsForceRefreshIntent(this, getTaltelinContext().getComponent(FakeHandler.class)));
    }

    private void refreshShoppingLists() {
        // Pull down most recent customer list
        ShoppingListSyncService.enqueueWork(
                getTaltelinContext().getApplicationContext(),
                ShoppingListSyncService.buildSyncMultiAndActive(
                        this,
                        getTaltelinContext().getComponent(FakeHandler.class)
                )
        );
    }

    private void refreshSearchCategories() {
        ShoppingLocationDetails location = getDestinationLocation();
        // Skipped without a destination location; the banner key comes from the app context, not
        // from the location.
        if (location != null) {
            searchCategoryFetcher.fetchSearchCategories(
                    location.getStoreNumber(),
                    location.getDivisionNumber(),
                    getTaltelinContext().getBanner().getBannerKey());
        }
    }

    private void resetShoppingLists() {
        // Cancels scheduled syncs before clearing so old lists are not synced back.
        ShoppingListSyncJob.CancelScheduledSyncTasks();
        ShoppingListSyncService.enqueueWork(
                getTaltelinContext().getApplicationContext(),
                ShoppingListSyncService.buildClearAllShoppingListsIntent(
                        this,
                        getTaltelinContext().getComponent(FakeHandler.class)));
    }

    private void resetCoupons() {
        couponRepository.refreshCoupons();
    }

    private void resetYellowTag() {
        // The purge always runs; a new download starts only when a destination store is known.
        startService(YellowTagPurgeIntentService.buildIntent(this));
        final ShoppingLocationDetails shoppingLocationDetails = getDestinationLocation();
        if (shoppingLocationDetails != null && shoppingLocationDetails.getStore() != null) {
            startService(YellowTagDownloadIntentService.buildIntent(this,
                    getTaltelinContext().getComponent(FakeHandler.class),
                    shoppingLocationDetails.getStore().getBannerKey(),
                    shoppingLocationDetails.getDivisionNumber(),
                    shoppingLocationDetails.getStoreNumber()));
        }
    }

    /**
     * Method that allows the reward summary data cache to be reset.
     */
    private void resetRewards() {
        Log.i(LOG_TAG, "resetRewards being invoked");
        RewardsSummaryCache.getInstance().clearCache(getTaltelinContext());
    }

    private void resetSearchCategories() {
        categoryCacheManager.clearCache();
    }

    /**
     * Method that allows modules to be grabbed by the service in order to perform their logic
     *
     * @return the TaltelinContext from the Application class
     */
    @Override
    public TaltelinContext getTaltelinContext() {

        return ((TaltelinContextProvider) getApplication()).getTaltelinContext();

    }

    /**
     * The Class GeneralRefreshServiceEvent.
     */
    public class GeneralRefreshServiceEvent extends ServiceEvent {

        /**
         * Instantiates a new general refresh service event.
         *
         * @param responseType the response type
         */
        public GeneralRefreshServiceEvent(ServiceResponseType responseType) {
            super(responseType);
        }

    }

}
