package com.taltelin.mobile.modifyorder.ordersummary;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Butter Knife binding that sets mRecyclerView from the view passed to bind in onCreateView.
 */
public class OrderSummaryFragment_ViewBinding implements Unbinder {
  private OrderSummaryFragment target;

  @UiThread
  public OrderSummaryFragment_ViewBinding(OrderSummaryFragment target, View source) {
    this.target = target;

    // Throws if the layout does not contain R.id.cart_summary_items.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.cart_summary_items, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSummaryFragment target = this.target;
    // Unbinding is allowed only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
