package com.taltelin.mobile.shoppinglist.single_list.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.taltelin.mobile.R;
import com.taltelin.mobile.components.recyclerview.CartListHeaderViewHolder;
import com.taltelin.mobile.components.recyclerview.SwipeProductVH;
import com.taltelin.mobile.util.log.Log;

/**
 * Swipe handler for the shopping list: START swipes delete, END swipes toggle checked, and
 * drag-to-reorder is disabled. Drawables and colors are loaded on first draw and cached for the
 * life of this callback.
 */
class ShoppingListTouchCallback extends ItemTouchHelper.SimpleCallback {
    private final Listener listener;
    private Drawable deleteDrawable;
    private Drawable checkDrawable;
    private Drawable uncheckDrawable;
    private int deleteRed;
    private int checkBlue;

    ShoppingListTouchCallback(@NonNull Listener listener) {
        // Drag flags are 0, so onMove is never reached by a drag; only START and END swipes are
        // allowed.
        super(0, ItemTouchHelper.START | ItemTouchHelper.END);
        this.listener = listener;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, ViewHolder viewHolder) {
        // Header rows return 0 so they cannot be swiped, which keeps onSwiped from ever receiving
        // a header position.
        if (viewHolder instanceof ShoppingListItemsAdapter.HeaderViewHolder ||
            viewHolder instanceof CartListHeaderViewHolder) {
            return 0;
        }
        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
        // No-op.
        return false;
    }

    @Override
    public void onSwiped(ViewHolder viewHolder, int swipeDirection) {
        // The adapter position is read before notifying the listener; it can be
        // RecyclerView.NO_POSITION if the item was removed mid-swipe.
        int position = viewHolder.getAdapterPosition();
        switch (swipeDirection) {
            case ItemTouchHelper.START:
                listener.onItemDeleted(position);
                break;
            case ItemTouchHelper.END:
                listener.onItemChecked(position);
                break;
            default:
                // Only START and END are enabled in the constructor, so any other direction means
                // the flags and this switch have drifted apart.
                throw new IllegalStateException("Unsupported swipe direction " + swipeDirection);
        }
    }

    @Override
    public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
        // Refresh is turned off for the whole swipe and back on for any other state, including
        // idle once the row is released.
        super.onSelectedChanged(viewHolder, actionState);
        // Disable refresh while the user swipes
        listener.setRefreshEnabled(actionState != ItemTouchHelper.ACTION_STATE_SWIPE);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Rows that are not SwipeProductVH get no drawing from this method at all, including no
        // default translation.
        if (viewHolder instanceof SwipeProductVH) {
            int position = viewHolder.getAdapterPosition();
            SwipeProductVH productVH = (SwipeProductVH)viewHolder;
            Context context = recyclerView.getContext();

            //Show swipe animation
            if (dX < 0) {
                // Swiping left (i.e. toward the SwipeProductVH delete icon)
                int backgroundColor = getDeleteBackgroundColor(context);
                Drawable deleteDrawable = getDeleteDrawable(context);
                productVH.showEndLeaveBehind(backgroundColor, deleteDrawable);
            } else {
                // Swiping right (i.e. toward SwipeProductVH check/uncheck icon)
                // Set appropriate check/uncheck icon based on current item checked state
                ShoppingListItemsAdapter adapter = (ShoppingListItemsAdapter)recyclerView.getAdapter();
                try {
                    // A checked item shows the uncheck icon, because completing the swipe will
                    // flip its state.
                    Drawable drawable = adapter.getItem(position).isChecked() ?
                            getUncheckDrawable(context) : getCheckDrawable(context);
                    int backgroundColor = getCheckBackgroundColor(context);
                    productVH.showStartLeaveBehind(backgroundColor, drawable);
                } catch (IndexOutOfBoundsException|IllegalArgumentException e) {
                    // The item may no longer exist in the adapter; log instead of crashing
                    Log.e(ShoppingListTouchCallback.class.getSimpleName(),
                            "Caught attempt to get non-existent item in onChildDraw()", e);
                }
            }

            /*
             * Draw SwipeProductVH foreground being translated for animation.
             */
            ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(c, recyclerView, productVH.getForegroundView(),
                    dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
       if (viewHolder instanceof SwipeProductVH) {
            /*
             * Reset the foreground translation once the swipe is over
             */
            SwipeProductVH productVH = (SwipeProductVH) viewHolder;
            // Without this reset a recycled holder could reappear with its foreground still
            // shifted by the last swipe.
            productVH.getForegroundView().setTranslationX(0);
        }
    }

    /*
     * Lazily load drawables and color resources
     */
    private Drawable getDeleteDrawable(@NonNull Context from) {
        if (deleteDrawable == null) {
            deleteDrawable = ContextCompat.getDrawable(from, R.drawable.ic_icon_swipe_remove);
        }
        return deleteDrawable;
    }

    private Drawable getCheckDrawable(@NonNull Context from) {
        if (checkDrawable == null) {
            checkDrawable = ContextCompat.getDrawable(from, R.drawable.ic_vector_shoppinglist_check);
        }
        return checkDrawable;
    }

    private Drawable getUncheckDrawable(@NonNull Context from) {
        if (uncheckDrawable == null) {
            uncheckDrawable = ContextCompat.getDrawable(from, R.drawable.ic_vector_shoppinglist_uncheck);
        }
        return uncheckDrawable;
    }

    private int getDeleteBackgroundColor(@NonNull Context from) {
        // 0 is used as the "not loaded" marker, so a resource color that is exactly 0 (fully
        // transparent black) would be reloaded on every call.
        if (deleteRed == 0) {
            deleteRed = ContextCompat.getColor(from, R.color.swipe_delete_background);
        }
        return deleteRed;
    }

    private int getCheckBackgroundColor(@NonNull Context from) {
        if (checkBlue == 0) {
            checkBlue = ContextCompat.getColor(from, R.color.swipe_check_background);
        }
        return checkBlue;
    }

    /**
     * Positions are adapter positions taken at swipe time and may be NO_POSITION.
     */
    interface Listener {
        void onItemDeleted(int position);
        void onItemChecked(int position);
        void setRefreshEnabled(boolean enabled);
    }

}
