package com.taltelin.mobile.shoppinglist.single_list.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.shoppinglist.single_list.utils.ShoppingListSwipeUtil;
import com.taltelin.mobile.util.app.GUIUtil;

/**
 * Custom ItemDecoration for the Shopping List that draws the swipe reveal
 * backgrounds during onboarding.
 */
public class OnboardingShoppingListItemDecorator extends RecyclerView.ItemDecoration {

    private final Context mContext;

    /**
     * Constructs the decorator.
     *
     * @param context the activity context.
     */
    public OnboardingShoppingListItemDecorator(Context context) {
        mContext = context;
    }

    /**
     * Runs after the children are drawn, so the reveal backgrounds paint over the list rows rather
     * than beneath them.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so just the rows currently on screen get a reveal.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            // The position can be RecyclerView.NO_POSITION for a row being removed; it is still
            // passed straight to getItemViewType.
            int currentPosition = parent.getChildAdapterPosition(view);

            // The adapter must be set before drawing, since getAdapter() is dereferenced with no
            // null check.
            int currentViewType = parent.getAdapter().getItemViewType(currentPosition);

            int backgroundColor;
            int imageResource;
            // The default offset of 100dp reveals from the left; type 3 overrides it with -100dp
            // to reveal from the right.
            int dx = GUIUtil.dpToPx(mContext, 100);
            boolean isLeftSwipe;

            // View types: 1 = unchecked item, 2 = checked item, 3 = deleted item
            if (currentViewType == 1) {
                backgroundColor = ContextCompat.getColor(mContext, R.color.material_blue_500);
                isLeftSwipe = false;
                imageResource = R.drawable.ic_vector_shoppinglist_uncheck;
            } else if (currentViewType == 2) {
                backgroundColor = ContextCompat.getColor(mContext, R.color.material_blue_500);
                isLeftSwipe = false;
                imageResource = R.drawable.ic_vector_shoppinglist_check;
            } else if (currentViewType == 3) {
                backgroundColor = ContextCompat.getColor(mContext, R.color.material_red_900);
                isLeftSwipe = false;
                dx = GUIUtil.dpToPx(mContext, -100);
                imageResource = R.drawable.ic_vector_shoppinglist_delete;
            } else {
                // Unknown view type: nothing is drawn
                imageResource = 0;
                backgroundColor = 0;
                // Setting isLeftSwipe to true here is what skips drawing, so the zero color and
                // image resource are never used.
                isLeftSwipe = true;
            }

            // isLeftSwipe works only as a skip flag: every known type sets it to false, and only
            // the unknown-type branch sets it to true.
            if (!isLeftSwipe) {
                ShoppingListSwipeUtil.drawReveal(mContext, c, view, dx, imageResource,
                        backgroundColor);
            }

        }
    }
}
