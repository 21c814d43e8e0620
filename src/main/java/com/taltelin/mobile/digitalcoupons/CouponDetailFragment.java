package com.taltelin.mobile.digitalcoupons;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelin.fragments.common.AbstractDialogFragment;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.MyApplication;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.coupons.CouponItemEvent;
import com.taltelin.mobile.components.PromoView;
import com.taltelin.mobile.digitalcoupons.coupondetail.state.CouponDetailStates;
import com.taltelin.mobile.digitalcoupons.coupondetail.state.CouponState;
import com.taltelin.mobile.digitalcoupons.coupondetail.state.CouponStateActions;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.domain.Program;
import com.taltelin.mobile.digitalcoupons.provider.CouponRetriever;
import com.taltelin.mobile.digitalcoupons.provider.ProgramFetcher;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.user.LoginToApplicationActivity;
import com.taltelin.mobile.user.registration.LoyaltyLinkOptionsFragmentActivity;
import com.taltelin.mobile.util.app.GeneralUtil;
import com.taltelin.mobile.util.app.TextViewHelper;
import com.taltelin.mobile.util.log.Log;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Fragment used to display all details of one Coupon.
 */
public class CouponDetailFragment extends AbstractDialogFragment implements CouponStateActions
{
	/**
	 * LOG_TAG
	 */
	private static final String LOG_TAG = CouponDetailFragment.class.getSimpleName();

	// Layout items
	private Button couponActionButton;
	private ImageLoader universalImageLoader;
	private DisplayImageOptions imageLoaderDisplayOptions;
	private Coupon coupon;
	private View rootCouponDetailView;
	private OnCouponDetailDismissListener couponDismissListener;

	private String requestedCouponId;

	/** Used to observer coupon cache update events. */
	private CouponsDatabaseContentObserver couponsDatabaseContentObserver;

	/**
	 * This field is here to cause an event to be logged on post when the coupon fragment is viewed for the very first
	 * time. After the coupon fragment has been viewed, a flag will be set so that this field will no longer be needed to
	 * trigger onPost() events.
	 */
	private boolean couponAnalyticsLog = false;

	/**
	 * Interface that implements the contract with hosting objects for this fragment.
	 */
	public interface OnCouponDetailDismissListener {

		/**
		 * Triggered by the coupon detail fragment if no coupon was found for the id provided.
		 */
		void onCouponDetailDismiss();
	}

