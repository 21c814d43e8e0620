package com.taltelin.mobile.digitalcoupons;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.components.PromoView;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.domain.Program;
import com.taltelin.mobile.digitalcoupons.provider.ProgramFetcher;
import com.taltelin.mobile.domain.LayoutTypeSpecifications;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.util.app.GeneralUtil;
import com.taltelin.mobile.util.db.CursorHelper;
import com.taltelin.mobile.util.log.Log;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Used by {@link CouponsFragment} to display a list of Coupons on screen.
 * 
 * 
 */
public class CouponsCursorAdapter extends CursorAdapter {

	private DisplayImageOptions imageLoaderDisplayOptions;
	private ImageLoader universalImageLoader;
	/**
	 * Interface definition for a callback to be invoked when a coupon has been
	 * clicked.
	 */
	public interface OnCouponClickListener {

		/**
		 * Called when a coupon is clicked.
		 * 
		 * @param view
		 *            View that was clicked
		 * @param coupon
		 *            {@link Coupon} that was clicked
		 */
		void onCouponClick(View view, Coupon coupon);
	}

	private OnCouponClickListener couponClickListener;

	public CouponsCursorAdapter(Context context,
			final OnCouponClickListener onCouponClickListener) {
		// The cursor starts null and is supplied later; true turns on auto-requery.
		super(context, null, true);

		// Display options used for every coupon thumbnail
		int failStubResourceId = R.drawable.ic_nophoto_coupons;
		// Every thumbnail state (loading, empty URI, failure) shows the same placeholder. RGB_565
		// halves the bitmap memory compared with ARGB_8888. The 500 ms delay postpones each load.
		imageLoaderDisplayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory()
				.cacheOnDisc()
				.showStubImage(failStubResourceId)
				.showImageForEmptyUri(failStubResourceId)
				.showImageOnFail(failStubResourceId)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.delayBeforeLoading(500)
				.build(); 
		
		universalImageLoader =  ImageLoader.getInstance();
		Log.v("CouponsCursorAdapter", "Universal Image Loader ENABLED");
		
		
		couponClickListener = onCouponClickListener;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Inflate a new view which will represent each coupon in the list
		View view = LayoutInflater.from(context).inflate(
				R.layout.coupon_view_row, null);

		// Store this into a view holder for easy access to each row's views
		CouponsViewHolder vh = new CouponsViewHolder(view);

		// Associate the row with a coupon view holder
		view.setTag(vh);

		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {

		// Get the row ID
		long rowId = CursorHelper.getLong(cursor, "_id");

		// Use the row reader in the cursor to read a Coupon from the position
		// in this cursor which needs to be bound to the view
		final Coupon coupon = Coupon.READER.readFromCursor(cursor);
		coupon.setRowId(rowId);

		// Fill in as much as the layout as we can with the coupon data
		String expDate = GeneralUtil.buildExpirationDateLabel(coupon
				.getCouponExpirationDate());

		// Load the programs for this coupon
		final ProgramFetcher fetcher = new ProgramFetcher();
		// Runs a content resolver query on every bind, so scrolling costs one program lookup per
		// bound row.
		final List<Program> coupProgs = fetcher.fetchProgramsForCouponId(
				context.getContentResolver(), coupon.getId());

		CouponsViewHolder vh = (CouponsViewHolder) view.getTag();

		// The listener is replaced on each bind so a recycled row reports the coupon it now shows,
		// not the earlier one.
		vh.actions.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Trigger the click listener so anyone who is interested in
				// responding knows which coupon has been clicked on.
				couponClickListener.onCouponClick(view, coupon);
			}
		});

		// While an add or remove is in flight, the actions are disabled and the icon shows the
		// opposite of the current card state, so it reflects the pending change.
		if (coupon.isProcessing()) {
			// Show the processing views and hide the regular action items
			vh.processing.setVisibility(View.VISIBLE);
			vh.actions.setEnabled(false);

			int actionIcon;
			if (!coupon.isAddedToCard()) {
				actionIcon = R.drawable.kb_weeklyad_remove_selector;
			} else {
				actionIcon = R.drawable.kb_weeklyad_add_selector;
			}

			vh.status.setImageResource(actionIcon);
		} else {
			// Hide the progress views and show the actions
			vh.processing.setVisibility(vh.originalProgressBarVisiblity);
			vh.actions.setEnabled(true);

			if (User.isUserAuthenticated()) {
				// Make sure the user can see this coupon's actions
				vh.actions.setVisibility(View.VISIBLE);
				// A coupon on the card that cannot be removed shows a fixed special-offer badge
				// instead of a toggle.
				if (coupon.isAddedToCard() && !coupon.isCanBeRemoved()) {
					vh.status.setImageResource(R.drawable.button_specialoffer);
				} else {
					int removeAddDrawable = coupon.isAddedToCard() ? R.drawable.kb_weeklyad_remove_selector
							: R.drawable.kb_weeklyad_add_selector;

					vh.status.setImageResource(removeAddDrawable);
				}

			} else {
				// Hide the actions for unauthenticated users to see
				vh.actions.setVisibility(View.GONE);
			}
		}
		
		// Only the first program supplies the colour and title. R.color.orange is the fallback
		// colour passed in.
		if (coupProgs != null && coupProgs.size() != 0) {
			int normalColor = GeneralUtil.convertStringToColor(context,
					coupProgs.get(0).color, R.color.orange);
			
			vh.programTitle.setText(coupProgs.get(0).getDisplayName());
			vh.programTitle.setTextColor(normalColor);
			vh.programTitle.setVisibility(View.VISIBLE);
						
			vh.promoIndicator.setVisibility(View.VISIBLE);
			vh.promoIndicator.setPromoColor(normalColor);
		} else {
			// No program: the title is removed on small devices and only
			// hidden elsewhere, the promo indicator is removed
			vh.programTitle
					.setVisibility(LayoutTypeSpecifications.isThisDeviceSmall() ? View.GONE
							: View.INVISIBLE);
			vh.promoIndicator.setVisibility(View.GONE);
		}



		vh.title.setText(coupon.getTitle());
		
		universalImageLoader.displayImage(coupon.getImageLocation(), vh.thumbnail, imageLoaderDisplayOptions);
		
		
		// If they exist on this view, update the description/exp date.
		if(vh.description != null) {
			vh.description.setText(coupon.getDescription());
		}
		
		if(vh.expirationDateText != null) {
			vh.expirationDateText.setText(expDate);
		}

	}

	/**
	 * 
	 * <p>
	 * Represents the view holder which contains all of the core components for
	 * each coupon
	 * </p>
	 * 
	 * 
	 */
	final class CouponsViewHolder {

		public final View actions;
		public final ProgressBar processing;
		public final ImageView status;
		public final ImageView thumbnail;
		public final TextView title;
		public final TextView description;
		public final TextView programTitle;

		public final TextView expirationDateText;
		/** How to tell what kind of promo */
		public final PromoView promoIndicator;

		public final int originalProgressBarVisiblity;

		/**
		 * Creates a new coupon view holder so we can cache a reference
		 * to the child views of a {@link Coupon}'s views as they are
		 * rendered in a list.
		 * @param view
		 */
		public CouponsViewHolder(final View view) {
			actions = view.findViewById(R.id.coupon_actions);
			status = (ImageView) view.findViewById(R.id.coupon_status);
			thumbnail = (ImageView) view
					.findViewById(R.id.coupon_item_thumbnail);
			title = (TextView) view.findViewById(R.id.coupon_item_title);
			processing = (ProgressBar) view
					.findViewById(R.id.coupon_processing);

			// Hold on to the default progress bar state so we don't
			// force it to be visible on us when not used.
			originalProgressBarVisiblity = processing.getVisibility();

			// May be missing from the layout.
			description = (TextView) view
					.findViewById(R.id.coupon_item_description);

			// May be missing from the layout.
			expirationDateText = (TextView) view
					.findViewById(R.id.coupon_item_expiration_date);

			promoIndicator = (PromoView) view
					.findViewById(R.id.promo_indicator);
			programTitle = (TextView) view.findViewById(R.id.program_title);
		}
	}


}
