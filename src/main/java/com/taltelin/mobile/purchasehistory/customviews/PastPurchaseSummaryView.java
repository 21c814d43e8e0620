package com.taltelin.mobile.purchasehistory.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltelin.mobile.R;

/**
 * Summary view for a past purchase
 */
public class PastPurchaseSummaryView extends LinearLayout {

    /** Date and Status of the purchase */
    @BindView(R.id.past_purchase_purchase_status)
    PurchaseHistoryPurchaseStatusView purchaseDateAndStatus;

    /** Fulfillment method view */
    @BindView(R.id.past_purchase_fulfillment_method)
    PurchaseHistoryLineItemView fulfillmentMethodView;

    /** store address view */
    @BindView(R.id.past_purchase_store_address)
    PurchaseHistoryLineItemView storeAddressView;

    /** total view */
    @BindView(R.id.past_purchase_order_total)
    PurchaseHistoryTotalView totalView;

    /** no store info text */
    @BindString(R.string.past_purchase_no_store_info_text)
    String noStoreInfoText;

    /**
     * Constructor.
     */
    public PastPurchaseSummaryView(Context context) {
        super(context);
        init();
    }

    /**
     * Constructor.
     */
    public PastPurchaseSummaryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Constructor.
     */
    public PastPurchaseSummaryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Default initialization
     */
    private void init() {
        // Every setter below uses the bound child views, so none may run before this inflate and
        // bind.
        inflate();
    }

    /**
     * Set the order date.
     */
    public void setOrderDate(String orderDate) {
        // Requires init() to have bound the status view.
        purchaseDateAndStatus.setHeadingText(orderDate);
    }

    /**
     * Set the fulfillment method type.
     */
    public void setFulfillmentMethod(String fulfillmentMethodTypeString) {
        fulfillmentMethodView.setValueText(fulfillmentMethodTypeString);
    }

    /**
     * Set the store address info in the view.
     *
     * @param addressLine1 first line of the store address
     * @param addressLine2 second line of the store address
     */
    public void setStoreAddress(String addressLine1, String addressLine2) {
        String fullAddress = addressLine1;
        // Only null skips the second line. An empty string still adds a trailing line break, so
        // "Main St" and "" give "Main St\n".
        if (addressLine2 != null) {
           fullAddress += "\n" + addressLine2;
        }

        storeAddressView.setValueText(fullAddress);
    }

    /**
     * Set the store address text if no address info is available
     */
    public void setNoStoreInfoText() {
        // The string is bound from a resource at bind time, not read again on each call.
        storeAddressView.setValueText(noStoreInfoText);
    }

    /**
     * Show/hide the store address.
     */
    public void toggleStoreAddress(boolean showStoreAddress) {
        // GONE also frees the space in the layout, unlike INVISIBLE.
        storeAddressView.setVisibility(showStoreAddress ? View.VISIBLE : View.GONE);
    }

    /**
     * Set the click listener for the store address view.
     */
    public void onStoreAddressClick(OnClickListener onClickListener) {
        // Clickability is only switched on here and never off, so passing a null listener still
        // leaves the view clickable.
        storeAddressView.toggleClickable(true);
        storeAddressView.setOnClickListener(onClickListener);
    }

    /**
     * Set the order total
     */
    public void setTotal(double totalAmount) {
        totalView.setValue(totalAmount);
    }

    /**
     * Set the items count
     */
    public void setItemsCount(int itemCount) {
        totalView.setItemsCount(itemCount);
        // Setting a count always shows it; nothing in this class hides it again.
        totalView.showItemsCount(true);
    }

    /**
     * inflate the layout
     */
    private void inflate() {
        // Passing this as root attaches the layout's children to this view; ButterKnife then finds
        // them under the returned root.
        View view = LinearLayout.inflate(getContext(), R.layout.past_purchase_summary, this);
        ButterKnife.bind(this, view);
    }
}
