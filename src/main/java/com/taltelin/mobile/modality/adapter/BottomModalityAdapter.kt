package com.taltelin.mobile.modality.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.modality.data.ModalityOption
import com.taltelin.mobile.modality.data.ModalityViewState
import com.taltelin.mobile.store.model.ShoppingContextType

/**
 * Adapter class for modality options. This class is used to display modality options
 * except in-store.
 */
class BottomModalityAdapter(private val listener: ModalityListener) : RecyclerView.Adapter<ModalityViewHolder>(),
    ModalityViewHolder.ModalityActionListener {
    private var modalityData: ModalityViewState? = null

    /**
     * A list of viable modality options for the current shopping context.
     * This field includes all options, regardless of the selected modality.
     */
    private var activeModalityOptions: List<ModalityOption> = emptyList()

    /**
     * Stable ids let RecyclerView keep rows across notifyDataSetChanged instead of rebinding them
     * as new items.
     */
    init {
        setHasStableIds(true)
    }

    /**
     * The id is the option's hash, so two equal options in the list would share an id; hashCode of
     * a mutable data object can also change when isSelected flips.
     */
    override fun getItemId(position: Int): Long {
        return activeModalityOptions[position].hashCode().toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModalityViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.modality_item_row, parent, false)
        return ModalityViewHolder(view, this)
    }

    override fun getItemCount(): Int {
        return activeModalityOptions.size
    }

    override fun onBindViewHolder(holder: ModalityViewHolder, position: Int) {
        holder.bindModality(activeModalityOptions[position])
    }

    /**
     * Update the data in the adapter
     */
    fun updateData(modalityViewState: ModalityViewState) {
        modalityData = modalityViewState
        // Get all enabled options besides IN_STORE
        activeModalityOptions = modalityViewState.modalityOptions.filter {
            it.isEnabled && it.modalityType != ShoppingContextType.IN_STORE
        }
        notifyDataSetChanged()
    }

    override fun onModalityAction(position: Int) {
        // -1 is RecyclerView.NO_POSITION, reported when the clicked holder is no longer bound to
        // an adapter position.
        if (position != -1) {
            val currentModality = activeModalityOptions[position]
            // Clears selection across every option in the view state, including IN_STORE and
            // disabled ones, so only one option ends up selected.
            modalityData?.modalityOptions?.forEach {
                it.isSelected = false
            }
            currentModality.isSelected = true
            notifyDataSetChanged()
            // The listener runs after the rows are redrawn, with the option already marked
            // selected.
            listener.onModalitySelected(currentModality)
        }
    }

    /**
     * This method returns the ModalityViewState to pull the selected modality and time frames
     * from the bottom sheet list.
     *
     * @return ModalityViewState containing all the modality options from the rows
     */
    fun getCurrentSelection(): ModalityViewState? {
        // Returns the same object the adapter mutates, so later clicks change what a caller
        // already holds.
        return modalityData
    }

    /**
     * This method is used to deselect all choices in bottom sheet.
     */
    fun resetAllSelected() {
        // Only the shared option objects are changed; the filtered list is not rebuilt.
        modalityData?.modalityOptions?.forEach {
            // the in-store option keeps its selection
            if (it.modalityType != ShoppingContextType.IN_STORE) {
                it.isSelected = false
            }
        }
        notifyDataSetChanged()
    }

    interface ModalityListener {
        fun onModalitySelected(option: ModalityOption)
    }
}
