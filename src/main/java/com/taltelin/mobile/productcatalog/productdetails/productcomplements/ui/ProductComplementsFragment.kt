package com.taltelin.mobile.productcatalog.productdetails.productcomplements.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.productcatalog.domain.ProductInfoRequest
import com.taltelin.mobile.productcatalog.productdetails.productcomplements.model.ProductComplementsViewModel
import com.taltelin.mobile.productcatalog.productdetails.productcomplements.model.ProductComplementsViewModel.STATE
import com.taltelin.mobile.productcatalog.productdetails.ui.ItemOffsetDecoration
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity
import com.taltelin.mobile.shoppinglist.domain.ItemSource
import javax.inject.Inject

class ProductComplementsFragment : AbstractFragment(), ProductComplementsAdapter.ComplementsActionListener {

    companion object {
        const val PRODUCT_INFO_REQUEST = "productInfoRequest"
        const val FRAGMENT_TAG = "ProductComplementsFragment"
    }

    @Inject
    internal lateinit var viewModelProvider: ViewModelProvider.Factory
    private lateinit var viewModel: ProductComplementsViewModel
    private lateinit var adapter: ProductComplementsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelProvider)[ProductComplementsViewModel::class.java]
        // The adapter starts empty and is reused across view recreation; items are filled in only
        // when the state becomes HAS_DATA.
        adapter = ProductComplementsAdapter(listOf(), taltelinContext, this)
        // Observing with the fragment as owner (not the view) keeps the observer for the
        // fragment's whole life; handleState relies on requireView, so a state delivered before
        // onViewCreated or after the view is destroyed would throw.
        viewModel.stateLiveData.observe(this, Observer { state: STATE? -> handleState(state) })
    }

    /**
     * The request is read and the view model started on every resume, not once in onCreate, so
     * complements reload each time the screen comes back into view.
     */
    override fun onResume() {
        super.onResume()
        // The argument must be present and be a ProductInfoRequest; a missing bundle or key makes
        // this cast throw when the fragment resumes.
        val productInfoRequest =
            arguments?.getParcelable<Parcelable>(PRODUCT_INFO_REQUEST) as ProductInfoRequest
        viewModel.productInfoRequest = productInfoRequest
        viewModel.start()
    }

    /**
     * Only HAS_DATA shows the carousel; loading, empty and service-down states all hide it, and a
     * null state is ignored.
     */
    private fun handleState(state: STATE?) {
        state?.let {
            when (it) {
                STATE.HAS_DATA -> {
                    handleComplementsVisibility(true)
                    // A null data list is shown as empty rather than leaving the previous items in
                    // place, so the carousel never keeps stale complements.
                    adapter.setItems(viewModel.getProductComplementsData() ?: emptyList())
                }
                STATE.LOADING -> {
                    handleComplementsVisibility(false)
                }
                STATE.NO_DATA -> {
                    handleComplementsVisibility(false)
                }
                STATE.SERVICE_DOWN -> {
                    handleComplementsVisibility(false)
                }
                else -> {
                    // do nothing
                }
            }
        }

    }

    /**
     * Header and list always change visibility together, so a title is never shown above an empty
     * carousel.
     */
    private fun handleComplementsVisibility(shoudShow: Boolean) {
        if (shoudShow) {
            requireView().findViewById<TextView>(R.id.complements_header).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.product_complements_recyclerview).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.complements_header).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.product_complements_recyclerview).visibility =
                View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_product_compliments, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.product_complements_recyclerview).adapter =
            adapter
        requireView().findViewById<RecyclerView>(R.id.product_complements_recyclerview).addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.HORIZONTAL
            )
        )
        requireView().findViewById<RecyclerView>(R.id.product_complements_recyclerview).addItemDecoration(
            ItemOffsetDecoration(
                requireContext(),
                R.dimen.kds_space_8
            )
        )
        // Change animations are off so that updating an item in place does not crossfade the card.
        requireView().findViewById<RecyclerView>(R.id.product_complements_recyclerview).itemAnimator =
            DefaultItemAnimator().apply { supportsChangeAnimations = false }
    }

    /**
     * The analytic uses the same fixed page, feature and source values as onProductClick, so
     * add-to-cart and click events from this carousel are reported alike.
     */
    override fun onItemAction(position: Int, itemAction: ProductManager.ItemAction) {
        val analytic = ProductAnalytic.Builder()
            .withItemPosition(position)
            .withBasketType(BasketType.FULFILLABLE)
            .withItemSource(ItemSource.Usuals.toString())
            .withPageName("app:products:detail")
            .withFeatureName("recommended item carousel")
            .build()
        // The position comes from the adapter callback and indexes adapter.products directly, so
        // it must match the list the adapter is currently showing.
        val product: CartProduct = adapter.products[position]
        viewModel.updateProductData(
            product,
            analytic,
            itemAction
        )
    }

    /**
     * The hosting activity must be a ProductDetailFragmentActivity; any other host makes this cast
     * throw.
     */
    override fun onProductClick(position: Int) {
        val analytic = ProductAnalytic.Builder()
            .withItemPosition(position)
            .withBasketType(BasketType.FULFILLABLE)
            .withItemSource(ItemSource.Usuals.toString())
            .withPageName("app:products:detail")
            .withFeatureName("recommended item carousel")
            .build()
        (activity as ProductDetailFragmentActivity).launchForProductComplement(
            requireActivity(),
            adapter.products[position].upc, analytic
        )

    }

}
