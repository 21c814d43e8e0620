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
 * Delegates the decision on whether to draw a divider to a DividerDecider.
 */
public class DelegatingItemDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int dividerHeight;
    private final int startPadding;
    private final DividerDecider mDividerDecider;
    private boolean drawTopCurrentItem;

    public DelegatingItemDividerDecoration(Context context, DividerDecider dividerDecider) {
        this(context, dividerDecider, 0);
    }

    public DelegatingItemDividerDecoration(Context context, DividerDecider dividerDecider, @DimenRes int startPaddingDimenResId) {
        this(context,false, startPaddingDimenResId, dividerDecider);
    }


    /**
     * When topOfCurrentElement is true the divider is drawn along each item's top edge instead of
     * below it, though the reserved offset stays at the bottom.
     */
    public DelegatingItemDividerDecoration(Context context, boolean topOfCurrentElement, @DimenRes int startPaddingDimenResId,  DividerDecider dividerDecider) {
        mDividerDecider = dividerDecider;
        mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        dividerHeight = GUIUtil.dpToPx(context, 1);
        drawTopCurrentItem = topOfCurrentElement;

        // A resource id of 0 means no padding; looking it up would throw, so it is skipped.
        if (startPaddingDimenResId == 0) {
            startPadding = 0;
        }
        else {
            this.startPadding = Math.round(context.getResources().getDimension(startPaddingDimenResId));
        }


    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item reserves dividerHeight (1dp) below itself, including the last, even though no
        // divider is drawn for the last child.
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
            // The position may be RecyclerView.NO_POSITION for a child being removed; the decider
            // receives it unchanged.
            if (!mDividerDecider.shouldDrawDivider(parent.getChildAdapterPosition(child))) {
                continue;
            }

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int bottomDividerTopY = drawTopCurrentItem ? child.getTop() + params.topMargin : child.getBottom() + params.bottomMargin;
            // The drawn height is the drawable's intrinsic height, not dividerHeight, so the line
            // can overflow or underfill the 1dp gap.
            int bottomDividerBottomY = bottomDividerTopY + mDivider.getIntrinsicHeight();

            // The line starts at startPadding and runs to the canvas edge, ignoring the
            // RecyclerView's own padding.
            mDivider.setBounds(startPadding, bottomDividerTopY, c.getWidth(), bottomDividerBottomY);
            mDivider.draw(c);
        }
    }

    /**
     * Called once per visible child except the last, on every draw pass, so it should be cheap.
     */
    public interface DividerDecider {
        boolean shouldDrawDivider(int adapterPosition);
    }
}
