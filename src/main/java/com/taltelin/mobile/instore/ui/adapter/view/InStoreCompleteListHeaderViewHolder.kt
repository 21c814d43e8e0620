package com.taltelin.mobile.instore.ui.adapter.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.visible
import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContext

/**
 * View Holder for the complete list header in the In-Store Shopping List RecyclerView binding and
 * managing listeners.
 *
 * Header clicks are passed on to the listener.
 */
class InStoreCompleteListHeaderViewHolder(
    itemView: View,
    private val taltelinContext: TaltelinContext
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Complete List listener
     */
    private var headerClickedListener: CompleteListHeaderToggleClickListener? =
        null

    init {
        val textView = itemView
            .findViewById<TextView>(R.id.in_store_complete_list_header_text)
        // The click is wired once per holder and reads the field at click time, so rebinding only
        // needs to swap the listener.
        textView.setOnClickListener { headerClickedListener?.onHeaderClicked() }
    }

    /**
     * Binds the text to the header view
     */
    fun bindText(
        shouldShowCompleteList: Boolean,
        completeListHeaderToggleClickListener: CompleteListHeaderToggleClickListener,
        checkedItemSize: Int,
        section: Int
    ) {
        // The listener is stored even for section 0, where the text is hidden and cannot be
        // clicked.
        headerClickedListener = completeListHeaderToggleClickListener
        // the header text is hidden for section 0
        if (section == 0) {
            // Section 0 has no header text; gone also removes its space from the layout.
            itemView.findViewById<TextView>(R.id.in_store_complete_list_header_text).gone()
        } else {
            itemView.findViewById<TextView>(R.id.in_store_complete_list_header_text).visible()
            val completeListText = itemView.findViewById<TextView>(
                R.id.in_store_complete_list_header_text
            )

            // The two branches cover both Boolean values, so the text is always set when the
            // header is visible.
            when {
                shouldShowCompleteList -> {
                    // checkedItemSize fills the format argument, e.g. 3 gives the hide text with a
                    // count of 3.
                    val text = taltelinContext.applicationContext.getString(
                        R.string.in_store_shopping_list_complete_list_header_hide,
                        checkedItemSize
                    )
                    completeListText.text = text
                    // The content description matches the visible text so screen readers announce
                    // the current action and count.
                    completeListText.contentDescription = text
                }
                !shouldShowCompleteList -> {
                    val text = taltelinContext.applicationContext.getString(
                        R.string.in_store_shopping_list_complete_list_header_show,
                        checkedItemSize
                    )
                    completeListText.text = text
                    completeListText.contentDescription = text
                }
            }
        }
    }

    /**
     * Listener interface for taking action on header clicks
     */
    interface CompleteListHeaderToggleClickListener {
        /**
         * This occurs when the user clicks the header to hide/show the complete list.
         */
        fun onHeaderClicked()
    }
}
