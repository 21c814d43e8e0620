package com.taltelin.mobile.purchasehistory.ui.controller.pastpurchases

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.productcatalog.domain.ProductViewModel
import com.taltelin.mobile.purchasehistory.ui.adapter.AcknowledgementListAdapter

/**
 * When bulk adding items to cart, there will be some items that will not be added back due to
 * unavailability. We will display this information via
 * [AddAllToCartAcknowledgementFragment]
 */
class AddAllToCartAcknowledgementFragment : AbstractFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(
            R.layout.add_all_to_cart_acknowledge_fragment,
            container, false
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    /**
     * Sets the adapter for recycler view which is populated with item details
     */
    private fun setupRecyclerView() {
        // Read once so the getter and its bundle lookups run a single time per setup.
        val adapter = adapter
        // view is non-null here because this runs from onViewCreated, after onCreateView returned
        // the inflated layout.
        view!!.findViewById<RecyclerView>(
            R.id
                .repurchase_acknowledge_list
        ).adapter = adapter
        // The layout manager is set after the adapter; both target the same RecyclerView id.
        view!!.findViewById<RecyclerView>(
            R.id.repurchase_acknowledge_list
        ).layoutManager = LinearLayoutManager(context)
    }

    /**
     * Not cached: every read builds a new adapter from the current arguments, so each call yields
     * a separate instance.
     */
    private val adapter: AcknowledgementListAdapter
        /**
         * @return Recycler view's Adapter
         */
        get() {
            // Arguments are only set by buildFragment; a fragment created any other way fails here
            // rather than showing an empty list.
            val bundle = arguments ?: throw NullPointerException()
            val unavailableItemsList = bundle.getParcelableArrayList<ProductViewModel>(
                EXTRA_UNAVAILABLE_ITEMS
            )
            val weightedItemsList = bundle.getParcelableArrayList<ProductViewModel>(EXTRA_WEIGHTED_ITEMS)
            // Defaults to 0 if the key is absent, since getInt does not fail on a missing key.
            val itemsCount = bundle.getInt(EXTRA_TOTAL_ITEMS)
            return AcknowledgementListAdapter(
                taltelinContext,
                itemsCount,
                unavailableItemsList,
                weightedItemsList
            )
        }

    companion object {
        /**
         * Creates an instance of [AddAllToCartAcknowledgementFragment]
         *
         * @param unavailableItemsList Unavailable Items
         * @param weightedItemsList Weighted Items
         * @param itemsCount Total Items count
         * @return An instance of [AddAllToCartAcknowledgementFragment]
         */
        @JvmStatic
        fun buildFragment(
            unavailableItemsList: List<ProductViewModel>,
            weightedItemsList: List<ProductViewModel>,
            itemsCount: Int
        ): AddAllToCartAcknowledgementFragment {
            val addAllToCartAcknowledgementFragment = AddAllToCartAcknowledgementFragment()
            val bundle = Bundle()
            // Copied into ArrayList because Bundle only stores parcelable lists of that type; the
            // caller's list is not kept.
            bundle.putParcelableArrayList(EXTRA_UNAVAILABLE_ITEMS, ArrayList(unavailableItemsList))
            bundle.putParcelableArrayList(EXTRA_WEIGHTED_ITEMS, ArrayList(weightedItemsList))
            bundle.putInt(EXTRA_TOTAL_ITEMS, itemsCount)
            addAllToCartAcknowledgementFragment.arguments = bundle
            return addAllToCartAcknowledgementFragment
        }

        /**
         * Constants
         */
        private const val EXTRA_UNAVAILABLE_ITEMS = "EXTRA_UNAVAILABLE_ITEMS"
        private const val EXTRA_WEIGHTED_ITEMS = "EXTRA_WEIGHTED_ITEMS"
        private const val EXTRA_TOTAL_ITEMS = "EXTRA_TOTAL_ITEMS"
        /**
         * Public so callers can tag and later find this fragment; the extra keys stay private to
         * buildFragment and the getter.
         */
        const val FRAGMENT_TAG = "AddAllToCartAcknowledgeFragment"
    }
}
