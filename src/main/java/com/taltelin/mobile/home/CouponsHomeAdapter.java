package com.taltelin.mobile.home;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.digitalcoupons.CouponAction;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.util.db.CursorHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Binds rows of the coupon cursor into home-screen coupon cells, each with a title, an image and
 * an add/remove-from-card button.
 */
public class CouponsHomeAdapter extends CursorAdapter {

    /**
     * One placeholder drawable covers the loading, empty-URI and failed-load states. RGB_565 uses
     * half the memory of ARGB_8888 but drops transparency. The 500 ms delay defers each load, so
     * views that scroll past quickly don't start fetches.
     */
    private DisplayImageOptions imageLoaderDisplayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory()
            .cacheOnDisc()
            .showStubImage(R.drawable.ic_nophoto_coupons)
            .showImageForEmptyUri(R.drawable.ic_nophoto_coupons)
            .showImageOnFail(R.drawable.ic_nophoto_coupons)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .delayBeforeLoading(500)
            .build();

    /**
     * Constructor
     * 
     * @param context The current context.
     * @param c The cursor from which to get the data.
     * @param flags Flags used to determine the behavior of the adapter. See
     *            {@link CursorAdapter}.
     */
    public CouponsHomeAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }

    /* (non-Javadoc)
     * @see android.support.v4.widget.CursorAdapter#bindView(android.view.View, android.content.Context,
     * android.database.Cursor)
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Get the row id
        long rowId = CursorHelper.getLong(cursor, "_id");

        // Get the coupon
        final Coupon coupon = Coupon.READER.readFromCursor(cursor);
        // The row id is read apart from the reader and copied onto the coupon, so the coupon
        // carries its local database id.
        coupon.setRowId(rowId);

        // Set coupon text
        TextView couponText = (TextView) view.findViewById(R.id.home_coupon_description);
        couponText.setText(coupon.getTitle());

        // Set coupon image
        ImageLoader.getInstance().displayImage(
                coupon.getImageLocation(),
                (ImageView) view.findViewById(R.id.home_coupon_image),
                imageLoaderDisplayOptions);

        // Get coupon progress
        ProgressBar couponProgress = (ProgressBar) view.findViewById(R.id.home_coupon_progress);

        // Set coupon action
        final ImageView couponAction = (ImageView) view.findViewById(R.id.home_coupon_add);
        // The icon is chosen from the card state at bind time. It only changes when the cursor is
        // swapped and the view is rebound.
        couponAction.setImageResource(coupon.isAddedToCard() ? R.drawable.kb_weeklyad_remove_selector
                : R.drawable.kb_weeklyad_add_selector);
        // The listener is replaced on every bind. Recycled views therefore always act on the
        // coupon currently bound to them, not on a stale one.
        couponAction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The card state captured at bind time decides whether this tap adds or removes
                // the coupon.
                if (coupon.isAddedToCard()) {
                    CouponAction.removeCouponFromCard(v.getContext(), coupon);
                } else {
                    CouponAction.addCouponToCard(v.getContext(), coupon);
                }
            }
        });

        // Update coupon progress/action visibilities based on authentication
        if (User.isUserAuthenticated()) {
            // INVISIBLE keeps the progress bar's space in the layout, so the cell does not shift
            // when processing starts or ends.
            couponProgress.setVisibility(coupon.isProcessing() ? View.VISIBLE : View.INVISIBLE);
            couponAction.setVisibility(View.VISIBLE);
        } else {
            // GONE removes both views entirely for signed-out users, and the cell's layout
            // collapses to match.
            couponProgress.setVisibility(View.GONE);
            couponAction.setVisibility(View.GONE);
        }
    }

    /* (non-Javadoc)
     * @see android.support.v4.widget.CursorAdapter#newView(android.content.Context, android.database.Cursor,
     * android.view.ViewGroup)
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(R.layout.home_coupon_item, parent, false);
    }
}
