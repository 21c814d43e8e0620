package com.taltelin.mobile.refund.fragments

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.components.extensions.hasTelephony
import com.taltelin.mobile.refund.RefundState
import com.taltelin.mobile.refund.RefundViewModel
import com.taltelin.mobile.util.IntentUtil

/**
 * Fragment for notifying the user of the status of their refund.
 *
 */
class RefundResultFragment : AbstractFragment() {

    override fun getLayoutId(): Int = R.layout.refund_result_fragment

    private val viewModel: RefundViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(RefundViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // If the device cannot place calls, hasTelephony passes false to the intent builder. It
        // also passes false when the context is null.
        requireView().findViewById<Button>(R.id.refund_call_customer_service_button)!!
            .setOnClickListener {
                val intent = IntentUtil.buildIntentForDialingPhoneNumber(
                    this.context?.hasTelephony() ?: false, "800-555-0100"
                )
                startActivity(intent)
            }

        // The state is read once when the view is created, so a later state change does not update
        // this screen. It runs before super.onViewCreated.
        when (viewModel.state.value) {
            RefundState.SUBMISSION_SUCCESS -> showRefundSuccess()
            RefundState.SUBMISSION_ERROR -> showRefundFailure()
            // Refund-all uses the same screen as a failed submission.
            RefundState.REFUND_ALL -> showRefundFailure()
            else -> throw IllegalStateException("Cannot be in state ${viewModel.state.value} on this page")
        }
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Shows the success container and hides the failure image. showRefundFailure does the
     * opposite, so exactly one of the two is visible.
     */
    private fun showRefundSuccess() {
        requireView().findViewById<TextView>(R.id.refund_summary_message)!!.text =
            getText(R.string.refund_succeeded_message)
        requireView().findViewById<ConstraintLayout>(R.id.refund_success_message_container)!!
            .visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.refund_failed_image)!!.visibility = View.GONE
    }

    private fun showRefundFailure() {
        requireView().findViewById<TextView>(R.id.refund_summary_message)!!.text =
            getText(R.string.refund_failed_message)
        requireView().findViewById<ConstraintLayout>(R.id.refund_success_message_container)!!
            .visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.refund_failed_image)!!.visibility = View.VISIBLE
    }

    companion object {
        val TAG = "Refund Result Fragment"

        fun newInstance(): RefundResultFragment {
            return RefundResultFragment()
        }
    }
}
