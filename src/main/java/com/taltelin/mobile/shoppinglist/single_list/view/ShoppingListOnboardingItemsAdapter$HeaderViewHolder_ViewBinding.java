package com.taltelin.mobile.shoppinglist.single_list.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

public class ShoppingListOnboardingItemsAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ShoppingListOnboardingItemsAdapter.HeaderViewHolder target;

  @UiThread
  public ShoppingListOnboardingItemsAdapter$HeaderViewHolder_ViewBinding(ShoppingListOnboardingItemsAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws if the header row layout has no view with this id.
    target.headerText = Utils.findRequiredViewAsType(source, R.id.shopping_list_header_row_text, "field 'headerText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingListOnboardingItemsAdapter.HeaderViewHolder target = this.target;
    // Calling unbind a second time throws, so it may only be called once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
  }
}
