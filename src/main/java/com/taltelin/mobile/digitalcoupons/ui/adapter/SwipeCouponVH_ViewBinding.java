package com.taltelin.mobile.digitalcoupons.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Binds the three swipe views of SwipeCouponVH by id and clears them again on unbind.
 */
public class SwipeCouponVH_ViewBinding implements Unbinder {
  private SwipeCouponVH target;

  @UiThread
  public SwipeCouponVH_ViewBinding(SwipeCouponVH target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout lacking
    // these ids fails at bind time.
    target.leaveBehindImage = Utils.findRequiredViewAsType(source, R.id.coupon_leave_behind_image, "field 'leaveBehindImage'", ImageView.class);
    target.leaveBehind = Utils.findRequiredViewAsType(source, R.id.coupon_leave_behind, "field 'leaveBehind'", LinearLayout.class);
    target.foreground = Utils.findRequiredViewAsType(source, R.id.coupon_view_cell, "field 'foreground'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwipeCouponVH target = this.target;
    // A second unbind throws instead of silently passing, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leaveBehindImage = null;
    target.leaveBehind = null;
    target.foreground = null;
  }
}
