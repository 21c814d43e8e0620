package com.taltelin.mobile.instore.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.visible
import com.taltelin.mobile.R
import com.taltelin.mobile.components.recyclerview.SimpleDividerItemDecoration
import com.taltelin.mobile.instore.model.InStoreShoppingListViewModel
import com.taltelin.mobile.shoppinglist.domain.ShoppingList
import com.taltelin.mobile.util.app.toPx

/**
 * Adapter for the popup menu list
 */
internal class ListsAdapter(
    val dismissListener: PopupDismissListener,
    val viewModel: InStoreShoppingListViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A list of items for the adapter
     */
    var items: List<ShoppingList> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemViewType(position: Int): Int {
        // Positions below items.size are existing lists; the two trailing rows (see
        // ADD_LIST_TYPES) share the add-item layout and are told apart by position in
        // onBindViewHolder.
        return if (position < items.size) {
            R.layout.in_store_shopping_list_item
        } else {
            R.layout.in_store_shopping_list_add_item
        }
    }

    /**
     * The layout resource id doubles as the view type, so each view type maps straight to the
     * layout it inflates.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.in_store_shopping_list_item -> {
                val v =
                    LayoutInflater.from(parent.context).inflate(R.layout.in_store_shopping_list_item, parent, false)
                ExistingListViewHolder(v)
            }
            R.layout.in_store_shopping_list_add_item -> {
                val v = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.in_store_shopping_list_add_item, parent, false)
                AddListViewHolder(v)
            }
            else -> {
                throw IllegalStateException("No view holder for view type: {$viewType}")
            }
        }
    }
    /**
     * With no lists the popup still shows two rows, for example 3 lists give a count of 5.
     */
    override fun getItemCount(): Int {
        // 1 for new list option and 1 for option to create from cart
        return items.size + ADD_LIST_TYPES
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            R.layout.in_store_shopping_list_item -> {
                val shoppingList = itemAt(position)
                val view = (holder as ExistingListViewHolder).itemView
                view.setOnClickListener {
                    dismissListener.dismissPopup()
                    // Position and list are read when the click happens, so the click acts on the
                    // current contents of items.
                    viewModel.setShoppingListPositionInPopUp(position)
                    viewModel.setActiveList(itemAt(position))
                }
                val listName = view.findViewById<TextView>(R.id.in_store_existing_list_name)
                listName.text = shoppingList.name
                val listNumItems = view.findViewById<TextView>(R.id.in_store_existing_num_items)
                listNumItems.text = buildItemCountStr(view.context, shoppingList.itemCount)
            }
            R.layout.in_store_shopping_list_add_item -> {
                val view = (holder as AddListViewHolder).itemView
                // The first trailing row (position == items.size) is "create from cart"; the row
                // after it is "new list".
                if (position == items.size) {
                    val listName = view.findViewById<TextView>(R.id.in_store_add_item_name)
                    listName.text = view.context.getString(R.string.in_store_create_list_from_cart)
                    val numItems = viewModel.cartItemNumber
                    val listNumItems = view.findViewById<TextView>(R.id.in_store_add_item_num_items)
                    listNumItems.text = buildItemCountStr(view.context, numItems)
                    // A holder reused from the "new list" row has its count hidden.
                    listNumItems.visible()
                    // With no click listener set, a zero-count cart row does nothing when tapped.
                    if (numItems > 0) {
                        // only make it clickable if there are > 0 cart items to choose from
                        view.findViewById<ConstraintLayout>(R.id.in_store_add_list_layout).alpha = 1f
                        view.setOnClickListener {
                            dismissListener.dismissPopup()
                            viewModel.createNewListAction(
                                isFromCart = true,
                                useCurrentActiveList = false
                            )
                        }
                    } else {
                        // make it look grayed out to indicate it is not clickable
                        val l = view.findViewById<ConstraintLayout>(R.id.in_store_add_list_layout)
                        // A reused holder may carry a listener from the clickable case, so clear it.
                        view.setOnClickListener(null)
                        view.isClickable = false
                        l.alpha = 0.45f
                    }
                } else {
                    view.setOnClickListener {
                        dismissListener.dismissPopup()
                        viewModel.createNewListAction(
                            isFromCart = false,
                            useCurrentActiveList = false
                        )
                    }
                    view.findViewById<ConstraintLayout>(R.id.in_store_add_list_layout).alpha = 1f
                    // set the text to "New List" and hide item count
                    val listName = view.findViewById<TextView>(R.id.in_store_add_item_name)
                    listName.text = view.context.getString(R.string.in_store_create_new_list)
                    val listNumItems = view.findViewById<TextView>(R.id.in_store_add_item_num_items)
                    // The count view is hidden here; the cart row shows it again.
                    listNumItems.gone()
                }
            }
        }
    }
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        val dividerItemDecoration = SimpleDividerItemDecoration(recyclerView.context)
        dividerItemDecoration.setPadding(bottom = PADDING_FROM_BOTTOM.toPx(recyclerView.context))
        dividerItemDecoration.color = ContextCompat.getColor(recyclerView.context, R.color.commonDivider)
        // Dividers are drawn for every list row and the cart row (pos <= items.size); the last
        // "new list" row gets none.
        dividerItemDecoration.dividerDecider = { pos ->
            pos < items.size + 1
        }
        recyclerView.addItemDecoration(dividerItemDecoration)
    }

    private fun itemAt(position: Int): ShoppingList {
        return items[position]
    }

    /**
     * Plural form is picked by the count, which is also passed as the format argument, e.g. 1
     * gives the singular string and 3 the plural.
     */
    private fun buildItemCountStr(context: Context, numberOfItems: Int): String {
        return context.resources.getQuantityString(
            R.plurals.in_store_item_list,
            numberOfItems,
            numberOfItems
        )
    }

    /**
     * Necessary for popup dismissal
     */
    interface PopupDismissListener {
        fun dismissPopup()
    }
    // View Holders
    private class ExistingListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    private class AddListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        /**
         * One row for creating a list from the cart and one for creating a new list.
         */
        private const val ADD_LIST_TYPES = 2
        /**
         * In dp; converted to pixels with toPx before it is used.
         */
        private const val PADDING_FROM_BOTTOM = 8
    }
}
