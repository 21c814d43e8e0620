package com.taltelin.mobile.instore.ui.view

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.components.KdsStepper
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.visible
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.instore.model.InStoreSearchViewModel
import com.taltelin.mobile.instore.model.InStoreShoppingListItemViewModel
import com.taltelin.mobile.instore.model.InStoreShoppingListViewModel
import com.taltelin.mobile.instore.ui.adapter.InStoreCarouselAdapter
import com.taltelin.mobile.krogerpay.Event
import javax.inject.Inject

class InStoreCarouselFragment @Inject constructor() : AbstractFragment(),
    InStoreCarouselAdapter.InStoreCarouselItemActionListener {

    companion object {
        const val VIEW_ACTIVE = true
        const val VIEW_DEACTIVE = false
        /**
         * This is the carousel's view identifier passed to onViewEvent along with its active flag.
         */
        const val CAROUSEL_VIEW = 5
        const val EMPTY_QUERY = ""
        var FRAGMENT_TAG = "InStoreCarousalFragment"
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * All three view models are scoped to the activity, so this fragment shares their state with
     * sibling fragments in the same activity.
     */
    private val searchViewModel by lazy {
        ViewModelProviders.of(this.requireActivity(), viewModelFactory)
            .get(InStoreSearchViewModel::class.java)
    }

    private val listViewModel by lazy {
        ViewModelProviders.of(this.requireActivity(), viewModelFactory)
            .get(InStoreShoppingListViewModel::class.java)
    }

    private val listItemViewModel by lazy {
        ViewModelProviders.of(this.requireActivity(), viewModelFactory)
            .get(InStoreShoppingListItemViewModel::class.java)
    }

    /**
     * The adapter is created lazily on first use in setUpRecyclerView, which runs after the
     * fragment is attached.
     */
    private val adapter by lazy { InStoreCarouselAdapter(getTaltelinContext(), this) }

    private val carouselAnimationSlideOut by lazy {
        AnimationUtils.loadAnimation(
            context,
            R.anim.slide_out_right_to_left
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_in_store_carousel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpRecyclerView()
        setUpObservers()
    }

    private fun setUpRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.in_store_carousel_recycler_view).adapter =
            adapter

        requireView().findViewById<RecyclerView>(R.id.in_store_carousel_recycler_view).layoutManager =
            LinearLayoutManager(
                requireView().findViewById<RecyclerView>(R.id.in_store_carousel_recycler_view).context,
                LinearLayoutManager.HORIZONTAL, false
            )
        requireView().findViewById<RecyclerView>(R.id.in_store_carousel_recycler_view).itemAnimator =
            DefaultItemAnimator()
    }

    fun hide() {
        // The visibility guard keeps repeated hide calls from re-sending the deactivate event and
        // replaying the slide-out animation.
        if (requireView().findViewById<ConstraintLayout>(R.id.in_store_carousel_root_view).visibility == View.VISIBLE) {
            requireView().findViewById<ConstraintLayout>(R.id.in_store_carousel_root_view)
                .setImportantForAccessibility(
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                )
            // The deactivate event is sent only when the shared state still marks the carousel
            // active, which avoids duplicate state changes.
            if (listViewModel.state.childViewState.carouselView) {
                listViewModel.onViewEvent(CAROUSEL_VIEW, VIEW_DEACTIVE)
            }
            // The root is set to gone first, and the slide-out animation then plays on the view as
            // it leaves.
            requireView().findViewById<ConstraintLayout>(R.id.in_store_carousel_root_view).gone()
            requireView().findViewById<ConstraintLayout>(R.id.in_store_carousel_root_view)
                .startAnimation(carouselAnimationSlideOut)
        }
    }

    fun show() {
        // As in hide, this guard makes show a no-op when the carousel is already visible.
        if (requireView().findViewById<ConstraintLayout>(R.id.in_store_carousel_root_view).visibility != View.VISIBLE) {
            if (!listViewModel.state.childViewState.carouselView) {
                listViewModel.onViewEvent(CAROUSEL_VIEW, VIEW_ACTIVE)
            }
            requireView().findViewById<ConstraintLayout>(R.id.in_store_carousel_root_view).visible()
            requireView().findViewById<ConstraintLayout>(R.id.in_store_carousel_root_view)
                .setImportantForAccessibility(
                    View.IMPORTANT_FOR_ACCESSIBILITY_YES
                )
        }
    }

    private fun setUpObservers() {
        searchViewModel.viewStateLiveData.observe(viewLifecycleOwner, object : Observer<InStoreSearchViewModel.SearchViewState> {
            override fun onChanged(t: InStoreSearchViewModel.SearchViewState) {
                requireView().findViewById<TextView>(R.id.in_store_carousel_title).text = getString(R.string.in_store_add_item_carousel_title, t.query)
                // The carousel appears only when the search has cart results and the add-item view
                // is open; otherwise it is hidden.
                if (t.cartItems.isNotEmpty() && listViewModel.state.childViewState.addItemView) {
                    show()
                    adapter.loadCartItems(t.cartItems)
                } else {
                    hide()
                }
            }
        })

        listViewModel.viewStateLiveData.observe(viewLifecycleOwner, object : Observer<InStoreShoppingListViewModel.ViewStateModel> {
            override fun onChanged(t: InStoreShoppingListViewModel.ViewStateModel) {
                // When the add-item view closes while the carousel is showing, the search query is
                // cleared and the list refreshes. The visibility check makes this run once per
                // close.
                if (!t.childViewState.addItemView) {
                    if (requireView().findViewById<ConstraintLayout>(R.id.in_store_carousel_root_view).visibility == View.VISIBLE) {
                        hide()
                        searchViewModel.onSearchQueryChange(EMPTY_QUERY)
                        listViewModel.refreshItems(false, false)
                    }
                }
            }
        })

        listViewModel.cartProductsWithListQuantity.observe(viewLifecycleOwner, object : Observer<Event<out List<CartProduct>>> {
            override fun onChanged(t: Event<out List<CartProduct>>) {
                // Event.get is used here so each product list reaches the adapter only once, even
                // after the observer is re-subscribed.
                t.get()?.let {
                    adapter.reload(it, listItemViewModel.lastCarouselItemClickedPosition)
                    // The stored click position is reset right after the reload, so a later reload
                    // does not target a stale item.
                    listItemViewModel.resetItemPosition()
                }
            }
        })
    }

    override fun onItemStepperClicked(
        quantity: Int,
        stepperAction: KdsStepper.StepperAction,
        item: CartProduct
    ) {
        listViewModel.onCarouselItemStepperEvent(
            quantity,
            stepperAction,
            item,
            analyticsPageName,
            analyticsFeatureName
        )
    }

    override fun onItemClicked(item: CartProduct, position: Int) {
        listItemViewModel.onCarouselItemPressed(item, position)
    }

    override fun getAnalyticsPageName(): String {
        return "app:shopping:list"
    }

    override fun getAnalyticsFeatureName(): String {
        return "in store list carousel"
    }

}
