package com.taltelin.mobile.components.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.util.app.GUIUtil;

/**
 * Custom ItemDecoration for recyclerview displays to draw padded dividers between items
 */
public class PaddedDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int dividerHeight;
    private final int startPadding;
    private DecorationAdapter mAdapter;

    public PaddedDividerItemDecoration(Context context) {
        // With no adapter a divider is drawn under every child except the last.
        this(context, null);
    }

    public PaddedDividerItemDecoration(Context context, DecorationAdapter adapter) {
        mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        dividerHeight = GUIUtil.dpToPx(context, 1);
        // Default start padding comes from al_green_divider_padding.
        startPadding = Math.round(context.getResources().getDimension(R.dimen.al_green_divider_padding));
        mAdapter = adapter;
    }

    /**
     * @param context                App context
     * @param adapter                Adapter to query on view type. May be null if you only have
     *                               one view type.
     * @param startPaddingDimenResId Resource specifying divider padding
     */
    public PaddedDividerItemDecoration(Context context, DecorationAdapter adapter, @DimenRes int startPaddingDimenResId) {
        mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        dividerHeight = GUIUtil.dpToPx(context, 1);
        // The id is looked up directly, so 0 or an invalid id throws, unlike
        // DelegatingItemDividerDecoration.
        startPadding = Math.round(context.getResources().getDimension(startPaddingDimenResId));
        mAdapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // One dp of space is reserved under every item, even those without a drawn divider.
        outRect.top = 0;
        outRect.left = 0;
        outRect.right = 0;
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        // -1 here because we don't want to draw the line for the last child.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);

            if (shouldShowHeader(child, parent)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                int bottomDividerTopY = child.getBottom() + params.bottomMargin;
                // The line height comes from the drawable, not from the reserved dividerHeight.
                int bottomDividerBottomY = bottomDividerTopY + mDivider.getIntrinsicHeight();

                // The drawn line is inset by startPadding on the left and runs to the full canvas
                // width on the right.
                mDivider.setBounds(startPadding, bottomDividerTopY, c.getWidth(), bottomDividerBottomY);
                mDivider.draw(c);
            }
        }
    }

    /**
     * Whether to draw a divider below the given child.
     */
    private boolean shouldShowHeader(View child, RecyclerView parent) {
        // The position passed may be NO_POSITION for children being animated out.
        return mAdapter == null || mAdapter.shouldShowDecoration(parent.getChildViewHolder(child).getItemViewType(), parent.getChildAdapterPosition(child));
    }

    public interface DecorationAdapter {
        public boolean shouldShowDecoration(int viewType, int position);
    }
}
