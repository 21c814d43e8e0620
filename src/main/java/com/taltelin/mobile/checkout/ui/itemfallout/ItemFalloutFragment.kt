package com.taltelin.mobile.checkout.ui.itemfallout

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
import com.taltelin.mobile.checkout.ui.itemfallout.ItemFalloutViewModel.ItemResolutionParams
import com.taltelin.mobile.checkout.ui.itemfallout.ItemFalloutViewModel.STATE
import com.taltelin.mobile.checkout.ui.itemresolution.ItemResolutionActivity
import com.taltelin.mobile.components.recyclerview.PaddedDividerItemDecoration
import kotlinx.android.synthetic.main.fragment_item_fallout.*
import javax.inject.Inject
import javax.inject.Named

/**
 * A [AbstractFragment] that is responsible for providing an interface for users
 * to find replacements for any unavailable items in their checkout carts.
 */
class ItemFalloutFragment : AbstractFragment(), ItemFalloutAdapter.ItemFalloutInterface {

    private lateinit var viewModel: ItemFalloutViewModel
    private lateinit var adapter: ItemFalloutAdapter

    @Inject
    @Named("ITEM_FALLOUT_VIEW_MODEL")
    internal lateinit var viewModelFactory: ViewModelProvider.Factory


    companion object {

        /**
         * Builds a new ItemFalloutFragment instance.
         *
         * @return ItemFalloutFragment
         */
        @JvmStatic
        fun buildItemFalloutFragment(): ItemFalloutFragment {
            return ItemFalloutFragment().apply {
                arguments = Bundle()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory is set before any restored
        // state or the view model lookup below needs it.
        CheckoutComponentProvider.INSTANCE.component.inject(this)
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the same view model instance survives configuration changes
        // while the fragment lives.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ItemFalloutViewModel::class.java)
        adapter = ItemFalloutAdapter(this, getTaltelinContext())
        // Observers are bound in onCreate with the fragment as owner, so they are registered once
        // per fragment rather than once per view creation.
        setupObservers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        instacart_fallout_recycler.layoutManager = LinearLayoutManager(context)
        instacart_fallout_recycler.adapter = adapter
        instacart_fallout_recycler.addItemDecoration(PaddedDividerItemDecoration(context, adapter))
    }

    override fun onStart() {
        super.onStart()
        // Each start reloads the unavailable items, so returning from the resolution screen
        // refreshes the list.
        viewModel.start()
    }

    private fun setupObservers() {
        viewModel.stateLiveData.observe(this, Observer<STATE> { state -> handleState(state) })
        viewModel.unavailableProducts.observe(this, Observer<List<UnresolvedItemWrapper>> {
                // A copy is handed to the adapter so it never holds the list instance owned by the
                // live data.
                unavailableProducts -> adapter.setUnavailableItems(ArrayList(unavailableProducts), true)
        })
        viewModel.navigateToItemResolutionEvent.observe(this, Observer<ItemResolutionParams> { params ->
            params?.run {
                activity?.startActivity(ItemResolutionActivity.buildIntent(
                        context, params.cartItem, params.shoppingContext, params.fulfillmentType,
                        params.position, params.itemStatus))
                activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        })
    }

    /**
     * Exactly one of progress, list or error is visible; a null state or any state other than the
     * two named ones shows the error view.
     */
    private fun handleState(state: STATE?) {
        when (state) {
            STATE.LOADING -> {
                instacart_fallout_progress.visibility = View.VISIBLE
                instacart_fallout_recycler.visibility = View.GONE
                instacart_fallout_error.visibility = View.GONE
            }
            STATE.UNRESOLVED_ITEMS_RETRIEVED -> {
                instacart_fallout_recycler.visibility = View.VISIBLE
                instacart_fallout_progress.visibility = View.GONE
                instacart_fallout_error.visibility = View.GONE
            }
            else -> {
                instacart_fallout_progress.visibility = View.GONE
                instacart_fallout_recycler.visibility = View.GONE
                instacart_fallout_error.visibility = View.VISIBLE
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_item_fallout
    }

    override fun getAnalyticsPageName(): String? {
        return "app:checkout:clicklist:unavailable-items"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model is finished when the view is torn down, not when the fragment is
        // destroyed.
        viewModel.finish()
    }

    override fun onFindNewItemPressed(cartItem: CartItem, adapterPos: Int, itemStatus: String) {
        viewModel.navigateToItemResolutionScreen(cartItem, adapterPos, itemStatus)
    }

    override fun onAddToListPressed(cartItem: CartItem, adapterPos: Int, itemStatus: String) {
        // The toast is shown before the add call and regardless of its outcome; with no attached
        // activity it is skipped but the item is still added.
        activity?.let { TaltelinToast(it).showWithCustomIcon(getString(R.string.item_fallout_added_to_list), R.drawable.ic_kb_nav_list) }
        viewModel.addItemToShoppingList(cartItem, adapterPos, itemStatus)
    }

    override fun onEmptyList() {
        // When the adapter runs out of items, checkout goes back a step.
        viewModel.returnToPreviousStep()
    }
}
