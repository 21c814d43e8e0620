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
 * Manages {@link RecyclerView} of times
 *
 * @see Adapter
 * @see FulfillmentTimeViewHolder
 */
public class FulfillmentTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements FulfillmentTimeViewHolder.FulfillmentTimeSlotSelectedListener {

    /** Method to handle user interaction */
    public interface FulfillmentTimeAdapterHost {

        /* called when the user picks a time */
        void onTimeSelected(String description);

    }

    /** The fulfillment option currently in use. */
    private FulfillmentOption fulfillmentOption;

    /**
     * Rows shown until displayAllTimeSlots expands the option, e.g. 12 slots show as 5.
     */
    public static final int INITIAL_VISIBLE_TIME_SLOTS_COUNT = 5;

    private FulfillmentTimeAdapterHost mAdapterHost;

    /**
     * Index of the reserved slot, or -1 only when the list is empty.
     */
    private int mSelectedPosition = -1;

    private List<FulfillmentOption.TimeSlot> mTimeSlotList;

    // when set, rows use the Instacart timeslot layout
   private boolean useInstaCartTimeslotsDesign = false;

    public FulfillmentTimeAdapter(FulfillmentTimeAdapterHost adapterHost) {
        super();

        // Starts with an empty list so getItemCount and getSelectedTimeSlot work before real data
        // arrives.
        setTimeSlots(Collections.<FulfillmentOption.TimeSlot>emptyList());
        mAdapterHost = adapterHost;
        // A placeholder option, so getItemCount can read the expanded flag before
        // setFulfillmentOption is called.
        fulfillmentOption = new FulfillmentOption();
    }

   public void useInstaCartTimeslotDesign( boolean alternateDesign ) {
       useInstaCartTimeslotsDesign = alternateDesign;
   }

    public void displayAllTimeSlots(){
        // The expanded state is kept on the option, not the adapter, so it follows that option
        // when it is set again.
        fulfillmentOption.expandTimeSlots();
        notifyDataSetChanged();
    }
    /**
     * Configures the list of {@link FulfillmentOption.TimeSlot}s
     *
     * @param timeSlotList List of {@link FulfillmentOption.TimeSlot}s
     */
    public void setTimeSlots(@NonNull List<FulfillmentOption.TimeSlot> timeSlotList) {
        // Held by reference; reservation flags are written into the caller's TimeSlot objects.
        mTimeSlotList = timeSlotList;

        // Find the reserved timeslot and make it the default selection
        mSelectedPosition = -1;
        for (int i = 0; i < timeSlotList.size(); i++) {
            if (timeSlotList.get(i).isReserved()) {
                mSelectedPosition = i;
                break;
            }
        }
        if (mSelectedPosition == -1 && !mTimeSlotList.isEmpty()) {
            mSelectedPosition = 0;
            // Marks the default slot as reserved, so the row shows checked and the flag agrees
            // with mSelectedPosition.
            mTimeSlotList.get(0).setReserved(true); // Selected position should always reserved
        }

        notifyDataSetChanged();
    }

    /**
     * Use this method to set in the fulfillment option in use.
     *
     * @param fulfillmentOption the fulfillment option to use when displaying the working time slots.
     */
    public void setFulfillmentOption(final FulfillmentOption fulfillmentOption) {
        this.fulfillmentOption = fulfillmentOption;
    }


    /**
     * item view type for {@link Adapter#onCreateViewHolder(ViewGroup, int)}
     *
     * @param position position of the item
     * @return R.layout.order_method_instacart_row or R.layout.order_method_time_row
     */
    @Override
    public int getItemViewType(int position) {
        // One flag switches every row's layout at once. Changing it needs a dataset refresh before
        // existing holders are replaced.
        if( useInstaCartTimeslotsDesign ) {
            return R.layout.order_method_instacart_row;
        }
        return R.layout.order_method_time_row;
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

        if (viewType == R.layout.order_method_time_row) {
            return new FulfillmentTimeViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(viewType, parent, false), this);
        } else if( viewType == R.layout.order_method_instacart_row) {
            return new InstaCartTimeSlotViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.order_method_instacart_row, parent, false));
        }else{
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
        // The holder class follows the view type, so the cast must follow the same check.
        if( getItemViewType(position) == R.layout.order_method_instacart_row ) {
            ((InstaCartTimeSlotViewHolder) holder).bind(mTimeSlotList.get(position));
        } else {
            ((FulfillmentTimeViewHolder) holder).bind(mTimeSlotList.get(position));
        }
    }

    /**
     * returns size of list specified in {@link FulfillmentTimeAdapter#setTimeSlots}
     *
     * @return size of list specified in {@link FulfillmentTimeAdapter#setTimeSlots}
     */
    @Override
    public int getItemCount() {

        // When collapsed, the count is capped at INITIAL_VISIBLE_TIME_SLOTS_COUNT. Slots past the
        // cap stay in the list and may still be the selected one.
        if(fulfillmentOption.isTimeSlotsExpanded()){
            return mTimeSlotList.size();
        }else{
            return Math.min(INITIAL_VISIBLE_TIME_SLOTS_COUNT, mTimeSlotList.size());
        }


    }

    /**
     * Callback when a time is selected
     *
     * @param itemPosition position of the fulfillment option
     * @param description ada string of the selected row
     */
    @Override
    public void onTimeSlotSelected(int itemPosition, String description) {
        // Clear previously selected timeslot
        if (mSelectedPosition > -1) {
            // Clears the old reservation first, so only one slot is reserved at a time.
            mTimeSlotList.get(mSelectedPosition).setReserved(false);
            notifyItemChanged(mSelectedPosition);
        }

        mTimeSlotList.get(itemPosition).setReserved(true);
        notifyItemChanged(itemPosition);
        mSelectedPosition = itemPosition;

        // Only the description is passed; the host reads the choice back through
        // getSelectedTimeSlot.
        mAdapterHost.onTimeSelected(description);
    }

    /**
     * {@link FulfillmentOption.TimeSlot} that is currently selected
     *
     * @return {@link FulfillmentOption.TimeSlot} that is currently selected
     */
    public FulfillmentOption.TimeSlot getSelectedTimeSlot() {
        if (mSelectedPosition == -1) {
            // Null only when the list is empty.
            return null;
        } else {
            return mTimeSlotList.get(mSelectedPosition);
        }
    }
}
