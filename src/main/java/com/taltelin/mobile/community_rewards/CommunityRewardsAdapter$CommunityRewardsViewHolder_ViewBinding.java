package com.taltelin.mobile.community_rewards;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Fills the holder's four view fields from the row layout and clears them again on unbind.
 */
public class CommunityRewardsAdapter$CommunityRewardsViewHolder_ViewBinding implements Unbinder {
  private CommunityRewardsAdapter.CommunityRewardsViewHolder target;

  @UiThread
  public CommunityRewardsAdapter$CommunityRewardsViewHolder_ViewBinding(CommunityRewardsAdapter.CommunityRewardsViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, naming the field in
    // the message.
    target.organizationNameValue = Utils.findRequiredViewAsType(source, R.id.community_orgination_name, "field 'organizationNameValue'", TextView.class);
    target.organizationNumberValue = Utils.findRequiredViewAsType(source, R.id.community_number_value, "field 'organizationNumberValue'", TextView.class);
    target.enrollmentDateValue = Utils.findRequiredViewAsType(source, R.id.community_enrollment_value, "field 'enrollmentDateValue'", TextView.class);
    target.quarterDonationValue = Utils.findRequiredViewAsType(source, R.id.community_donation_value, "field 'quarterDonationValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityRewardsAdapter.CommunityRewardsViewHolder target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops references to the row views so they are not retained after
    // unbinding.
    target.organizationNameValue = null;
    target.organizationNumberValue = null;
    target.enrollmentDateValue = null;
    target.quarterDonationValue = null;
  }
}
