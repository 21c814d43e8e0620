package com.taltelin.mobile.refund.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.refund.RefundViewModel
import com.taltelin.mobile.refund.adapters.RefundReasonSelectionAdapter

/**
 * Fragment for choosing a reason to return the item.
 *
 */
class RefundReasonSelectionFragment : AbstractFragment() {

    override fun getLayoutId(): Int = R.layout.refund_reason_selection_fragment

    /**
     * Same activity-scoped instance as the other refund fragments, so the items chosen on the
     * selection screen show up here.
     */
    private val viewModel: RefundViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(RefundViewModel::class.java)
    }
    val adapter = RefundReasonSelectionAdapter();

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.refund_reason_selection_list).adapter =
            adapter

        // Lists only the items chosen for refund, and is refreshed each time that choice changes.
        viewModel.itemsToRefund.observe(this, Observer { items ->
            adapter.setData(items)
        })
    }

    companion object {
        val TAG = "Refund Reason Selection Fragment"

        fun newInstance(): RefundReasonSelectionFragment {
            return RefundReasonSelectionFragment()
        }
    }
}
