package com.taltelin.mobile.home.search.products.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dynatrace.android.callback.Callback;
import com.taltelin.mobile.R;

/**
 * View holder for see more button
 */
public class SeeMoreItemsViewHolder extends RecyclerView.ViewHolder {

    /**
     * Filled by ButterKnife.bind in the constructor; the layout must contain view_more_items.
     */
    @BindView(R.id.view_more_items)
    View viewMoreButton;

    /**
     * Receives every see more tap; it is used without a null check, so it must be non-null before
     * a tap.
     */
    private final SeeMoreItemsHandler seeMoreItemsHandler;

    /**
     * Constructor for view holder
     *
     * @param itemView           see more button.
     * @param seeMoreItemsHandler A {@link SeeMoreItemsHandler} to handle see more clicks.
     */
    public SeeMoreItemsViewHolder(@NonNull View itemView, SeeMoreItemsHandler seeMoreItemsHandler) {
        super(itemView);
        // Binding happens before any click listener is attached, so viewMoreButton is set by the
        // time attachClickEvent runs.
        ButterKnife.bind(this, itemView);
        this.seeMoreItemsHandler = seeMoreItemsHandler;
    }


    /**
     * Call after construction, typically when binding the holder; calling again replaces the
     * previous listener rather than adding a second one.
     */
    public void attachClickEvent() {
        viewMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Dynatrace enter and exit calls bracket the handler so the tap is measured as
                // one user action.
                Callback.onClick_ENTER(v);
                seeMoreItemsHandler.onSeeMoreItemClick();
                Callback.onClick_EXIT();
            }
        });
    }
}
