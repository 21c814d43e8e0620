package com.taltelin.mobile.modifyorder.itemfallout

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.checkout.config.CheckoutComponentProvider
import com.taltelin.mobile.checkout.ui.TaltelinToast
import com.taltelin.mobile.checkout.ui.itemresolution.ItemResolutionActivity
import com.taltelin.mobile.components.recyclerview.PaddedDividerItemDecoration
import kotlinx.android.synthetic.main.fragment_item_fallout.view.*
import javax.inject.Inject
import javax.inject.Named

/**
 * Shows the items of a modified order that are unavailable and lets the user find a new item
 * or add the item to a list.
 */
class ModificationItemFalloutFragment : AbstractFragment(),
    ModificationItemFalloutAdapter.ItemFalloutInterface {

    @Inject
    @field:Named("MODIFICATION_ITEM_FALLOUT_VIEW_MODEL")
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: ModificationItemFalloutViewModel
    private lateinit var adapter: ModificationItemFalloutAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the factory is set before anything in the
        // superclass or the view model lookup can need it.
        CheckoutComponentProvider.INSTANCE.component.inject(this)
        super.onCreate(savedInstanceState)
        viewModel =
            ViewModelProviders.of(this, viewModelFactory)[ModificationItemFalloutViewModel::class.java]
        // The adapter is built here rather than in onViewCreated so the observers below always
        // have an adapter to feed, even before a view exists.
        adapter = ModificationItemFalloutAdapter(this, getTaltelinContext())
        // Observers use the fragment as owner, not the view lifecycle, so they are registered once
        // per fragment and survive view recreation.
        setupObservers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().instacart_fallout_recycler.layoutManager = LinearLayoutManager(context)
        requireView().instacart_fallout_recycler.adapter = adapter
        requireView().instacart_fallout_recycler.addItemDecoration(
            PaddedDividerItemDecoration(
                context,
                adapter
            )
        )
    }

    override fun onStart() {
        super.onStart()
        // Starting in onStart means the load is requested again each time the fragment becomes
        // visible; the view model receives the matching finish in onDestroyView.
        viewModel.start()
    }

    private fun setupObservers() {
        viewModel.stateLiveData.observe(
            this, Observer { state ->
                handleState(state)
            }
        )

        viewModel.unavailableProducts.observe(
            this, Observer { cartItems ->
                adapter.setUnavailableItems(ArrayList(cartItems), true)
            }
        )

        viewModel.navigateToItemResolutionEvent.observe(
            this, Observer { resolutionParameters ->
                resolutionParameters?.let {
                    activity?.startActivity(
                        ItemResolutionActivity.buildIntent(
                            context,
                            it.cartItem,
                            it.shoppingContext,
                            it.fulfillmentType,
                            it.position,
                            it.itemStatus
                        )
                    )
                    // Called right after startActivity so the fade replaces the default transition
                    // for this launch.
                    activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                }
            }
        )
    }

    /**
     * Exactly one of progress, list and error is visible at a time; any state other than loading
     * or retrieved, including null, shows the error view.
     */
    private fun handleState(state: ModificationItemFalloutViewModel.STATE?) {
        when (state) {
            ModificationItemFalloutViewModel.STATE.LOADING -> {
                requireView().instacart_fallout_progress.visibility = View.VISIBLE
                requireView().instacart_fallout_recycler.visibility = View.GONE
                requireView().instacart_fallout_error.visibility = View.GONE
            }
            ModificationItemFalloutViewModel.STATE.UNRESOLVED_ITEMS_RETRIEVED -> {
                requireView().instacart_fallout_recycler.visibility = View.VISIBLE
                requireView().instacart_fallout_progress.visibility = View.GONE
                requireView().instacart_fallout_error.visibility = View.GONE
            }
            else -> {
                requireView().instacart_fallout_progress.visibility = View.GONE
                requireView().instacart_fallout_recycler.visibility = View.GONE
                requireView().instacart_fallout_error.visibility = View.VISIBLE
            }
        }
    }

    /**
     * View model work is stopped when the view goes, mirroring the start call in onStart.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.finish()
    }

    override fun onFindNewItemPressed(cartItem: CartItem, adapterPos: Int, itemStatus: String) {
        viewModel.navigateToItemResolutionScreen(cartItem, adapterPos, itemStatus)
    }

    override fun onAddToListPressed(cartItem: CartItem, adapterPos: Int, itemStatus: String) {
        activity?.let {
            // The confirmation toast is shown only when attached to an activity, but the item is
            // added to the list either way.
            val toast = TaltelinToast(it)
            val ghostMessage = getString(R.string.item_fallout_added_to_list)
            toast.showWithCustomIcon(ghostMessage, R.drawable.ic_kb_nav_list)
        }
        viewModel.addItemToShoppingList(cartItem, adapterPos, itemStatus)
    }

    /**
     * When the adapter runs out of items, the flow moves back a step.
     */
    override fun onEmptyList() {
        viewModel.returnToPreviousStep()
    }

    companion object {

        /**
         * @return [ModificationItemFalloutFragment]
         */
        @JvmStatic
        fun buildItemFalloutFragment(): ModificationItemFalloutFragment {
            // Arguments are set to an empty bundle; the fragment takes no parameters.
            val fragment = ModificationItemFalloutFragment()
            val bundle = Bundle()
            fragment.apply { arguments = bundle }
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_item_fallout
    }

    override fun getAnalyticsPageName(): String? {
        return "app:checkout:clicklist:unavailable-items"
    }
}
