package com.taltelin.mobile.rewards.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.dynatrace.android.callback.Callback
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.fragments.common.ProgressDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.customerfeedback.CustomerServiceFragmentActivity
import com.taltelin.mobile.rewards.service.domain.data.displayDate
import com.taltelin.mobile.rewards.viewmodel.LoyaltyRewardsViewModel
import com.taltelin.mobile.rewards.viewmodel.TransactionCollection
import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity
import java.text.MessageFormat
import javax.inject.Inject

class MainRewardsFragment : AbstractFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: LoyaltyRewardsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the activity rather than this fragment, so the state is shared with other
        // fragments of the same activity and outlives this fragment's recreation.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)[LoyaltyRewardsViewModel::class.java]
        // Starts loading here, not in onViewCreated, so a view rebuilt from the back stack does
        // not trigger another load.
        viewModel.loadRewardsSummaries()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_rewards_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.rewards_annual_savings_label)
            .setText(BannerizeHelper.bannerize(
                requireContext(),
                R.string.loyalty_rewards_year_to_date_savings_text,
                taltelinContext
            ))

        requireView().findViewById<LinearLayout>(R.id.rewards_fuel_locator_button).setOnClickListener {
            val storeLocatorIntent = StoreLocatorFragmentActivity.getIntentForFuelOnly(requireContext())
            requireActivity().startActivity(storeLocatorIntent)
        }

        requireView().findViewById<Button>(R.id.about_rewards_button).setOnClickListener {
            viewModel.aboutRewardsButtonClicked()
        }

        // Opens customer service with an empty string and null for the last two arguments.
        requireView().findViewById<TextView>(R.id.rewards_customer_service_button).setOnClickListener {
            val csrIntent = CustomerServiceFragmentActivity
                .buildCustomerServiceFragmentActivityIntent(view.context, "", null)
            requireActivity().startActivity(csrIntent)
        }

        requireView().findViewById<LinearLayout>(R.id.primary_month).setOnClickListener {
            viewModel.primaryMonthClicked()
        }

        requireView().findViewById<LinearLayout>(R.id.secondary_month).setOnClickListener {
            viewModel.secondaryMonthClicked()
        }

        requireView().findViewById<Button>(R.id.view_all_transactions).setOnClickListener {
            viewModel.viewAllTransactionsClicked(TransactionCollection.ALL)
        }

        bindViewModel()
    }

    private fun bindViewModel() {
        // The observer is tied to the fragment's view lifecycle, so it is removed when the view
        // is destroyed and only fires while requireView() is available.
        viewModel.stateUpdates().observe(viewLifecycleOwner, Observer { state ->

            requireView().findViewById<TextView>(R.id.rewards_fuel_month_primary)
                .text = state.primaryFuelPointsSummary.monthText
            requireView().findViewById<TextView>(R.id.rewards_fuel_points_value_primary)
                .text = state.primaryFuelPointsSummary.points

            requireView().findViewById<TextView>(R.id.rewards_fuel_month_secondary)
                .text = state.secondaryFuelPointsSummary.monthText
            requireView().findViewById<TextView>(R.id.rewards_fuel_points_value_secondary)
                .text = state.secondaryFuelPointsSummary.points

            // Icon and label are shown or hidden together, based only on whether an expiry summary
            // exists.
            if (state.pointsExpireSummary != null) {
                requireView()
                    .findViewById<ImageView>(R.id.loyalty_rewards_expires_in_icon)
                    .visibility = View.VISIBLE

                requireView()
                    .findViewById<TextView>(R.id.loyalty_rewards_expires_in_label)
                    .visibility = View.VISIBLE
            } else {
                requireView()
                    .findViewById<ImageView>(R.id.loyalty_rewards_expires_in_icon)
                    .visibility = View.GONE

                requireView()
                    .findViewById<TextView>(R.id.loyalty_rewards_expires_in_label)
                    .visibility = View.GONE
            }

            // The label text is set only when there is a summary; otherwise the old text stays but
            // is hidden.
            if (state.pointsExpireSummary != null) {
                requireView().findViewById<TextView>(R.id.loyalty_rewards_expires_in_label)
                    .text = getString(
                        R.string.loyalty_rewards_expire_text_data, state.pointsExpireSummary.month,
                        MessageFormat.format(
                            getString(R.string.loyalty_rewards_expire_day),
                            state.pointsExpireSummary.days
                        )
                    )
            }

            requireView().findViewById<TextView>(R.id.rewards_year_to_date_savings)
                .text = state.yearToDateBalance

            bindTransactions(state)

            val loading = state.loading
            if (loading) {
                showProgressDialogFragment()
            } else if (!loading) {
                hideProgressDialogFragment()
            }
        })
    }

    private fun bindTransactions(state: LoyaltyRewardsViewModel.ScreenState) {
        // Keeps at most three entries: all primary-month transactions come first, then secondary
        // ones fill any remaining slots. For example, 2 primary and 4 secondary show both primary
        // and the first secondary.
        val top3Transactions = (state.primaryFuelPointsSummary.transactions +
            state.secondaryFuelPointsSummary.transactions).take(3)

        requireView().findViewById<FrameLayout>(R.id.rewards_fuel_programs_header)
            .visibility = if (top3Transactions.isEmpty()) View.GONE else View.VISIBLE

        listOf<View>(
            requireView().findViewById(R.id.transaction_one),
            requireView().findViewById(R.id.transaction_two),
            requireView().findViewById(R.id.transaction_three)
        ).forEachIndexed { index, transactionView ->
            val transactionDetail = top3Transactions.getOrNull(index)
            // Each of the three fixed rows is hidden when there is no transaction for its index,
            // so a list of one leaves rows two and three gone.
            transactionView.visibility = if (transactionDetail != null) View.VISIBLE else View.GONE
            if (transactionDetail != null) {
                transactionView.findViewById<TextView>(R.id.transaction_date)
                    .text = transactionDetail.displayDate()

                // A zero pointsAdded is read as a deduction and shown with a minus sign, e.g.
                // pointsDeducted 50 gives "-50". Any nonzero pointsAdded shows as a gain, even if
                // pointsDeducted is also set.
                transactionView.findViewById<TextView>(R.id.transaction_amount)
                    .text = if (transactionDetail.pointsAdded == 0) {
                        "-${transactionDetail.pointsDeducted}"
                    } else {
                        "+${transactionDetail.pointsAdded}"
                    }

                // The color follows the same zero-pointsAdded test as the sign above, so the text
                // and its color always agree.
                transactionView.findViewById<TextView>(R.id.transaction_amount)
                    .setTextColor(
                        ContextCompat.getColor(
                            requireContext(), if (
                                transactionDetail.pointsAdded == 0
                            ) R.color.kds_ink_color_negative_800
                            else R.color.kds_ink_color_positive_800
                        )
                    )

                transactionView
                    .findViewById<TextView>(R.id.points_balance)
                    .text = transactionDetail.pointsBalance.toString()

                transactionView.setOnClickListener {
                    viewModel.transactionClicked(transactionDetail)
                }
            }
        }
    }

    private fun showProgressDialogFragment() {
        // Looks the dialog up by tag first, so repeated loading states reuse one instance instead
        // of stacking new ones.
        var fragment = fragmentManager?.findFragmentByTag(PROGRESS_FRAGMENT_TAG) as ProgressDialogFragment?

        if (fragment == null) {
            fragment = ProgressDialogFragment.buildProgressDialogFragment(R.string.loyalty_rewards_loading, false)
        }

        // Shows it only when no dialog has been created yet or the existing one is hidden, so a
        // visible dialog is not shown twice.
        if (fragment!!.dialog == null || fragment.dialog?.isShowing == false) {
            fragment.show(fragmentManager, PROGRESS_FRAGMENT_TAG)
        }
    }

    private fun hideProgressDialogFragment() {
        // Does nothing when no dialog with the tag has been added.
        val fragment = fragmentManager?.findFragmentByTag(PROGRESS_FRAGMENT_TAG) as ProgressDialogFragment?
        if (fragment != null) {
            fragment.dismiss()
        }
    }

    override fun updateActionBar() {
        activity?.setTitle(R.string.loyalty_rewards_main_toolbar_title)
    }

    override fun getAnalyticsFeatureName(): String? = "Rewards"

    override fun getAnalyticsPageName(): String? = "app:rewards:transactions"

    companion object {
        const val TAG = "MainRewardsFragment"
        private const val PROGRESS_FRAGMENT_TAG = "ProgressDialog"
    }
}
