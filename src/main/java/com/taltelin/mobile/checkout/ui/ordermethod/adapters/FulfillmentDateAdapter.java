package com.taltelin.mobile.checkout.ui.ordermethod.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.checkout.domain.FulfillmentOption;

import java.util.Collections;
import java.util.List;

/**
 * Manages {@link RecyclerView} of dates
 *
 *
 * @see Adapter
 * @see FulfillmentDateViewHolder
 */
public class FulfillmentDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        FulfillmentDateViewHolder.FulfillmentDateSelectedListener {


    /**
     * Index into fulfillmentOptionList of the row marked reserved; -1 means nothing is selected
     * yet.
     */
    private int selectedItemPosition = -1;

    private List<FulfillmentOption> fulfillmentOptionList = Collections.emptyList();

    private FulfillmentDateAdapterHost host;

    /**
     * Held only while attached so onDateSelected can scroll; it is null before attachment and
     * after detachment.
     */
    private RecyclerView recyclerView;

    /**
     * Interface of actions from a row in the list
     */
    public interface FulfillmentDateAdapterHost {

        /**
         * When a date is tapped
         *
         * @param fulfillmentOption the {@link FulfillmentOption} selected
         * @param isToday the fulfillment option is today
         * @param description ada string of the selected row
         * @param selectedItemPosition selected index
         * @param isInitialSelection true if the fulfillment option is auto selected
         */
        void onDateSelected(FulfillmentOption fulfillmentOption, boolean isToday,
                            String description, int selectedItemPosition, boolean isInitialSelection);

    }

    /**
     * Constructs an {@link FulfillmentDateAdapter}
     *
     * @param host Interface of actions from a row in the list
     */
    public FulfillmentDateAdapter(FulfillmentDateAdapterHost host) {
        super();
        this.host = host;
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so a selection can scroll the chosen date into view.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(final RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    /**
     * Configures the list of {@link FulfillmentOption}s
     */
    public void setFulfillmentOptionList(@NonNull final List<FulfillmentOption> fulfillmentOptionList) {
        // The list is held by reference, and selection writes the reserved flag back into its
        // items.
        this.fulfillmentOptionList = fulfillmentOptionList;
        this.selectedItemPosition = -1;
        notifyDataSetChanged();
        if (!fulfillmentOptionList.isEmpty()) {
            // Find the reserved option and make it the default selection, falling back to the first one
            this.selectedItemPosition = -1;
            // Only the first reserved option is taken; any later reserved ones keep their flag
            // until the selection code below clears the old position.
            for (int i = 0; i < this.fulfillmentOptionList.size(); i++) {
                if (this.fulfillmentOptionList.get(i).isTimeSlotReserved()) {
                    this.selectedItemPosition = i;
                    break;
                }
            }
            // With no reserved option, the first date becomes the default, so a non-empty list
            // always ends with a selection.
            if (this.selectedItemPosition == -1) {
                this.selectedItemPosition = 0;
            }
            if (!this.fulfillmentOptionList.isEmpty()) {
                // Runs the same path as a tap, with isInitialSelection true. It clears and resets
                // the flag on the same index, scrolls, and notifies the host. recyclerView must
                // already be attached or this throws.
                onDateSelected(selectedItemPosition, fulfillmentOptionList.get(selectedItemPosition).isSameDay(),
                        "", true);
            } else {
                onDateSelected(selectedItemPosition, false, "", true);
            }
        }
    }

    /**
     * item view type for {@link Adapter#onCreateViewHolder(ViewGroup, int)}
     *
     * @param position position of the item
     * @return R.layout.order_method_date_row
     */
    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type, so onCreateViewHolder can inflate it directly.
        return R.layout.order_method_date_row;
    }

    /**
     * item view holder for {@link Adapter#onCreateViewHolder(ViewGroup, int)}
     *
     * @param parent parent view group
     * @param viewType view type
     * @return ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the date row type is produced by getItemViewType; any other value is a programming
        // error.
        if (viewType == R.layout.order_method_date_row) {
            return new FulfillmentDateViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(viewType, parent, false), this);
        } else {
            throw new IllegalArgumentException(
                    "Unable to bind a view holder for unknown item type");
        }
    }

    /**
     * item view bind methods for {@link Adapter#onBindViewHolder(RecyclerView.ViewHolder, int)}
     *
     * @param holder ViewHolder
     * @param position position of the item
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FulfillmentDateViewHolder) holder).bind(fulfillmentOptionList.get(position));
    }

    /**
     * returns size of list specified in {@link FulfillmentDateAdapter#setFulfillmentOptionList(List)}
     *
     * @return size of list specified in {@link FulfillmentDateAdapter#setFulfillmentOptionList(List)}
     */
    @Override
    public int getItemCount() {
        // Every option is shown; unlike the time adapter there is no collapsed limit.
        return fulfillmentOptionList.size();
    }

    /**
     * Callback when a date is selected
     *
     * @param itemPosition position of the fulfillment option
     * @param isToday the fulfillment option is today
     * @param description ada string of the selected row
     * @param isInitialSelection true if the fulfillment option is auto selected
     */
    @Override
    public void onDateSelected(int itemPosition, boolean isToday, String description, boolean isInitialSelection) {
        // Clear previously selected timeslot
        if (selectedItemPosition > -1) {
            // Unflags the old row before flagging the new one, so exactly one option stays
            // reserved even when both positions are equal.
            fulfillmentOptionList.get(selectedItemPosition).setTimeSlotReserved(false);
            notifyItemChanged(selectedItemPosition);
        }

        fulfillmentOptionList.get(itemPosition).setTimeSlotReserved(true);
        notifyItemChanged(itemPosition);
        selectedItemPosition = itemPosition;

        // Needs an attached RecyclerView; calling this before attachment or after detachment
        // throws on the null field.
        recyclerView.scrollToPosition(itemPosition);

        FulfillmentOption fulfillmentOption = fulfillmentOptionList.get(itemPosition);
        // The option is fetched after its flag is set, so the host always sees it as reserved.
        host.onDateSelected(fulfillmentOption, isToday, description, itemPosition, isInitialSelection);
    }

    private boolean isADateSelected() {
        return selectedItemPosition != -1;
    }

    /**
     * Finds the selected date in the initial list passed in.
     *
     * @return selected {@link FulfillmentOption}
     */
    public FulfillmentOption getSelectedFulfillmentOption() {
        if (isADateSelected()) {
            return fulfillmentOptionList.get(selectedItemPosition);
        } else {
            // With no selection the caller gets a fresh empty option, never null.
            return new FulfillmentOption();
        }
    }


}
