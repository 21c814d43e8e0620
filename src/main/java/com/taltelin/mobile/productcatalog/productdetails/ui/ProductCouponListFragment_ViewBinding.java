package com.taltelin.mobile.productcatalog.productdetails.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Binds the two views of the fragment layout to its fields and clears them again on unbind.
 */
public class ProductCouponListFragment_ViewBinding implements Unbinder {
  private ProductCouponListFragment target;

  @UiThread
  public ProductCouponListFragment_ViewBinding(ProductCouponListFragment target, View source) {
    this.target = target;

    // Both views are required: if either id is missing from the layout, binding throws and names
    // the field.
    target.personalizedCouponView = Utils.findRequiredViewAsType(source, R.id.product_coupons_list, "field 'personalizedCouponView'", PersonalizedCouponView.class);
    target.coupons_error_text = Utils.findRequiredViewAsType(source, R.id.coupons_error_message, "field 'coupons_error_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductCouponListFragment target = this.target;
    // unbind may run only once per binding; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding the views after its view is destroyed.
    target.personalizedCouponView = null;
    target.coupons_error_text = null;
  }
}
