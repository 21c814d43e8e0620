package com.taltelin.mobile.onboarding.newuser;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;
import com.taltelin.mobile.onboarding.BaseOnboardingDialogFragment_ViewBinding;

/**
 * Binds the three button views and routes clicks on both buttons to leaveOnboarding. The base
 * class binds the shared views.
 */
public class NewUserOnboardingDialogFragment_ViewBinding extends BaseOnboardingDialogFragment_ViewBinding {
  private NewUserOnboardingDialogFragment target;

  /**
   * The clickable views are kept so their listeners can be cleared in unbind.
   */
  private View view7f0a0a7b;

  private View view7f0a0c74;

  @UiThread
  public NewUserOnboardingDialogFragment_ViewBinding(final NewUserOnboardingDialogFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.primary_button, "field 'primaryButton' and method 'leaveOnboarding'");
    target.primaryButton = Utils.castView(view, R.id.primary_button, "field 'primaryButton'", TextView.class);
    view7f0a0a7b = view;
    // The debouncing listener suppresses rapid repeat clicks, so one tap fires at most one
    // navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam fails if the clicked view is not a TextView.
        target.leaveOnboarding(Utils.castParam(p0, "doClick", 0, "leaveOnboarding", 0, TextView.class));
      }
    });
    target.secondaryButtonNotClickable = Utils.findRequiredViewAsType(source, R.id.secondary_button_not_clickable, "field 'secondaryButtonNotClickable'", TextView.class);
    view = Utils.findRequiredView(source, R.id.secondary_button, "field 'secondaryButton' and method 'leaveOnboarding'");
    target.secondaryButton = Utils.castView(view, R.id.secondary_button, "field 'secondaryButton'", TextView.class);
    view7f0a0c74 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leaveOnboarding(Utils.castParam(p0, "doClick", 0, "leaveOnboarding", 0, TextView.class));
      }
    });
  }

  @Override
  public void unbind() {
    NewUserOnboardingDialogFragment target = this.target;
    // Calling unbind a second time is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.primaryButton = null;
    target.secondaryButtonNotClickable = null;
    target.secondaryButton = null;

    view7f0a0a7b.setOnClickListener(null);
    view7f0a0a7b = null;
    view7f0a0c74.setOnClickListener(null);
    view7f0a0c74 = null;

    // The base bindings are released last, after this class's own fields.
    super.unbind();
  }
}
