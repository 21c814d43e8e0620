package com.taltelin.mobile.yellowtag.ui.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.taltelin.fragments.common.AbstractDialogFragment;
import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.instore.model.InStoreShoppingListItemViewModel;
import com.taltelin.mobile.instore.ui.view.InStoreCouponBottomSheetFragment;
import com.taltelin.mobile.instore.utils.InStoreComponentUtils;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.service.ServiceHandlerManager;
import com.taltelin.mobile.shoppinglist.aislefeedback.AisleFeedbackFragment;
import com.taltelin.mobile.shoppinglist.service.AisleLocationFeedbackIntentService;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.utils.ShoppingContextUtils;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.yellowtag.domain.YellowTagShoppingList;
import com.taltelin.mobile.yellowtag.service.YellowTagDownloadIntentService;
import com.taltelin.mobile.yellowtag.ui.YellowTagItemsFragment;

import javax.inject.Inject;

/**
 * This activity is the primary activity for the Yellow Tags feature. It holds a single fragment
 * that displays a list of yellow tag items organized by category or an empty view in the
 * event of no yellow tag items.
 */
public class YellowTagItemsActivity extends AbstractMenuFragmentActivity implements
		AisleFeedbackFragment.AisleFeedbackFragmentHost, YellowTagItemsFragment.YellowTagItemFragmentHost {

	/** The yellow tag download service handler identifier. */
	private static final String YELLOWTAG_HANDLER_TAG = "YELLOWTAG_HANDLER_TAG";
	@Inject
	InStoreComponentUtils inStoreComponentUtils;

	private ShoppingContext shoppingContext;

	private boolean isFromInstore;
	private static final String LOG_TAG = "YellowTagItemsActivity";

	@Inject
	ViewModelProvider.Factory viewModelFactory;
	private InStoreShoppingListItemViewModel inStoreShoppingListItemViewModel;

	@Inject
	InStoreCouponBottomSheetFragment inStoreCouponBottomSheetFragment;

	/**
	 * Primary YellowTagItemsFragment, added under the tag "Primary"
	 */
	private YellowTagItemsFragment yellowTagItemsListFragment;
	/**
	 * Kept from onCreate so syncYellowTags can get the download service handler under
	 * YELLOWTAG_HANDLER_TAG.
	 */
	public ServiceHandlerManager<YellowTagItemsActivity> handlerManager;

	/**
	 * Constructs an aisle feedback service listeners to deal with the outcome of the service call.
	 *
	 */
	private static class AisleFeedbackServiceListener implements
			ServiceHandlerListener<YellowTagItemsActivity> {
		@Override
		public void onSuccess(final YellowTagItemsActivity activity,
				final Bundle resultData) {
			GUIUtil.displayMessage(activity,
					R.string.multiple_shopping_list_aisle_location_feedback_success);

			// Closes the feedback dialog, looked up by the "dialog" tag, once the submission
			// succeeds; nothing happens if it is already gone.
			final Fragment dialog = activity.getSupportFragmentManager()
					.findFragmentByTag("dialog"); //$NON-NLS-1$
			if (dialog != null) {
				AbstractDialogFragment.removeDialogFromFragment(dialog);
			}
		}

		@Override
		public void onAfterHandleMessage(final YellowTagItemsActivity activity,
				final Bundle resultData) {
		}

		@Override
		public void onError(final YellowTagItemsActivity activity,
				final String severMessage) {
			GUIUtil.displayMessage(activity, R.string.http_response_error);
		}
	}

	static class YellowTagServiceListener implements
			ServiceHandlerListener<YellowTagItemsActivity> {

		@Override
		public void onAfterHandleMessage(final YellowTagItemsActivity activity,
				final Bundle data) {
		}

		@Override
		public void onSuccess(final YellowTagItemsActivity activity,
				final Bundle data) {
			// Both success and error turn the progress indicator off, so it never stays spinning
			// after a download ends.
			activity.setSupportProgressBarIndeterminateVisibility(false);
		}

		@Override
		public void onError(final YellowTagItemsActivity activity,
				final String errorMessage) {
			activity.setSupportProgressBarIndeterminateVisibility(false);
		}
	}

	public static Intent buildYellowTagIntentForStore(Context context,
													  ShoppingContext shoppingContext) {
		Intent intent = new Intent(context, YellowTagItemsActivity.class);
		// The store context goes in the intent, and getShoppingContext reads it back first in
		// onCreate.
		shoppingContext.persistIntoIntent(intent);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setTitle(R.string.yellow_tag_items_title);
		handlerManager = getHandlerManager();
		// Must run before the validity check below, which reads the field set here.
		getShoppingContext();
		// The in-store flag is restored from saved state and kept for onSaveInstanceState and
		// onBackPressed.
		isFromInstore = inStoreComponentUtils.handleOnCreate(this, savedInstanceState);
		// With no valid store, the user is sent to store selection and this activity finishes
		// without a fragment.
		if (!ShoppingContextUtils.isValid(this.shoppingContext)) {
			// Redirect to the Select Store screen
			Log.v(LOG_TAG, "onCreate getStore is null: invoking YellowTagSelectStoreActivity");
			Intent intent = new Intent(this, YellowTagSelectStoreActivity.class);
			startActivity(intent);
			finish();
		} else {
			Log.v(LOG_TAG, "onCreate invoking loadYellowTagItems");
			loadFragment();
		}
		// Runs on both branches, so the view model exists even when the activity is finishing.
		setUpCouponViewModel();
	}

	private void getShoppingContext() {
		shoppingContext = ShoppingContext.readFromIntent(getIntent());
		// Without an intent context, the store manager's current shopping context is used.
		if (shoppingContext == null) {
			StoreManagerComponent storeManagerComponent =
					getTaltelinContext().getComponent(StoreManagerComponent.class);
			shoppingContext = storeManagerComponent.getCurrentShoppingContext();
		}
	}

	// Done each time this activity is visible to user.
	@Override
	protected void onResume() {

		super.onResume();
		// Downloads start on every resume, not just on creation; an invalid context skips the
		// download.
		syncYellowTags();
	}

	/**
	 * Loads the yellow tag items fragment, reusing an existing one if present.
	 */
	private void loadFragment() {

		// Initiate a Fragment Manager and Fragment type
		yellowTagItemsListFragment = (YellowTagItemsFragment) FragmentHelper.getFragmentByTag(this, "Primary");
		// Check if fragment exists
		if (yellowTagItemsListFragment == null) {
			// Creates a fragment instance based off shopping context
			yellowTagItemsListFragment = YellowTagItemsFragment.buildFragment(this.shoppingContext);
			// Attach the fragment instance to the appropriate container
			FragmentHelper.addFragmentToActivity(this, yellowTagItemsListFragment, "Primary");
		}
	}

	/**
	 * Starts the yellow tag download service for the current shopping context.
	 */
	private void syncYellowTags() {

		if (ShoppingContextUtils.isValid(shoppingContext)) {
			YellowTagServiceListener yellowTagServiceListener =
					new YellowTagServiceListener();
			final Intent yellowTagDownloadServiceIntent =
					YellowTagDownloadIntentService.buildIntent(
							this,
							handlerManager.getServiceHandler(
									YELLOWTAG_HANDLER_TAG,
									yellowTagServiceListener),
							this.shoppingContext.getLocation().getDestination().getStore().getBannerKey(),
							this.shoppingContext.getLocation().getDestination().getDivisionNumber(),
							this.shoppingContext.getLocation().getDestination().getStoreNumber());
			startService(yellowTagDownloadServiceIntent);
		}
	}

	// Method called to prepare the SignIn button in the YellowTag Page and shown only to Anon
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		super.onPrepareOptionsMenu(menu);
		TaltelinUserManagerComponent taltelinUserManagerComponent =
				getTaltelinContext().getComponent(TaltelinUserManagerComponent.class);
		// Sign-in is hidden for authenticated users; onAuthenticationChanged invalidates the menu
		// so this runs again.
		menu.findItem(R.id.menu_sign_in).setVisible(!taltelinUserManagerComponent.isAuthenticated());
		return true;
	}

	// Method called to create the options menu shown in the top right corner of the ActionBar
	// In this case the SignIn button
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.signin_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onAuthenticationChanged() {
	
		invalidateOptionsMenu();

		if (yellowTagItemsListFragment != null) {
			// The fragment may be null when onCreate redirected to store selection.
			yellowTagItemsListFragment.authenticationChange();
		}
	}

	@SuppressWarnings("checkstyle:returncount")
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {

		switch (menuItem.getItemId()) {
			case R.id.menu_sign_in:
				Log.v(LOG_TAG, "onOptionsItemSelected login button has been clicked"); //$NON-NLS-1$
				Intent loginActivity = new Intent(
						YellowTagItemsActivity.this,
						YellowTagSignInDelegateActivity.class);
				// These extras are analytics labels for the sign-in screen, not navigation data.
				loginActivity.putExtra("EXTRA_ANALYTICS_COMPONENT_NAME", "sale items");
				loginActivity.putExtra("EXTRA_ANALYTICS_PAGE_NAME", "app:products:my-sale-items");
				startActivity(loginActivity);
				return true;
			default:
				return super.onOptionsItemSelected(menuItem);
		}
	}

	@Override
	protected int getLayoutId() {
	
		return R.layout.menu_fragment_container;
	}

	@Override
	@NonNull
	public ApplicationNavigationItem getNavigationMenuSelection() {
	
		// The id selects which navigation drawer entry shows as current for this screen.
		return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.YELLOW_TAG);
	}

	/**
	 * Callback method from the host fragment when the submit feedback button is pressed.
	 *
	 * @param locationAisle The aisle location.
	 * @param aisleSide The aisle side.
	 * @param aisleSideNumber The aisle side number.
	 * @param aisleNumber The aisle number.
	 * @param comments The feedback comments.
	 * @param description The description of the product actually found for.
	 */
	@Override
	public void onAisleFeedbackSubmit(
			final String locationAisle,
			final String aisleSide,
			final String aisleSideNumber,
			final String aisleNumber,
			final String comments,
			final String description) {
	
		// Build our listener for returning data
		AisleFeedbackServiceListener listener = new AisleFeedbackServiceListener();
		// Deliver the intent to the service pending result for UI updates upon callback.
		final Intent feedbackIntent =
				AisleLocationFeedbackIntentService.getFeedbackIntent(
						this,
						getTypedHandlerManager().getServiceHandler("AisleFeedback", listener),
						locationAisle,
						aisleSide,
						aisleSideNumber,
						aisleNumber,
						comments,
						description
				);
		// Start the service.
		startService(feedbackIntent);
	}

	/**
	 * Returns the service handler manager for this activity.
	 *
	 * @return The service handler manager.
	 */
	private ServiceHandlerManager<YellowTagItemsActivity> getTypedHandlerManager() {
	
		// Same manager as the handlerManager field, with the activity type parameter.
		return super.getHandlerManager();
	}

	@Override
	public void showInStoreModeCouponBottomSheet(YellowTagShoppingList yellowTagInStoreListItem) {
		// The product is set before showing, so the sheet reads the chosen item; isAdded stops a
		// second show while one is open.
		inStoreShoppingListItemViewModel.setSelectedProduct(yellowTagInStoreListItem);
		if(!inStoreCouponBottomSheetFragment.isAdded()) {
			inStoreCouponBottomSheetFragment.show(getSupportFragmentManager(),
					"IN_STORE_COUPON_BOTTOM_SHEET_FRAGMENT_TAG");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		inStoreComponentUtils.saveTo(isFromInstore,outState);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the default back handling, using the in-store flag from creation or saved
		// state.
		inStoreComponentUtils.handleBackPressed(isFromInstore,this);
	}

	private void setUpCouponViewModel() {
		inStoreShoppingListItemViewModel =
				ViewModelProviders.of(YellowTagItemsActivity.this, viewModelFactory).
						get(InStoreShoppingListItemViewModel.class);
		inStoreShoppingListItemViewModel.getCouponLoadStatusLiveData().observe(YellowTagItemsActivity.this,
				couponLoadStatus -> {
					// On LOADED, an open sheet is dismissed, then couponLoaded is called,
					// presumably clearing the status so the observer does not act on it again.
					if(couponLoadStatus ==
							InStoreShoppingListItemViewModel.CouponLoadStatus.LOADED) {
						if(inStoreCouponBottomSheetFragment.isVisible()) {
							inStoreCouponBottomSheetFragment.dismiss();
						}
						inStoreShoppingListItemViewModel.couponLoaded();
					}
				});
	}
}
