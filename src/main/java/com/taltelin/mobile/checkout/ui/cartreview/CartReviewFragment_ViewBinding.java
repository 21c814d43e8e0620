package com.taltelin.mobile.checkout.ui.cartreview;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * ButterKnife binding that looks up the list and empty views in the inflated layout. Both ids are
 * required, so a missing view throws at bind time.
 */
public final class CartReviewFragment_ViewBinding implements Unbinder {
  private CartReviewFragment target;

  @UiThread
  public CartReviewFragment_ViewBinding(CartReviewFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.cart_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
  }

  @Override
  public void unbind() {
    CartReviewFragment target = this.target;
    // Unbinding twice throws an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the references so the fragment does not hold views that have been destroyed.
    target.mRecyclerView = null;
    target.mEmptyView = null;
  }
}
