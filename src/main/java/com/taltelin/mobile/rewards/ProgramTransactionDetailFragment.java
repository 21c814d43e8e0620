package com.taltelin.mobile.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.rewards.domain.ProgramTransaction;
import com.taltelin.mobile.util.app.GeneralUtil;

/**
 * The Fragment class for the loyalty program transaction detail view, displaying all the detail
 * information about a single program transaction.
 *
 */
public class ProgramTransactionDetailFragment extends AbstractFragment {

  private final String LOG_TAG = "ProgramTransactionDetailFragment";

  /**
   * The transaction to display in this view.
   */
  private ProgramTransaction transaction;

  /**
   * View components to show transaction information.
   */
  private TextView transactionPointsAdded;
  private TextView transactionPointsDeducted;
  private TextView transactionAction;
  private TextView transactionDate;
  private TextView transactionLocation;
  private TextView transactionPointsBalance;

  /**
   * Creates a new ProgramTransactionDetailFragment.
   *
   * @return the newly created ProgramTransactionDetailFragment
   */
  public static ProgramTransactionDetailFragment buildFragment() {
    return new ProgramTransactionDetailFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    //inflates the view to display the detail information of the loyalty program transaction
    //passed to the ProgramTransactionDetailFragmentActivity
    View v = inflater.inflate(R.layout.rewards_transaction_detail, container, false);

    transactionPointsAdded = (TextView) v.findViewById(R.id.transaction_points_added_id);
    transactionPointsDeducted = (TextView) v.findViewById(R.id.transaction_points_deducted_id);
    transactionAction = (TextView) v.findViewById(R.id.transaction_action_id);
    transactionDate = (TextView) v.findViewById(R.id.transaction_date_id);
    transactionLocation = (TextView) v.findViewById(R.id.transaction_location_id);
    transactionPointsBalance = (TextView) v.findViewById(R.id.transaction_balance_id);

    // The activity calls setTransaction before this view exists. Whatever was stored in the field
    // is therefore applied here once the views are found.
    if (transaction != null) {
      // Zero points added means the deducted amount and label are shown instead. Only one of the
      // two amount views is ever visible.
      if (transaction.getPointsAdded() != null && transaction.getPointsAdded() > 0) {
        transactionPointsAdded.setText(transaction.getPointsAdded().toString());
        transactionPointsAdded.setVisibility(View.VISIBLE);
        transactionPointsDeducted.setVisibility(View.GONE);
        transactionAction.setText(getActivity().getString(R.string.points_added));
      } else {
        transactionPointsDeducted.setText(transaction.getPointsDeducted().toString());
        transactionPointsAdded.setVisibility(View.GONE);
        transactionPointsDeducted.setVisibility(View.VISIBLE);
        transactionAction.setText(getActivity().getString(R.string.points_deducted));
      }

      transactionDate.setText(GeneralUtil.convertEpochDaysToDisplayDate(transaction.getTransactionDateTime()
          .getTime()));
      transactionLocation.setText("Union");
      transactionPointsBalance.setText(transaction.getPointsBalance().toString()
          + " Points Balance");
    }

    return v;
  }

  @Override
  public String getAnalyticsPageName() {
    return "Rewards Home";
  }

  @Override
  public String getAnalyticsFeatureName() {
    return "Rewards";
  }

  @Override
  public int getAnalyticsSuite() {
    return super.getAnalyticsSuite();
  }

  public void setTransaction(ProgramTransaction transaction) {
    this.transaction = transaction;

    // The views are updated immediately only if they already exist; otherwise onCreateView fills
    // them later. Both paths must show the same fields.
    if (transactionPointsAdded != null) {
      if (transaction.getPointsAdded() > 0) {
        transactionPointsAdded.setText(transaction.getPointsAdded().toString());
        transactionPointsAdded.setVisibility(View.VISIBLE);
        transactionPointsDeducted.setVisibility(View.GONE);
        transactionAction.setText(getActivity().getString(R.string.points_added));
      } else {
        transactionPointsDeducted.setText(transaction.getPointsDeducted().toString());
        transactionPointsAdded.setVisibility(View.GONE);
        transactionPointsDeducted.setVisibility(View.VISIBLE);
        transactionAction.setText(getActivity().getString(R.string.points_deducted));
      }

      transactionDate.setText(GeneralUtil.convertEpochDaysToDisplayDate(transaction.getTransactionDateTime()
          .getTime()));
      transactionLocation.setText("Union");
      transactionPointsBalance.setText(transaction.getPointsBalance() + " Points Balance");
    }
  }

}
