package com.taltelin.mobile.storelocator.details;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.taltelin.fragments.common.AbstractDialogFragment;
import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.analytics.events.storelocator.StoreLocatorPhoneLink;
import com.taltelin.mobile.analytics.events.storelocator.StoreLocatorQuickViewButtons;
import com.taltelin.mobile.analytics.events.storelocator.StoreLocatorSetPreferredStoreEvent;
import com.taltelin.mobile.banner.Banners;
import com.taltelin.mobile.checkout.domain.FulfillmentOptionCacheFactory;
import com.taltelin.mobile.circular.view.WeeklyAdCircularsActivity;
import com.taltelin.mobile.components.NonFocusingScrollView;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.home.clicklist.ClickListManager;
import com.taltelin.mobile.itemcache.service.ItemCacheIntentService;
import com.taltelin.mobile.preferredstore.SetAsMyStoreAction;
import com.taltelin.mobile.service.FakeHandler;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.Department;
import com.taltelin.mobile.store.model.Hours;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.model.ShoppingContextType;
import com.taltelin.mobile.store.model.StoreFeatures;
import com.taltelin.mobile.store.model.StoreType;
import com.taltelin.mobile.store.utils.AddressUtils;
import com.taltelin.mobile.store.utils.HoursUtils;
import com.taltelin.mobile.store.utils.ShoppingContextUtils;
import com.taltelin.mobile.storelocator.StoreLocatorCache;
import com.taltelin.mobile.storelocator.StoreLocatorHelper;
import com.taltelin.mobile.storelocator.config.StoreLocatorComponentProvider;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.service.CustomerProfileIntentService;
import com.taltelin.mobile.util.IntentUtil;
import com.taltelin.mobile.util.StringUtil;
import com.taltelin.mobile.util.app.AccessibilityUtil;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.app.GeneralUtil;
import com.taltelin.mobile.util.app.StoreUtil;
import com.taltelin.mobile.yellowtag.ui.controller.YellowTagItemsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Show a dialog with store details or a given
 * store.
 */
