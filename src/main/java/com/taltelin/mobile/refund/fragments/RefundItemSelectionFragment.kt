package com.taltelin.mobile.refund.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.refund.RefundViewModel
import com.taltelin.mobile.refund.adapters.RefundItemSelectionAdapter

/**
 * Fragment for choosing items to refund.
 *
 */
class RefundItemSelectionFragment : AbstractFragment() {

    override fun getLayoutId(): Int = R.layout.refund_item_selection_fragment
    /**
     * Scoped to the activity, not the fragment, so the selection made here is seen by the other
     * refund screens.
     */
    private val viewModel: RefundViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(RefundViewModel::class.java)
    }
    private val adapter = RefundItemSelectionAdapter();

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Stable ids must be switched on before the adapter is set on the RecyclerView. Setting
        // the adapter registers an observer, and after that the flag can no longer change.
        super.onViewCreated(view, savedInstanceState)

        // Adapter Init
        if (!adapter.hasStableIds()) adapter.setHasStableIds(true)
        requireView().findViewById<RecyclerView>(R.id.refund_item_selection_list).adapter = adapter

        // Every emission replaces the adapter's whole data set with the current refundable items.
        viewModel.refundableItems.observe(this, Observer { items ->
            adapter.setData(items)
        })
    }

    companion object {
        val TAG = "Refund Item Selection Fragment"

        fun newInstance(): RefundItemSelectionFragment {
            return RefundItemSelectionFragment()
        }
    }
}
