package com.taltelin.mobile.shoppinglist.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.components.itemdetails.ShoppingListLandingView

/**
 * A custom class that displays the complete list button.
 */
class CompleteListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    /**
     * Set on every bind; a click before the first bindData would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var completeListClickListener : CompleteListClickListener

    /**
     * Each flag maps to VISIBLE or GONE, so a hidden section takes no layout space. Recycled
     * holders are rebound, so every visibility is set on each call.
     */
    fun bindData(showCompleteReuseHeader: Boolean,
                 showReuseOption: Boolean,
                 showCompletedSection: Boolean,
                 completeListClickListener: CompleteListClickListener) {
        this.completeListClickListener = completeListClickListener
        // The same holder is the listener for all three buttons; onClick tells them apart by view
        // identity.
        itemView.findViewById<TextView>(R.id.complete_list).setOnClickListener(this)
        itemView.findViewById<TextView>(R.id.reuse_list).setOnClickListener(this)
        itemView.findViewById<TextView>(R.id.delete_list_items).setOnClickListener(this)
        itemView.findViewById<LinearLayout>(R.id.shopping_list_complete_view).visibility =
            if (showCompletedSection) View.VISIBLE else View.GONE
        itemView.findViewById<ConstraintLayout>(R.id.complete_reuse_list_container).visibility =
            if (showCompleteReuseHeader) View.VISIBLE else View.GONE
        itemView.findViewById<TextView>(R.id.reuse_list).visibility =
            if (showReuseOption) View.VISIBLE else View.GONE
        val reuseListLanding = itemView.findViewById<ShoppingListLandingView>(R.id.reuse_list_card)
        val addRegularCard = itemView.findViewById<ShoppingListLandingView>(R.id.add_regular_card)
        // Filling the two landing cards is left to the listener, which receives the views found in
        // this row.
        completeListClickListener.buildCompletedListView(reuseListLanding,addRegularCard)
    }

    interface CompleteListClickListener {
        fun onCompleteListClicked()
        fun onReuseListClicked()
        fun deleteListItems()
        fun buildCompletedListView(reuseListCard: ShoppingListLandingView,
                                   addRegularCard: ShoppingListLandingView)
    }

    override fun onClick(v: View?) {
        // Compares against the views in this holder's own itemView, so clicks from any other view
        // do nothing.
        if (v == itemView.findViewById<TextView>(R.id.complete_list)) {
            completeListClickListener.onCompleteListClicked()
        } else if (v == itemView.findViewById<TextView>(R.id.reuse_list)) {
            completeListClickListener.onReuseListClicked()
        } else if (v == itemView.findViewById<TextView>(R.id.delete_list_items)) {
            completeListClickListener.deleteListItems()
        }
    }
}
