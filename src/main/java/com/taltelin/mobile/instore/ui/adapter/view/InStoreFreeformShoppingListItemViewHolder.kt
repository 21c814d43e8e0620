package com.taltelin.mobile.instore.ui.adapter.view

import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.instore.ui.adapter.InStoreShoppingListAdapter
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem

/**
 * Freeform item view holder for the in-store shopping list.
 */
open class InStoreFreeformShoppingListItemViewHolder(
    itemView: View,
    private val taltelinContext: TaltelinContext
) : RecyclerView.ViewHolder(itemView) {
    private var itemCheckListener: ItemCheckListener? = null
    private var listener: InStoreShoppingListAdapter.Listener? = null
    private var shoppingListItem: ShoppingListItem? = null

    private fun onInStoreFreeformShoppingListItemClickListener(v: View) {
        when {
            v == itemView.findViewById<CheckBox>(R.id.item_checkbox) -> {
                shoppingListItem?.let { item ->
                    itemCheckListener?.onItemChecked(
                        item,
                        itemView.findViewById<CheckBox>(R.id.item_checkbox).isChecked
                    )
                    // The checkbox has already toggled itself before this click callback runs, so
                    // isChecked is the new state; re-applying it here only syncs the row's alpha.
                    setCheckedStateForItem(itemView.findViewById<CheckBox>(R.id.item_checkbox).isChecked)
                }
            }
            // The container toggles the checkbox, so the state reported is the opposite of the current one
            v == itemView.findViewById<FrameLayout>(R.id.checkbox_container) -> {
                shoppingListItem?.let { item ->
                    itemCheckListener?.onItemChecked(
                        item,
                        itemView.findViewById<CheckBox>(R.id.item_checkbox).isChecked.not()
                    )
                    // The container click does not toggle the checkbox itself; this call flips it,
                    // so the negated value sent to the listener and the box stay in agreement.
                    setCheckedStateForItem(itemView.findViewById<CheckBox>(R.id.item_checkbox).isChecked.not())
                }
            }
            v == itemView.findViewById<LinearLayout>(R.id.item_layout) -> {
                // Held in a local so the listener cannot change between the null check and the
                // call if the holder is rebound.
                val listenerCopy: InStoreShoppingListAdapter.Listener? = listener
                shoppingListItem?.let { item ->
                    listenerCopy?.onItemPressed(v, item, adapterPosition)
                }
            }
        }
    }

    fun bindList(
        item: ShoppingListItem,
        listener: InStoreShoppingListAdapter.Listener,
        checkListener: ItemCheckListener
    ) {
        val listViewModel = item
        this.shoppingListItem = listViewModel
        this.listener = listener
        this.itemCheckListener = checkListener

        shoppingListItem?.let { item ->
            bindCheckBox(item.isChecked)
            itemView.findViewById<TextView>(R.id.item_name).text = item.name
        }
        // Reads back the state just written by bindCheckBox so a recycled row drops the alpha left
        // over from its previous item.
        setCheckedStateForItem(itemView.findViewById<CheckBox>(R.id.item_checkbox).isChecked)
    }

    private fun bindCheckBox(itemChecked: Boolean) {
        itemView.findViewById<CheckBox>(R.id.item_checkbox).isChecked = itemChecked
    }

    /**
     * Checked rows fade to 0.45 alpha and unchecked rows return to 1; the checkbox is set here
     * too, so callers can pass a state the box does not show yet.
     */
    private fun setCheckedStateForItem(isChecked: Boolean) {
        if (isChecked) {
            itemView.findViewById<LinearLayout>(R.id.item_layout).alpha = 0.45f
            itemView.findViewById<CheckBox>(R.id.item_checkbox).isChecked = true
        } else {
            itemView.findViewById<LinearLayout>(R.id.item_layout).alpha = 1f
            itemView.findViewById<CheckBox>(R.id.item_checkbox).isChecked = false
        }
    }

    /**
     * All three targets share one handler, which tells them apart by comparing the clicked view
     * against each looked-up view.
     */
    init {
        itemView.findViewById<LinearLayout>(R.id.item_layout).setOnClickListener {
            onInStoreFreeformShoppingListItemClickListener(it)
        }
        itemView.findViewById<CheckBox>(R.id.item_checkbox).setOnClickListener {
            onInStoreFreeformShoppingListItemClickListener(it)
        }
        itemView.findViewById<FrameLayout>(R.id.checkbox_container).setOnClickListener {
            onInStoreFreeformShoppingListItemClickListener(it)
        }
    }

    /**
     * The checked value is the state the item is moving to, already shown on screen when this is
     * called.
     */
    fun interface ItemCheckListener {
        fun onItemChecked(item: ShoppingListItem, checked: Boolean)
    }
}
