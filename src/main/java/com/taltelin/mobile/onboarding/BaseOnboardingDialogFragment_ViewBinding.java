package com.taltelin.mobile.onboarding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;
import com.taltelin.mobile.components.SwipeControlViewPager;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Binds and clears the views of BaseOnboardingDialogFragment by id.
 */
public class BaseOnboardingDialogFragment_ViewBinding implements Unbinder {
  private BaseOnboardingDialogFragment target;

  @UiThread
  public BaseOnboardingDialogFragment_ViewBinding(BaseOnboardingDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout,
    // including the inflated stub, must hold all six views.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.onboading_slidable_content, "field 'viewPager'", SwipeControlViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.progress_indicator, "field 'indicator'", CirclePageIndicator.class);
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.instructions = Utils.findRequiredViewAsType(source, R.id.instructions, "field 'instructions'", TextView.class);
    target.appLogo = Utils.findRequiredViewAsType(source, R.id.app_logo, "field 'appLogo'", ImageView.class);
    target.bkgImage = Utils.findRequiredViewAsType(source, R.id.onboading_sliding_bkg, "field 'bkgImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseOnboardingDialogFragment target = this.target;
    // A second unbind throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops references to the destroyed view tree; any later use of them throws
    // a NullPointerException.
    target.viewPager = null;
    target.indicator = null;
    target.title = null;
    target.instructions = null;
    target.appLogo = null;
    target.bkgImage = null;
  }
}
