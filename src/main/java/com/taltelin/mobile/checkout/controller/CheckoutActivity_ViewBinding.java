package com.taltelin.mobile.checkout.controller;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.taltelin.mobile.R;

/**
 * View bindings for {@link CheckoutActivity}.
 */
public class CheckoutActivity_ViewBinding implements Unbinder {
  private CheckoutActivity target;

  /**
   * Creates a new instance of {@link CheckoutActivity_ViewBinding} bound to the activity's decor view.
   *
   * @param target input parameter for checkout activity.
   */
  @UiThread
  public CheckoutActivity_ViewBinding(CheckoutActivity target) {
    // Binds against the decor view, so the content view must already be set or the required
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Creates a new instance of {@link CheckoutActivity_ViewBinding}.
   *
   * @param target input parameter for checkout activity.
   * @param source input parameter for view.
   */
  @UiThread
  public CheckoutActivity_ViewBinding(CheckoutActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws if the id is missing or the view has another type; the
    // quoted field name only feeds that error message.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBar'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.stepTextView = Utils.findRequiredViewAsType(source, R.id.text_checkout_step, "field 'stepTextView'", TextView.class);
    target.stepContainer = Utils.findRequiredViewAsType(source, R.id.layout_header_step, "field 'stepContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutActivity target = this.target;
    // unbind may run only once; a second call fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first drops the activity reference so the binding cannot keep it alive.
    this.target = null;

    target.appBar = null;
    target.toolbar = null;
    target.stepTextView = null;
    target.stepContainer = null;
  }
}
