package com.taltelin.mobile.rewards;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.rewards.domain.ProgramTransaction;

/**
 * The activity used to display details on a loyalty program transaction. The single instance of
 * ProgramTransactionDetailFragment will be displayed in this activity.
 *
 */
public class ProgramTransactionDetailFragmentActivity extends AbstractMenuFragmentActivity {

  private static final String LOG_TAG = ProgramTransactionDetailFragmentActivity.class
      .getSimpleName();

  /**
   * Single fragment that displays inside this fragment activity. This fragment shows the detail
   * information about the loyalty program transaction passed to this activity.
   */
  private ProgramTransactionDetailFragment programTransactionDetailFragment;

  /**
   * The transaction to display details for in the view.
   */
  private ProgramTransaction transaction;

  /**
   * Builds an intent for launching the ProgramTransactionDetailFragmentActivity activity.
   *
   * @param context the context of the calling activity
   * @param programTransaction the transaction to be displayed
   * @return the intent for launching this activity
   */
  public static Intent buildIntent(Context context, ProgramTransaction programTransaction) {
    Intent intent = new Intent(context, ProgramTransactionDetailFragmentActivity.class);
    // The transaction travels as a Serializable extra. onCreate and onSaveInstanceState use the
    // same key, so all three must match.
    intent.putExtra("EXTRA_TRANSACTION", programTransaction);
    return intent;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Create a new fragment instance the first time the activity is created
    if (savedInstanceState == null) {
      transaction =
          (ProgramTransaction) getIntent().getSerializableExtra("EXTRA_TRANSACTION");
      programTransactionDetailFragment = ProgramTransactionDetailFragment.buildFragment();
      programTransactionDetailFragment.setTransaction(transaction);
      FragmentHelper.addFragmentToActivity(this, programTransactionDetailFragment, "Primary");

    }
    // Saved instance means fragment is already created but this fragment activity was destroyed
    // i.e. rotate screen
    else {
      // After recreation the transaction is read from the saved state rather than the intent. It
      // is then handed again to the fragment found by the "Primary" tag.
      transaction = (ProgramTransaction) savedInstanceState.getSerializable("EXTRA_TRANSACTION");
      programTransactionDetailFragment =
          (ProgramTransactionDetailFragment) FragmentHelper.getFragmentByTag(this, "Primary");
      programTransactionDetailFragment.setTransaction(transaction);
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
    // This is saved under the same key the intent used so that onCreate can restore it after
    // recreation.
    savedInstanceState.putSerializable("EXTRA_TRANSACTION", transaction);
  }

  @Override
  public ApplicationNavigationItem getNavigationMenuSelection() {
    return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.YELLOW_TAG);
  }

  @Override
  protected void onResume() {
    super.onResume();
    updateActionBar(R.string.transactions_title);
  }
}
