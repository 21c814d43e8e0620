package com.taltelin.mobile.domain;

import android.content.Intent;

import androidx.annotation.VisibleForTesting;

import com.taltelin.mobile.ApplicationUser;
import com.taltelin.mobile.addressmanagement.util.DeliveryAddressPreferences;
import com.taltelin.mobile.arrive.ArriveEventWrapper;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.checkout.create_order.CurrentOrderRepository;
import com.taltelin.mobile.checkout.utils.CheckoutPreferences;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.digitalcoupons.utils.CouponPreferences;
import com.taltelin.mobile.home.search.repository.PreferencesPreviousSearchesRepository;
import com.taltelin.mobile.home.search.repository.PreviousSearchesRepository;
import com.taltelin.mobile.myaccount.sms_preferences.SmsPreferenceUtil;
import com.taltelin.mobile.onboarding.StartOnboardingHelper;
import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager;
import com.taltelin.mobile.service.ApplicationActionService;
import com.taltelin.mobile.shoppinglist.single_list.utils.ShoppingListOnboardingUtil;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.domain.UserScopeIds;
import com.taltelin.mobile.user.pid.UserPidComponent;
import com.taltelin.mobile.user.util.AppSettingsUtil;
import com.taltelin.mobile.util.preferences.PreferencesManager;

import java.util.Set;

/**
 * Contains static methods to clear stored information
 * about the signed-in user
 */
@SuppressWarnings("PMD.TooManyMethods")
public class UserPreferences {
	private static final String LOG_TAG = "USER_PREFERENCES";

	private static final String PREFERENCE_LOGIN_LAST_SUCCESSFUL_SIGNIN = "loginLastSuccessfulSignin";
	private static final String PREFERENCE_PASSWORD_CHANGE_ATTEMPTS = "passwordChangeAttempts";
    private static final String PREFERENCE_AUTHENTICATED_AND_HAS_SHOPPER_CARD =
        "authenticatedAndHasShopperCard";
    private static final String PREFERENCE_SHOPPER_CARD = "shopperCard";

	private static PreviousSearchesRepository repository;

	/**
	 * Clear the session information
	 */
	public static void signout(final TaltelinContext taltelinContext) {

		// Stored values are cleared before the signout service starts, so the service never sees
		// the previous user's state.
		resetStoredUserValues(taltelinContext);

		final Intent signoutIntent = ApplicationActionService
				.buildSignoutIntent(taltelinContext.getApplicationContext());
		taltelinContext.getApplicationContext().startService(signoutIntent);
	}

	@VisibleForTesting
	public static void resetStoredUserValues(final TaltelinContext taltelinContext) {
		SmsPreferenceUtil.clearSmsPrefPhoneNumber(taltelinContext);

		CustomerProfileUtil.setCustomerProfile(taltelinContext, null);
		// Passing null to updateUser clears the current user.
		taltelinContext.getComponent(TaltelinUserManagerComponent.class).updateUser(null);

		taltelinContext.getPreferencesManager().remove(PREFERENCE_LOGIN_LAST_SUCCESSFUL_SIGNIN);
		taltelinContext.getPreferencesManager().remove(PREFERENCE_PASSWORD_CHANGE_ATTEMPTS);
        taltelinContext.getPreferencesManager().remove(PREFERENCE_AUTHENTICATED_AND_HAS_SHOPPER_CARD);
        taltelinContext.getPreferencesManager().remove(PREFERENCE_SHOPPER_CARD);
        taltelinContext.getPreferencesManager().remove("alternateIDs");
		// The repository is rebuilt on every reset and kept in a static field; only this call uses
		// it.
		repository = new PreferencesPreviousSearchesRepository(taltelinContext, new SearchCategoryCacheManager(taltelinContext));
		repository.clearPreviousSearches();

		AppSettingsUtil.removePreferenceShowRelatedItems(taltelinContext);
        BootstrapFeatureCache.getInstance().expireCache(taltelinContext);
        new ShoppingListOnboardingUtil(taltelinContext).resetSeenFlag();

		StartOnboardingHelper.resetShownPreference(taltelinContext, StartOnboardingHelper.CLICKLIST);
		
		//Reset filter To Default
		CouponPreferences.setShouldFilterByAll(taltelinContext, true);
    // These four calls put coupon filtering and sorting back to defaults: filter by all, sort 0,
    // no categories, toggle on.
    CouponPreferences.setSortPreference(taltelinContext, 0);
    CouponPreferences.setPreferenceCouponFilterCategories(taltelinContext,"");
    CouponPreferences.saveClickListFilterToggle(taltelinContext, true);

		taltelinContext.getComponent(StoreManagerComponent.class).clearNearestHomeshopStore();
		taltelinContext.getComponent(StoreManagerComponent.class).clearPreferredClickListStore();
		taltelinContext.getComponent(StoreManagerComponent.class).clearShoppingContextForLogout();

        // The PID is reset only when one is linked.
        if (taltelinContext.getComponent(UserPidComponent.class).isPidLinked()) {
            taltelinContext.getComponent(UserPidComponent.class).resetUserPid();
        }

		// Credential keys are found by prefix, so every key containing ApplicationUser's
		// credential prefix is removed, whatever its suffix.
		final Set<String> credentialKeys = PreferencesManager.getKeysContain(taltelinContext,
				ApplicationUser.getCredentialPrefix());
		for (final String credentialKey : credentialKeys) {
			taltelinContext.getPreferencesManager().remove(credentialKey);
		}
		CheckoutPreferences.removeCheckoutPreferences(taltelinContext);
        new CurrentOrderRepository(taltelinContext).clearOrder();
		DeliveryAddressPreferences.clearPreferences(taltelinContext);
        new UserScopeIds(taltelinContext).clearUserLoginGuid();
		taltelinContext.getPreferencesManager().remove("is__any_weeklyItem_selected");
		// Unregistering from arrive events is the last step of the reset.
		ArriveEventWrapper.getInstance(taltelinContext).unregisterUser();
	}
}
