package com.taltelin.mobile.purchasehistory.pastpurchases;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;
import com.taltelin.mobile.purchasehistory.customviews.PriceLineItemView;

/**
 * Binder for the footer holder's six price views. Each lookup throws if its id is missing or has
 * the wrong view type.
 */
public class PastPurchaseFooterViewHolder_ViewBinding implements Unbinder {
  private PastPurchaseFooterViewHolder target;

  @UiThread
  public PastPurchaseFooterViewHolder_ViewBinding(PastPurchaseFooterViewHolder target, View source) {
    this.target = target;

    target.itemsPurchasedView = Utils.findRequiredViewAsType(source, R.id.past_purchase_items, "field 'itemsPurchasedView'", PriceLineItemView.class);
    target.subtotalView = Utils.findRequiredViewAsType(source, R.id.past_purchase_subtotal, "field 'subtotalView'", PriceLineItemView.class);
    target.taxView = Utils.findRequiredViewAsType(source, R.id.past_purchase_tax, "field 'taxView'", PriceLineItemView.class);
    target.serviceFeeView = Utils.findRequiredViewAsType(source, R.id.past_purchase_service_fee, "field 'serviceFeeView'", PriceLineItemView.class);
    target.totalSavingsView = Utils.findRequiredViewAsType(source, R.id.past_purchase_total_savings, "field 'totalSavingsView'", PriceLineItemView.class);
    target.totalPricePaidView = Utils.findRequiredViewAsType(source, R.id.past_purchase_total_price_paid, "field 'totalPricePaidView'", PriceLineItemView.class);
  }

  /**
   * Can be called once only; a second call throws because target has already been cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    PastPurchaseFooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before its fields, so a repeated call fails at the check above instead of
    // touching the views again.
    this.target = null;

    target.itemsPurchasedView = null;
    target.subtotalView = null;
    target.taxView = null;
    target.serviceFeeView = null;
    target.totalSavingsView = null;
    target.totalPricePaidView = null;
  }
}
