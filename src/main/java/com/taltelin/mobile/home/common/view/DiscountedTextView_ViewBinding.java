package com.taltelin.mobile.home.common.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Binds the two price views and the currency format string to the widget's fields.
 */
public class DiscountedTextView_ViewBinding implements Unbinder {
  private DiscountedTextView target;

  @UiThread
  public DiscountedTextView_ViewBinding(DiscountedTextView target) {
    this(target, target);
  }

  @UiThread
  public DiscountedTextView_ViewBinding(DiscountedTextView target, View source) {
    this.target = target;

    target.oldValue = Utils.findRequiredViewAsType(source, R.id.old_value, "field 'oldValue'", TextView.class);
    target.newValue = Utils.findRequiredViewAsType(source, R.id.new_value, "field 'newValue'", TextView.class);
    // The string is resolved once, at bind time, and is not cleared by unbind().
    target.currencyString = source.getContext().getResources().getString(R.string.purchase_history_price_with_currency);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountedTextView target = this.target;
    // A second unbind() call throws an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldValue = null;
    target.newValue = null;
  }
}
