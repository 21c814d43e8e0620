package com.taltelin.mobile.purchasehistory.customviews;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

public class PastPurchaseSummaryView_ViewBinding implements Unbinder {
    private PastPurchaseSummaryView target;

    @UiThread
    public PastPurchaseSummaryView_ViewBinding(PastPurchaseSummaryView target) {
        // The view is its own source, so its ids are looked up in its own children.
        this(target, target);
    }

    @UiThread
    public PastPurchaseSummaryView_ViewBinding(PastPurchaseSummaryView target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has a different type, so the layout
        // must contain all four.
        target.purchaseDateAndStatus = Utils.findRequiredViewAsType(source, R.id.past_purchase_purchase_status, "field 'purchaseDateAndStatus'", PurchaseHistoryPurchaseStatusView.class);
        target.fulfillmentMethodView = Utils.findRequiredViewAsType(source, R.id.past_purchase_fulfillment_method, "field 'fulfillmentMethodView'", PurchaseHistoryLineItemView.class);
        target.storeAddressView = Utils.findRequiredViewAsType(source, R.id.past_purchase_store_address, "field 'storeAddressView'", PurchaseHistoryLineItemView.class);
        target.totalView = Utils.findRequiredViewAsType(source, R.id.past_purchase_order_total, "field 'totalView'", PurchaseHistoryTotalView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        // Resolved once here, from the source view's context.
        target.noStoreInfoText = res.getString(R.string.past_purchase_no_store_info_text);
    }

    @Override
    @CallSuper
    public void unbind() {
        PastPurchaseSummaryView target = this.target;
        // Unbind works only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view fields are cleared; the bound string stays on the target.
        target.purchaseDateAndStatus = null;
        target.fulfillmentMethodView = null;
        target.storeAddressView = null;
        target.totalView = null;
    }
}
