package com.taltelin.mobile.community_rewards;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Binds the four views the fragment uses; any one missing from the layout makes the constructor
 * throw.
 */
public class ProfileCommunityRewardsFragment_ViewBinding implements Unbinder {
  private ProfileCommunityRewardsFragment target;

  @UiThread
  public ProfileCommunityRewardsFragment_ViewBinding(ProfileCommunityRewardsFragment target,
      View source) {
    this.target = target;

    target.rewardsList = Utils.findRequiredViewAsType(source, R.id.profile_community_rewards_list, "field 'rewardsList'", RecyclerView.class);
    target.rewardsNoInfoText = Utils.findRequiredViewAsType(source, R.id.profile_community_rewards_no_items, "field 'rewardsNoInfoText'", TextView.class);
    target.rewardsFooter = Utils.findRequiredViewAsType(source, R.id.rewards_footer, "field 'rewardsFooter'", TextView.class);
    target.statusContent = Utils.findRequiredViewAsType(source, R.id.status_content, "field 'statusContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileCommunityRewardsFragment target = this.target;
    // Unbinding twice is an error rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields are set to null so the fragment does not keep its views after unbind.
    target.rewardsList = null;
    target.rewardsNoInfoText = null;
    target.rewardsFooter = null;
    target.statusContent = null;
  }
}
