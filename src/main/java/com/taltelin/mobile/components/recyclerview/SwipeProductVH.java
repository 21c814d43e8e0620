package com.taltelin.mobile.components.recyclerview;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A row that can be swiped: a leave-behind shows under its foreground while the foreground is
 * translated away.
 */
public interface SwipeProductVH {

    /**
     * Shows the leave-behind with the icon at the start edge (swiping toward the end).
     */
    void showStartLeaveBehind(int backgroundColor, Drawable icon);

    /**
     * Shows the leave-behind with the icon at the end edge (swiping toward the start).
     */
    void showEndLeaveBehind(int backgroundColor, Drawable icon);

    /**
     * @return the view that is translated during the swipe
     */
    View getForegroundView();

    /**
     * Restores the row after a swipe.
     */
    void reset();
}
