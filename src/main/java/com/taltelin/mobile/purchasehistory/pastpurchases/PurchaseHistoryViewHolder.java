package com.taltelin.mobile.purchasehistory.pastpurchases;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base holder for adapter rows that show a model; the footer holder does not extend it.
 */
public abstract class PurchaseHistoryViewHolder<M> extends RecyclerView.ViewHolder {

    public PurchaseHistoryViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Populate the UI of the view holder with the specified model values.
     * @param model The model to use to set the UI.
     */
    public abstract void populateView(M model);
}
