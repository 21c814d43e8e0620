package com.taltelin.mobile.shoppinglist.itemdetails.images;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A {@link LinearSnapHelper} subclass which snaps to the start or end of the View at the given
 * gravity.
 */
public class GravitySnapHelper extends LinearSnapHelper {

    /**
     * All snapping work is handed to this delegate; this class only forwards to it.
     */
    private GravityDelegate delegate;

    /**
     * Public constructor for GravitySnapHelper
     * @param gravity The gravity to use for snapping.
     */
    public GravitySnapHelper(int gravity) {
        // Last-item snapping is off and no listener is notified of snaps.
        this(gravity, false, null);
    }

    /**
     * Public constructor for GravitySnapHelper
     * @param gravity The gravity to use for snapping.
     * @param enableSnapLastItem Set to true if the last item can snap to gravity.
     * @param listener Snap listener to notify of snap
     */
    public GravitySnapHelper(int gravity, boolean enableSnapLastItem, SnapListener listener) {
        delegate = new GravityDelegate(gravity, enableSnapLastItem, listener);
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        // The delegate is attached first so it is ready before the superclass can request a snap
        // view.
        delegate.attachToRecyclerView(recyclerView);
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // Overrides LinearSnapHelper's centering so the item lines up with the chosen gravity
        // edge.
        return delegate.calculateDistanceToFinalSnap(layoutManager, targetView);
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return delegate.findSnapView(layoutManager);
    }

    public interface SnapListener {
        /**
         * Called when snap state is found.
         */
        void onSnap(int position);
    }
}
