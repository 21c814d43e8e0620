package com.taltelin.mobile.user.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.taltelin.mobile.ApplicationUser;
import com.taltelin.mobile.FeatureSet;
import com.taltelin.mobile.R;
import com.taltelin.mobile.addressmanagement.domain.DeliveryAddress;
import com.taltelin.mobile.addressmanagement.util.DeliveryAddressPreferences;
import com.taltelin.mobile.analytics.events.profile.PreferredStoreEvent;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.customer.profile.model.BannerSpecificDetails;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.domain.FormResponseResults;
import com.taltelin.mobile.fingerprint.FingerprintSigninManager;
import com.taltelin.mobile.modality.ModalityProvider;
import com.taltelin.mobile.modality.domain.Destination;
import com.taltelin.mobile.modality.domain.Modality;
import com.taltelin.mobile.modality.domain.ModalityType;
import com.taltelin.mobile.service.ServiceEvent;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.model.ShoppingLocationDetails;
import com.taltelin.mobile.store.model.Store;
import com.taltelin.mobile.storelocator.domain.StoreMapper;
import com.taltelin.mobile.storelocator.service.ws.StoreLocatorWebServiceAdapter;
import com.taltelin.mobile.user.TaltelinUser;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.domain.UserEmailPreference;
import com.taltelin.mobile.user.impl.credentials.BasicAuthCredentials;
import com.taltelin.mobile.user.service.ws.CustomerProfileWebServiceAdapter;
import com.taltelin.mobile.user.util.AlternateIdUtil;
import com.taltelin.mobile.util.app.AccountLockedOutException;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.BannerPreferredStoreMissingException;
import com.taltelin.mobile.util.app.InvalidCredentialsException;
import com.taltelin.mobile.util.app.ValidIdButNotConfirmedException;
import com.taltelin.mobile.util.log.Log;

import dagger.android.AndroidInjection;
import dagger.android.DaggerIntentService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

/**
 * IntentService that runs one profile, subscription or password request per intent on its worker
 * thread, then replies with one Message through the Messenger stored under
 * CUSTOMER_PROFILE_HANDLER_NAME.
 */
