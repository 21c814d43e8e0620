package com.taltelin.mobile.checkout.ui.ordermethod;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Binds the three fee-block views onto the target's fields; unbind() clears them, and a second
 * unbind() throws.
 */
public class OrderMethodFeeBlock_ViewBinding implements Unbinder {
    private OrderMethodFeeBlock target;

    @UiThread
    public OrderMethodFeeBlock_ViewBinding(OrderMethodFeeBlock target) {
        // Uses the target itself as the view to search, so the block must be inflated before this
        // runs.
        this(target, target);
    }

    @UiThread
    public OrderMethodFeeBlock_ViewBinding(OrderMethodFeeBlock target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has the wrong type, so the layout
        // must hold all three views.
        target.inlinedFeeBlockStub = Utils.findRequiredViewAsType(source, R.id.order_method_inline_fee_block_stub, "field 'inlinedFeeBlockStub'", ViewStub.class);
        target.verticalFeeBlockStub = Utils.findRequiredViewAsType(source, R.id.order_method_vertical_fee_block_stub, "field 'verticalFeeBlockStub'", ViewStub.class);
        target.textPickupFeeExtraInfo = Utils.findRequiredViewAsType(source, R.id.pickup_fee_extra_info, "field 'textPickupFeeExtraInfo'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        OrderMethodFeeBlock target = this.target;
        // Clearing the target first makes unbind() work only once; a repeat call fails here
        // instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.inlinedFeeBlockStub = null;
        target.verticalFeeBlockStub = null;
        target.textPickupFeeExtraInfo = null;
    }
}
