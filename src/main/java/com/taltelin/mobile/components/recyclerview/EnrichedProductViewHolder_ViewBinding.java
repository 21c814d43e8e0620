package com.taltelin.mobile.components.recyclerview;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.taltelin.mobile.R;
import com.taltelin.mobile.components.product_card_coupon.ProductCardCouponView;

public class EnrichedProductViewHolder_ViewBinding extends ProductViewHolder_ViewBinding {
    private EnrichedProductViewHolder target;

    @UiThread
    public EnrichedProductViewHolder_ViewBinding(EnrichedProductViewHolder target, View source) {
        // The base binding is created first so the inherited product views are bound before these.
        super(target, source);

        this.target = target;

        target.productCardCouponView = Utils.findRequiredViewAsType(source, R.id.product_card_coupon, "field 'productCardCouponView'", ProductCardCouponView.class);
        target.featuredLabel = Utils.findRequiredView(source, R.id.featured_product_label, "field 'featuredLabel'");
    }

    @Override
    public void unbind() {
        EnrichedProductViewHolder target = this.target;
        // Unbinding twice is an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.productCardCouponView = null;
        target.featuredLabel = null;

        // The superclass clears its own fields afterward and keeps its own state check.
        super.unbind();
    }
}
