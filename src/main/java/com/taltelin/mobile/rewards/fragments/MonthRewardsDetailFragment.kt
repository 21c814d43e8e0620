package com.taltelin.mobile.rewards.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.rewards.service.domain.data.displayDate
import com.taltelin.mobile.rewards.viewmodel.LoyaltyRewardsViewModel
import com.taltelin.mobile.rewards.viewmodel.LoyaltyRewardsViewModel.FuelPointsSummary
import com.taltelin.mobile.rewards.viewmodel.LoyaltyRewardsViewModel.ScreenState
import com.taltelin.mobile.rewards.viewmodel.TransactionCollection
import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity
import org.threeten.bp.format.DateTimeFormatter
import javax.inject.Inject

/**
 * Shows one month's fuel points summary. The IS_PRIMARY argument decides both the styling and
 * which summary in the shared view model state gets shown.
 */
class MonthRewardsDetailFragment : AbstractFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: LoyaltyRewardsViewModel

    /**
     * A fragment created without arguments reads as the secondary month.
     */
    private val isPrimary: Boolean
        get() = arguments?.getBoolean(IS_PRIMARY) ?: false

    private val shortDateFormat: DateTimeFormatter by lazy {
        DateTimeFormatter.ofPattern("M/d/yyyy")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to the activity, so this fragment and its sibling month
        // fragment observe the same state.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(LoyaltyRewardsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_month_rewards_detail, container, false)
    }

    override fun updateActionBar() {
        activity?.setTitle(R.string.loyalty_rewards_main_toolbar_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<LinearLayout>(R.id.month).background =
            ContextCompat.getDrawable(
                requireContext(),
                if (isPrimary) {
                    R.drawable.background_rewards_points_primary
                } else {
                    R.drawable.background_rewards_points_secondary
                }
            )
        requireView().findViewById<TextView>(R.id.rewards_fuel_points_label).apply {
            setText(
                if (isPrimary) {
                    R.string.loyalty_rewards_default_fuel_points_label
                } else {
                    R.string.loyalty_rewards_secondary_fuel_points_label
                }
            )
        }
        requireView().findViewById<LinearLayout>(R.id.rewards_fuel_locator_button).setOnClickListener {
            val intent = StoreLocatorFragmentActivity.getIntentForFuelOnly(this.context)
            requireActivity().startActivity(intent)
        }
        requireView().findViewById<Button>(R.id.view_all_transactions).setOnClickListener {
            viewModel.viewAllTransactionsClicked(
                if (isPrimary) {
                    TransactionCollection.PRIMARY
                } else {
                    TransactionCollection.SECONDARY
                }
            )
        }
        // The shared text color must be set before the points value color below. That later call
        // overrides the value field in the secondary style.
        val textColor = ContextCompat.getColor(
            requireContext(),
            if (isPrimary) R.color.kds_ink_color_white else R.color.kds_ink_color_brand_800
        )
        requireView().findViewById<TextView>(R.id.rewards_fuel_month).setTextColor(textColor)
        requireView().findViewById<TextView>(R.id.rewards_fuel_points_value).setTextColor(textColor)
        requireView().findViewById<TextView>(R.id.rewards_fuel_points_label).setTextColor(textColor)
        val pointsValueColor = ContextCompat.getColor(
            requireContext(),
            if (isPrimary) R.color.kds_ink_color_white else R.color.kds_ink_color_brand_500
        )
        requireView().findViewById<TextView>(R.id.rewards_fuel_points_value).setTextColor(pointsValueColor)

        // The observer is tied to the view lifecycle, so it is removed when the view is destroyed
        // and a rebuilt view has only its own.
        viewModel.stateUpdates().observe(viewLifecycleOwner, Observer<ScreenState> {
            if (isPrimary) {
                updateView(it.primaryFuelPointsSummary)
            } else {
                updateView(it.secondaryFuelPointsSummary)
            }
        })
    }

    /**
     * Overwrites every bound field on each state emission, so it is safe to call repeatedly with
     * new summaries.
     */
    fun updateView(fuelPointsSummary: FuelPointsSummary) {
        requireView().findViewById<TextView>(R.id.rewards_fuel_month).apply {
            text = fuelPointsSummary.monthText
        }
        requireView().findViewById<TextView>(R.id.rewards_fuel_points_value).apply {
            text = fuelPointsSummary.points
        }
        requireView().findViewById<TextView>(R.id.points_earned_value).apply {
            text = fuelPointsSummary.pointsAdded
        }
        requireView().findViewById<TextView>(R.id.points_redeemed_value).apply {
            text = fuelPointsSummary.pointsRedeemed
        }
        requireView().findViewById<TextView>(R.id.loyalty_month_rewards_expires_in_label).apply {
            text = getString(
                R.string.loyalty_rewards_month_expiry, fuelPointsSummary.pointsExpireSummary.month,
                fuelPointsSummary.pointsExpireSummary.endDate.format(shortDateFormat)
            )
        }
        requireView().findViewById<TextView>(R.id.point_activity_header).apply {
            text = getString(
                R.string.loyalty_rewards_month_points_header_text,
                fuelPointsSummary.pointsExpireSummary.month
            )
        }
        requireView().findViewById<TextView>(R.id.save_text).apply {
            // The savings line is removed from layout when points are insufficient. Its text is
            // only set when it is shown, so a hidden view keeps its last text.
            if (fuelPointsSummary.insufficientPoints) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = getString(R.string.loyalty_rewards_fuel_savings, fuelPointsSummary.fuelSavings)
            }
        }
        bindTransactions(fuelPointsSummary)
    }

    private fun bindTransactions(fuelPointsSummary: FuelPointsSummary) {
        // Only three fixed rows exist in the layout. Transactions beyond the third are dropped
        // here.
        val transactionHolders = listOf<View>(
            requireView().findViewById<View>(R.id.transaction_one),
            requireView().findViewById<View>(R.id.transaction_two),
            requireView().findViewById<View>(R.id.transaction_three)
        )
        val transactions = fuelPointsSummary.transactions.take(3)
        // Rows without a matching transaction are hidden, not removed. With one transaction, rows
        // two and three become invisible.
        transactionHolders.forEachIndexed { i, view ->
            val transaction = transactions.getOrNull(i)
            view.isVisible = transaction != null
            transaction?.let {
                view.findViewById<TextView>(R.id.transaction_date).apply {
                    text = it.displayDate()
                }
                view.findViewById<TextView>(R.id.transaction_amount).apply {
                    // A transaction with zero points added is shown as a deduction. For example,
                    // pointsAdded 0 and pointsDeducted 50 gives "-50". Any nonzero added value
                    // shows "+added", even when points were also deducted.
                    text = if (it.pointsAdded == 0) {
                        "-${it.pointsDeducted}"
                    } else {
                        "+${it.pointsAdded}"
                    }
                }
                view.findViewById<TextView>(R.id.transaction_amount).apply {
                    setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            if (it.pointsAdded == 0)
                                R.color.kds_ink_color_negative_800 else R.color.kds_ink_color_positive_800
                        )
                    )
                }
                view.findViewById<TextView>(R.id.points_balance).apply {
                    text = it.pointsBalance.toString()
                }
                // The click listener is replaced on every bind, so a row always reports its
                // current transaction.
                view.setOnClickListener { viewModel.transactionClicked(transaction) }
            }
        }
    }

    companion object {
        const val IS_PRIMARY = "IS_PRIMARY"
        const val TAG = "MonthRewardsDetailFragment"

        /**
         * Use this instead of the constructor so the primary flag survives fragment recreation
         * through the arguments bundle.
         */
        fun build(isPrimaryMonth: Boolean): MonthRewardsDetailFragment =
            MonthRewardsDetailFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(IS_PRIMARY, isPrimaryMonth)
                }
            }
    }
}
