package com.taltelin.mobile.rewards.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.rewards.service.domain.data.RewardsProgramTransaction
import com.taltelin.mobile.rewards.service.domain.data.displayDateAndTime

/** A fragment to show the rewards program transaction details screen. */
class TransactionDetailsFragment : AbstractFragment() {

    /**
     * Read again from the arguments on every access. A missing bundle or a missing parcelable
     * throws, so the fragment must be created through buildTransactionDetailsFragment.
     */
    private val transaction: RewardsProgramTransaction
        get() {
            return if (arguments != null) {
                arguments?.getParcelable(EXTRA_TRANSACTION) ?: throw IllegalStateException()
            } else {
                throw IllegalStateException()
            }
        }

    override fun getLayoutId(): Int {
        return R.layout.fragment_rewards_transaction_details
    }

    override fun updateActionBar() {
        activity?.setTitle(R.string.loyalty_rewards_transaction_detail_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
    }

    private fun setupViews() {
        setPointsTextColor()
        requireView().findViewById<TextView>(R.id.trans_details_points)
            .text = getPointsText()
        requireView().findViewById<TextView>(R.id.trans_details_points_desc)
            .text = getPointsDescriptionText()
        requireView().findViewById<TextView>(R.id.trans_details_store_title)
            .text = getStoreInfo()
        requireView().findViewById<TextView>(R.id.trans_details_date)
            .text = getTransactionDate()
        requireView().findViewById<TextView>(R.id.trans_details_running_balance)
            .text = getString(R.string.loyalty_rewards_running_balance_amount, getRunningBalance())
    }

    private fun getPointsText(): String {
        // The test here is pointsAdded > 0, while the month list uses pointsAdded == 0. A negative
        // pointsAdded value is shown as a deduction here but as "+" in the list.
        return if (transaction.pointsAdded > 0) {
            "+${transaction.pointsAdded}"
        } else {
            "-${transaction.pointsDeducted}"
        }
    }

    private fun getPointsDescriptionText(): String {
        // The wording is hard-coded in English rather than taken from string resources.
        return if (transaction.pointsAdded > 0) {
            "${transaction.pointsAdded} points earned at"
        } else {
            "${transaction.pointsDeducted} points redeemed at"
        }
    }

    private fun getStoreInfo(): String {
        // Falls back to the location number when the vanity name is empty or only whitespace.
        return if (transaction.storeVanityName.isBlank()) {
            transaction.locationDescriptiveNumber
        } else {
            transaction.storeVanityName
        }
    }

    private fun getTransactionDate(): String {
        return transaction.displayDateAndTime()
    }

    private fun getRunningBalance(): String {
        return transaction.pointsBalance.toString()
    }

    private fun setPointsTextColor() {
        // Must use the same pointsAdded > 0 test as getPointsText, so the color agrees with the
        // sign shown.
        if (transaction.pointsAdded > 0) {
            requireView().findViewById<TextView>(R.id.trans_details_points)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.kds_ink_color_positive_800))
        } else {
            requireView().findViewById<TextView>(R.id.trans_details_points)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.kds_ink_color_negative_800))
        }
    }

    companion object {

        /** Tag for this fragment. */
        const val TAG = "TransactionDetailsFragment"

        private const val EXTRA_TRANSACTION = "EXTRA_TRANSACTION"

        /**
         * Builds an instance for [TransactionDetailsFragment] with the given [transaction] data.
         * @param transaction A [RewardsProgramTransaction] data object
         * @return A [TransactionDetailsFragment] instance
         */
        @JvmStatic
        fun buildTransactionDetailsFragment(transaction: RewardsProgramTransaction): TransactionDetailsFragment {
            // The transaction travels in the arguments bundle, so it is restored when the fragment
            // is recreated.
            val fragment = TransactionDetailsFragment()
            val args = Bundle().apply {
                putParcelable(EXTRA_TRANSACTION, transaction)
            }
            fragment.arguments = args

            return fragment
        }
    }
}
