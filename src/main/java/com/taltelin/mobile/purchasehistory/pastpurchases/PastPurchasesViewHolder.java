package com.taltelin.mobile.purchasehistory.pastpurchases;

import android.view.View;

import com.taltelin.mobile.R;
import com.taltelin.mobile.purchasehistory.customviews.PastPurchaseSummaryView;
import com.taltelin.mobile.purchasehistory.model.PurchaseHistoryUtil;
import com.taltelin.mobile.purchasehistory.model.ReceiptsPurchaseType;
import com.taltelin.mobile.purchasehistory.model.ReceiptsSummary;

/**
 * Binds one receipt summary to a card and forwards taps to the adapter by position.
 */
public class PastPurchasesViewHolder extends PurchaseHistoryViewHolder<ReceiptsSummary> {
    private PastPurchaseSummaryView view;
    private PurchaseHistoryAdapter adapter;
    public static final String PAST_ORDER = "Past Order";

    public PastPurchasesViewHolder(PastPurchaseSummaryView itemView, PurchaseHistoryAdapter adapter) {
        super(itemView);
        this.view = itemView;
        this.adapter = adapter;
        // The position is read at tap time rather than captured here, since a recycled holder
        // moves between rows.
        this.view.setOnClickListener(v -> {
            int position = getAdapterPosition();
            if (position >= 0) {
                adapter.onItemClick(position);
            }
        });
    }

    @Override
    public void populateView(ReceiptsSummary receiptsSummary) {
        // Positions are 1-based for the spoken description, so the first card is announced as
        // order 1.
        int position = getAdapterPosition() + 1;
        String contentDescription = view.getContext().getString(R.string.order_card_complete_description, PAST_ORDER, position);
        view.setContentDescription(contentDescription);
        view.setOrderDate(PurchaseHistoryUtil.getFormattedDate(receiptsSummary.getTransactionDate()));
        // Instacart purchases are shown with the delivery label instead of their own display
        // string.
        if (ReceiptsPurchaseType.INSTACART.equals(receiptsSummary.getPurchaseType())) {
            String fulfillmentMethod = ReceiptsPurchaseType.DELIVERY.getDisplayString();
            view.setFulfillmentMethod(fulfillmentMethod);
        } else {
            view.setFulfillmentMethod(receiptsSummary.getPurchaseType().getDisplayString());
        }
        view.setTotal(receiptsSummary.getTotal());

    }
}
