package com.taltelin.mobile.shoppinglist.sort;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Butter Knife binding: both views are required, so a layout missing either id fails in the
 * constructor rather than later.
 */
public class ShoppingListSortActivity_ViewBinding implements Unbinder {
  private ShoppingListSortActivity target;

  @UiThread
  public ShoppingListSortActivity_ViewBinding(ShoppingListSortActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingListSortActivity_ViewBinding(ShoppingListSortActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shopping_list_sort_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingListSortActivity target = this.target;
    // A second call to unbind throws; unbind must run exactly once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
  }
}
