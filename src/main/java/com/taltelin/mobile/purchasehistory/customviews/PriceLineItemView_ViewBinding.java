package com.taltelin.mobile.purchasehistory.customviews;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

public class PriceLineItemView_ViewBinding implements Unbinder {

    private PriceLineItemView target;

    @UiThread
    public PriceLineItemView_ViewBinding(PriceLineItemView target) {
        // The view is its own source for id lookup.
        this(target, target);
    }

    @UiThread
    public PriceLineItemView_ViewBinding(PriceLineItemView target, View source) {
        this.target = target;

        // Both lookups throw if the id is missing or the view is not a TextView.
        target.labelView = Utils.findRequiredViewAsType(source, R.id
                .price_line_item_label, "field 'labelView'", TextView.class);
        target.valueView = Utils.findRequiredViewAsType(source, R.id
                .price_line_item_value, "field 'valueView'", TextView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        // The format string is resolved once, from the source's context.
        target.currencyString = res.getString(R.string.purchase_history_price_with_currency);
    }

    @Override
    @CallSuper
    public void unbind() {
        PriceLineItemView target = this.target;
        // Unbind may run only once; a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the two views are cleared; currencyString stays set.
        target.labelView = null;
        target.valueView = null;
    }

}
