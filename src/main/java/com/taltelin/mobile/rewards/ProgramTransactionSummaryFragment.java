package com.taltelin.mobile.rewards;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.feedbackfooter.ListViewWithFooter;
import com.taltelin.mobile.rewards.domain.ProgramTransaction;
import com.taltelin.mobile.rewards.domain.ProgramTransactionsResponse;
import com.taltelin.mobile.rewards.domain.RewardsProgram;
import com.taltelin.mobile.util.app.GeneralUtil;

/**
 * Displays a list of ProgramTransaction details. Fragment will handle receiving
 * ProgramTransactionsResponse data and deliver the selected ProgramTransaction
 * to the host via callback.
 */
public class ProgramTransactionSummaryFragment extends AbstractFragment {

    private final String LOG_TAG = ProgramTransactionSummaryFragment.class
            .getSimpleName();

    /**
     * ListView to display program transactions.
     */
    private ListViewWithFooter transactionList;

    /**
     * View shown while the list is empty; hidden once transactions are loaded.
     */
    private View emptyView;

    /**
     * Component to display point balance.
     */
    private TextView pointsBalance;

    /**
     * Component to display the program description.
     */
    private TextView programDescription;

    private TextView transactionsHeader;

    /**
     * Component to display total points added for reporting period.
     */
    private TextView pointsAdded;

    /**
     * Component to display total points decremented for reporting period.
     */
    private TextView pointsDeducted;

    /**
     * Host notified when a single transaction is selected.
     */
    private ProgramTransactionSummaryFragmentHost host;

    /**
     * Transactions response loaded for the program.
     */
    private ProgramTransactionsResponse programTransactionsResponse;

    /**
     * Adapter to manage rendering of ProgramTransaction information.
     */
    private ProgramTransactionListAdapter programTransactionAdapter;

    private RewardsProgram rewardsProgram;

    /**
     * NO ARG constructor for fragment. Leave empty to help Android manage
     * Fragment life cycle. Instance manipulated or used should use the
     * static instantiation method.
     */
    public ProgramTransactionSummaryFragment() {
    }

