package com.taltelin.mobile.components.recyclerview;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * A product card that can be swiped: a leave-behind with an icon shows beneath the card while
 * the card is translated away.
 */
public class SwipeProductViewHolder extends EnrichedProductViewHolder implements SwipeProductVH {

    private final LinearLayout leaveBehind;
    private final ImageView leaveBehindImage;
    private final LinearLayout foreground;

    protected SwipeProductViewHolder(SwipeProductViewHolder.Builder builder) {
        super(builder);
        leaveBehind = itemView.findViewById(R.id.product_leave_behind);
        leaveBehindImage = itemView.findViewById(R.id.product_leave_behind_image);
        foreground = itemView.findViewById(R.id.product_view);
        // The foreground gets a solid background so the leave-behind beneath it stays hidden until
        // it is swiped.
        foreground.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.layoutBackground));
    }

    @Override
    public void showStartLeaveBehind(int backgroundColor, Drawable icon) {
        leaveBehind.setVisibility(View.VISIBLE);
        leaveBehind.setGravity(Gravity.START);
        leaveBehind.setBackgroundColor(backgroundColor);
        leaveBehindImage.setImageDrawable(icon);
    }

    @Override
    public void showEndLeaveBehind(int backgroundColor, Drawable icon) {
        leaveBehind.setVisibility(View.VISIBLE);
        leaveBehind.setGravity(Gravity.END);
        leaveBehind.setBackgroundColor(backgroundColor);
        leaveBehindImage.setImageDrawable(icon);
    }

    @Override
    public View getForegroundView() {
        return foreground;
    }

    @Override
    public void reset() {
        // Each bind sets every field the card shows, so nothing is cleared here.
    }

    /**
     * Builder of the swipeable product card.
     */
    public static class Builder extends EnrichedProductViewHolder.Builder<SwipeProductViewHolder.Builder> {

        public Builder(TaltelinContext taltelinContext, ViewGroup parent) {
            super(taltelinContext, parent);
        }

        @NonNull
        @Override
        public SwipeProductViewHolder create() {
            return new SwipeProductViewHolder(this);
        }

        @Override
        protected int getDefaultLayout() {
            return R.layout.leave_behind_product_view;
        }
    }
}
