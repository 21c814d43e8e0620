package com.taltelin.mobile.rewards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.rewards.domain.ProgramTransaction;
import com.taltelin.mobile.util.app.GeneralUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * The adapter used to display list views of loyalty program transactions.
 *
 */
public class ProgramTransactionListAdapter extends BaseAdapter {

  /**
   * Holder  for the transaction row view.
   *
   */
  private static final class TransactionRowHolder {
    public TextView transactionDate;
    public TextView transactionAmountAdded;
    public TextView transactionAmountDeducted;

    private TransactionRowHolder() {
      // private contructor to prevent instantiating outside of this class
    }
  }

  /**
   * Transactions to show in the list view.
   */
  private List<ProgramTransaction> transactions = new LinkedList<ProgramTransaction>();

  private Context context;

  /**
   * Creates a new instance of ProgramTransactionListAdapter.
   *
   * @param context the context of the calling activity
   */
  public ProgramTransactionListAdapter(Context context) {
    this.context = context;
  }

  @Override
  public int getCount() {
    // A null list from setTransactions is reported as zero rows.
    return transactions == null ? 0 : transactions.size();
  }

  @Override
  public Object getItem(int position) {
    return transactions.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The row id is the transaction time in milliseconds, so two transactions at the same instant
    // share an id.
    return transactions.get(position).getTransactionDateTime().getTime();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ProgramTransaction transaction = (ProgramTransaction) getItem(position);
    TransactionRowHolder holder;

    View v = convertView;

    // Rows are recycled. A new row is inflated and its TextViews are cached in a holder tag only
    // once; reused rows read that holder back.
    if (convertView == null) {
      holder = new TransactionRowHolder();

      // Inflates the view to display a single loyalty program transaction
      LayoutInflater vi =
          (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      v = vi.inflate(R.layout.rewards_program_transaction_row, null);
      holder.transactionDate = (TextView) v.findViewById(R.id.transaction_date_id);
      holder.transactionAmountAdded = (TextView) v.findViewById(R.id.transaction_added_id);
      holder.transactionAmountDeducted = (TextView) v.findViewById(R.id.transaction_deducted_id);

      v.setTag(holder);
    } else {
      holder = (TransactionRowHolder) v.getTag();
    }

    holder.transactionDate.setText(GeneralUtil.convertEpochDaysToDisplayDate(transaction
        .getTransactionDateTime().getTime()));
    // A null or zero points-added value falls to the deducted branch, so 50 points deducted shows
    // "-50". Visibility is set in both branches because a recycled row may still show the other
    // state.
    if (transaction.getPointsAdded() != null && transaction.getPointsAdded() > 0) {
      holder.transactionAmountAdded.setText("+" + transaction.getPointsAdded().toString());
      holder.transactionAmountAdded.setVisibility(View.VISIBLE);
      holder.transactionAmountDeducted.setVisibility(View.GONE);
    } else {
      holder.transactionAmountDeducted.setText("-" + transaction.getPointsDeducted().toString());
      holder.transactionAmountAdded.setVisibility(View.GONE);
      holder.transactionAmountDeducted.setVisibility(View.VISIBLE);
    }

    return v;
  }

  /**
   * Replaces the current list of transactions with the provided list of transactions.
   *
   * @param transactions new transactions to display in the list view
   */
  public void setTransactions(List<ProgramTransaction> transactions) {
    this.transactions = transactions;
  }
}
