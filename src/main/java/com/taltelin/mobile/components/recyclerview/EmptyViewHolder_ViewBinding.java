package com.taltelin.mobile.components.recyclerview;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

public class EmptyViewHolder_ViewBinding implements Unbinder {
  private EmptyViewHolder target;

  @UiThread
  public EmptyViewHolder_ViewBinding(EmptyViewHolder target, View source) {
    this.target = target;

    // Throws if the layout lacks predictive_search_no_results, so the view holder's layout must
    // contain it.
    target.predictiveTextNoResults = Utils.findRequiredViewAsType(source, R.id.predictive_search_no_results, "field 'predictiveTextNoResults'", TextView.class);
    Resources res = source.getContext().getResources();
    target.queryLessThanThreeText = res.getString(R.string.home_query_less_than_three_characters);
    target.noResultsText = res.getString(R.string.home_no_predictive_results);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyViewHolder target = this.target;
    // Unbinding twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view is cleared; the two string fields keep their values.
    target.predictiveTextNoResults = null;
  }
}
