/*
 * Lists orders still in progress as one tab of the purchase history. The shared orders fragment
 * does the loading and the list, and this class supplies the status, the row views, the click
 * target and the analytics names.
 */
package com.taltelin.mobile.purchasehistory.list;

import android.view.ViewGroup;

import com.taltelin.mobile.R;
import com.taltelin.mobile.purchasehistory.customviews.PurchaseHistorySummaryView;
import com.taltelin.mobile.purchasehistory.details.PurchaseDetailsActivity;
import com.taltelin.mobile.purchasehistory.model.OrderStatus;
import com.taltelin.mobile.purchasehistory.model.OrderSummary;
import com.taltelin.mobile.purchasehistory.pastpurchases.PurchaseHistoryViewHolder;
import com.taltelin.mobile.purchasehistory.ui.viewholder.PendingOrdersViewHolder;

/**
 * The pending purchases tab: orders still in progress; a row opens the order's details.
 */
public class PendingOrdersFragment extends PurchaseHistoryOrdersFragment {

    @Override
    protected OrderStatus getOrderStatus() {
        // IN_PROGRESS is the status this tab reports, which is what it calls pending.
        return OrderStatus.IN_PROGRESS;
    }

    @Override
    public PurchaseHistoryViewHolder<OrderSummary> onCreateViewHolder(ViewGroup parent) {
        // The layout's root must be a PurchaseHistorySummaryView, or this cast throws a
        // ClassCastException.
        PurchaseHistorySummaryView summaryView = (PurchaseHistorySummaryView) getLayoutInflater()
                .inflate(R.layout.purchase_history_order_summary, parent, false);
        return new PendingOrdersViewHolder(summaryView, adapter);
    }

    @Override
    public void onClick(OrderSummary model, int position) {
        // Passing getAnalyticsPageName() keeps the page name sent to the detail screen equal to
        // this tab's own.
        startActivity(PurchaseDetailsActivity.buildIntentForSubOrderWithIdAndIndex(
                requireContext(), model.getOrderNo(), getAnalyticsPageName(), position));
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "pending purchases";
    }

    @Override
    public String getAnalyticsPageName() {
        return "app:mypurchases:pending";
    }
}
