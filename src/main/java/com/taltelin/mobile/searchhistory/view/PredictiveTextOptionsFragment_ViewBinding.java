package com.taltelin.mobile.searchhistory.view;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Binds the fragment's view fields to views found in the given root and clears them again on
 * unbind, so the fragment holds no views after its view is gone.
 */
public class PredictiveTextOptionsFragment_ViewBinding implements Unbinder {
  private PredictiveTextOptionsFragment target;

  @UiThread
  public PredictiveTextOptionsFragment_ViewBinding(PredictiveTextOptionsFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type; the quoted
    // field name appears in that error.
    target.previousSearchesRecycler = Utils.findRequiredViewAsType(source, R.id.home_search_previous_searches_recycler, "field 'previousSearchesRecycler'", RecyclerView.class);
    target.predictiveOptionsListView = Utils.findRequiredViewAsType(source, R.id.predictive_options, "field 'predictiveOptionsListView'", RecyclerView.class);
    target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'categoryLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PredictiveTextOptionsFragment target = this.target;
    // A second unbind is an error rather than a no-op, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previousSearchesRecycler = null;
    target.predictiveOptionsListView = null;
    target.categoryLayout = null;
  }
}
