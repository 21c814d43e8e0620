package com.taltelin.mobile.shoppinglist.single_list.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.util.app.GUIUtil;

/**
 * Util class for reusable code when drawing the view for shopping list swipes
 */
public class ShoppingListSwipeUtil {

    /**
     * Draws the background of the swipe view
     * @param context
     * @param c
     * @param viewHolder
     * @param dX
     * @param dY
     * @param actionState
     * @param isCurrentlyActive
     * @param leftIcon
     * @param rightIcon
     * @param leftBackground
     * @param rightBackground
     */
    public static void draw(Context context, Canvas c, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
                            boolean isCurrentlyActive, int leftIcon, int rightIcon, int leftBackground, int rightBackground){
        Paint p = new Paint();
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            View itemView = viewHolder.itemView;
            // Vertical centre of the row. The sum is an int and is halved with integer division,
            // so odd sums round down: top 0 and bottom 101 give 50.
            float totalHeight = (itemView.getTop() + itemView.getBottom()) / 2;
            // A positive dX is a swipe to the right; the background runs from the row's left edge
            // out to dX.
            if (dX > 0) {
                p.setColor(leftBackground);
                // dX is used directly as the right edge, so this only lines up with the swipe when
                // the row's left edge is at 0.
                RectF background = new RectF((float) itemView.getLeft(), (float) itemView.getTop(), dX, (float) itemView.getBottom());
                c.drawRect(background, p);
                Drawable d = context.getResources().getDrawable(leftIcon);

                float left = (float) itemView.getLeft();
                // The icon is a 92dp square, vertically centred on the row and pinned to the left
                // edge.
                float top = totalHeight - GUIUtil.dpToPx(context, 92)/2;
                float right = (float) itemView.getLeft() + GUIUtil.dpToPx(context, 92);
                float bottom = totalHeight + GUIUtil.dpToPx(context, 92)/2;
                p.setColor(Color.WHITE);
                d.setBounds((int)left, (int)top, (int)right, (int)bottom);
                d.draw(c);
            } else if (dX != 0) {
                p.setColor(rightBackground);
                RectF background = new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
                c.drawRect(background, p);
                Drawable d = context.getResources().getDrawable(rightIcon);

                // The 92dp icon is pinned to the row's right edge.
                float left = itemView.getRight() - GUIUtil.dpToPx(context, 92);
                float top = totalHeight - GUIUtil.dpToPx(context, 92)/2;
                float right = left + GUIUtil.dpToPx(context, 92);
                float bottom = totalHeight + GUIUtil.dpToPx(context, 92)/2;
                p.setColor(Color.WHITE);
                d.setBounds((int)left, (int)top, (int)right, (int)bottom);
                d.draw(c);
            }
        }
    }

    /**
     * same function as above but will draw the view with reveal style, where the item view is moved by half the swipe distance
     * @param context
     * @param c
     * @param itemView
     * @param dX
     * @param action
     * @param backgroundResource
     */
    public static void drawReveal(Context context, Canvas c, View itemView, float dX, int action, int backgroundResource){
        Paint p = new Paint();
        float totalHeight = (itemView.getTop() + itemView.getBottom()) / 2;
        if (dX > 0) {
            // The row moves by only half of dX, so the background and icon show through the gap
            // left behind it.
            itemView.setTranslationX(dX/2);
            p.reset();
            p.setColor(backgroundResource);
            RectF background = new RectF((float) itemView.getLeft(), (float) itemView.getTop(), dX, (float) itemView.getBottom());
            c.drawRect(background, p);
            Drawable d = context.getResources().getDrawable(action);

            float left = (float) itemView.getLeft();
            float top = totalHeight - GUIUtil.dpToPx(context, 92)/2;
            float right = (float) itemView.getLeft() + GUIUtil.dpToPx(context, 92);
            float bottom = totalHeight + GUIUtil.dpToPx(context, 92)/2;
            p.setColor(Color.WHITE);
            d.setBounds((int)left, (int)top, (int)right, (int)bottom);
            d.draw(c);
        } else {
            itemView.setTranslationX(dX/2);
            p.reset();
            p.setColor(backgroundResource);
            RectF background = new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
            c.drawRect(background, p);
            Drawable d = context.getResources().getDrawable(action);

            float left = (float) itemView.getRight() - GUIUtil.dpToPx(context, 92);
            float top = totalHeight - GUIUtil.dpToPx(context, 92)/2;
            float right = left + GUIUtil.dpToPx(context, 92);
            float bottom = totalHeight + GUIUtil.dpToPx(context, 92)/2;
            p.setColor(Color.WHITE);
            d.setBounds((int)left, (int)top, (int)right, (int)bottom);
            d.draw(c);
        }
    }

}
