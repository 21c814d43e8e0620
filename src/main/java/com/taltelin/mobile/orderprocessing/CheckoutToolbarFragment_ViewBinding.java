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
 * ButterKnife binding of the checkout toolbar: its totals, buttons and container, with the totals'
 * clicks going to the price disclaimer and the buttons' to the flow.
 */
public class CheckoutToolbarFragment_ViewBinding implements Unbinder {
  private CheckoutToolbarFragment target;

  private View viewLeftText1;

  private View viewLeftText2;

  private View viewButton;

  private View viewSecondButton;

  private View viewGooglePay;

  @UiThread
  public CheckoutToolbarFragment_ViewBinding(final CheckoutToolbarFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cart_bottom_toolbar_left_text_1, "field 'estimatedSubtotal' and method 'onEstimatedPriceClick'");
    target.estimatedSubtotal = Utils.castView(view, R.id.cart_bottom_toolbar_left_text_1, "field 'estimatedSubtotal'", TextView.class);
    viewLeftText1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEstimatedPriceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cart_bottom_toolbar_left_text_2, "field 'estimatedPriceLegal' and method 'onEstimatedPriceClick'");
    target.estimatedPriceLegal = Utils.castView(view, R.id.cart_bottom_toolbar_left_text_2, "field 'estimatedPriceLegal'", TextView.class);
    viewLeftText2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEstimatedPriceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cart_bottom_toolbar_button, "field 'checkoutButton' and method 'onContinuePressed'");
    target.checkoutButton = Utils.castView(view, R.id.cart_bottom_toolbar_button, "field 'checkoutButton'", Button.class);
    viewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinuePressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.cart_bottom_toolbar_second_button, "field 'secondCheckoutButton' and method 'onSecondButtonPressed'");
    target.secondCheckoutButton = Utils.castView(view, R.id.cart_bottom_toolbar_second_button, "field 'secondCheckoutButton'", Button.class);
    viewSecondButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSecondButtonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.google_pay_button, "field 'googlePayButton' and method 'onGooglePayButtonPressed'");
    target.googlePayButton = Utils.castView(view, R.id.google_pay_button, "field 'googlePayButton'", RelativeLayout.class);
    viewGooglePay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGooglePayButtonPressed();
      }
    });
    target.toolbarContainer = Utils.findRequiredView(source, R.id.checkout_toolbar_container, "field 'toolbarContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutToolbarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.estimatedSubtotal = null;
    target.estimatedPriceLegal = null;
    target.checkoutButton = null;
    target.secondCheckoutButton = null;
    target.googlePayButton = null;
    target.toolbarContainer = null;

    viewLeftText1.setOnClickListener(null);
    viewLeftText1 = null;
    viewLeftText2.setOnClickListener(null);
    viewLeftText2 = null;
    viewButton.setOnClickListener(null);
    viewButton = null;
    viewSecondButton.setOnClickListener(null);
    viewSecondButton = null;
    viewGooglePay.setOnClickListener(null);
    viewGooglePay = null;
  }
}