public class ShowStoreDetailsFragment extends AbstractDialogFragment
	implements StoreDetailsContract.View,
	SetAsMyStoreAction.SetAsMyStoreActionHost {


	public static final String DETAILS_TAG = "details";

	/**
	 * Launching the details open from the preferred store menu item.
	 */
	public static final String EXTRA_FROM_PROFILE = "FromProfile";

	@BindView(R.id.storeTypeIcon)
	ImageView storeTypeIcon;

	@BindView(R.id.pick_up_text)
	TextView pickupType;

	@BindView(R.id.pickup_icon_callout)
	RelativeLayout pickupCallout;

	@BindView(R.id.delivery_callout)
	RelativeLayout deliveryCallout;

	@BindView(R.id.quick_view_store_address_line)
	TextView quickViewStreetAddress;

	@BindView(R.id.quick_view_store_address_line2)
	TextView quickViewAddress2;

	@BindView(R.id.quick_view_store_name)
	TextView quickViewStoreName;

	@BindView(R.id.quick_view_store_phone)
	TextView quickViewStorePhone;

	@BindView(R.id.quick_view_preferred_store_button)
	LinearLayout setAsMyStore;

	@BindView(R.id.quick_view_weeklyad_button)
	LinearLayout viewWeeklyAd;

	@BindView(R.id.quick_view_sale_items_button)
	LinearLayout viewSaleItems;

	@BindView(R.id.quick_view_directions_button)
	LinearLayout directionsButton;

	@BindView(R.id.store_details_get_directions)
	View getDirections;

	@BindView(R.id.set_my_store)
	ImageView setAsMyStoreIcon;

	@BindView(R.id.quick_view_preferred_store_text)
	TextView setAsMyStoreText;

	@BindView(R.id.store_number)
	TextView storeNumber;

	@BindView(R.id.store_details_store_services_information)
	LinearLayout storeServicesRowRoot;

	@BindView(R.id.store_details_store_phone_area)
	View storePhoneArea;

	@BindView(R.id.store_details_pharmacy_phone_area)
	View pharmacyPhoneArea;

	@BindView(R.id.store_details_store_hours_area)
	LinearLayout storeHoursLayoutRoot;

	@BindView(R.id.store_details_pharmacy_hours_area)
	LinearLayout pharmacyHoursArea;


	private LayoutInflater storeServicesRowInflater;
	private TextView storeOpenClosed;
	private TextView quickViewOpenClosed;
	private NonFocusingScrollView storeDetailView;
	private boolean showPreferredStoreButton;
	private boolean showButtons;
	private static final String EXTRA_SHOPPING_CONTEXT_TYPE = "EXTRA_SHOPPING_CONTEXT_TYPE";

	private int itemIndex = -1;
	private ShoppingContextType shoppingContextType = ShoppingContextType.PICKUP;

	@Inject
	ClickListManager clickListManager;

	@Inject
	StoreDetailsContract.Presenter storeDetailsPresenter;

	@Inject
	ConfigurationComponent configurationComponent;

	private SetAsMyStoreAction storeSetter;

	private TaltelinStore store;
	private AnalyticsEventInfo analyticsEventInfo;

	private FakeHandler fakeHandler;

	/**
	 * Create a new fragment to show the details of a given store.
	 *
	 * @param store the store to display
	 * @param analyticsEventInfo the analytics details for the calling fragment
	 * @param showButtons shows 3 buttons for sale items, weekly ad, set my store - for store locator true
	 * @return the new fragment
	 */
	public static ShowStoreDetailsFragment buildStoreDetailsFragment(
			TaltelinStore store, boolean showButtons, AnalyticsEventInfo analyticsEventInfo) {
		ShowStoreDetailsFragment details = new ShowStoreDetailsFragment();
		Bundle args = new Bundle();
		store.persistIntoBundle(args);
		args.putBoolean("storelocator.showbuttons", showButtons);
		args.putParcelable("storelocator.analytics.setup", analyticsEventInfo);
		details.setArguments(args);
		details.analyticsEventInfo = analyticsEventInfo;
		return details;
	}

	/**
	 * Create a new fragment to show the details of a given store.
	 *
	 * @param store the store to display
	 * @param analyticsEventInfo the analytics details for the calling fragment
	 * @param showButtons shows 3 buttons for sale items, weekly ad, set my store
	 * - for store locator true
	 * @param index item index
	 * @param shoppingContextType shopping context type
	 * @return the new fragment
	 */
	public static ShowStoreDetailsFragment buildStoreDetailsFragment(TaltelinStore store, boolean showButtons,
			AnalyticsEventInfo analyticsEventInfo, int index, ShoppingContextType shoppingContextType) {
		ShowStoreDetailsFragment details =
				buildStoreDetailsFragment(store, showButtons, analyticsEventInfo);
		// The five-argument builder reuses the three-argument builder and only adds the context
		// type and the index. This assumes that builder has already set the arguments.
		details.getArguments().putSerializable(EXTRA_SHOPPING_CONTEXT_TYPE, shoppingContextType);
		details.setItemIndex(index);
		return details;
	}


	/**
	 * Create a new fragment to show the details of a given store.
	 *
	 * @param store the store to display
	 * @param analyticsEventInfo the analytics details for the calling fragment
	 * @param showButtons shows 3 buttons for sale items, weekly ad, set my store - for store locator true
	 * @return the new fragment
	 */
	public static ShowStoreDetailsFragment buildStoreDetailsFragmentFromProfile(TaltelinStore store, boolean showButtons,
			AnalyticsEventInfo analyticsEventInfo) {
		ShowStoreDetailsFragment details = new ShowStoreDetailsFragment();
		Bundle args = new Bundle();
		store.persistIntoBundle(args);
		// The profile variant marks its arguments so that the preferred store button and the
		// profile analytics page name are chosen.
		args.putBoolean(EXTRA_FROM_PROFILE, true);
		args.putBoolean("storelocator.showbuttons", showButtons);
		args.putParcelable("storelocator.analytics.setup", analyticsEventInfo);
		details.analyticsEventInfo = analyticsEventInfo;
		details.setArguments(args);
		return details;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The analytics info is read again from the arguments because the field set by the builder
		// is lost when the fragment is recreated. onCreate repeats the same read.
		analyticsEventInfo = getArguments().getParcelable("storelocator.analytics.setup");
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// The title feature must be requested before the dialog's content is set, so this has to
		// happen right after creation.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		storeSetter = new SetAsMyStoreAction();
		storeSetter.setHostActivity(this);
		StoreLocatorComponentProvider.INSTANCE.getComponent().inject(this);

		Bundle args = getArguments();
		analyticsEventInfo = args.getParcelable("storelocator.analytics.setup");

		// The shopping context type is only present when the five-argument builder was used;
		// otherwise the PICKUP default stays in force.
		if (args.containsKey(EXTRA_SHOPPING_CONTEXT_TYPE)) {
			shoppingContextType = (ShoppingContextType) args.getSerializable(EXTRA_SHOPPING_CONTEXT_TYPE);
		}

		// This flag is set only by buildStoreDetailsFragmentFromProfile. When it is absent,
		// getBoolean returns false.
		showPreferredStoreButton = args.getBoolean(EXTRA_FROM_PROFILE);
		// This defaults to true, so arguments that never set the flag still show the quick view
		// buttons.
		showButtons = args.getBoolean("storelocator.showbuttons", true);
		// If the store cannot be read back from the arguments, the store the locator is currently
		// processing is used instead. The rest of this fragment assumes store is non-null.
		store = TaltelinStore.readFromBundle(args);
		if (store == null) {
			store = StoreLocatorCache.storeCurrentlyBeingProcessed;
		}
		fakeHandler = getTaltelinContext().getComponent(FakeHandler.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		storeDetailView = (NonFocusingScrollView) inflater.inflate(R.layout.store_locator_store_details_container,
				container, false);
		ButterKnife.bind(this, storeDetailView);


		// The tab tag is read from the host activity. With no tab layout the tag is "", so the
		// store is treated as non-fuel.
		if (getStoreTypeTabTag().equals("FUEL_TAB")) {
			storeTypeIcon.setImageDrawable(StoreLocatorHelper.getDrawableListIcon(store.storeType,
					getContext(),
					true));
			// BP and SHELL fuel stations hide the general information section entirely.
			if (store.storeType == StoreType.BP || store.storeType == StoreType.SHELL) {
				LinearLayout generalInfo =
						storeDetailView.findViewById(R.id.general_Information);
				if (generalInfo != null) {
					generalInfo.setVisibility(View.GONE);
				}
			}
		} else {
			if (store.isWalgreensStore()) {
				storeTypeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_walgreens_logo_vector));
			} else {
				storeTypeIcon.setImageDrawable(StoreLocatorHelper.getDrawableListIcon(store.storeType,
						getContext(),
						false));
			}
		}


		setAsMyStoreText.setText(R.string.store_locator_shop_this_store);

		setPickupTypeText();

		// Pharmacy mode shows the vanity name and the pharmacy phone in place of the store title
		// and store phone. The dial action below picks its number by the same rule.
		if (StoreLocatorHelper.isInPharmacy(store)) {
			quickViewStoreName.setText(store.getVanityName());
		}
		else {
			quickViewStoreName.setText(StoreUtil.getStoreTitle(store));
		}

		if (!StoreLocatorHelper.isInPharmacy(store)) {
			quickViewStorePhone.setText(store.getStorePhoneNumber());
		}
		else {
			quickViewStorePhone.setText(store.getPharmacyPhoneNumber());
		}

		quickViewStorePhone.setOnClickListener(clickedView -> {
			Intent intent = IntentUtil.buildIntentForDialingPhoneNumber(
					getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY),
					StoreLocatorHelper.isInPharmacy(store) ?
							store.getPharmacyPhoneNumber() : store.getStorePhoneNumber());
			clickedView.getContext().startActivity(intent);
			new StoreLocatorPhoneLink(getTaltelinContext(), store).post(); // Store Locator:Store Details phone link
		});

		quickViewStreetAddress.setText(store.getAddress().getStreetAddress());
		quickViewAddress2.setText(AddressUtils.formatCityStateZip(store.getAddress()));

		quickViewOpenClosed = (TextView) storeDetailView.findViewById(R.id.quick_view_store_open_closed);

		storeOpenClosed = (TextView) storeDetailView.findViewById(R.id.store_open_closed);

		GUIUtil.setTextInFieldIfExists(storeDetailView, R.id.faq_text1, getString(R.string.faq_footer_text_store_locator));

		return storeDetailView;
	}

	private void setPickupTypeText() {
		if (store.isLockerPickupAvailable()) {
			pickupType.setText(R.string.locker_pickup);
		} else {
			pickupType.setText(R.string.elvetro_pickup);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The store setter is only resumed for menu activities. onPause still calls its onPause
		// unconditionally.
		if (getActivity() instanceof AbstractMenuFragmentActivity) {
			storeSetter.onResume((AbstractMenuFragmentActivity) getActivity());
		}
		// The presenter is attached on every resume, with the visibility flags pushed before
		// setupStoreData so that the setup runs with the right button states.
		if (storeDetailsPresenter != null) {
			storeDetailsPresenter.attachView(this, storeDetailView, store);
			storeDetailsPresenter.shouldShowPreferredStoreButton(showPreferredStoreButton);
			storeDetailsPresenter.shouldShowButtons(showButtons);
			storeDetailsPresenter.setupStoreData();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		storeSetter.onPause();
	}

	@Override
	public void addServicesRowToView(String leftService, String rightService) {
		LinearLayout storeServicesRow = (LinearLayout) storeServicesRowInflater.inflate(
				R.layout.store_locator_store_service_row, null);

		TextView leftTextView = (TextView) storeServicesRow.findViewById(R.id.service_text_1);
		TextView rightTextView = (TextView) storeServicesRow.findViewById(R.id.service_text_2);

		leftTextView.setText(leftService);
		leftTextView.setTextColor(getResources().getColor(R.color.material_grey_black_1000));
		rightTextView.setText(rightService);
		rightTextView.setTextColor(getResources().getColor(R.color.material_grey_black_1000));

		storeServicesRowRoot.addView(storeServicesRow);
	}

	@Override
	public boolean onKeyUp(int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// This cast assumes the host is an AbstractMenuFragmentActivity. The back key first
			// closes an open navigation drawer and consumes the event.
			AbstractMenuFragmentActivity hostActivity = (AbstractMenuFragmentActivity) getActivity();
			if (hostActivity != null && hostActivity.isNavigationDrawerOpen()) {
				hostActivity.closeNavigationDrawer();
				return true;
			}

			// With back stack entries only this fragment is removed; with none, the whole activity
			// finishes.
			if (getFragmentManager().getBackStackEntryCount() > 0) {
				FragmentHelper.finishFragment(this);
			} else {
				getActivity().finish();
			}
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}


	@Override
	public String getAnalyticsPageName() {
		boolean isPreferredStoreScreen = getArguments().getBoolean(EXTRA_FROM_PROFILE);

		return isPreferredStoreScreen
				? "app:account:preferred-store"
				: "app:stores:detail";
	}

	@Override
	public String getAnalyticsFeatureName() {
		// This falls back to "Store Locator" and suite 0 when no analytics info was supplied.
		return analyticsEventInfo == null ? "Store Locator" : analyticsEventInfo.getFeatureName();
	}

	@Override
	public int getAnalyticsSuite() {
		return analyticsEventInfo == null ? 0 : analyticsEventInfo.getAnalyticsConfig();
	}

	/**
	 * Find the services array and populate the view with the results
	 *
	 * @param view
	 * @param store
	 */
	@Override
	public void displayServicesAvailableAtStore(final View view, final TaltelinStore store) {
		// An empty department list hides the whole services container instead of drawing only the
		// padding row.
		if (store.getStoreDepartments().isEmpty()) {
			view.findViewById(R.id.store_services_container).setVisibility(View.GONE);
		} else {

			List<String> servicesList = new ArrayList<String>();
			for (Department department : store.getStoreDepartments()) {
				// Null departments are skipped so that they neither add a blank cell nor throw
				// during the sort.
				if (department != null) {
					// Use the display text if it exists, if not use the Name
					if (department.getDisplayText() != null) {
						servicesList.add(department.getDisplayText());
					} else {
						servicesList.add(department.getName());
					}
				}
			}

			// Sorting happens after display text or name has been chosen, so the order follows the
			// text the user actually sees.
			Collections.sort(servicesList);

			int countOfServices = servicesList.size();

			// The row inflater is only created here, so addServicesRowToView must not be called
			// before this method has reached its non-empty branch.
			storeServicesRowInflater = LayoutInflater.from(getActivity());
			// Rows are cleared first because this can run again on each resume; without it,
			// service rows would pile up as duplicates.
			storeServicesRowRoot.removeAllViews();

			// Loop 2 at a time through the servicesList.
			for (int i = 0; i < countOfServices; i += 2) {
				String leftService = servicesList.get(i), rightService = " ";

				// If we have another service to display add it
				if (i + 1 < countOfServices) {
					rightService = servicesList.get(i + 1);
				}

				addServicesRowToView(leftService, rightService);
			}
			// A trailing blank row is always appended after the real rows, as padding below the
			// last service.
			addServicesRowToView(" ", " ");
		}
	}

	@Override
	public void setViewSaleItemsVisible(final TaltelinStore store) {
		setViewSaleItemsVisibility(View.VISIBLE);
		// After opening sale items the host activity is finished, so returning does not land on
		// the store locator.
		viewSaleItems.setOnClickListener(clickedView -> {
			new StoreLocatorQuickViewButtons(getTaltelinContext(), "sale items", StoreLocatorHelper.isInPharmacy(store))
					.post(); // Store Locator: Store Details quick view buttons
			Intent intent = YellowTagItemsActivity.buildYellowTagIntentForStore(
					getActivity(),
					ShoppingContextUtils.buildTempShoppingContext(store));
			getActivity().startActivity(intent);
			getActivity().finish();
		});
	}

	@Override
	public void updatePopularItemsCache(final TaltelinStore store) {
		if (store != null) {
			Intent intent = ItemCacheIntentService.buildGetItemsIntent(getActivity(), store.getDivisionNumber(),
					store.getStoreNumber(), store.getBannerKey(),
					getTaltelinContext().getComponent(FakeHandler.class));
			getActivity().startService(intent);
		}
	}

	@Override
	public void updateDirectionsView(final TaltelinStore storeInformation) {
		getDirections.setOnClickListener(new DirectionsLinkClickListener());
	}

	@Override
	public void updateDirectionsButton(final TaltelinStore storeInformation) {
		directionsButton.setOnClickListener(new DirectionsLinkClickListener());
	}

	@Override
	public void updateViewWeeklyAd(final TaltelinStore storeInformation) {
		viewWeeklyAd.setOnClickListener(clickedView -> {
			onViewWeeklyAd(storeInformation);
			updatePopularItemsCache(storeInformation);
			new StoreLocatorQuickViewButtons(getTaltelinContext(), "weekly ad",
					StoreLocatorHelper.isInPharmacy(storeInformation)).post();
			// Store Locator: Store Details quick view buttons
		});
	}


	@Override
	public void updateSetAsMyStore(final TaltelinStore storeInformation) {
		// Signed-in users update the shopping context on the server, and the label only changes on
		// success. Guests just have the preferred store set locally, with an immediate label
		// change.
		setAsMyStore.setOnClickListener(clickedView -> {
			if (getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated()) {
				getTaltelinContext().getComponent(StoreManagerComponent.class)
							.updateCurrentShoppingContext(storeInformation, shoppingContextType.getValue(), storeInformation.getAddress().postalCode, new StoreManagerComponent.UpdateShoppingContextCallback() {
						@Override
						public void onSuccess() {
							storeDetailsPresenter.shoppingAtStoreUpdated();
							updateSetAsMyStoreIsShopToStore();
						}

						@Override
						public void onFailure() {
							GUIUtil.displayMessage(getTaltelinContext().getApplicationContext(), R.string.store_locator_update_shopping_store_error);
						}

						@Override
						public void onErrorCode() {}
					});
			}
				else {
					getTaltelinContext().getComponent(StoreManagerComponent.class).setPreferredStore(storeInformation);
					updateSetAsMyStoreIsShopToStore();
				}
		});
	}

	@Override
	public void updateSetAsMyStoreIsShopToStore() {
		// This is guarded because the update callback may arrive after the fragment has been
		// detached.
		if (getActivity() != null) {

			setAsMyStoreIcon.clearColorFilter();
			setAsMyStoreIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_preferred_checkmark_icon));
			setAsMyStoreIcon.setColorFilter(getResources().getColor(R.color.material_grey_A100));

			setAsMyStoreText.setText(R.string.store_locator_currently_shopping);
			
			// The profile is only refreshed for signed-in users, since only they changed server
			// state.
			if (getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated()) {
				refreshUserProfile();
			}
		}
	}

	@Override
	public void setPickupCalloutVisibility(int visibility) {
		pickupCallout.setVisibility(visibility);
	}

	@Override
	public void setDeliveryCalloutVisiblity(final int visibility) {
		deliveryCallout.setVisibility(visibility);
	}

	@Override
	public void setViewWeeklyAdVisibility(final int visibility) {
		viewWeeklyAd.setVisibility(visibility);
	}

	@Override
	public void setViewSaleItemsVisibility(int visibility) {
		viewSaleItems.setVisibility(visibility);
	}

	@Override
	public void setSetAsMyStoreVisibility(int visibility) {
		setAsMyStore.setVisibility(visibility);
	}

	@Override
	public void updateSetAsMyStoreIsPreferredStore() {

		setAsMyStoreIcon.clearColorFilter();
		setAsMyStoreIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_preferred_checkmark_icon));
		setAsMyStoreIcon.setColorFilter(getResources().getColor(R.color.material_grey_A100));

		setAsMyStoreText.setText(R.string.store_locator_currently_shopping);
	}

	@Override
	public void updateViewAnalyticsEvent(final TaltelinStore storeInformation) {
		updateViewWithStoreInformation(storeInformation);
	}

	@Override
	public void moveToTop() {
		storeDetailView.fling(0);
		storeDetailView.smoothScrollTo(0, 0);
	}

	@Override
	public void displayStoreHours(List<Hours> hours) {
		// Missing or empty hours hide the whole hours block. Otherwise the rows are rebuilt from
		// scratch so that repeat calls do not duplicate them.
		if (hours == null || hours.isEmpty()) {
			LinearLayout details = (LinearLayout) getView().findViewById(R.id.store_details_store_hours);
			if (details != null)  {
				details.setVisibility(View.GONE);
			}
		}
		else if (getView() != null) {
			storeHoursLayoutRoot.removeAllViews();

			for (Hours dayHours : hours) {
				LinearLayout hoursRow = (LinearLayout) getLayoutInflater().inflate(R.layout.store_locator_store_hours,
						null);

				TextView hourText = (TextView) hoursRow.findViewById(R.id.store_locator_store_details_hour);

				// Each row reads as the day range, then a space, then the open hours.
				hourText.setText(dayHours.getDayRange() + " " + dayHours.getOpenHours());
				hourText.setTextColor(getResources().getColor(R.color.material_grey_black_1000));

				storeHoursLayoutRoot.addView(hoursRow);
			}
		}
	}

	@Override
	public void preferredStoreUpdated() {
		updateSetAsMyStoreIsPreferredStore();
		// The label is updated first, then the preferred store is saved. After that the profile
		// and popular item cache refresh and the timeslot cache is reset. Finally the event is
		// posted with the list index, which is -1 when none was set.
		getTaltelinContext().getComponent(StoreManagerComponent.class).setPreferredStore(store);
		refreshUserProfile();
		updatePopularItemsCache(store);
		clickListManager.resetEarliestTimeslot(FulfillmentOptionCacheFactory.CacheActionEnum.TriggerUpdate);
		new StoreLocatorSetPreferredStoreEvent(
				getTaltelinContext(),
				itemIndex,
				store.getDivisionAndStoreNumber(),
				getStoreTypeTabTag().equals("FUEL_TAB")
		).post();
	}

	private void refreshUserProfile() {
		getTaltelinContext().getApplicationContext().startService(
				CustomerProfileIntentService.buildGetCustomerProfileIntent(
						getTaltelinContext().getApplicationContext(), fakeHandler));
	}

	@Override
	public void displayPharmacyHours(List<Hours> hours) {
		if (hours == null || hours.isEmpty()) {
			if (getView() != null) {
				getView().findViewById(R.id.store_details_pharmacy_hours).setVisibility(View.GONE);
			}
		}
		else if (getView() != null) {
			pharmacyHoursArea.removeAllViews();

			for (Hours dayHours : hours) {
				LinearLayout hoursRow = (LinearLayout) getLayoutInflater().inflate(R.layout.store_locator_store_hours,
						null);

				TextView hourText = (TextView) hoursRow.findViewById(R.id.store_locator_store_details_hour);

				hourText.setText(dayHours.getDayRange() + " " + dayHours.getOpenHours());
				hourText.setTextColor(getResources().getColor(R.color.material_grey_black_1000));

				pharmacyHoursArea.addView(hoursRow);
			}
		}
	}

	private void setUpGeneralSection(TaltelinStore storeInformation) {
		if (StoreLocatorHelper.isInPharmacy(storeInformation)) {
			GUIUtil.setTextInFieldIfExists(storeDetailView, R.id.store_vanityname, storeInformation.getVanityName());
		}
		else {
			GUIUtil.setTextInFieldIfExists(storeDetailView,
					R.id.store_vanityname,
					StoreUtil.getStoreTitle(storeInformation));
		}
		GUIUtil.setTextInFieldIfExists(storeDetailView, R.id.store_number, storeInformation.getStoreNumber());
		GUIUtil.setTextInFieldIfExists(storeDetailView, R.id.store_address1, storeInformation.getAddress()
				.getStreetAddress());
		GUIUtil.setTextInFieldIfExists(storeDetailView, R.id.store_address2, storeInformation.getAddress().getAddressLine2());
		GUIUtil.setTextInFieldIfExists(storeDetailView, R.id.store_citystatezip,
				AddressUtils.formatCityStateZip(storeInformation.getAddress()));
		GUIUtil.setTextInFieldIfExists(storeDetailView, R.id.store_phone, storeInformation.getStorePhoneNumber());
		GUIUtil.hideViewsIfFieldEmpty(storeDetailView, storeInformation.getStorePhoneNumber(), R.id.store_details_store_phone_area);
	}

	private void setUpOpenText(TaltelinStore storeInformation) {
		if (!StoreLocatorHelper.isInPharmacy(storeInformation)) {
			// Open text is only shown for a status of exactly "Open" or "Closed", ignoring case.
			// Anything else hides the full view text. The quick view text is left unchanged in
			// that case.
			if (storeInformation.getStoreOpenStatus() != null && storeInformation.getStoreOpenText() != null
					&& (storeInformation.getStoreOpenStatus().equalsIgnoreCase("Open")
					|| storeInformation.getStoreOpenStatus().equalsIgnoreCase("Closed"))) {

				if (storeOpenClosed != null) {

					storeOpenClosed.setText(storeInformation.getStoreOpenText());
					storeOpenClosed.setVisibility(View.VISIBLE);

					// Only the open state gets a colour here; a closed state keeps the layout's
					// default colour.
					if (storeInformation.getStoreOpenStatus().equalsIgnoreCase("Open")) {
						storeOpenClosed.setTextColor(getResources().getColor(R.color.storesOpen));
					}

				}

				if (quickViewOpenClosed != null) {
					quickViewOpenClosed.setText(storeInformation.getStoreOpenText());

					if (storeInformation.getStoreOpenStatus().equalsIgnoreCase("Open")) {
						quickViewOpenClosed.setTextColor(getResources().getColor(R.color.storesOpen));
					}
				}

			}
			else {
				if (storeOpenClosed != null) {
					storeOpenClosed.setText("");
					storeOpenClosed.setVisibility(View.GONE);
				}
			}
		}
		else {
			if (quickViewOpenClosed != null) {
				quickViewOpenClosed.setText(storeInformation.getPharmacyOpenText());

				if ("Open".equalsIgnoreCase(storeInformation.getPharmacyOpenStatus())) {
					quickViewOpenClosed.setTextColor(getResources().getColor(R.color.storesOpen));
				}
			}
		}
	}

	private void setUpPharmacySection(TaltelinStore storeInformation) {
		GUIUtil.setTextInFieldIfExists(storeDetailView, R.id.store_pharmacy_phone,
				storeInformation.getPharmacyPhoneNumber());
		GUIUtil.hideViewsIfFieldEmpty(storeDetailView, storeInformation.getPharmacyPhoneNumber(),
				R.id.store_details_pharmacy_phone_area);
		// The pharmacy container is hidden when the store has no pharmacy or when its banner is
		// UNKNOWN.
		GUIUtil.hideViewsConditionally(storeDetailView,
				!storeInformation.hasPharmacy()
						|| storeInformation.getBannerKey().equals(Banners.UNKNOWN.getBannerKey()),
				R.id.store_details_pharmacy_container);
		TextView pharmacyHeader = (TextView) storeDetailView.findViewById(R.id.map_info_pharmacy_header);
		if (pharmacyHeader != null) {
			if (!StringUtil.isNullOrBlank(storeInformation.getPharmacyOpenStatus())
					&& !StringUtil.isNullOrBlank(storeInformation.getPharmacyOpenText())
					&& (storeInformation.getPharmacyOpenStatus().equalsIgnoreCase("Open") || storeInformation
					.getPharmacyOpenStatus().equalsIgnoreCase("Closed"))
					&& !storeInformation.getBannerKey().equals(Banners.UNKNOWN.getBannerKey())) {
				pharmacyHeader.setVisibility(View.VISIBLE);
			}
			else {
				pharmacyHeader.setVisibility(View.GONE);
			}
		}
		TextView pharmacyOpenClosed = (TextView) storeDetailView.findViewById(R.id.pharmacy_open_closed);
		if (pharmacyOpenClosed != null) {
			// The pharmacy status shows in green when open and in the closed colour when closed.
			// Any other status hides it.
			if (storeInformation.hasPharmacy()
					&& !storeInformation.getBannerKey().equals(Banners.UNKNOWN.getBannerKey())
					&& storeInformation.getPharmacyOpenStatus() != null && storeInformation.getPharmacyOpenText() != null
					&& (storeInformation.getPharmacyOpenStatus().equalsIgnoreCase("Open") || storeInformation
					.getPharmacyOpenStatus().equalsIgnoreCase("Closed"))) {
				pharmacyOpenClosed.setVisibility(View.VISIBLE);
				pharmacyOpenClosed.setText(storeInformation.getPharmacyOpenText());

				if (storeInformation.getPharmacyOpenStatus().equalsIgnoreCase("Open")) {
					pharmacyOpenClosed.setTextColor(getResources().getColor(R.color.storesOpen));
				}
				else {
					pharmacyOpenClosed.setTextColor(getResources().getColor(R.color.storesClosed));
				}
			}
			else {
				pharmacyOpenClosed.setVisibility(View.GONE);
			}
		}
	}

	private void setUpAccessiblity(TaltelinStore storeInformation) {
		// A null store phone hides the phone area and skips its content description.
		if (storeInformation.getStorePhoneNumber() != null) {
			// Spoken descriptions use ". " separators so that screen readers pause between the
			// parts.
			storePhoneArea.setContentDescription("phone . "
					+ GeneralUtil.setPhoneNumberToStandardFormat(storeInformation.getStorePhoneNumber().trim())
					+ ". Button . ");
		}
		else {
			storePhoneArea.setVisibility(View.GONE);
		}
		getDirections.setContentDescription("address . " + AccessibilityUtil.formatAddress(storeInformation.getAddress())
				+ ". Button. ");
		storeNumber.setContentDescription("store number . " + storeInformation.getStoreNumber() + ". ");

		if (storeInformation.getPharmacyPhoneNumber() != null) {
			pharmacyPhoneArea.setContentDescription("phone . "
					+ GeneralUtil.setPhoneNumberToStandardFormat(storeInformation.getPharmacyPhoneNumber().trim())
					+ ". Button . ");
		}

		// Empty hour entries are removed before building spoken text, so blank days are not read
		// aloud.
		List<Hours> onlyHoursWithContent = HoursUtils.removeEmptyEntries(storeInformation.getStoreHours());
		String hoursAccessibility = HoursUtils.createAccessibilityTextForHours(getContext(), onlyHoursWithContent, true);
		storeHoursLayoutRoot.setContentDescription(hoursAccessibility);

		List<Hours> pharmacyHours = HoursUtils.removeEmptyEntries(storeInformation.getPharmacyHours());
		String pharmacyAccess = HoursUtils.createAccessibilityTextForHours(getContext(), pharmacyHours, true);
		pharmacyHoursArea.setContentDescription(pharmacyAccess);

		if (storeInformation.getStoreServices() != null && storeInformation.getStoreServices().size() > 0) {
			StringBuffer servicesBuffer = new StringBuffer();
			for (StoreFeatures storeService : storeInformation.getStoreServices()) {
				if (storeService != null) {
					servicesBuffer.append(storeService.getDisplayText() + ". ");
				}
			}

			if (servicesBuffer.length() > 0) {
				storeServicesRowRoot.setContentDescription(servicesBuffer.toString());
			}
		}
	}

	/**
	 * Setup the view with store information.
	 *
	 * @param storeInformation
	 */
	private void updateViewWithStoreInformation(TaltelinStore storeInformation) {

		setUpGeneralSection(storeInformation);

		setUpOpenText(storeInformation);

		// pharmacy section
		setUpPharmacySection(storeInformation);

		setUpAccessiblity(storeInformation);

		// Telephony is checked once and captured, so that on a device without telephony both phone
		// listeners build the non-dialing intent.
		final boolean hasTelephony = getContext().getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_TELEPHONY);
		setOnClickListenerInFieldIfExists(R.id.store_details_store_phone_area, clickedView -> {
			Intent intent = IntentUtil.buildIntentForDialingPhoneNumber(
					hasTelephony, storeInformation.getStorePhoneNumber());
			clickedView.getContext().startActivity(intent);
			new StoreLocatorPhoneLink(getTaltelinContext(), storeInformation).post(); // Store Locator:Store Details phone link
		});

		setOnClickListenerInFieldIfExists(R.id.store_details_pharmacy_phone_area, clickedView -> {
			Intent intent = IntentUtil.buildIntentForDialingPhoneNumber(
					hasTelephony, storeInformation.getPharmacyPhoneNumber());
			clickedView.getContext().startActivity(intent);
			new StoreLocatorPhoneLink(getTaltelinContext(), storeInformation).post(); // Store Locator:Store Details phone link
		});
	}

	private void setOnClickListenerInFieldIfExists(int viewId, View.OnClickListener listener) {
		View view = storeDetailView.findViewById(viewId);
		if (view != null) {
			view.setOnClickListener(listener);
		}
	}

	private class DirectionsLinkClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			Intent intent;

			// Directions always use the fragment's store field, not the store passed to the update
			// methods.
			intent = IntentUtil.buildIntentForDrivingDirectionsToLocation(
					store.getAddress().getStreetAddress(),
					store.getAddress().getAddressLine2(),
					store.getAddress().getCity(),
					store.getAddress().getState(),
					store.getAddress().getPostalCode(),
					getResources().getColor(R.color.colorPrimary));
			startActivity(intent);
			new StoreLocatorQuickViewButtons(getTaltelinContext(), "directions",
					StoreLocatorHelper.isInPharmacy(store)).post(); // Store Locator:Store Details quick view buttons
		}
	}

	/**
	 * Sets the index of the adapter.
	 * @param itemIndex the item index.
	 */
	public void setItemIndex(int itemIndex) {
		this.itemIndex = itemIndex;
	}

	/**
	 * Get the tag of the currently selected tab.
	 * @return tag
	 */
	private String getStoreTypeTabTag() {
		// The currently selected tab must exist and carry a String tag. With no tab layout this
		// returns "".
		TabLayout tabLayout = (TabLayout) getActivity().findViewById(R.id.tab_layout);
		if (tabLayout != null) {
			return (String) tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getTag();
		}
		return "";
	}

	/**
	 * @param store TaltelinStore
	 */
	private void onViewWeeklyAd(TaltelinStore store) {
		// Opening the weekly ad also makes this store the shopping store, before a temporary
		// shopping context is built for the circular.
		getTaltelinContext().getComponent(StoreManagerComponent.class).setShoppingAtStore(store);

		ShoppingContext shoppingContext = ShoppingContextUtils.buildTempShoppingContext(store);
		startActivity(
				WeeklyAdCircularsActivity.Companion
						.buildCircularsForShoppingContextIntent(requireActivity(), shoppingContext)
		);
	}

	@Override
	public void onSetStoreActionComplete() {
		storeDetailsPresenter.shoppingAtStoreUpdated();
	}

	@Override
	public void onSetStoreActionError() {

	}

	@Override
	public void onSetStoreActionStart() {

	}
}
