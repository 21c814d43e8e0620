package com.taltelin.mobile.shoppinglist.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R

import org.apache.commons.lang3.StringUtils

/**
 * A custom class that displays the manage list section.
 */
class ManageListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    /**
     * Assigned in bindData before any click handler is attached.
     */
    private lateinit var manageListClickListener: ManageListClickListener

    fun bindData(currentShoppingList: String, manageListClickListener: ManageListClickListener) {
        this.manageListClickListener = manageListClickListener
        itemView.findViewById<LinearLayout>(R.id.manage_list_container).visibility = View.VISIBLE
        // An empty name falls back to the generic list title, so the label and its content
        // description are never blank.
        if (StringUtils.isNotEmpty(currentShoppingList)) {
            itemView.findViewById<TextView>(R.id.txtCurrentList).setText(currentShoppingList)
            itemView.findViewById<TextView>(R.id.txtCurrentList).contentDescription = currentShoppingList
        } else {
            itemView.findViewById<TextView>(R.id.txtCurrentList).setText(itemView.getContext().getString(R.string
                .shopping_list_title))
            itemView.findViewById<TextView>(R.id.txtCurrentList).contentDescription =
                itemView.getContext().getString(R.string.shopping_list_title)
        }
        // Both the current list name and the manage link lead to the same callback, so onClick
        // ignores which view was tapped.
        itemView.findViewById<TextView>(R.id.txtCurrentList).setOnClickListener(this)
        itemView.findViewById<TextView>(R.id.txtManageLists).setOnClickListener(this)
    }

    interface ManageListClickListener {
        fun manageListClicked()
    }

    override fun onClick(v: View?) {
        manageListClickListener.manageListClicked()
    }
}
