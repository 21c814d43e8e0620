package com.taltelin.mobile.components.recyclerview

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.components.recyclerview.CheckBoxViewHolder.ItemCheckListener
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem

/**
 * List of shopping list view holder.
 */
class FreeFormShoppingListViewHolder(itemView: View, taltelinContext: TaltelinContext) : RecyclerView.ViewHolder(itemView), View.OnClickListener, SwipeProductVH {

    private var itemCheckListener: ItemCheckListener? = null

    private val itemCheckbox: CheckBox = itemView.findViewById(R.id.item_checkbox) as CheckBox
    private val checkboxContainer: FrameLayout = itemView.findViewById(R.id.checkbox_container) as FrameLayout
    private val itemName: TextView = itemView.findViewById(R.id.item_name) as TextView
    private val itemViewLayout: View = itemView.findViewById(R.id.item_layout) as LinearLayout
    private val leaveBehind = itemView.findViewById(R.id.list_leave_behind) as LinearLayout
    private val leaveBehindImage = itemView.findViewById(R.id.list_leave_behind_image) as ImageView
    private val viewCell = itemView.findViewById(R.id.list_view_cell) as LinearLayout

    private var shoppingListItem: ShoppingListItem? = null

    private val taltelinContext: TaltelinContext

    /**
     * Tapping the row body reaches onClick but matches neither branch, so only the checkbox and
     * its container toggle the item.
     */
    init {
        itemViewLayout.setOnClickListener(this)
        itemCheckbox.setOnClickListener(this)
        checkboxContainer.setOnClickListener(this)
        this.taltelinContext = taltelinContext
    }

    override fun onClick(view: View?) {
        if (view === itemCheckbox) {

            onItemChecked(itemCheckbox.isChecked)
        } else if (view === checkboxContainer) {
            // The container sits around the checkbox, so a tap there flips the current state by
            // hand; a tap on the checkbox itself has already toggled it.
            onItemChecked(!itemCheckbox.isChecked)
        }
    }

    /**
     * Handles notifying the adapter of a checkbox being checked for this item.
     * @param isChecked whether the checkbox is checked or not
     */
    private fun onItemChecked(isChecked: Boolean) {
        // Listener is told before the views restyle; adapterPosition can be NO_POSITION if the
        // holder is detached when clicked.
        itemCheckListener?.onItemChecked(adapterPosition, isChecked)
        setCheckedStateForItem(isChecked)
    }

    fun bindList(item: ShoppingListItem, checkListener: ItemCheckListener) {
        shoppingListItem = item
        itemCheckListener = checkListener

        // shoppingListItem was just assigned, so this block always runs.
        shoppingListItem?.let {
            bindCheckBox(it.isChecked)
            itemName.text = it.name
        }
        // Restyles from the checkbox just set, so a recycled row drops the alpha and
        // strike-through of its previous item.
        setCheckedStateForItem(itemCheckbox.isChecked)
    }

    private fun bindCheckBox(checked: Boolean) {
        itemCheckbox.isChecked = checked
    }

    /**
     * Sets the config state of the item.
     * View states will toggle based on the completed state of the item.
     * @param isChecked Whether the item has been checked or not.
     */
    private fun setCheckedStateForItem(isChecked: Boolean) {
        if (isChecked) {

            itemViewLayout.alpha = 0.45f
            itemCheckbox.isChecked = true

            // Set a strike through line for the item name text
            itemName.apply {
                paintFlags = paintFlags.or(Paint.STRIKE_THRU_TEXT_FLAG)
            }
        } else {
            itemViewLayout.alpha = 1.0f
            itemCheckbox.isChecked = false
            // Clears the strike-through flag only.
            itemName.paintFlags = itemName.paintFlags.and(Paint.STRIKE_THRU_TEXT_FLAG.inv())
        }
    }

    override fun showStartLeaveBehind(backgroundColor: Int, icon: Drawable?) {
        leaveBehind.visibility = View.VISIBLE
        leaveBehind.gravity = Gravity.START
        leaveBehind.setBackgroundColor(backgroundColor)
        leaveBehindImage.setImageDrawable(icon)
    }

    override fun showEndLeaveBehind(backgroundColor: Int, icon: Drawable?) {
        leaveBehind.visibility = View.VISIBLE
        leaveBehind.gravity = Gravity.END
        leaveBehind.setBackgroundColor(backgroundColor)
        leaveBehindImage.setImageDrawable(icon)
    }

    /**
     * No state is kept by the swipe visuals here, so nothing is undone; the leave-behind stays
     * visible.
     */
    override fun reset() {
    }

    /**
     * Swipe handling moves this cell while the leave-behind underneath stays in place.
     */
    override fun getForegroundView(): View {
        return viewCell
    }

    companion object {
        /**
         * The layout id doubles as the adapter view type, keeping it unique among layouts.
         */
        const val ITEM_VIEW_TYPE_FREE_FORM_SHOPPING_LIST = R.layout.swipeable_freeform_list_item
    }
}
