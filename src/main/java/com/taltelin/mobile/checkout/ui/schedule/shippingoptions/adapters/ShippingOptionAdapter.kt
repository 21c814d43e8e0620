package com.taltelin.mobile.checkout.ui.schedule.shippingoptions.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.domain.ShippingOptionWrapper
import com.taltelin.mobile.checkout.ui.schedule.shippingoptions.adapters.viewholders.ShippingOptionViewHolder
import com.taltelin.mobile.components.recyclerview.PaddedDividerItemDecoration

/**
 * Populates a list of shipping options for the user to select.
 */
class ShippingOptionAdapter(
    val host: ShippingOptionAdapterHost
)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ShippingOptionViewHolder.ShippingOptionSelectedListener,
    PaddedDividerItemDecoration.DecorationAdapter {

    /**
     * Replaced wholesale by setShippingOptions; selection state lives on each wrapper's selected
     * flag, not in a separate set.
     */
    private var shippingOptions: List<ShippingOptionWrapper> = ArrayList()
    /**
     * Index into shippingOptions of the checked row; starts at 0 so the first option is
     * preselected, and falls back to 0 when a replacement list is too short to contain it.
     */
    private var selectedPosition: Int = 0
    private var recyclerView: RecyclerView? = null

    /**
     * Sets the shipping options for this objects data source.
     */
    fun setShippingOptions(shippingOptions: List<ShippingOptionWrapper>) {
        this.shippingOptions = shippingOptions

        // notify the host by default that we've preselected an option.
        if (shippingOptions.isNotEmpty()) {
            // use the currently selected position just in case this get's set more than once.
            if (selectedPosition >= shippingOptions.size) selectedPosition = 0
            onShippingOptionSelected(selectedPosition, "")
        }

        // Full refresh after the selection notify, so every row rebinds against the new list and
        // its selected flags.
        notifyDataSetChanged()
    }

    override fun shouldShowDecoration(
        viewType: Int,
        adapterPos: Int
    ): Boolean = true

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept only while attached; cleared on detach so the adapter does not hold the view after
        // it is gone.
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.scheduling_shipping_option_row -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.scheduling_shipping_option_row,
                        parent,
                        false
                    )
                ShippingOptionViewHolder(view, this@ShippingOptionAdapter)
            }
            else -> throw IllegalArgumentException("Unable to bind a view holder for unknown item type")
        }
    }

    /**
     * An empty list shows no rows, and setShippingOptions skips selection then so indexing never
     * runs on it.
     */
    override fun getItemCount() = shippingOptions.size

    /**
     * The layout id doubles as the view type, which is why onCreateViewHolder matches on
     * R.layout.scheduling_shipping_option_row.
     */
    override fun getItemViewType(position: Int) = R.layout.scheduling_shipping_option_row

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        (holder as ShippingOptionViewHolder).bind(shippingOptions[position])
    }

    /**
     * Clears the old row before setting the new one so at most one wrapper stays selected; picking
     * the same row clears then resets it and still notifies the host.
     */
    override fun onShippingOptionSelected(position: Int, adaString: String) {
        // uncheck the currently selected item
        shippingOptions[selectedPosition].selected = false
        notifyItemChanged(selectedPosition)

        // update the selected position and check the new selection
        selectedPosition = position
        shippingOptions[selectedPosition].selected = true
        notifyItemChanged(selectedPosition)

        // let the host know what happened.
        host.onShippingOptionSelected(shippingOptions[selectedPosition], "")
    }

    /**
     * Host defining the callbacks for this adapter.
     */
    interface ShippingOptionAdapterHost {
        /**
         * Notifies the host that this shipping option was selected so they
         * can update any data that needs it.
         */
        fun onShippingOptionSelected(shippingOption: ShippingOptionWrapper, adaString: String)
    }
}
