package com.taltelin.mobile.onboarding.push;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;
import com.taltelin.mobile.onboarding.BaseOnboardingDialogFragment_ViewBinding;

/**
 * Binds both onboarding buttons to their fields and routes clicks on either to leaveOnboarding.
 */
public class PushNotificationsOnboardingDialogFragment_ViewBinding extends BaseOnboardingDialogFragment_ViewBinding {
  private PushNotificationsOnboardingDialogFragment target;

  private View primaryButtonView;

  private View secondaryButtonView;

  @UiThread
  public PushNotificationsOnboardingDialogFragment_ViewBinding(PushNotificationsOnboardingDialogFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout lacks this id, so actionLayout must include both button ids.
    view = Utils.findRequiredView(source, R.id.onboarding_primary_button, "field 'mPrimaryButton' and method 'leaveOnboarding'");
    target.mPrimaryButton = Utils.castView(view, R.id.onboarding_primary_button, "field 'mPrimaryButton'", TextView.class);
    primaryButtonView = view;
    // The debouncing listener drops rapid repeat taps, which keeps a double tap from starting two
    // push registrations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.leaveOnboarding(Utils.castParam(clicked, "doClick", 0, "leaveOnboarding", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.onboarding_secondary_button, "field 'mSecondaryButton' and method 'leaveOnboarding'");
    target.mSecondaryButton = Utils.castView(view, R.id.onboarding_secondary_button, "field 'mSecondaryButton'", TextView.class);
    secondaryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.leaveOnboarding(Utils.castParam(clicked, "doClick", 0, "leaveOnboarding", 0, TextView.class));
      }
    });
  }

  @Override
  public void unbind() {
    PushNotificationsOnboardingDialogFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrimaryButton = null;
    target.mSecondaryButton = null;

    // Listeners are detached so the views no longer hold a reference to the fragment after unbind.
    primaryButtonView.setOnClickListener(null);
    primaryButtonView = null;
    secondaryButtonView.setOnClickListener(null);
    secondaryButtonView = null;

    super.unbind();
  }
}
