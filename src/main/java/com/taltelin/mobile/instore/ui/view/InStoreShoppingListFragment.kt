/*
 * Shows the active shopping list in a RecyclerView and passes every user action back out. The
 * adapter reports taps, checks, header clicks and coupon clicks to this fragment. The fragment
 * sends toggles and header clicks to the view model and coupon clicks to the host activity. The
 * view model comes from the activity, so the list state lives there and reaches the adapter only
 * through the two LiveData streams observed in onViewCreated. The two launch flags travel in the
 * arguments that buildShoppingListFragment writes, and they are read each time the view is
 * created.
 */
package com.taltelin.mobile.instore.ui.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContextProvider
import com.taltelin.mobile.instore.model.InStoreShoppingListViewModel
import com.taltelin.mobile.instore.ui.adapter.InStoreShoppingListAdapter
import com.taltelin.mobile.instore.utils.InStorePaddedDividerItemDecoration
import com.taltelin.mobile.instore.utils.InStorePreferences
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * The items of the active shopping list in in-store mode: the items still to get, then the ones
 * already checked off (shown or folded away by their header). Checking an item, or tapping it,
 * ticks it off or back on; an item's coupon opens the host's coupon details.
 */
class InStoreShoppingListFragment : DaggerFragment(), InStoreShoppingListAdapter.Listener {

    /**
     * The screen that holds this list.
     */
    interface FragmentHost {
        fun showAppBar(animated: Boolean)

        fun showCouponDetails(shoppingListItem: ShoppingListItem?, position: Int)

        fun hideCouponDetails()

        fun editListName(shoppingListId: String?, newName: String)
    }

    @Inject
    lateinit var inStorePreferences: InStorePreferences

    /**
     * Must be injected before listViewModel is first read; DaggerFragment injects in onAttach,
     * which comes before onViewCreated.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Rebuilt on every onViewCreated, so a recreated view never shares an adapter with the
     * destroyed one.
     */
    private lateinit var adapter: InStoreShoppingListAdapter

    /**
     * Scoped to the activity, so it outlives this fragment's view and is the same instance that
     * other fragments of that activity get with this factory.
     */
    private val listViewModel: InStoreShoppingListViewModel by lazy {
        ViewModelProviders.of(requireActivity(), viewModelFactory)[InStoreShoppingListViewModel::class.java]
    }

    /**
     * Null when the fragment is detached or the activity does not implement FragmentHost; each
     * call goes through ?. and is then skipped.
     */
    private val host: FragmentHost?
        get() = activity as? FragmentHost

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_in_store_shopping_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws ClassCastException if the application class does not implement
        // TaltelinContextProvider.
        val taltelinContext = (requireActivity().application as TaltelinContextProvider).taltelinContext
        adapter = InStoreShoppingListAdapter(taltelinContext, this)
        view.findViewById<RecyclerView>(R.id.in_store_shopping_list_items).apply {
            layoutManager = LinearLayoutManager(requireContext())
            // Qualified because inside apply a bare adapter would name the RecyclerView's own
            // property.
            adapter = this@InStoreShoppingListFragment.adapter
            addItemDecoration(
                InStorePaddedDividerItemDecoration(
                    requireContext(),
                    this@InStoreShoppingListFragment.adapter,
                    R.dimen.in_store_list_divider_start_padding
                )
            )
        }

        // Bound to viewLifecycleOwner, so the observers go away with the view and registering
        // again after recreation leaves no duplicates; a null state is ignored.
        listViewModel.viewStateLiveData.observe(viewLifecycleOwner, Observer { state ->
            state?.let { adapter.loadItems(it.activeListItems) }
        })
        listViewModel.shouldShowCompleteListLiveData.observe(viewLifecycleOwner, Observer { show ->
            show?.let { adapter.shouldShowCompleteList = it }
        })

        // Comparing with true treats missing arguments, a missing key and false alike; the check
        // runs again each time the view is created.
        if (arguments?.getBoolean(ARG_LIST_CREATED_FROM_CART) == true) {
            listViewModel.isListAddedFromCart()
        }
        if (arguments?.getBoolean(ARG_FROM_HOME) == true) {
            host?.showAppBar(false)
        }
    }

    override fun onItemPressed(view: View?, item: ShoppingListItem, adapterPos: Int) {
        listViewModel.onItemCheckUnCheck(item)
    }

    override fun onCompleteListHeaderClicked() {
        listViewModel.onCompleteListHeaderClicked()
    }

    override fun onCouponAvailableClicked(shoppingListItem: ShoppingListItem?) {
        // The position given to the host comes from the view model, not from the adapter.
        host?.showCouponDetails(shoppingListItem, listViewModel.getItemPosition(shoppingListItem))
    }

    /**
     * A check goes through the same view model call as a row press, so both ways of ticking an
     * item behave alike.
     */
    override fun onItemChecked(item: ShoppingListItem) {
        listViewModel.onItemCheckUnCheck(item)
    }

    /**
     * Makes the list's root view important for accessibility when [enable] is true, as the header
     * does.
     */
    internal fun setAccessibility(enable: Boolean) {
        if (enable) {
            view?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }
    }

    companion object {
        const val FRAGMENT_TAG = "IN_STORE_SHOPPING_LIST_FRAGMENT_TAG"
        /**
         * Argument keys, private so that only buildShoppingListFragment writes them.
         */
        private const val ARG_LIST_CREATED_FROM_CART = "ARG_LIST_CREATED_FROM_CART"
        private const val ARG_FROM_HOME = "ARG_FROM_HOME"

        /**
         * @param listCreatedFromCart whether the active list was just made from the cart
         * @param fromHome whether the list was opened from the in-store home screen
         */
        fun buildShoppingListFragment(
            context: Context,
            listCreatedFromCart: Boolean,
            fromHome: Boolean
        ): InStoreShoppingListFragment = InStoreShoppingListFragment().apply {
            arguments = Bundle().apply {
                putBoolean(ARG_LIST_CREATED_FROM_CART, listCreatedFromCart)
                putBoolean(ARG_FROM_HOME, fromHome)
            }
        }
    }
}
