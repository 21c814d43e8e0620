package com.taltelin.mobile.regulars;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Binds the fragment's view fields to views found under the given root. It must be unbound once,
 * after the views are gone.
 */
public class RegularsSuggestionsCardFragment_ViewBinding implements Unbinder {
  private RegularsSuggestionsCardFragment target;

  /**
   * Each lookup is required, so a layout missing one of these ids fails here with the quoted field
   * name in the message rather than returning null.
   */
  @UiThread
  public RegularsSuggestionsCardFragment_ViewBinding(RegularsSuggestionsCardFragment target,
      View source) {
    this.target = target;

    target.favouriteCardRecyclerView = Utils.findRequiredViewAsType(source, R.id.favourite_card_list, "field 'favouriteCardRecyclerView'", RecyclerView.class);
    target.favoriteListContainer = Utils.findRequiredView(source, R.id.favourite_list_container, "field 'favoriteListContainer'");
    target.favoritesTitle = Utils.findRequiredViewAsType(source, R.id.home_favorites_pager_title, "field 'favoritesTitle'", TextView.class);
    target.titleTopDivider = Utils.findRequiredView(source, R.id.title_top_divider, "field 'titleTopDivider'");
    target.titleBottomDivider = Utils.findRequiredView(source, R.id.title_bottom_divider, "field 'titleBottomDivider'");
  }

  /**
   * Clears the target first, so a second call throws instead of silently nulling fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    RegularsSuggestionsCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favouriteCardRecyclerView = null;
    target.favoriteListContainer = null;
    target.favoritesTitle = null;
    target.titleTopDivider = null;
    target.titleBottomDivider = null;
  }
}
