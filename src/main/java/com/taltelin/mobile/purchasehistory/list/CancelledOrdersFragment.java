/*
 * Lists cancelled orders as one tab of the purchase history. The shared orders fragment supplies
 * the loading and the list, and this class supplies the status, the row views, the click target
 * and the analytics names.
 */
package com.taltelin.mobile.purchasehistory.list;

import android.view.ViewGroup;

import com.taltelin.mobile.R;
import com.taltelin.mobile.purchasehistory.customviews.PurchaseHistorySummaryView;
import com.taltelin.mobile.purchasehistory.model.OrderStatus;
import com.taltelin.mobile.purchasehistory.model.OrderSummary;
import com.taltelin.mobile.purchasehistory.pastpurchases.PurchaseHistoryViewHolder;
import com.taltelin.mobile.purchasehistory.ui.controller.RepurchaseDetailActivity;
import com.taltelin.mobile.purchasehistory.ui.viewholder.CancelledOrdersViewHolder;

/**
 * The cancelled purchases tab; a row opens the cancelled order's details.
 */
public class CancelledOrdersFragment extends PurchaseHistoryOrdersFragment {

    @Override
    protected OrderStatus getOrderStatus() {
        // CANCELLED is the status this tab reports to the shared base fragment.
        return OrderStatus.CANCELLED;
    }

    @Override
    public PurchaseHistoryViewHolder<OrderSummary> onCreateViewHolder(ViewGroup parent) {
        // The cast needs the layout's root to be a PurchaseHistorySummaryView; with attachToRoot
        // false, adding the row to the list is left to the list.
        PurchaseHistorySummaryView summaryView = (PurchaseHistorySummaryView) getLayoutInflater()
                .inflate(R.layout.purchase_history_order_summary, parent, false);
        return new CancelledOrdersViewHolder(summaryView, adapter);
    }

    @Override
    public void onClick(OrderSummary model, int position) {
        // The order number, the cancelled status and the row's position all go to the repurchase
        // detail screen.
        startActivity(RepurchaseDetailActivity.buildIntentForCancelledOrderDetail(
                requireContext(), model.getOrderNo(), OrderStatus.CANCELLED, position));
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "cancelled purchases";
    }

    @Override
    public String getAnalyticsPageName() {
        return "app:mypurchases:cancelled";
    }
}
