/*
 * ButterKnife binding for PersonalizedCouponView. Construction finds the child views by id in the
 * source view, assigns them to the view's fields and wires the see-more button to
 * onSeeMoreCouponClick. It also reads a string resource. A missing view, or one of the wrong type,
 * throws during construction. unbind clears the view fields and the click listener, and it may run
 * only once.
 */
package com.taltelin.mobile.productcatalog.productdetails.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

public class PersonalizedCouponView_ViewBinding implements Unbinder {
  private PersonalizedCouponView target;

  private View seeMoreCouponsClickView;

  @UiThread
  public PersonalizedCouponView_ViewBinding(PersonalizedCouponView target) {
    // The one-argument form searches the target itself for the child views.
    this(target, target);
  }

  @UiThread
  public PersonalizedCouponView_ViewBinding(PersonalizedCouponView target, View source) {
    this.target = target;

    target.couponList = Utils.findRequiredViewAsType(source, R.id.coupon_list, "field 'couponList'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.see_more_coupons, "field 'seeMoreCouponsButton' and method 'onSeeMoreCouponClick'");
    target.seeMoreCouponsButton = Utils.castView(view, R.id.see_more_coupons, "field 'seeMoreCouponsButton'", TextView.class);
    // Kept so that unbind can remove the click listener later.
    seeMoreCouponsClickView = view;
    // The debouncing listener filters out rapid repeated clicks before calling the view's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeeMoreCouponClick();
      }
    });
    target.availableCouponsTextView = Utils.findRequiredViewAsType(source, R.id.available_coupons, "field 'availableCouponsTextView'", TextView.class);
    target.coponProgressBar = Utils.findRequiredViewAsType(source, R.id.coupon_loading, "field 'coponProgressBar'", LinearLayout.class);
    target.seeMoreCouponRawString = source.getContext().getResources().getString(R.string.product_detail_coupons_see_more);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalizedCouponView target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // seeMoreCouponRawString holds a plain string, not a view, so it is left in place.
    target.couponList = null;
    target.seeMoreCouponsButton = null;
    target.availableCouponsTextView = null;
    target.coponProgressBar = null;

    seeMoreCouponsClickView.setOnClickListener(null);
    seeMoreCouponsClickView = null;
  }
}