	/**
	 * Instantiate a new Coupons View Details Fragment class providing a Bundle with the Coupon to display.
	 * 
	 * @param coupon
	 *            Coupon - Coupon to display
	 * @return CouponDetailsFragment
	 */
	public static CouponDetailFragment buildCouponDisplayDetailsFragment(final Coupon coupon)
	{
		// The "coupon" key must match the one read back in onCreate, which casts it without a null
		// check, so this fragment needs these arguments.
		CouponDetailFragment fragment = new CouponDetailFragment();
		Bundle arguments = new Bundle();
		arguments.putSerializable("coupon", coupon);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container,
			final Bundle savedInstanceState)
	{
		// Inflated with attachToRoot false because the fragment manager attaches the returned view
		// itself.
		rootCouponDetailView = inflater.inflate(R.layout.coupon_view_details, container, false);

		if (getDialog() != null)
		{
			Window dialogWindow = getDialog().getWindow();
			// The transparent window background lets the layout's own shape show when shown as a
			// dialog. When embedded, getDialog() is null and this is skipped.
			dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		}

		couponActionButton = (Button) rootCouponDetailView.findViewById(R.id.coupon_action);
		couponActionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view)
			{
				state.onTap();
			}
		});

		View closeButtonView = rootCouponDetailView.findViewById(R.id.close_button);
		if (closeButtonView != null)
		{
			closeButtonView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v)
				{
					dismiss();
				}
			});
		}

		// This must run after couponActionButton is assigned, because every state change calls
		// adjustActionButton on it.
		reInitializeState();

		return rootCouponDetailView;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null)
		{
			// Restoring the flag keeps a rotation or process restore from posting the ViewDetail
			// event a second time.
			couponAnalyticsLog = savedInstanceState.getBoolean("KEY_ANALYTICS", false);
		}

		setHasOptionsMenu(true);

		Bundle arguments = getArguments();
		coupon = (Coupon) arguments.getSerializable("coupon");

		// The id is kept apart from coupon because reInitializeState fetches by this id, and
		// coupon itself can be replaced with null by a fetch.
		this.requestedCouponId = coupon.getId();

		/**
		 * Set up universal image loader for caching images. A placeholder image is shown while the image is loading,
		 * when there is no image and when it cannot be loaded.
		 */
		int defaultImageId = R.drawable.ic_nophoto_coupons;
		// The same placeholder covers loading, an empty URI and a failed load. RGB_565 uses 2
		// bytes per pixel instead of 4. Loading waits 500 ms.
		imageLoaderDisplayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory()
				.cacheOnDisc()
				.showStubImage(defaultImageId)
				.showImageForEmptyUri(defaultImageId)
				.showImageOnFail(defaultImageId)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.delayBeforeLoading(500)
				.build();
		universalImageLoader = ImageLoader.getInstance();

		Log.v(LOG_TAG, "Universal Image Loader ENABLED");

		couponsDatabaseContentObserver = new CouponsDatabaseContentObserver(new Handler());
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// state was set by reInitializeState in onCreateView, which runs before onResume. If no
		// coupon was ever found, state is still null here and the fragment is being dismissed.
		if (state != null)
		{
			state.onResume();
		}

		if (coupon != null)
		{
			// This listens only to this coupon's row, without descendants. It is unregistered in
			// onPause, so changes made while paused arrive only through the refetch in
			// reInitializeState below.
			getActivity()
					.getContentResolver()
					.registerContentObserver(
							ContentUris
									.withAppendedId(Coupon.CONTENT_URI_SPECIFIC_COUPON, coupon.getRowId()),
							false, couponsDatabaseContentObserver);

			// The ViewDetail event is posted at most once per fragment, shared with the observer's
			// onChange through the same flag.
			if (!couponAnalyticsLog)
			{
				new CouponItemEvent(CouponItemEvent.Action.ViewDetail, coupon).post();
				couponAnalyticsLog = true;
			}
		}

		// The coupon is refetched on every resume, so add or remove results finished elsewhere are
		// shown.
		reInitializeState();
		updateCouponViewsIfCouponExists();

		String couponString = coupon == null ? "<coupon not found>"
				: Coupon.toInsertContentValue(coupon).toString();
		String logMessage = "fragment active.\n\tWith Arguments: " + getArguments()
				+ "\n\tInitial State: "
				+ (state == null ? "<no state>" : state.getClass().getSimpleName())
				+ "\n\tLoaded Coupon Data: " + couponString;
		Log.v(LOG_TAG, logMessage);
	}

	/**
	 * Save away instance state.
	 * 
	 * @param outState
	 *            A Bundle.
	 */
	@Override
	public void onSaveInstanceState(final Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putBoolean("KEY_ANALYTICS", couponAnalyticsLog);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// This pairs with the registration in onResume. Unregistering an observer that was never
		// registered, when coupon was null, is allowed by ContentResolver.
		getActivity().getContentResolver().unregisterContentObserver(couponsDatabaseContentObserver);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * Handles the Sign in menu item and logs the user in
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		boolean handled = super.onOptionsItemSelected(item);
		switch (item.getItemId())
		{
			case R.id.menu_sign_in:
				startActivity(LoginToApplicationActivity.buildLoginIntent(getActivity(), getActivity().getClass()));
				handled = true;
				break;
			default:
				break;
		}

		return handled;
	}

	/**
	 * Clear promoId filter on the hosting activity when this coupon dismiss is clicked.
	 */
	@Override
	public void onDismiss(final DialogInterface dialog)
	{
		super.onDismiss(dialog);
		// The promo filter is cleared only when hosted by CouponsActivity, whose primary fragment
		// is expected to be a CouponsFragment.
		Activity activity = getActivity();
		if (activity instanceof CouponsActivity)
		{
			((CouponsActivity) activity).hasPromoIdFilter = false;
			((CouponsFragment) FragmentHelper.getCurrentFragment((CouponsActivity) activity,
					"Primary")).clearPromoIdFilter();
		}
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState)
	{
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// Always request the feature before setting the content view.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		return dialog;
	}

	/**
	 * Sets the listener to notify hosting classes this fragment was dismissed.
	 * 
	 * @param listener
	 *            OnCouponDetailDismissListener
	 */
	public void setOnCouponDetailDissmissListener(final OnCouponDetailDismissListener listener)
	{
		couponDismissListener = listener;
	}

	private void updateCouponViewsIfCouponExists()
	{
		if (coupon != null)
		{

			final View view = rootCouponDetailView;
			TextView title = (TextView) view.findViewById(R.id.coupon_title);
			title.setText(coupon.getTitle());

			TextView description = (TextView) view.findViewById(R.id.coupon_description);
			description.setText(coupon.getDescription());

			TextView expiration = (TextView) view.findViewById(R.id.coupon_expiration);
			expiration.setText(GeneralUtil.buildExpirationDateLabel(coupon.getCouponExpirationDate()));

			TextView categoryValues = (TextView) view.findViewById(R.id.coupon_categories);
			Context context = view.getContext();
			categoryValues.setText(coupon.getCouponCategories(context));

			ImageView image = (ImageView) view.findViewById(R.id.coupon_image);
			universalImageLoader.displayImage(coupon.getImageLocation(), image, imageLoaderDisplayOptions);

			ViewGroup promos = (ViewGroup) view.findViewById(R.id.coupon_promos);
			// Program rows are rebuilt on every refresh, so the old ones are removed first to
			// avoid duplicates.
			promos.removeAllViews();

			ProgramFetcher programFetcher = new ProgramFetcher();
			List<Program> programs = programFetcher.fetchProgramsForCouponId(view.getContext()
					.getContentResolver(), coupon.getId());

			PromoView promoIndicator = (PromoView) view.findViewById(R.id.promo_indicator);
			// The indicator takes the first program's colour, falling back to orange when the
			// colour string can't be used. With no programs it is hidden.
			if ((programs != null) && !programs.isEmpty())
			{
				promoIndicator.setPromoColor(GeneralUtil.convertStringToColor(view.getContext(),
						programs.get(0).color, R.color.orange));
			} else
			{
				promoIndicator.setVisibility(View.GONE);
			}

			if (programs != null)
			{
				for (Program program : programs)
				{

					// Rows that can't be inflated are skipped instead of ending the whole refresh.
					if ((promos == null) || (program == null) || (getActivity() == null) || (getActivity()
							.getLayoutInflater() == null))
					{
						continue;
					}
					View programView = getActivity().getLayoutInflater().inflate(R.layout.coupon_view_program,
							null);

					if (programView != null)
					{
						TextViewHelper.setText(programView, R.id.program_title, program.getDisplayName());
						TextViewHelper.setTextColor(programView, R.id.program_title, GeneralUtil
								.convertStringToColor(getActivity(), program.color, R.color.orange));
						TextViewHelper.setText(programView, R.id.program_description, program.description);
						promos.addView(programView);
					}
				}
			}

		}
	}

	private void adjustActionButton(final int backgroundDrawable, final int message)
	{
		// This always re-enables the button. The in-progress states disable it again afterwards.
		couponActionButton.setEnabled(true);
		couponActionButton.setBackgroundResource(backgroundDrawable);
		couponActionButton.setText(message);
	}

	/**
	 * This stays null until reInitializeState finds a coupon. Callers other than
	 * onCouponCacheUpdated and onResume do not check for null.
	 */
	CouponState state;

	final CouponState signedOutState = new CouponDetailStates.SignedOutCouponState(this);

	final CouponState removedState = new CouponDetailStates.RemovedState(this);

	final CouponState removingState = new CouponDetailStates.RemovingState(this);

	final CouponState addedState = new CouponDetailStates.AddedState(this);

	final CouponState addingState = new CouponDetailStates.AddingState(this);

	final CouponState specialCouponState = new CouponDetailStates.SpecialCouponState(this);

	final CouponState noCardState = new CouponDetailStates.NoCardState(this);

	final CouponState couponsUpdatingState = new CouponDetailStates.CouponsUpdatingState(this);

	/* ========== Set listener events ========== */

	/**
	 * Called on coupon updated in coupon db
	 */
	public final void onCouponCacheUpdated()
	{
		if (state != null)
		{
			state.onCouponsUpdated();
		}
	}

	/**
	 * Called when coupon add or remove started.
	 */
	public final void onCouponCacheUpdateStarted()
	{
		// The button is disabled while the add or remove runs. The next state change through
		// adjustActionButton enables it again.
		couponActionButton.setEnabled(false);
	}

	/**
	 * Called when coupon add or remove failed.
	 */
	public final void onCouponAddRemoveFailed()
	{
		state.onAddRemoveFailed();
	}

	/* ========= Actions ========== */

	/**
	 * Adds current coupon to shopper's card.
	 */
	@Override
	public final void addCouponToCard()
	{
		CouponAction.addCouponToCard(getActivity(), coupon);
	}

	/**
	 * Removes current coupon from shopper's card
	 */
	@Override
	public final void removeCouponFromCard()
	{
		CouponAction.removeCouponFromCard(getActivity(), coupon);
	}

	/**
	 * Initializes Coupon detail state to either User not logged in or User logged in with/without card.
	 */
	@Override
	public final void reInitializeState()
	{
		String searchCouponId = requestedCouponId;
		if (getActivity() != null)
		{
			CouponRetriever retriever = new CouponRetriever();
			// The fetch uses requestedCouponId, not coupon.getId(), so it still works after an
			// earlier fetch returned null.
			coupon = retriever.fetchCoupon(getActivity().getContentResolver(), searchCouponId);
		}

		// A missing coupon notifies the host and closes the fragment. state and the button keep
		// their previous values.
		if (coupon == null)
		{
			CouponAction.couponNotFound(MyApplication.instance);

			if (couponDismissListener != null)
			{
				couponDismissListener.onCouponDetailDismiss();
			}
			dismiss();
		}

		if (coupon != null)
		{
			// The order matters. Sign-in comes before the special-offer check, which comes before
			// the card check, and only after those does the card status decide the state.
			if (!User.isUserAuthenticated())
			{
				state = signedOutState;
				adjustActionButton(R.drawable.kb_btn_blue, R.string.coupon_details_login);

			} else if (coupon.isSpecialOfferType())
			{
				state = specialCouponState;
				adjustActionButton(R.drawable.kb_btn_blue, R.string.special_offer_type_link_text);
			} else if (!User.doesAuthenticatedEndUserHaveShoppingCard())
			{
				state = noCardState;
				adjustActionButton(R.drawable.kb_btn_blue,
						R.string.registration_register_your_shoppers_card_button_text);
			} else if (coupon.isProcessing())
			{
				// A coupon that is processing and already on the card is being removed. One that
				// is not yet on the card is being added.
				if (coupon.isAddedToCard())
				{
					moveToRemovingState();
				} else
				{
					moveToAddingState();
				}
			} else if (coupon.isAddedToCard())
			{
				moveToAddedState();
			} else
			{
				moveToRemovedState();
			}
		}
	}

	/**
	 * Registers user's loyalty card.
	 */
	@Override
	public final void registerCard()
	{
		Intent intent = LoyaltyLinkOptionsFragmentActivity.buildLoyaltyLinkOptionsIntent(getActivity(),
				getActivity().getClass(), false);
		startActivity(intent);
	}

	/**
	 * Signs user in.
	 */
	@Override
	public final void signIn()
	{
		Intent intent = LoginToApplicationActivity.buildLoginIntent(getActivity(), getActivity().getClass());
		startActivity(intent);
	}

	/**
	 * Show special coupon message. Doesn't allow users to add this coupon to shopper's card.
	 */
	@Override
	public final void showSpecialCouponMessage()
	{
		new SpecialOfferFragment().showDialogInFragment(this);
	}

	/**
	 * Move to added state.
	 */
	@Override
	public final void moveToAddedState()
	{
		state = addedState;
		adjustActionButton(R.drawable.kb_btn_red, R.string.coupon_remove_from_card);
	}

	/**
	 * Move to adding state.
	 */
	@Override
	public final void moveToAddingState()
	{
		state = addingState;
		adjustActionButton(R.drawable.kb_btn_green, R.string.coupon_loading_to_card);
		// This comes after adjustActionButton, which would otherwise leave the button enabled
		// during the request.
		couponActionButton.setEnabled(false);
	}

	/**
	 * Move to removing state.
	 */
	@Override
	public final void moveToRemovingState()
	{
		state = removingState;
		adjustActionButton(R.drawable.kb_btn_green, R.string.coupon_removing_from_card);
		// This is disabled for the same reason as in moveToAddingState.
		couponActionButton.setEnabled(false);
	}

	/**
	 * Move to removed state.
	 */
	@Override
	public final void moveToRemovedState()
	{
		state = removedState;
		adjustActionButton(R.drawable.kb_btn_green, R.string.coupon_load_to_card);
	}

	@Override
	public String getAnalyticsPageName()
	{
		return "Coupon Item Detail View";
	}

	@Override
	public String getAnalyticsFeatureName()
	{
		return "Coupons";
	}

	/**
	 * Used to observer coupon cache update events.
	 */
	private final class CouponsDatabaseContentObserver extends ContentObserver
	{
		/**
		 * Construct object.
		 * 
		 * @param handler
		 *            handler
		 */
		public CouponsDatabaseContentObserver(final Handler handler)
		{
			super(handler);
		}

		/**
		 * This listener is hit when the coupon has been added/removed to coupon cache. It will reload the coupon
		 * details and post the analytics event.
		 */
		@Override
		public final void onChange(final boolean selfChange)
		{
			super.onChange(selfChange);
			Log.v(LOG_TAG, "onChange CouponDatabaseContentObserver");
			// The refetch keys on the current coupon's id. If coupon is already null, it stays
			// null and reInitializeState below does the lookup.
			if (coupon != null && getActivity() != null)
			{
				CouponRetriever retriever = new CouponRetriever();
				coupon = retriever.fetchCoupon(getActivity().getContentResolver(), coupon.getId());
			}

			// A change that arrives before the first resume posts the ViewDetail event instead,
			// sharing the once-only flag.
			if (!couponAnalyticsLog)
			{
				new CouponItemEvent(CouponItemEvent.Action.ViewDetail, coupon).post();
				couponAnalyticsLog = true;
			}

			// Views are refreshed first, then reInitializeState refetches and picks the matching
			// button state, or dismisses if the row is gone.
			updateCouponViewsIfCouponExists();

			reInitializeState();
		}
	}
}
