package com.taltelin.mobile.digitalcoupons.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltelin.mobile.R;
import com.taltelin.mobile.components.recyclerview.SwipeProductVH;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.couponsreformation.adapters.QualifyingProductAdapter;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.ui.viewholders.CouponViewHolder;
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics;

/**
 * ViewHolder for coupons in a swipeable recycler view.
 *
 */
public class SwipeCouponVH extends CouponViewHolder implements SwipeProductVH {


    /**
     * Main Layout visible when in recycler view
     */
    @BindView(R.id.coupon_view_cell)
    CardView      foreground;

    /**
     * Layout visible when swiping
     */
    @BindView(R.id.coupon_leave_behind)
    LinearLayout  leaveBehind;

    /**
     * Image to display when swiping
     */
    @BindView(R.id.coupon_leave_behind_image)
    ImageView     leaveBehindImage;


    /**
     * @param itemView          view being created
     * @param taltelinContext     taltelin context
     * @param listener          the listener
     */
    public SwipeCouponVH(View itemView,
                         TaltelinContext taltelinContext,
                         CouponActionListener listener) {
        // qualifying product actions are ignored here
        super(itemView, taltelinContext, listener, new QualifyingProductAdapter.ItemActionListener() {

            @Override
            public void onItemClick(@NonNull Coupon item, int filteredPosition, @Nullable CouponAnalytics couponAnalytics) {
            }

            @Override
            public void onItemIncrement(@NonNull Coupon item, int filteredPosition, @Nullable CouponAnalytics couponAnalytics) {
            }

            @Override
            public void onItemDecrement(@NonNull Coupon item, int filteredPosition, @Nullable CouponAnalytics couponAnalytics) {
            }
        });

        ButterKnife.bind(this, itemView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The margins are computed on a new params object that is never applied to a view, so they
        // have no effect on layout as written.
        layoutParams.setMarginStart(layoutParams.getMarginStart() + 2);
        layoutParams.setMarginEnd(layoutParams.getMarginEnd() + 2);

    }


    @Override
    public void showStartLeaveBehind(int color, @Nullable Drawable drawable) {
        // The leave-behind must be made visible on every swipe because reset hides it with GONE
        // when the row is recycled.
        leaveBehind.setVisibility(View.VISIBLE);
        // START gravity places the image at the side the swipe begins from; showEndLeaveBehind
        // mirrors this with END.
        leaveBehind.setGravity(Gravity.START);
        leaveBehind.setBackgroundColor(color);
        leaveBehindImage.setImageDrawable(drawable);
    }


    @Override
    public void showEndLeaveBehind(int color, Drawable drawable) {
        leaveBehind.setVisibility(View.VISIBLE);
        leaveBehind.setGravity(Gravity.END);
        leaveBehind.setBackgroundColor(color);
        leaveBehindImage.setImageDrawable(drawable);
    }


    /**
     * The swipe helper moves this card while the leave-behind stays fixed underneath it, revealing
     * the color and image.
     */
    @Override
    public View getForegroundView() {
        return foreground;
    }


    /**
     * Only visibility is reset; color, gravity and drawable are overwritten by the next
     * showStartLeaveBehind or showEndLeaveBehind call.
     */
    @Override
    public void reset() {
        leaveBehind.setVisibility(View.GONE);
    }


}
