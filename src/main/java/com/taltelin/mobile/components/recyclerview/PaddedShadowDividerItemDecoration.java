package com.taltelin.mobile.components.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.util.app.GUIUtil;

/**
 * Draws padded dividers over the items of a RecyclerView.
 */
public class PaddedShadowDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int dividerHeight;
    private final int startPadding;
    private DecorationAdapter mAdapter;

    public PaddedShadowDividerItemDecoration(Context context, DecorationAdapter adapter) {
        mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        // Zero dp reserves no space, so the line is painted over the top of the following item.
        dividerHeight = GUIUtil.dpToPx(context, 0);
        startPadding = Math.round(context.getResources().getDimension(R.dimen.al_green_divider_padding));
        mAdapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = 0;
        outRect.left = 0;
        outRect.right = 0;
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        // -1 here because we don't want to draw the line for the last child.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int bottomDividerTopY = child.getBottom() + params.bottomMargin;
            int bottomDividerBottomY = bottomDividerTopY + mDivider.getIntrinsicHeight();

            // Bounds are computed for every child but only used when the adapter allows it.
            if (shouldShowHeader(child, parent)) {
                mDivider.setBounds(startPadding, bottomDividerTopY, c.getWidth(), bottomDividerBottomY);
                mDivider.draw(c);
            }
        }
    }

    /**
     * Whether to draw a divider below the given child.
     */
    private boolean shouldShowHeader(View child, RecyclerView parent) {
        // With a null adapter every child except the last gets a line.
        return mAdapter == null || mAdapter.shouldShowDecoration(parent.getChildViewHolder(child).getItemViewType(), parent.getChildAdapterPosition(child));
    }

    public interface DecorationAdapter {
        boolean shouldShowDecoration(int viewType, int position);
    }
}
