/*
 * Connects a CheckoutToolbarFragment's views to its fields and its clicks to its handlers when
 * constructed, and undoes both in unbind. Each clickable view is looked up once, cast to the
 * field's type, kept in a view field and given a debouncing listener that calls the fragment. Both
 * estimated price texts lead to onEstimatedPriceClick, and each button leads to a handler of its
 * own.
 */
package com.taltelin.mobile.orderprocessing;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Binds the checkout toolbar's texts, buttons and container and its five click handlers; the
 * modify payment toolbar, which has no binding of its own, is bound by this one.
 */
public class CheckoutToolbarFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private CheckoutToolbarFragment target;

  /**
   * The view fields keep the clickable views so unbind can remove their listeners after the
   * fragment's own fields are cleared.
   */
  private View view2131362200;

  private View view2131362201;

  private View view2131362202;

  private View view2131362203;

  private View view2131363302;

  @UiThread
  public CheckoutToolbarFragment_ViewBinding(final CheckoutToolbarFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, naming the field and method in
    // its message; castView throws when the view is not of the field's type.
    view = Utils.findRequiredView(source, R.id.cart_bottom_toolbar_left_text_1, "field 'estimatedSubtotal' and method 'onEstimatedPriceClick'");
    target.estimatedSubtotal = Utils.castView(view, R.id.cart_bottom_toolbar_left_text_1, "field 'estimatedSubtotal'", TextView.class);
    view2131362200 = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has accepted, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEstimatedPriceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cart_bottom_toolbar_left_text_2, "field 'estimatedPriceLegal' and method 'onEstimatedPriceClick'");
    target.estimatedPriceLegal = Utils.castView(view, R.id.cart_bottom_toolbar_left_text_2, "field 'estimatedPriceLegal'", TextView.class);
    view2131362201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEstimatedPriceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cart_bottom_toolbar_button, "field 'checkoutButton' and method 'onContinuePressed'");
    target.checkoutButton = Utils.castView(view, R.id.cart_bottom_toolbar_button, "field 'checkoutButton'", Button.class);
    view2131362202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContinuePressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.cart_bottom_toolbar_second_button, "field 'secondCheckoutButton' and method 'onSecondButtonPressed'");
    target.secondCheckoutButton = Utils.castView(view, R.id.cart_bottom_toolbar_second_button, "field 'secondCheckoutButton'", Button.class);
    view2131362203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSecondButtonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.google_pay_button, "field 'googlePayButton' and method 'onGooglePayButtonPressed'");
    // Bound as a RelativeLayout, not a Button, so a layout that changes this view's type fails at
    // castView.
    target.googlePayButton = Utils.castView(view, R.id.google_pay_button, "field 'googlePayButton'", RelativeLayout.class);
    view2131363302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGooglePayButtonPressed();
      }
    });
    // It has no click handler and no cast, so it needs no view field for unbind.
    target.toolbarContainer = Utils.findRequiredView(source, R.id.checkout_toolbar_container, "field 'toolbarContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutToolbarFragment target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's fields so it keeps no reference to the unbound views.
    target.estimatedSubtotal = null;
    target.estimatedPriceLegal = null;
    target.checkoutButton = null;
    target.secondCheckoutButton = null;
    target.googlePayButton = null;
    target.toolbarContainer = null;

    // Each listener is removed before its view field is cleared; in the other order no reference
    // would be left to remove it through.
    view2131362200.setOnClickListener(null);
    view2131362200 = null;
    view2131362201.setOnClickListener(null);
    view2131362201 = null;
    view2131362202.setOnClickListener(null);
    view2131362202 = null;
    view2131362203.setOnClickListener(null);
    view2131362203 = null;
    view2131363302.setOnClickListener(null);
    view2131363302 = null;
  }
}
