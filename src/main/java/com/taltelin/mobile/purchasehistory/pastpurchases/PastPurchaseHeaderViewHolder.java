package com.taltelin.mobile.purchasehistory.pastpurchases;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.taltelin.mobile.purchasehistory.customviews.PastPurchaseSummaryView;
import com.taltelin.mobile.purchasehistory.model.PurchaseHistoryUtil;
import com.taltelin.mobile.purchasehistory.model.Receipt;
import com.taltelin.mobile.purchasehistory.model.StoreAddress;

@Deprecated
public class PastPurchaseHeaderViewHolder extends RecyclerView.ViewHolder {

    PastPurchaseSummaryView pastPurchaseSummaryView;

    private PastPurchaseDetailAdapter adapter;

    public PastPurchaseHeaderViewHolder(View itemView, PastPurchaseDetailAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
        pastPurchaseSummaryView.toggleStoreAddress(true);
    }

    public void bind(Receipt receipt) {
        pastPurchaseSummaryView.setOrderDate(PurchaseHistoryUtil.getFormattedDate(receipt.getTransactionDate()));
        pastPurchaseSummaryView.setFulfillmentMethod(receipt.getPurchaseType().getDisplayString());

        StoreAddress storeDetails = receipt.getStoreDetails();
        // A missing store, or a store without address1, shows the no-store text and sets no click
        // listener.
        if(storeDetails != null && storeDetails.getAddress1() != null) {
            pastPurchaseSummaryView.setStoreAddress(storeDetails.getAddress1(), storeDetails.getAddress2());
            // Captures this receipt's store in the listener, so a rebound holder sends the store
            // from the latest bind.
            pastPurchaseSummaryView.onStoreAddressClick(view -> adapter.onStoreAddressClick(storeDetails));
        } else {
            pastPurchaseSummaryView.setNoStoreInfoText();
        }

        pastPurchaseSummaryView.setItemsCount(receipt.getItemsCount());
        pastPurchaseSummaryView.setTotal(receipt.getTotal());
    }
}
