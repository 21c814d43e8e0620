/*
 * Shows the fuel points transactions of one chosen collection as a list of month headers, each
 * followed by that month's transactions. The collection comes from the fragment arguments set by
 * build and defaults to ALL. Each state from the activity-scoped LoyaltyRewardsViewModel rebuilds
 * the rows in full. A tap on a transaction goes back to that view model.
 */
package com.taltelin.mobile.rewards.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.rewards.service.domain.data.RewardsProgramTransaction
import com.taltelin.mobile.rewards.service.domain.data.displayDate
import com.taltelin.mobile.rewards.viewmodel.LoyaltyRewardsViewModel
import com.taltelin.mobile.rewards.viewmodel.LoyaltyRewardsViewModel.FuelPointsSummary
import com.taltelin.mobile.rewards.viewmodel.TransactionCollection
import javax.inject.Inject

/**
 * Lists every transaction of the chosen collection (the primary month, the secondary month, or
 * both), each month under a header row; tapping a transaction opens its details.
 */
class ViewAllTransactionsFragment : AbstractFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: LoyaltyRewardsViewModel

    /**
     * Read from the arguments on each use; a missing or wrong-typed value falls back to ALL.
     */
    private val transactionCollection: TransactionCollection
        get() = arguments?.getSerializable(TRANSACTION_COLLECTION) as? TransactionCollection
            ?: TransactionCollection.ALL

    /**
     * Made with the fragment rather than its view, so the rows are kept while the view is rebuilt.
     */
    private val adapter = TransactionsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity-scoped, so this fragment sees the same state as the other fragments of that
        // activity, and clicks reach that shared instance.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(LoyaltyRewardsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_view_all_transactions, container, false)
    }

    override fun updateActionBar() {
        activity?.setTitle(R.string.loyalty_rewards_main_toolbar_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.transactions_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ViewAllTransactionsFragment.adapter
        }
        // Each state rebuilds every row, and setRows redraws the whole list.
        viewModel.stateUpdates().observe(viewLifecycleOwner, Observer { state ->
            val summaries = when (transactionCollection) {
                TransactionCollection.PRIMARY -> listOf(state.primaryFuelPointsSummary)
                TransactionCollection.SECONDARY -> listOf(state.secondaryFuelPointsSummary)
                TransactionCollection.ALL -> listOf(state.primaryFuelPointsSummary, state.secondaryFuelPointsSummary)
            }
            adapter.setRows(summaries.toRows())
        })
    }

    /**
     * Months with no transactions are dropped so no header stands alone. Example: a primary month
     * "March" with two transactions and an empty secondary month give ["March", t1, t2].
     */
    private fun List<FuelPointsSummary>.toRows(): List<Any> =
        filter { it.transactions.isNotEmpty() }
            .flatMap { listOf<Any>(it.monthText) + it.transactions }

    /**
     * Month headers (Strings) followed by their transactions.
     */
    private inner class TransactionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var rows: List<Any> = listOf()

        fun setRows(newRows: List<Any>) {
            rows = newRows
            notifyDataSetChanged()
        }

        /**
         * The view type is the layout id itself, so onCreateViewHolder can inflate it directly. A
         * String row is a header; any other row is a transaction.
         */
        override fun getItemViewType(position: Int) =
            if (rows[position] is String) R.layout.rewards_transaction_month_header else R.layout.rewards_transaction_row

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            // Only headers get a holder of their own; transaction rows use a plain holder and are
            // bound by finding views in itemView.
            return if (viewType == R.layout.rewards_transaction_month_header) {
                HeaderViewHolder(view)
            } else {
                object : RecyclerView.ViewHolder(view) {}
            }
        }

        override fun getItemCount() = rows.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            // Header rows stop here; every other row must be a RewardsProgramTransaction, or the
            // cast below throws.
            if (holder is HeaderViewHolder) {
                holder.monthTextView.text = row as String
                return
            }
            val transaction = row as RewardsProgramTransaction
            with(holder.itemView) {
                findViewById<TextView>(R.id.transaction_date).text = transaction.displayDate()
                findViewById<TextView>(R.id.transaction_amount).apply {
                    // A row with no points added shows the deducted points with a minus sign in
                    // the negative colour; any other row shows the added points with a plus sign
                    // in the positive colour. Example: added 0, deducted 50 shows "-50".
                    text = if (transaction.pointsAdded == 0) {
                        "-${transaction.pointsDeducted}"
                    } else {
                        "+${transaction.pointsAdded}"
                    }
                    setTextColor(
                        ContextCompat.getColor(
                            context,
                            if (transaction.pointsAdded == 0)
                                R.color.kds_ink_color_negative_800 else R.color.kds_ink_color_positive_800
                        )
                    )
                }
                findViewById<TextView>(R.id.points_balance).text = transaction.pointsBalance.toString()
                // The listener is set again on each bind, so a reused row reports the transaction
                // it shows now.
                setOnClickListener { viewModel.transactionClicked(transaction) }
            }
        }
    }

    companion object {
        private const val TRANSACTION_COLLECTION = "TRANSACTION_COLLECTION"

        /**
         * Keeps the collection in the arguments so it survives fragment recreation.
         */
        fun build(transactionCollection: TransactionCollection): ViewAllTransactionsFragment =
            ViewAllTransactionsFragment().apply {
                // The collection is kept in the arguments so it comes back when the system
                // recreates the fragment.
                arguments = Bundle().apply {
                    putSerializable(TRANSACTION_COLLECTION, transactionCollection)
                }
            }
    }
}
