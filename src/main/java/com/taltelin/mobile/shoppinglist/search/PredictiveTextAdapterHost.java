package com.taltelin.mobile.shoppinglist.search;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;

/**
 * Implemented by the adapter. The presenter calls back here only after checking the position.
 */
interface PredictiveTextAdapterHost {
    void invokeActionButtonCallbackForItem(int quantity, int position, ProductManager.ItemAction action);

    RecyclerView.ViewHolder getSeeMoreItemsViewHolder(ViewGroup parent);

    RecyclerView.ViewHolder getProductViewHolder(ViewGroup parent);

    void invokeItemClickCallback(int position, boolean fromWeeklyCollection);
}
