/*
 * Shows the shopping lists in a drop-down PopupWindow anchored to the header's more icon, backed
 * by a RecyclerView and ListsAdapter. The constructor builds the content view and loads the
 * current lists. showAsDropDown then reports the popup as open to the shared view model, asks it
 * to refresh, and reloads the adapter. Every close that goes through dismiss, including the
 * adapter's dismissPopup callback, first reports the popup as inactive.
 */
package com.taltelin.mobile.instore.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.instore.model.InStoreShoppingListViewModel
import com.taltelin.mobile.util.app.toPx

import javax.inject.Inject

/**
 * Pop up window with the list management options.
 *
 */
class InStoreListManagementPopup @Inject constructor(
    val context: Context,
    private val listViewModel: InStoreShoppingListViewModel
) :
    PopupWindow(context), ListsAdapter.PopupDismissListener {

    private lateinit var listsAdapter: ListsAdapter
    private lateinit var recyclerView: RecyclerView

    init {
        // Setup view for popup
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_in_store_list_mgmt, null)

        recyclerView = view.findViewById(R.id.recycler_view)
        listsAdapter = ListsAdapter(this, listViewModel)
        recyclerView.adapter = listsAdapter

        recyclerView.layoutManager = LinearLayoutManager(context)

        // Filled at construction from the view model's current lists; showAsDropDown reloads them
        // after a refresh.
        listsAdapter.items = listViewModel.allShoppingLists
        listsAdapter.notifyDataSetChanged()

        // Set width and height.
        width = 300.toPx(context)
        // Being focusable and outside touchable lets a touch outside the window dismiss it, which
        // runs the overridden dismiss.
        isFocusable = true
        isOutsideTouchable = true

        // Above API 22 the popup gets a white background and an elevation of 20. On older versions
        // only the height is set, to wrap its content.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            elevation = 20f
        } else {
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }

        contentView = view
    }

    override fun showAsDropDown(anchor: View?) {
        // Places the 300-wide window 280 to the left of and 4 below the anchor, with all three
        // values converted through toPx.
        super.showAsDropDown(anchor, -280.toPx(context), 4.toPx(context))
        listViewModel.onViewEvent(InStoreListHeaderFragment.POP_UP_MENU_VIEW, InStoreListHeaderFragment.VIEW_ACTIVE)
        listViewModel.refreshAllShoppingLists()
        listsAdapter.items = listViewModel.allShoppingLists
    }

    override fun dismissPopup() {
        dismiss()
    }

    /**
     * Reports deactivation before the window closes; the adapter's dismissPopup also comes through
     * here.
     */
    override fun dismiss() {
        listViewModel.onViewEvent(POP_UP_MENU_VIEW, VIEW_DEACTIVATE)
        super.dismiss()
    }

    companion object {
        const val POP_UP_MENU_VIEW = 0
        const val VIEW_ACTIVE = true
        const val VIEW_DEACTIVATE = false
    }
}
