package com.taltelin.mobile.purchasehistory.pastpurchases;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltelin.mobile.R;
import com.taltelin.mobile.purchasehistory.customviews.PriceLineItemView;
import com.taltelin.mobile.purchasehistory.model.Receipt;

/**
 * Footer row showing the receipt totals; every field is bound through ButterKnife from the ids
 * below.
 */
public class PastPurchaseFooterViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.past_purchase_items)
    PriceLineItemView itemsPurchasedView;

    @BindView(R.id.past_purchase_subtotal)
    PriceLineItemView subtotalView;

    @BindView(R.id.past_purchase_tax)
    PriceLineItemView taxView;

    @BindView(R.id.past_purchase_service_fee)
    PriceLineItemView serviceFeeView;

    @BindView(R.id.past_purchase_total_savings)
    PriceLineItemView totalSavingsView;

    @BindView(R.id.past_purchase_total_price_paid)
    PriceLineItemView totalPricePaidView;

    public PastPurchaseFooterViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Assumes a non-null receipt, as the adapter only binds the footer when a receipt is set.
     */
    public void bind(Receipt receipt) {
        itemsPurchasedView.setValue(String.valueOf(receipt.getItemsCount()));
        subtotalView.setPrice(receipt.getSubTotal());
        taxView.setPrice(receipt.getTotalTax());
        serviceFeeView.setPrice(receipt.getServiceFee());
        totalSavingsView.setPrice(receipt.getTotalSavings());
        totalPricePaidView.setPrice(receipt.getTotal());
    }
}
