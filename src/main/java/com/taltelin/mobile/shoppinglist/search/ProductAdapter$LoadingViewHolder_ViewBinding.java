package com.taltelin.mobile.shoppinglist.search;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

public class ProductAdapter$LoadingViewHolder_ViewBinding implements Unbinder {
  private ProductAdapter.LoadingViewHolder target;

  @UiThread
  public ProductAdapter$LoadingViewHolder_ViewBinding(ProductAdapter.LoadingViewHolder target,
      View source) {
    this.target = target;

    // The loading layout must contain a TextView with id search_text or binding throws.
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", TextView.class);
    Resources res = source.getContext().getResources();
    // All three loader strings are read now; getLoaderText picks one per search type.
    target.defaultLoadingText = res.getString(R.string.home_deep_loading_text);
    target.categorySearchLoadingText = res.getString(R.string.category_search_loading_text);
    target.filterLoadingText = res.getString(R.string.shopping_list_applying_filters);
  }

  @CallSuper
  @Override
  public void unbind() {
    ProductAdapter.LoadingViewHolder target = this.target;
    // A second unbind throws. Only the view is released, and the strings remain set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchText = null;
  }
}
