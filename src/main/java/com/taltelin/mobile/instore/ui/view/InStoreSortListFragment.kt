package com.taltelin.mobile.instore.ui.view

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.shoppinglist.ShoppingListSortChangedEvent
import com.taltelin.mobile.instore.model.InStoreShoppingListViewModel
import com.taltelin.mobile.instore.ui.adapter.InStoreSortListAdapter
import com.taltelin.mobile.shoppinglist.domain.ShoppingListSort
import javax.inject.Inject

/**
 * Fragment for displaying a list of [ShoppingListSort] options for the user to select from.
 */
class InStoreSortListFragment @Inject constructor() : AbstractFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var vmShoppingList: InStoreShoppingListViewModel

    override fun onResume() {
        super.onResume()
        // An AppCompatActivity keeps its title on the support action bar; other activities fall
        // back to the framework action bar, which may be null.
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).supportActionBar?.title =
                getString(R.string.in_store_sortby_title)
        } else {
            activity?.actionBar?.title = getString(R.string.in_store_sortby_title)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // The view model is scoped to the activity, so the selection made here is seen by every
        // fragment sharing that activity. If the activity is null, vmShoppingList stays
        // uninitialized and onViewCreated would fail on first use.
        activity?.let { activity ->
            vmShoppingList = ViewModelProviders.of(activity, viewModelFactory).get(
                    InStoreShoppingListViewModel::class.java)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.shopping_list_sort_recycler)?.run {
            layoutManager = LinearLayoutManager(view.context)
        }

        activity?.let { activity ->
            val adapter = InStoreSortListAdapter(
                taltelinContext,
                vmShoppingList.sortItemList,
                vmShoppingList.selectedSortItem.value
            ) { shoppingListSort ->
                vmShoppingList.setSelectedSortItem(shoppingListSort)
                // The analytics event reports the new sort by its analytics name, after the view
                // model already holds the selection.
                ShoppingListSortChangedEvent(
                    taltelinContext,
                    shoppingListSort.analyticsName
                ).post()
                // Selecting a sort closes this screen right away, so the list is shown once per
                // choice.
                activity.onBackPressed()
            }

            view.findViewById<RecyclerView>(R.id.shopping_list_sort_recycler)?.run {
                this.adapter = adapter
            }

            view.findViewById<RecyclerView>(R.id.shopping_list_sort_recycler)?.run {
                // Nested scrolling is turned off so the list scrolls along with its parent instead
                // of on its own.
                isNestedScrollingEnabled = false
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_in_store_sort_list

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow acts like the back button so both leave the screen the same way.
        if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val FRAGMENT_TAG = "InStoreSortListFragment"
    }
}
