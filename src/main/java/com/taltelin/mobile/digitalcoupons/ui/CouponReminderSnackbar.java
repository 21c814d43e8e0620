package com.taltelin.mobile.digitalcoupons.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dynatrace.android.callback.Callback;
import com.google.android.material.snackbar.Snackbar;
import com.taltelin.mobile.R;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.user.util.AppSettingsUtil;

/**
 * Snackbar that informs the user that they can view the cart list for related items.
 */
public class CouponReminderSnackbar {

	/**
	 * Represents 3 seconds in milliseconds.
	 */
	private static final int THREE_SECONDS = 3 * 1000;

	/**
	 * Shows the reminder snackbar if the user preference allows it.
	 * 
	 * @param context
	 *            a context to get the user preference from SharedPreference.
	 * @param parent
	 *            the parent view or layout.
	 * @param listener
	 *            the listener for the yes button.
	 */
	public static void showConditionally(final TaltelinContext context, @NonNull final View parent,
			@Nullable final ActionListener listener) {
		// The user preference is checked first; when it is off no snackbar is shown and the
		// listener is never attached.
		boolean showMessage = AppSettingsUtil.getPreferenceShowRelatedItems(context);
		if (showMessage) {
			show(context, parent, listener);
		}
	}

	/**
	 * Shows the reminder snackbar with a Yes action.
	 * 
	 * @param context
	 *            application context
	 * @param parent
	 *            the parent view.
	 * @param listener
	 *            the listener for the Yes button.
	 */
	private static void show(final TaltelinContext context, final View parent,
			final ActionListener listener) {
		// The message names the cart when the cart feature is enabled, otherwise the shopping
		// list.
		int message =
				ConfigurationClient.isBootstrapFeatureEnabled(context,
						BootstrapFeatureWrapper.BootstrapFeature.CART) ? R.string.coupon_items_reminder_message_cart
						: R.string.coupon_items_reminder_message_list;

		// A null listener still shows the Yes label, but tapping it does nothing beyond
		// dismissing.
		Snackbar.make(parent, message, Snackbar.LENGTH_LONG)
				.setAction(R.string.common_yes, listener).show();
	}

	/**
	 * Show the added coupon message.
	 * 
	 * @param parent
	 *            the parent view or layout.
	 */
	public static void showAdded(final View parent) {
		Snackbar.make(parent, R.string.coupon_added_to_card_snackbar, Snackbar.LENGTH_LONG).show();
	}

	/**
	 * Base click listener bound to one coupon, so a recycled view holder can rebind the coupon
	 * without a new listener type.
	 */
	public static abstract class ActionListener implements View.OnClickListener {
		/**
		 * coupon to be added to the shopping list.
		 */
		private final Coupon coupon;

		public ActionListener(final Coupon coupon) {
			this.coupon = coupon;
		}

		/**
		 * Call the internal onClick with the bound coupon.
		 * 
		 * @param v
		 *            the view to perform the action on.
		 */
		@Override
		public void onClick(final View v) {
			// Enter and exit wrap the abstract callback so the click is timed as one user action.
			Callback.onClick_ENTER(v);
			onClick(v, coupon);
			Callback.onClick_EXIT();
		}

		/**
		 * This method behaves like {@link View.OnClickListener#onClick(View)}, but passes in a reference
		 * to the coupon that this listener is bound to. This makes re-binding the coupon parameter
		 * on a recyclerview view holder much easier.
		 * 
		 * @param v
		 *            the view to perform the action on.
		 * @param coupon
		 *            a reference to the coupon bound to this listener.
		 */
		protected abstract void onClick(View v, Coupon coupon);
	}
}
