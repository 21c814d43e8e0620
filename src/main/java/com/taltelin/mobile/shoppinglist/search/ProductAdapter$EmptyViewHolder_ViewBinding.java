package com.taltelin.mobile.shoppinglist.search;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

public class ProductAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private ProductAdapter.EmptyViewHolder target;

  @UiThread
  public ProductAdapter$EmptyViewHolder_ViewBinding(ProductAdapter.EmptyViewHolder target,
      View source) {
    this.target = target;

    // Throws if the inflated row has no view with id empty, so the layout must provide it.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyView'", TextView.class);
    Resources res = source.getContext().getResources();
    // The format string is loaded once at bind time and used by setSearchString to insert the
    // search text.
    target.emptyString = res.getString(R.string.home_no_deep_results);
  }

  @CallSuper
  @Override
  public void unbind() {
    ProductAdapter.EmptyViewHolder target = this.target;
    // Unbinding twice throws; only the view reference is cleared, the loaded string stays.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
  }
}
