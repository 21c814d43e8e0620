package com.taltelin.mobile.modality.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.modality.data.ModalityOption
import com.taltelin.mobile.store.model.ShoppingContextType

/**
 * ViewHolder for a modality row at the bottom sheet.
 *
 * @param view The inflated R.layout.modality_item_row
 * @param listener The listener called when a row is selected
 */
class ModalityViewHolder(view: View, listener: ModalityActionListener) : RecyclerView.ViewHolder(view) {
    /**
     * Accessibility manager to adjust the UI/formatting for the UI.
     */
    private val accessibilityManager = view.context.getSystemService(
        Context.ACCESSIBILITY_SERVICE
    ) as AccessibilityManager

    /**
     * The modality cell that encapsulates the modality info in the bottom RecyclerView.
     */
    private val modalityCell: View = view.findViewById<CardView>(R.id.modality_card_cell)

    /**
     * The inner container for the contents of the modality cell.
     */
    private val modalityCellContainer: View = view.findViewById<ConstraintLayout>(R.id.modality_card_container)

    /**
     * The image view for the modality.
     */
    private val modalityImage: ImageView = view.findViewById(R.id.modality_image)

    /**
     * The title of the modality type being displayed.
     */
    private val modalityTitle: TextView = view.findViewById(R.id.modality_title)

    /**
     * The modality details that detail the next available time. ex: Next 8AM.
     */
    private val modalityDetailsTitle: TextView = view.findViewById(R.id.modality_details_time)

    /**
     * The modality details that specify the next available duration. ex: next 2 hours.
     */
    private val modalityDetailsLocation: TextView = view.findViewById(R.id.modality_details_location)

    /**
     * adapterPosition is read at click time, not bind time, so a recycled holder reports its
     * current row.
     */
    init {
        modalityCell.setOnClickListener {
            listener.onModalityAction(adapterPosition)
        }
    }

    /**
     * Updates the contents of the view holder.
     *
     * @param modalityOption The option being displayed.
     */
    fun bindModality(modalityOption: ModalityOption) {
        bindModalityInformation(modalityOption)
    }

    /**
     * This method binds the modality information to the UI
     *
     * @param modalityOption option to display
     */
    private fun bindModalityInformation(modalityOption: ModalityOption) {
        // The when has no else, so a new ShoppingContextType value fails to compile here until it
        // gets a branch.
        when (modalityOption.modalityType) {
            ShoppingContextType.PICKUP ->
                setData(R.drawable.kds_icons_pickup, ShoppingContextType.PICKUP, modalityOption)
            ShoppingContextType.DELIVERY ->
                setData(R.drawable.kds_icons_delivery, ShoppingContextType.DELIVERY, modalityOption)
            ShoppingContextType.SHIP ->
                setData(R.drawable.kds_icons_ship, ShoppingContextType.SHIP, modalityOption)
            ShoppingContextType.IN_STORE ->
                setData(R.drawable.kds_icons_store, ShoppingContextType.IN_STORE, modalityOption)
        }
    }

    /**
     * This method helps group logic together in one place for setting data from a time frames
     * passed into a row.
     *
     * @param image an int containing the Id of the image to use on that row
     * @param title the shopping context type whose display name titles the row - ie PICKUP
     * @param modalityOption the option supplying the details and selection state of the cell
     */
    private fun setData(@DrawableRes image: Int, title: ShoppingContextType, modalityOption: ModalityOption) {
        modalityImage.setImageResource(image)
        modalityTitle.text = title.displayName
        modalityDetailsTitle.text = modalityOption.availabilityText
        modalityDetailsLocation.text = modalityOption.availabilityTimeFrame
        // The container's selected state drives its state-list background; the card itself is not
        // marked selected.
        modalityCellContainer.isSelected = modalityOption.isSelected

        val contentDescription = getAdaText(modalityOption)
        // The description goes on the inner container, while focus events are sent from the outer
        // card.
        modalityCellContainer.contentDescription = contentDescription
        // Both branches set tint and title color, so a recycled holder never keeps colors from a
        // previous row.
        if (modalityOption.isSelected) {
            // Focus is announced only for the selected row, letting screen-reader users hear which
            // option took effect.
            setAdaFocus(modalityCell)
            val color = ContextCompat.getColor(itemView.context, R.color.kds_ink_color_white)
            ImageViewCompat.setImageTintList(modalityImage, ColorStateList.valueOf(color))
            modalityTitle.setTextColor(color)
        } else if (!modalityOption.isSelected) {
            val color = ContextCompat.getColor(itemView.context, R.color.modalIconColor)
            ImageViewCompat.setImageTintList(modalityImage, ColorStateList.valueOf(color))
            modalityTitle.setTextColor(color)
        }
    }

    /**
     * Generates the ADA text for the view holder
     *
     * @param modalityOption The modality option being displayed
     */
    private fun getAdaText(modalityOption: ModalityOption): String {
        val modalityTypeText = modalityOption.modalityType.displayName
        val timePeriod = modalityOption.availabilityText
        val duration = modalityOption.availabilityTimeFrame

        // Example: "Pickup Next 8AM for next 2 hours" when the three fields hold those texts.
        return "$modalityTypeText $timePeriod for $duration"
    }

    /**
     * Determines if Accessibility is enabled in the device settings.
     * @return true if Accessibility is enabled.
     */
    private fun isAccessibilityModeEnabled(): Boolean {
        // getSystemService is declared nullable by the platform, so the check guards the cast
        // result.
        return accessibilityManager != null && accessibilityManager.isEnabled
    }

    /**
     * Sets Accessibility focus on the specified view after a brief delay.
     * @param view View that will receive the Accessibility focus.
     */
    private fun setAdaFocus(view: View) {
        // Delays the focus event half a second so it fires after notifyDataSetChanged has rebound
        // the rows.
        val ADA_NOTIFY_DELAY = 500L

        if (isAccessibilityModeEnabled()) {
            // The delayed event still fires if the holder is rebound to another option within the
            // delay.
            view.postDelayed({
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }, ADA_NOTIFY_DELAY)
        }
    }

    /**
     * Abstracts the view clicks to the adapter.
     */
    interface ModalityActionListener {
        /**
         * Called when a modality type is selected
         *
         * @param position The position of the selected item
         */
        fun onModalityAction(position: Int)
    }
}
