package com.taltelin.mobile.community_rewards;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Binds FooterViewHolder.rewardsFooter to a required TextView and releases it on unbind.
 */
public class ProfileCommunityRewardsFragment$FooterViewHolder_ViewBinding implements Unbinder {
  private ProfileCommunityRewardsFragment.FooterViewHolder target;

  @UiThread
  public ProfileCommunityRewardsFragment$FooterViewHolder_ViewBinding(ProfileCommunityRewardsFragment.FooterViewHolder target,
      View source) {
    this.target = target;

    // Throws if the footer view lacks this id or it is not a TextView.
    target.rewardsFooter = Utils.findRequiredViewAsType(source, R.id.community_rewards_display_text, "field 'rewardsFooter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileCommunityRewardsFragment.FooterViewHolder target = this.target;
    // Unbinding twice throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rewardsFooter = null;
  }
}
