package com.taltelin.mobile.purchasehistory.list;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * ButterKnife binding that looks up the fragment's required views and clears them on unbind.
 */
public class PurchaseHistoryOrdersFragment_ViewBinding implements Unbinder {
  private PurchaseHistoryOrdersFragment target;

  @UiThread
  public PurchaseHistoryOrdersFragment_ViewBinding(PurchaseHistoryOrdersFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so the layout must
    // hold all five views.
    target.noOrdersView = Utils.findRequiredViewAsType(source, R.id.purchase_history_no_orders_view, "field 'noOrdersView'", LinearLayout.class);
    target.purchaseHistoryMessage = Utils.findRequiredViewAsType(source, R.id.purchase_history_message, "field 'purchaseHistoryMessage'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.purchase_history_spinner, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.purchase_history_orders_list, "field 'recyclerView'", RecyclerView.class);
    target.noOrdersButton = Utils.findRequiredViewAsType(source, R.id.purchase_history_no_orders_button, "field 'noOrdersButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseHistoryOrdersFragment target = this.target;
    // Unbinding twice is an error, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Views are set to null so the fragment does not keep them after its view is destroyed.
    target.noOrdersView = null;
    target.purchaseHistoryMessage = null;
    target.progressBar = null;
    target.recyclerView = null;
    target.noOrdersButton = null;
  }
}
