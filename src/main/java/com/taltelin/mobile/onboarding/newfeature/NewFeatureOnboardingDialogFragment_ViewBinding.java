package com.taltelin.mobile.onboarding.newfeature;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;
import com.taltelin.mobile.onboarding.BaseOnboardingDialogFragment_ViewBinding;

/**
 * Binds the fragment's views, click handlers and strings, and clears them again in unbind.
 */
public class NewFeatureOnboardingDialogFragment_ViewBinding extends BaseOnboardingDialogFragment_ViewBinding {
  private NewFeatureOnboardingDialogFragment target;

  private View primaryButtonView;

  private View secondaryButtonView;

  private View skipButtonView;

  @UiThread
  public NewFeatureOnboardingDialogFragment_ViewBinding(final NewFeatureOnboardingDialogFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, naming the field in the
    // message.
    target.actionViewGroup = Utils.findRequiredViewAsType(source, R.id.action_view_group, "field 'actionViewGroup'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.primary_button, "field 'primaryButton' and method 'primaryAction'");
    target.primaryButton = Utils.castView(view, R.id.primary_button, "field 'primaryButton'", Button.class);
    primaryButtonView = view;
    // Debouncing listeners drop rapid repeat clicks, so one tap fires the action only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.primaryAction(Utils.castParam(clicked, "doClick", 0, "primaryAction", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.secondary_button, "field 'secondaryButton' and method 'secondaryAction'");
    target.secondaryButton = Utils.castView(view, R.id.secondary_button, "field 'secondaryButton'", Button.class);
    secondaryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.secondaryAction(Utils.castParam(clicked, "doClick", 0, "secondaryAction", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_onboarding, "field 'skipButton' and method 'skipAction'");
    target.skipButton = Utils.castView(view, R.id.skip_onboarding, "field 'skipButton'", TextView.class);
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // skipAction takes a Button, so the skip view must be a Button even though the field is
        // typed TextView, or the cast fails on click.
        target.skipAction(Utils.castParam(clicked, "doClick", 0, "skipAction", 0, Button.class));
      }
    });

    // String fields are resolved once at bind time from the view's context, not on each use.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.okayGotItText = res.getString(R.string.common_ok_got_it);
    target.previousText = res.getString(R.string.previous_onboarding);
    target.nextText = res.getString(R.string.next_onboarding);
    target.startShoppingText = res.getString(R.string.start_shopping);
    target.okayGotItContentDescription = res.getString(R.string.ada_okay_got_it);
    target.previousContentDescription = res.getString(R.string.ada_previous_onboarding);
    target.nextContentDescription = res.getString(R.string.ada_next_onboarding);
    target.startShoppingContentDescription = res.getString(R.string.ada_start_shopping);
  }

  @Override
  public void unbind() {
    NewFeatureOnboardingDialogFragment target = this.target;
    // unbind may run only once; a second call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionViewGroup = null;
    target.primaryButton = null;
    target.secondaryButton = null;
    target.skipButton = null;

    // Listeners are removed before the views are released so the fragment is not kept reachable
    // through them.
    primaryButtonView.setOnClickListener(null);
    primaryButtonView = null;
    secondaryButtonView.setOnClickListener(null);
    secondaryButtonView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;

    // Base bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
