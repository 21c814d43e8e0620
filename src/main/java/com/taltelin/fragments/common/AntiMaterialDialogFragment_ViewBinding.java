package com.taltelin.fragments.common;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Each field is looked up as required, so a layout without one of these ids fails when the binding
 * is created rather than later.
 */
public class AntiMaterialDialogFragment_ViewBinding implements Unbinder {
  private AntiMaterialDialogFragment target;

  private View positiveView;
  private View negativeView;

  @UiThread
  public AntiMaterialDialogFragment_ViewBinding(final AntiMaterialDialogFragment target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, com.airbnb.lottie.R.id.message, "field 'message'", TextView.class);
    View view;
    target.positive = Utils.castView(view = Utils.findRequiredView(source, com.taltelin.design.R.id.positive, "field 'positive' and method 'buttonClicked'"), com.taltelin.design.R.id.positive, "field 'positive'", Button.class);
    positiveView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap cannot call the
    // listener twice before dismiss.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.buttonClicked(Utils.castParam(clickedView, "doClick", 0, "buttonClicked", 0, Button.class));
      }
    });
    target.negative = Utils.castView(view = Utils.findRequiredView(source, com.taltelin.design.R.id.negative, "field 'negative' and method 'buttonClicked'"), com.taltelin.design.R.id.negative, "field 'negative'", Button.class);
    negativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.buttonClicked(Utils.castParam(clickedView, "doClick", 0, "buttonClicked", 0, Button.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AntiMaterialDialogFragment target = this.target;
    // The target is cleared first, so a second unbind reaches this check and throws instead of
    // clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;
    target.positive = null;
    target.negative = null;

    // Removing the click listeners stops the views from calling back into the fragment after
    // unbind.
    positiveView.setOnClickListener(null);
    positiveView = null;
    negativeView.setOnClickListener(null);
    negativeView = null;
  }
}
