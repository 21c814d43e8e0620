package com.taltelin.mobile.digitalcoupons.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Binds the fragment's view fields and the filter click handler to views in the layout, and clears
 * them again in unbind().
 */
public class CouponsListFragment_ViewBinding implements Unbinder {

    private CouponsListFragment target;
    private View filterItemsView;

    @UiThread
    public CouponsListFragment_ViewBinding(final CouponsListFragment target, View source) {
        this.target = target;

        // Each required lookup fails at once if the id is missing from source. The quoted text
        // names the field in that error.
        target.unauthenticatedView = Utils.findRequiredView(source, R.id.coupons_unauthenticated_view, "field 'unauthenticatedView'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.coupon_list, "field 'recyclerView'", RecyclerView.class);
        target.noShopperCardView = Utils.findRequiredView(source, R.id.coupons_no_shopper_card_view, "field 'noShopperCardView'");
        target.mNoCouponsView = Utils.findRequiredView(source, R.id.coupons_list_empty_view_container, "field 'mNoCouponsView'");
        target.mNoCouponsTextView = Utils.findRequiredViewAsType(source, R.id.coupons_list_empty_view, "field 'mNoCouponsTextView'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh_coupons, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.signInButton = Utils.findRequiredViewAsType(source, R.id.coupons_sign_in, "field 'signInButton'", Button.class);
        target.registerShopperCardButton = Utils.findRequiredViewAsType(source, R.id.coupons_register_shoppers_card, "field 'registerShopperCardButton'", Button.class);
        target.couponTitle = Utils.findRequiredViewAsType(source, R.id.title_heading, "field 'couponTitle'", TextView.class);
        target.couponSubHeader = Utils.findRequiredViewAsType(source, R.id.sub_heading, "field 'couponSubHeader'", TextView.class);
        // The filter view is kept in a field here so unbind() can still remove its listener after
        // the fragment's own field has been cleared.
        View filterView = Utils.findRequiredView(source, R.id.filterItems, "field 'filterItems' and method 'onFilterItemsClick'" );
        target.filterItems = Utils.castView(filterView, R.id.filterItems, "field 'filterItems'", TextView.class);
        filterItemsView = filterView;

        // Clicks that arrive right after a previous click are dropped, so a burst of taps calls
        // onFilterItemsClick once.
        filterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onFilterItemsClick();
            }
        });
        target.couponTabHeader = Utils.findRequiredViewAsType(source, R.id.coupon_tab_header, "field 'couponTabHeader'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind() throws rather than silently doing nothing.
        CouponsListFragment targetView = target;
        if (targetView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind() fail. The fragment fields are nulled so
        // it holds no views once its view is gone.
        target = null;
        targetView.unauthenticatedView = null;
        targetView.recyclerView = null;
        targetView.noShopperCardView = null;
        targetView.mNoCouponsView = null;
        targetView.mNoCouponsTextView = null;
        targetView.swipeRefreshLayout = null;
        targetView.signInButton = null;
        targetView.registerShopperCardButton = null;
        targetView.couponTitle = null;
        targetView.couponSubHeader = null;
        targetView.filterItems = null;
        targetView.couponTabHeader = null;

        // Removing the listener drops the view's reference, through the anonymous listener, to the
        // fragment.
        filterItemsView.setOnClickListener(null);
        filterItemsView = null;
    }
}
