package com.taltelin.mobile.purchasehistory.pastpurchases;

import android.content.Context;
import android.content.res.Resources;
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

public class PastPurchasesFragment_ViewBinding implements Unbinder {
  private PastPurchasesFragment target;

  @UiThread
  public PastPurchasesFragment_ViewBinding(PastPurchasesFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view id is missing from the layout or has a different widget type;
    // the quoted text names the field in that error.
    target.noOrdersButton = Utils.findRequiredViewAsType(source, R.id.purchase_history_no_orders_button, "field 'noOrdersButton'", Button.class);
    target.purchaseHistoryNoOrdersView = Utils.findRequiredViewAsType(source, R.id.purchase_history_no_orders_view, "field 'purchaseHistoryNoOrdersView'", LinearLayout.class);
    target.purchaseHistoryMessage = Utils.findRequiredViewAsType(source, R.id.purchase_history_message, "field 'purchaseHistoryMessage'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.purchase_history_spinner, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.purchase_history_orders_list, "field 'recyclerView'", RecyclerView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // Strings are resolved once at bind time from the source view's context and are not cleared in
    // unbind.
    target.loadingString = res.getString(R.string.past_purchases_loading_text);
    target.noPastPurchasesString = res.getString(R.string.purchase_history_no_past_purchase_text);
    target.serviceFailureString = res.getString(R.string.http_response_error);
  }

  @Override
  @CallSuper
  public void unbind() {
    PastPurchasesFragment target = this.target;
    // Calling unbind a second time throws, because the target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noOrdersButton = null;
    target.purchaseHistoryNoOrdersView = null;
    target.purchaseHistoryMessage = null;
    target.progressBar = null;
    target.recyclerView = null;
  }
}
