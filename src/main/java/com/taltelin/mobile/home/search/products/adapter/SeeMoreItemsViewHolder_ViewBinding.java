package com.taltelin.mobile.home.search.products.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * ButterKnife binding that looks up the see more button in the holder's item view.
 */
public class SeeMoreItemsViewHolder_ViewBinding implements Unbinder {
  private SeeMoreItemsViewHolder target;

  @UiThread
  public SeeMoreItemsViewHolder_ViewBinding(SeeMoreItemsViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws if view_more_items is missing from the layout.
    target.viewMoreButton = Utils.findRequiredView(source, R.id.view_more_items, "field 'viewMoreButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SeeMoreItemsViewHolder target = this.target;
    // unbind may only run once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field so the target holder is no longer referenced by this binding.
    this.target = null;

    target.viewMoreButton = null;
  }
}
