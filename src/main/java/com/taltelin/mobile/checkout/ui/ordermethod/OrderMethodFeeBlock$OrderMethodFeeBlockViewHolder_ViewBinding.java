package com.taltelin.mobile.checkout.ui.ordermethod;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Binds the holder's views by id and sends clicks on pickUp and delivery to the tap handlers. Each
 * required view throws if it is missing from the source layout.
 */
public class OrderMethodFeeBlock$OrderMethodFeeBlockViewHolder_ViewBinding implements Unbinder {
  private OrderMethodFeeBlock.OrderMethodFeeBlockViewHolder target;

  private View view2131364375;

  private View view2131362597;

  @UiThread
  public OrderMethodFeeBlock$OrderMethodFeeBlockViewHolder_ViewBinding(OrderMethodFeeBlock.OrderMethodFeeBlockViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pickUp, "field 'pickUp' and method 'pickUpTapped'");
    target.pickUp = view;
    view2131364375 = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so one tap does
    // not trigger selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickUpTapped();
      }
    });
    target.textPickup = Utils.findRequiredViewAsType(source, R.id.textPickup, "field 'textPickup'", TextView.class);
    target.textPickupFinalValue = Utils.findRequiredViewAsType(source, R.id.textPickupFinalValue, "field 'textPickupFinalValue'", TextView.class);
    target.textPickupValueBeforePromotion = Utils.findRequiredViewAsType(source, R.id.textPickupValueBeforePromotion, "field 'textPickupValueBeforePromotion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delivery, "field 'delivery' and method 'deliveryTapped'");
    target.delivery = view;
    view2131362597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deliveryTapped();
      }
    });
    target.textDelivery = Utils.findRequiredViewAsType(source, R.id.textDelivery, "field 'textDelivery'", TextView.class);
    target.textDeliveryFinalValue = Utils.findRequiredViewAsType(source, R.id.textDeliveryFinalValue, "field 'textDeliveryFinalValue'", TextView.class);
    target.textDeliveryValueBeforePromotion = Utils.findRequiredViewAsType(source, R.id.textDeliveryValueBeforePromotion, "field 'textDeliveryValueBeforePromotion'", TextView.class);
  }

  /**
   * This may be called only once; a second call throws. It clears the view fields and the click
   * listeners so the holder no longer references or receives events from the released views.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderMethodFeeBlock.OrderMethodFeeBlockViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pickUp = null;
    target.textPickup = null;
    target.textPickupFinalValue = null;
    target.textPickupValueBeforePromotion = null;
    target.delivery = null;
    target.textDelivery = null;
    target.textDeliveryFinalValue = null;
    target.textDeliveryValueBeforePromotion = null;

    view2131364375.setOnClickListener(null);
    view2131364375 = null;
    view2131362597.setOnClickListener(null);
    view2131362597 = null;
  }
}