@SuppressWarnings("PMD.TooManyMethods")
public class CustomerProfileIntentService extends DaggerIntentService
		implements TaltelinContextProvider {

	/**
	 * Reply bundle keys for the subscription and password actions; on success REASON_KEY holds an
	 * empty string or the server reason, on failure a user-facing message.
	 */
	public static final String REASON_KEY = "reason";
	public static final String SUCCESS_KEY = "success";
	/**
	 * Bundle key to use to get whether the BasicAuth login succeeded from the returning bundle from
	 * this CustomerProfileIntentService
	 */
	public static final String BASIC_AUTH_LOGIN = "BASIC_AUTH_LOGIN";
	/**
	 * Reply key for the CustomerProfile parcelable; the value may be null when login returns no
	 * profile.
	 */
	public static final String CUSTOMER_PROFILE_KEY = "requiredCustomerProfile";
	public static final String EMAIL_SUBSCRIPTIONS_KEY = "emailSubscriptions";
    private static final String CUSTOMER_PROFILE_HANDLER_NAME = "customerProfileServiceHandler";
	protected static final String ACTION_TYPE = "CustomerProfileActionType";
	protected static final String ACTION_LOGON = "getInitialCustomerProfile";
	private static final String ACTION_GET_PROFILE = "getRequiredCustomerProfile";
	private static final String ACTION_GET_SUBSCRIPTIONS = "getEmailSubscriptions";
	private static final String ACTION_POST_SUBSCRIPTIONS = "postEmailSubscriptions";
	private static final String ACTION_POST_PASSWORD = "postPassword";

	private static final String LOG_TAG = "CustomerProfileIntentService";

	private static final String EXTRA_NEW_PASSWORD = "password";
    private static final String EXTRA_DIVISION = "division";
	private static final String EXTRA_SUBSCRIPTIONS = "subscriptions";
    /**
     * Passed as the result limit of the store search, so only the first match is ever used.
     */
    private static final String STORE_SEARCH_QUANTITY = "1"; // Only return 1 result
	protected static final String EXTRA_LOGIN_USERNAME = "EXTRA_LOGIN_USERNAME";
	protected static final String EXTRA_LOGIN_PASSWORD = "EXTRA_LOGIN_PASSWORD";
	protected static final String EXTRA_RESET_STORE = "EXTRA_RESET_STORE";

	/**
	 * Only the sign-in builder sets this to true; the handler reads it with a false default and
	 * echoes it back under BASIC_AUTH_LOGIN.
	 */
	protected static final String EXTRA_BASIC_AUTH_LOGIN = "EXTRA_BASIC_AUTH_LOGIN";

	@Inject
	ModalityProvider modalityProvider;
	@Inject
	CustomerProfileWebServiceAdapter customerProfileWebServiceAdapter;

	/**
	 * Returns an Intent to use with this service.
	 * 
	 * @param context
	 *            the context
	 * @param handler
	 *            the handler for the service to send a response
	 */
	public static Intent buildGetCustomerProfileIntent(Context context, Messenger handler) {

		Intent intent = new Intent(context, CustomerProfileIntentService.class);
		intent.putExtra(CUSTOMER_PROFILE_HANDLER_NAME, handler);
		intent.putExtra(ACTION_TYPE, ACTION_GET_PROFILE);
		return intent;
	}

	/**
	 * Returns an Intent to use with this service.
	 * 
	 * @param context
	 *            the context
	 * @param pHandler
	 *            the handler for the service to send a response
	 */
	public static Intent buildGetCustomerProfileIntent(Context context,
			Handler pHandler) {

		Intent intent = new Intent(context, CustomerProfileIntentService.class);
		intent.putExtra(CUSTOMER_PROFILE_HANDLER_NAME, new Messenger(pHandler));
		intent.putExtra(ACTION_TYPE, ACTION_GET_PROFILE);
		return intent;
	}

	/**
	 * Returns an intent to use with this service.
	 * 
	 * @param pContext
	 *            the context
	 * @param pHandler
	 *            the handler for the service to send a response
	 * @param username
	 *            the user's login name (email address)
	 * @param password
	 *            the user's password
	 */
	public static Intent buildGetCustomerProfileForSignInIntent(Context pContext,
			Handler pHandler, String username, String password) {
		Intent intent = new Intent(pContext, CustomerProfileIntentService.class);
		intent.putExtra(CUSTOMER_PROFILE_HANDLER_NAME, new Messenger(pHandler));
		intent.putExtra(ACTION_TYPE, ACTION_LOGON);
		intent.putExtra(EXTRA_LOGIN_USERNAME, username);
		intent.putExtra(EXTRA_LOGIN_PASSWORD, password);
		intent.putExtra(EXTRA_BASIC_AUTH_LOGIN, true);
		return intent;
	}

	/**
	 * Returns an Intent to use with this service to get email subscriptions.
	 *
	 * @param context
	 *            the context
	 * @param pHandler
	 *            the handler for the service to send a response
	 */
	@NonNull
	public static Intent buildGetEmailSubscriptionsIntent(@NonNull Context context,
			Handler pHandler, @NonNull String division) {

		return new Intent(context, CustomerProfileIntentService.class)
				.putExtra(CUSTOMER_PROFILE_HANDLER_NAME, new Messenger(pHandler))
				.putExtra(EXTRA_DIVISION, division)
				.putExtra(ACTION_TYPE, ACTION_GET_SUBSCRIPTIONS);
	}

	/**
	 * Returns an Intent to use with this service to post email subscriptions.
	 *
	 * @param context
	 *            the context
	 * @param pHandler
	 *            the handler for the service to send a response
	 */
	public static Intent buildPostEmailSubscriptionIntent(Context context,
			Handler pHandler, String division, List<UserEmailPreference> subscriptions) {

		Intent intent = new Intent(context, CustomerProfileIntentService.class);
		intent.putExtra(CUSTOMER_PROFILE_HANDLER_NAME, new Messenger(pHandler));
        intent.putExtra(EXTRA_DIVISION, division);
		// Raw cast to ArrayList; a List of any other implementation throws ClassCastException
		// here, before the intent is sent.
		intent.putParcelableArrayListExtra(EXTRA_SUBSCRIPTIONS, (ArrayList)subscriptions);
		intent.putExtra(ACTION_TYPE, ACTION_POST_SUBSCRIPTIONS);
		return intent;
	}

	/**
	 * Returns an Intent to use with this service to change the user's password.
	 * 
	 * @param context
	 *            the context
	 * @param pHandler
	 *            the handler for the service to send a response
	 * @param oldPassword
	 *            the current password
	 * @param newPassword
	 *            the new password
	 */
	public static Intent buildPostPasswordIntent(Context context,
			Handler pHandler, String username, String oldPassword, String newPassword) {

		Intent intent = new Intent(context, CustomerProfileIntentService.class);
		intent.putExtra(CUSTOMER_PROFILE_HANDLER_NAME, new Messenger(pHandler));
		intent.putExtra(EXTRA_NEW_PASSWORD, newPassword);
		intent.putExtra(EXTRA_LOGIN_USERNAME, username);
		intent.putExtra(EXTRA_LOGIN_PASSWORD, oldPassword);
		intent.putExtra(ACTION_TYPE, ACTION_POST_PASSWORD);
		return intent;
	}

	/**
	 * Creates the service; the worker thread is named after the log tag.
	 */
	public CustomerProfileIntentService() {
		super(LOG_TAG);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Injection runs after super.onCreate(), so the injected fields are unset until then and
		// must not be touched before it.
		AndroidInjection.inject(this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		// The platform can redeliver a null intent; there is no Messenger to answer, so no reply
		// is sent.
		if (intent == null) {
			return;
		}

		Messenger handler = (Messenger) intent.getParcelableExtra(CUSTOMER_PROFILE_HANDLER_NAME);
		// One Message is sent for every non-null intent; an unknown or missing action type sends
		// it with no data.
		Message msg = Message.obtain();

		try {
			String actionType = intent.getStringExtra(ACTION_TYPE);
			if (ACTION_LOGON.equals(actionType)) {
				Log.v(LOG_TAG, "onHandleIntent is getting logon profile data");

				// Modalities sync after login so the new credentials are in place for that call.
				Bundle bundle = handleLogin(intent);
				getModalities();
				bundle.putBoolean(BASIC_AUTH_LOGIN,
						intent.getBooleanExtra(EXTRA_BASIC_AUTH_LOGIN, false));
				msg.setData(bundle);
				new CustomerProfileServiceGetEvent(ServiceEvent.ServiceResponseType.Success).post();
			} else if (ACTION_GET_PROFILE.equals(actionType)) {
				Log.v(LOG_TAG, "onHandleIntent is getting profile data");
                CustomerProfile customerProfile = customerProfileWebServiceAdapter.getCustomerProfile(
                        getTaltelinContext());
				getModalities();
				updateUserInfo(customerProfile, true);
				Bundle customerParent = new Bundle();
				customerParent.putParcelable(CUSTOMER_PROFILE_KEY, customerProfile);
				msg.setData(customerParent);
				new CustomerProfileServiceGetEvent(ServiceEvent.ServiceResponseType.Success).post();
			} else if (ACTION_GET_SUBSCRIPTIONS.equals(actionType)) {
				String division = intent.getStringExtra(EXTRA_DIVISION);
				Log.v(LOG_TAG, "onHandleIntent is getting email subscription data");
                List<UserEmailPreference> customerSubscriptions =
                        customerProfileWebServiceAdapter.getEmailSubscriptions(getTaltelinContext(), division);
				Bundle customerParent = new Bundle();
				// Raw cast; the adapter must return an ArrayList or this throws
				// ClassCastException.
				customerParent.putParcelableArrayList(EMAIL_SUBSCRIPTIONS_KEY, (ArrayList)customerSubscriptions);
				msg.setData(customerParent);
			} else if (ACTION_POST_SUBSCRIPTIONS.equals(actionType)) {
				String division = intent.getStringExtra(EXTRA_DIVISION);
				ArrayList<UserEmailPreference> subscriptions =
						intent.getParcelableArrayListExtra(EXTRA_SUBSCRIPTIONS);
				// The inner catch turns a failed post into a SUCCESS_KEY=false reply, so the outer
				// generic ApplicationException handler never sees it for this action.
				try {
					customerProfileWebServiceAdapter.postEmailSubscriptions(getTaltelinContext(), division, subscriptions);
					Bundle customerParent = new Bundle();
					customerParent.putBoolean(SUCCESS_KEY, true);
					customerParent.putString(REASON_KEY, "");
					msg.setData(customerParent);
				} catch (ApplicationException e) {
					Bundle result = new Bundle();
					result.putBoolean(SUCCESS_KEY, false);
					result.putString(REASON_KEY, e.getUserFacingMessage());
					msg.setData(result);
				}
			} else if (ACTION_POST_PASSWORD.equals(actionType)) {
				Log.v(LOG_TAG, "onHandleIntent is posting password data");
				String newPassword = intent.getStringExtra(EXTRA_NEW_PASSWORD);
				String oldPassword = intent.getStringExtra(EXTRA_LOGIN_PASSWORD);
				String username = intent.getStringExtra(EXTRA_LOGIN_USERNAME);
				BasicAuthCredentials credentials = new BasicAuthCredentials(username, oldPassword);

				// Fetch customer profile to store user's email address
                CustomerProfile customerProfile = CustomerProfileUtil.getCustomerProfile(getTaltelinContext());

                // the new password and its confirmation (the form checked that they match)
                FormResponseResults postPasswordResult = customerProfileWebServiceAdapter.postPassword(
                        getTaltelinContext(), credentials, newPassword, newPassword);

                // Cleared whether the change succeeded or not, so fingerprint sign-in has to be
                // set up again in both cases.
                FingerprintSigninManager.clearBasicAuthCredentials(getTaltelinContext());

                Bundle results = new Bundle();
                if (postPasswordResult.success) {
                    getTaltelinContext().getComponent(TaltelinUserManagerComponent.class)
							.putCredentials("BASIC_AUTH_TYPE",
									new BasicAuthCredentials(
									customerProfile.getEmailAddress(), newPassword));

                    results.putBoolean(SUCCESS_KEY, postPasswordResult.success);
					results.putString(REASON_KEY, postPasswordResult.reason);
                } else {
					// The server reason is replaced with a generic HTTP error string on failure.
					results.putBoolean(SUCCESS_KEY, false);
					results.putString(REASON_KEY, getTaltelinContext().getApplicationContext()
							.getResources().getString(R.string.http_response_error));
                }

                msg.setData(results);
			}
		} catch (final InvalidCredentialsException ex) {
			Log.v(LOG_TAG, "onHandleIntent has caught InvalidCredentialsException");
			Bundle bundle = new Bundle();
			bundle.putString("badcredentials", ex.getMessage());
			msg.setData(bundle);
		} catch (final AccountLockedOutException exLocked) {
			Bundle bundle = new Bundle();
			bundle.putString("locked", exLocked.getMessage());
			msg.setData(bundle);
		} catch (final ValidIdButNotConfirmedException validNoShopper) {
			Log.v(LOG_TAG, "onHandleIntent has caught ValidIdButNoShopperCardException");
			Bundle bundle = new Bundle();
			bundle.putString("unconfirmed", validNoShopper.getMessage());
			msg.setData(bundle);
		} catch (final BannerPreferredStoreMissingException noPreferredStore) {
			Log.v(LOG_TAG, "onHandleIntent has caught BannerPreferredStoreMissingException");
			Bundle bundle = new Bundle();
			bundle.putString("nopreferredstore", noPreferredStore.getMessage());
			// The BASIC_AUTH_LOGIN flag is echoed here as well, so the caller can tell a sign-in
			// from a profile refresh even when no preferred store is set.
			bundle.putBoolean(BASIC_AUTH_LOGIN,
					intent.getBooleanExtra(EXTRA_BASIC_AUTH_LOGIN, false));
			msg.setData(bundle);
		} catch (final ApplicationException e) {
			Log.v(LOG_TAG, "getRequiredCustomerProfile returned an error: " + e.getMessage());
			Bundle bundle = new Bundle();
			bundle.putString("ERROR", e.getMessageToDisplay());
			msg.setData(bundle);
		}

		// A null Messenger extra throws NullPointerException here; RemoteException, meaning the
		// receiver is gone, is ignored.
		try {
			handler.send(msg);
		} catch (RemoteException e) {
		}
	}

	/**
	 * Syncs modality data from service when ship to home is enabled
	 */
	private void getModalities() {
		if (ConfigurationClient.isFeatureToggleEnabled(getTaltelinContext(),
				FeatureSet.FeatureToggle.FEATURE_TOGGLE_SHIP_TO_HOME)) {
			modalityProvider.syncModalitiesFromService();
		}
	}

	/**
	 * The service call to get customer profile data for a logged in user. This may throw an
	 * exception if the customer needs to perform additional actions such as resetting their
	 * password, etc.
	 */
	protected Bundle handleLogin(Intent intent) throws ApplicationException,
			ValidIdButNotConfirmedException, BannerPreferredStoreMissingException,
			InvalidCredentialsException, AccountLockedOutException {
		// Username and password extras are required; a missing one throws NullPointerException,
		// which none of the catches above handle.
		String username = Objects.requireNonNull(intent.getStringExtra(EXTRA_LOGIN_USERNAME));
		String password = Objects.requireNonNull(intent.getStringExtra(EXTRA_LOGIN_PASSWORD));

		// Only the username is trimmed; the password is sent exactly as entered.
		username = username.trim();

		CustomerProfile customerProfile = customerProfileWebServiceAdapter
				.getCustomerProfileForLogin(getTaltelinContext(), username, password);

		if (customerProfile != null) {
			// Credentials are saved only when a profile came back; the profile itself, even a null
			// one, is still passed on to updateUserInfo.
			setUserObject(username, password);
		}

		// Defaults to true when the extra is absent, and the shown builders never set it.
		updateUserInfo(customerProfile, intent.getBooleanExtra(EXTRA_RESET_STORE, true));

		Bundle bundle = new Bundle();
		bundle.putParcelable(CUSTOMER_PROFILE_KEY, customerProfile);
		return bundle;
	}

	/**
	 * Save the {@code CustomerProfile} to memory along with its alternate ids, stores and
	 * delivery addresses.
	 */
	private void updateUserInfo(CustomerProfile customerProfile, boolean resetStore) {
		CustomerProfile oldCustomerProfile = CustomerProfileUtil.getCustomerProfile(getTaltelinContext());
		// The change is counted as true whenever either profile is null, so the first login and a
		// logout both post PreferredStoreEvent. Division and store numbers must be non-null on the
		// old profile or equals throws.
		boolean storeNumberChanged = !(oldCustomerProfile != null && customerProfile != null &&
                oldCustomerProfile
				.getPreferredDivisionNumber().equals(customerProfile.getPreferredDivisionNumber()) &&
                oldCustomerProfile
				.getPreferredStoreNumber().equals(customerProfile.getPreferredStoreNumber()));

		// The new profile replaces the old one before anything else is written, and a null profile
		// clears the alternate ids.
		CustomerProfileUtil.setCustomerProfile(getTaltelinContext(), customerProfile);
		if (customerProfile == null || customerProfile.getAlternateIds() == null || customerProfile
                .getAlternateIds().isEmpty()) {
			AlternateIdUtil.clearAlternateIds(getTaltelinContext());
		} else {
			AlternateIdUtil.setAlternateIds(getTaltelinContext(), customerProfile.getAlternateIds());
		}

		if (customerProfile != null) {
			List<ShoppingContext> shoppingContexts = customerProfile.getBannerSpecificDetails()
					.getShoppingContexts();

			handleShoppingContext(shoppingContexts);
			handlePreferredStores(customerProfile.getBannerSpecificDetails());

			// With shopping contexts, the nearest homeshop store comes from a store search;
			// without them, it is mapped from the profile's click-list store or cleared.
			if (shoppingContexts != null && !shoppingContexts.isEmpty()) {
				checkShoppingContextNearestHomeShop();
			} else {
				TaltelinStore store = (customerProfile.getNearestClickListStore() != null)
                        ? new StoreMapper().map(customerProfile.getNearestClickListStore()) : null;
				handleNearestHomeshopStore(store);
			}
		}

		// Called only when a profile came back; a null profile saves no delivery addresses.
		if (customerProfile != null) {
			handleDeliveryAddress(customerProfile);
		}

		if (storeNumberChanged) {
			new PreferredStoreEvent().post();
		}
	}

	@SuppressWarnings("checkstyle:illegalcatch")
	void checkShoppingContextNearestHomeShop() {
		// User defined service id
		// This info Will be used as a parameters query for the request getting the
		// nearest homeshop store.
		final String userDefinedHomeShopServiceCode = "94";
		ShoppingLocationDetails currentDestinationLocation = getTaltelinContext()
				.getComponent(StoreManagerComponent.class).getCurrentDestinationLocation();

		// Also cleared when there is no destination or no store location; every failure path below
		// clears it as well, so an old value is never left in place.
		if (currentDestinationLocation == null ||
				currentDestinationLocation
                        .getStore().isServiceAvailable(userDefinedHomeShopServiceCode) ||
				currentDestinationLocation.getStore().getLocation() == null) {
			handleNearestHomeshopStore(null);
		} else {
			try {
				Store store = currentDestinationLocation.getStore();
				List<TaltelinStore> nearestHomeshopStores =
						StoreLocatorWebServiceAdapter.getInstance().findStoresNearLocation(
						    getTaltelinContext(),
								store.getBannerKey(),
								Double.toString(store.getLocation().getLatitude()),
								Double.toString(store.getLocation().getLongitude()), null,
								getTaltelinContext().getBanner().getBannerKey(),
								STORE_SEARCH_QUANTITY, null, null, userDefinedHomeShopServiceCode,
								Integer.toString(15));
				if (nearestHomeshopStores == null || nearestHomeshopStores.size() <= 0) {
					handleNearestHomeshopStore(null);
				} else {
					handleNearestHomeshopStore(nearestHomeshopStores.get(0));
				}
			} catch (ApplicationException ex) {
				handleNearestHomeshopStore(null);
			}
		}
	}

	/*
	 * Save the logged in User object in the architecture
	 */
	private void setUserObject(String username, String password) {
		TaltelinUser user;
		// Reuses the current user when one exists so its other state is kept, and adds or
		// overwrites only the basic-auth credentials.
		if (getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).getUser() != null) {
			user = getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).getUser();
		} else {
			user = new ApplicationUser(getTaltelinContext());
		}
		user.putCredentials("BASIC_AUTH_TYPE",
				new BasicAuthCredentials(username, password));
		getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).updateUser(user);
	}

	private void handlePreferredClickListStore(Store preferredClickListStore) {
		if (preferredClickListStore != null) {
			getTaltelinContext().getComponent(StoreManagerComponent.class)
					.setPreferredClickListStore(new StoreMapper().map(preferredClickListStore));
		}
	}

	void handlePreferredStores(BannerSpecificDetails bannerSpecificDetails) {
		if (bannerSpecificDetails != null && bannerSpecificDetails.getPreferredStore() != null) {
			getTaltelinContext()
					.getComponent(StoreManagerComponent.class)
					.setPreferredStore(
							new StoreMapper().mapWithBannerSpecificDetails(
									bannerSpecificDetails.getPreferredStore(),
									bannerSpecificDetails));
		}
	}

	void handleShoppingContext(List<ShoppingContext> shoppingContext) {
		// An empty or null list leaves the stored shopping contexts untouched instead of clearing
		// them.
		if (shoppingContext != null && shoppingContext.size() != 0) {
			getTaltelinContext().getComponent(StoreManagerComponent.class)
					.setShoppingContexts(shoppingContext);
		}
	}

	void handleNearestHomeshopStore(TaltelinStore nearestHomeshopStore) {
		if (nearestHomeshopStore != null) {
			getTaltelinContext()
					.getComponent(StoreManagerComponent.class)
					.setNearestHomeshopStore(nearestHomeshopStore);
		} else {
			getTaltelinContext()
					.getComponent(StoreManagerComponent.class)
					.clearNearestHomeshopStore();
		}
	}

	/**
	 * Stores fetched delivery addresses from the customer profile.
	 *
	 * @param customerProfile users customer profile
	 */
	void handleDeliveryAddress(CustomerProfile customerProfile) {
		// Addresses are saved one at a time and nothing is removed, so an address the profile no
		// longer lists stays saved.
		List<Address> deliveryAddresses = customerProfile.getAllDeliveryAddresses();

		if (deliveryAddresses != null) {
			for (Address address : deliveryAddresses) {
				DeliveryAddress deliveryAddress = DeliveryAddress
						.buildFromCustomerProfileAddress(address);
				DeliveryAddressPreferences.saveNewAddress(getTaltelinContext(), deliveryAddress);
			}
		}
	}

	/**
	 * Converts ShoppingContexts to Modality.
	 *
	 * @param context shopping context for sign on
	 * @param selectedStore boolean for clicklist context to determine which store is currently
	 * selected.
	 * @param isNearestStore boolean for shoppingcontext user in storelocator
     * @return modality object of a clicklist or shipment modality based on provided data
     */
	public Modality convertShoppingContextToModality(ShoppingContext context, boolean selectedStore,
			boolean isNearestStore) {
		String shipmentType = context.getShipmentType();
		ModalityType type;
		String id;
		com.taltelin.mobile.modality.domain.Address address = null;

		// Compares against each FulfillmentType's toString(); any other value, including a new
		// type, maps to IN_STORE. A null shipment type throws NullPointerException.
		if (shipmentType.equals(FulfillmentType.ELVETRO.toString())) {
			type = ModalityType.PICKUP;
		} else if (shipmentType.equals(FulfillmentType.HOME_DELIVERY.toString())) {
			type = ModalityType.DELIVERY;
		} else if (shipmentType.equals(FulfillmentType.SHIP_TO_HOME.toString())) {
			type = ModalityType.SHIP;
		} else {
			type = ModalityType.IN_STORE;
		}

		String divisionStoreNumber;
		// Delivery and ship contexts carry the store's address with no store number, while others
		// carry the division-store number and no address.
		if (type == ModalityType.DELIVERY || type == ModalityType.SHIP) {
			divisionStoreNumber = null;
			com.taltelin.mobile.store.model.Address storeAddress =
					context.getLocation().getDestination().getStore().getAddress();
			address = new com.taltelin.mobile.modality.domain.Address(
					Arrays.asList(storeAddress.streetAddress, storeAddress.addressLine2),
					storeAddress.city, "", storeAddress.postalCode,
					storeAddress.state, true, storeAddress
					.countryCode);
		} else {
			divisionStoreNumber = context.getLocation().getDestination().getDivisionStoreNumber();
		}

		id = "";
		Destination destination = new Destination(divisionStoreNumber, address, null);
		// The id is always empty and the timestamp is the context's last-modified time in
		// milliseconds.
		return new Modality(id, context.getLastModifiedDate().getTime(), type,
				destination, "", 0.0, null, selectedStore, isNearestStore);
	}

	@Override
	public TaltelinContext getTaltelinContext() {
		// Requires the Application to implement TaltelinContextProvider, or this throws
		// ClassCastException.
		return ((TaltelinContextProvider) getApplication()).getTaltelinContext();
	}

	public class CustomerProfileServiceGetEvent extends ServiceEvent {
		public CustomerProfileServiceGetEvent(ServiceEvent.ServiceResponseType type) {
			super(type);
		}
	}

}