    /**
     * Encapsulate instantiation of the fragment.
     *
     * @return ProgramTransactionSummaryFragment - instantiated instance.
     */
    public static ProgramTransactionSummaryFragment buildFragment() {
        return new ProgramTransactionSummaryFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            host = (ProgramTransactionSummaryFragmentHost) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.toString()
                            + " the parent activity that invokes this fragment must implement ProgramTransactionSummaryFragmentHost");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.rewards_transaction_summary,
                container, false);

        // Inflated with a null parent so it can be added as a list header; layout params from the
        // root of the header layout are not applied.
        View header = inflater.inflate(R.layout.rewards_program_transaction_summary_header, null);

        programTransactionAdapter = new ProgramTransactionListAdapter(
                getActivity());
        pointsBalance = (TextView) header
                .findViewById(R.id.points_balance_id);
        programDescription = (TextView) header
                .findViewById(R.id.programDescription);
        pointsAdded = (TextView) header
                .findViewById(R.id.total_points_added_id);
        pointsDeducted = (TextView) header
                .findViewById(R.id.total_points_deducted_id);
        transactionsHeader = (TextView) header
                .findViewById(R.id.transactions_header_id);

        // The program may be set before the view exists, in which case its balance and description
        // are shown now; otherwise they stay blank until set here on a later view creation.
        if (rewardsProgram != null) {
            pointsBalance.setText(rewardsProgram.getBalance());
            programDescription.setText(rewardsProgram.getProgramDescription());
        }

        transactionList = (ListViewWithFooter) v
                .findViewById(R.id.transactionsList);
        // Positions count the header row, so getItemAtPosition is used rather than indexing the
        // adapter directly; a tap on the header would yield a non-ProgramTransaction item.
        transactionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent,
                                    final View v, final int position, final long id) {
                ProgramTransaction selectedTransaction = (ProgramTransaction) parent
                        .getItemAtPosition(position);
                if (selectedTransaction != null) {
                    transactionSelected(selectedTransaction);
                }
            }
        });

        transactionList.setAdapter(programTransactionAdapter);
        // Added after setAdapter; on older Android releases addHeaderView must come before
        // setAdapter, so this order depends on the platform version in use.
        transactionList.addHeaderView(header);
        emptyView = v.findViewById(android.R.id.empty);

        // Restores a response kept across recreation: the activity hands it over through the
        // setter before the view is built, so the list is filled without a new request.
        if (programTransactionsResponse != null) {
            loadTransactions(rewardsProgram, programTransactionsResponse);
        }

        return v;
    }

    /**
     * Host notification that a transaction was selected.
     *
     * @param selectedTransaction
     *            - ProgramTransaction object to pass to callback.
     */
    public final void transactionSelected(
            final ProgramTransaction selectedTransaction) {
        // host is only assigned in onAttach, so this must not be called while the fragment is
        // detached.
        host.onTransactionSelected(selectedTransaction);
    }

    /**
     * Load the list of program transactions into view.
     *
     * @param rewardsProgram
     *            - Program the transactions belong to
     * @param response
     *            - Transactions response to render
     */
    public final void loadTransactions(final RewardsProgram rewardsProgram,
                                 final ProgramTransactionsResponse
                                         response) {
        // Requires onCreateView to have run: emptyView, the adapter, the list and the header views
        // are all null before that, and each of them is used below.
        emptyView.setVisibility(View.GONE);

        // Both values are stored so that a later onCreateView can render them again.
        this.rewardsProgram = rewardsProgram;
        this.programTransactionsResponse = response;

        programTransactionAdapter.setTransactions(programTransactionsResponse
                .getLoyaltyProgramTransactions());
        // Setting the adapter again after the header was added keeps the header in place on the
        // same ListView; notifyDataSetChanged and invalidateViews then redraw the visible rows.
        transactionList.setAdapter(programTransactionAdapter);
        programTransactionAdapter.notifyDataSetChanged();

        transactionList.invalidateViews();
        // Neither total may be null, because toString is called on each of them directly.
        pointsAdded.setText(response.getTotalLoyaltyPointsAdded().toString());
        pointsDeducted.setText(response.getTotalLoyaltyPointsDeducted()
                .toString());

        StringBuffer headerText = new StringBuffer();
        headerText.append("Current Activity ");
        // Both dates are epoch-day values; rewardsProgram must not be null here, even though
        // onCreateView tolerates a null program.
        headerText.append(GeneralUtil.convertEpochDaysToDisplayDate(rewardsProgram.getEarnStartDate()));
        headerText.append(" - ");
        headerText.append(GeneralUtil.convertEpochDaysToDisplayDate(rewardsProgram.getRedemptionEndDate()));

        transactionsHeader.setText(headerText);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAnalyticsPageName() {
        return "Rewards Home";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAnalyticsFeatureName() {
        return "Rewards";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getAnalyticsSuite() {
        return super.getAnalyticsSuite();
    }

    /**
     * Callback definition for fragment event messages.
     */
    public static interface ProgramTransactionSummaryFragmentHost {

        /**
         * Notification
         *
         * @param selectedProgramTransaction
         *            - Object related to program transaction summary detail.
         */
        void onTransactionSelected(
                ProgramTransaction selectedProgramTransaction);

    }

    /**
     * Meant to be called before the view is created; after that it has no visible effect until
     * loadTransactions runs.
     */
    public void setRewardsProgram(RewardsProgram rewardsProgram) {
        this.rewardsProgram = rewardsProgram;
    }

    /**
     * Only stores the response; it is rendered on the next onCreateView, and not on the current
     * view.
     */
    public void setProgramTransactionsResponse(ProgramTransactionsResponse programTransactionsResponse) {
        this.programTransactionsResponse = programTransactionsResponse;
    }
}
