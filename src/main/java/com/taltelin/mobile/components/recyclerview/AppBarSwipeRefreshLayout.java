package com.taltelin.mobile.components.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;

/**
 * SwipeRefreshLayout that automatically disables swipe when the appBar is not at the top.
 */
public class AppBarSwipeRefreshLayout extends EmptyViewSwipeRefreshLayout implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Starts at -1, which is not 0, so the first offset of 0 always enables refresh.
     */
    private int oldOffset = -1;
    private AppBarLayout appBarLayout;

    public AppBarSwipeRefreshLayout(final Context context) {
        super(context);
    }

    public AppBarSwipeRefreshLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ties this swipeRefreshLayout to a given appBarLayout.
     *
     * @param appBarLayout The AppBarLayout to associate with this SwipeRefreshLayout.
     */
    public void setAppBarLayout(@Nullable final AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
        if (this.appBarLayout != null) {
            this.appBarLayout.addOnOffsetChangedListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters so the app bar stops calling back into a detached view.
        if (this.appBarLayout != null) {
            this.appBarLayout.removeOnOffsetChangedListener(this);
            this.appBarLayout = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onOffsetChanged(final AppBarLayout appBarLayout, final int i) {
        // Refresh is allowed only while the app bar is fully expanded (offset 0); any other offset
        // disables it.
        if (i == 0) {
            // Re-enables only when moving back to 0, so repeated 0 callbacks do not override a
            // disable made elsewhere while at the top.
            if (i != oldOffset) {
                setEnabled(true);
            }
        } else {
            setEnabled(false);
        }
        oldOffset = i;
    }
}
