package com.taltelin.mobile.purchasehistory.pastpurchases;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Presents a list of items.
 */
public class PurchaseHistoryAdapter<M> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids; LOADING is only ever used for the single footer row.
     */
    private static final int ITEM = 1;
    private static final int LOADING = 2;

    /**
     * The host for the adapter. This host is responsible for creating the view holder that
     * contains the form to present the model.
     * @param <M> The model this adapter will handle.
     */
    public interface Host<M> {
        /**
         * Called when an item is clicked.
         * @param model the model for the item.
         * @param position The position of the item in the data set.
         */
        void onClick(M model, int position);

        /**
         * Called when the adapter needs a view holder for an item.
         * @param parent The parent of the view.
         * @return The view holder.
         */
        PurchaseHistoryViewHolder<M> onCreateViewHolder(ViewGroup parent);
    }

    private boolean loading;

    private List<M> items = new ArrayList<>();

    private Host host;

    public PurchaseHistoryAdapter(Host host) {
        this.host = host;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        switch (type) {
            case ITEM: {
                return host.onCreateViewHolder(parent);
            }
            case LOADING: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.purchase_history_loading_row, parent, false);
                return new LoadingViewHolder(view);
            }
            default:
                throw new IllegalStateException("Unable to create view holder for unknown view type: " + type);
        }

    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer row has no model, so binding is skipped for the last position while loading;
        // with 3 items and loading on, position 3 is the footer.
        if (!loading || position != getItemCount() - 1) {
            ((PurchaseHistoryViewHolder<M>) holder).populateView(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Loading adds one footer row after the items.
        return items.size() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (loading && position == getItemCount() - 1) {
            return LOADING;
        }
        return ITEM;
    }

    /**
     * Adds items to the end of the current items collection.
     * @param data The list of the items to add.
     */
    public void addItems(List<M> data) {
        // Captured before adding; the new items go in before any footer, so the start is the
        // current number of items.
        int startPosition = items.size();
        items.addAll(data);
        notifyItemRangeInserted(startPosition, data.size());
    }

    /**
     * Removes all items from the adapter that are currently held.
     */
    public void resetItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Shows the loading view at the end of the list.
     */
    public void showLoading() {
        // The footer goes at the current end, which is where it is counted once loading is set.
        final int position = getItemCount();
        loading = true;
        notifyItemInserted(position);
    }

    /**
     * Hides the loading view from the end of the list.
     */
    public void hideLoading() {
        // Index of the footer taken while it is still counted, before loading is cleared.
        final int position = getItemCount() - 1;
        loading = false;
        notifyItemRemoved(position);
    }

    public void onItemClick(int position) {
        // Only item positions are valid here; the footer index would be past the end of items.
        host.onClick(items.get(position), position);
    }

    private static class LoadingViewHolder extends RecyclerView.ViewHolder {

        LoadingViewHolder(View view) {
            super(view);
        }
    }
}
