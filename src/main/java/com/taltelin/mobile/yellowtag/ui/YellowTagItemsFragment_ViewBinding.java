package com.taltelin.mobile.yellowtag.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Binds the views of YellowTagItemsFragment.
 *
 */

public class YellowTagItemsFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; a null value means the bindings were already cleared.
     */
    private YellowTagItemsFragment target;

    @UiThread
    public YellowTagItemsFragment_ViewBinding(YellowTagItemsFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if a view is missing or has the wrong type, and the quoted
        // field name is used in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.yellow_tag_list,
                "field 'recyclerView'", RecyclerView.class);
        target.mEmptyViewContainer =
                Utils.findRequiredViewAsType(source, R.id.yellowTag_list_empty_container,
                        "field 'mEmptyViewContainer'", LinearLayout.class);
        target.mSwipeRefreshLayout =
                Utils.findRequiredViewAsType(source, R.id.yellowtag_list_swipe_refresh,
                        "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.infoHeader =
                Utils.findRequiredViewAsType(source, R.id.yellow_tag_info_text,
                        "field 'infoHeader'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind may be called only once; a second call throws IllegalStateException.
        YellowTagItemsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The field references are cleared so the fragment no longer holds the destroyed views.
        target.recyclerView = null;
        target.mEmptyViewContainer = null;
        target.mSwipeRefreshLayout = null;
        target.infoHeader = null;
    }
}
