package com.taltelin.mobile.favorites.view.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * ButterKnife binding for FavoritesFragment. Each view must exist in the layout, or binding
 * throws.
 */
public class FavoritesFragment_ViewBinding implements Unbinder {
  private FavoritesFragment target;

  @UiThread
  public FavoritesFragment_ViewBinding(FavoritesFragment target, View source) {
    this.target = target;

    target.favoritesRecyclerView = Utils.findRequiredViewAsType(source, R.id.favorites_list, "field 'favoritesRecyclerView'", RecyclerView.class);
    target.mEmptyViewContainer = Utils.findRequiredViewAsType(source, R.id.favorites_list_empty_container, "field 'mEmptyViewContainer'", LinearLayout.class);
    target.headerText1 = Utils.findRequiredViewAsType(source, R.id.headerText1, "field 'headerText1'", TextView.class);
    target.headerText2 = Utils.findRequiredViewAsType(source, R.id.headerText2, "field 'headerText2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritesFragment target = this.target;
    // A second unbind fails fast because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the views are nulled, so this binding no longer holds the
    // fragment.
    this.target = null;

    target.favoritesRecyclerView = null;
    target.mEmptyViewContainer = null;
    target.headerText1 = null;
    target.headerText2 = null;
  }
}
