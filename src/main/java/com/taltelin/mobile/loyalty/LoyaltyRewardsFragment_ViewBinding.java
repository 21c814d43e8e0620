package com.taltelin.mobile.loyalty;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * This is ButterKnife's binding for the fragment; the progress bar must exist in the layout or
 * binding fails.
 */
public class LoyaltyRewardsFragment_ViewBinding implements Unbinder {
  private LoyaltyRewardsFragment target;

  @UiThread
  public LoyaltyRewardsFragment_ViewBinding(LoyaltyRewardsFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoyaltyRewardsFragment target = this.target;
    // unbind may be called only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
