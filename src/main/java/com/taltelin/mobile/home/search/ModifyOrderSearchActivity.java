package com.taltelin.mobile.home.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.cart.repository.CartRepoImpl;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity;
import com.taltelin.mobile.shoppinglist.scan.SplitWindowCaptureActivity;
import com.taltelin.mobile.store.model.ShoppingContext;

/**
 * Search screen for modifying an existing order; all state it needs (shopping context, order
 * number, fulfillment type) is read back from its launching intent, so it must be started through
 * buildIntent.
 */
public class ModifyOrderSearchActivity extends SearchComponentActivity {

    private static final String EXTRA_ORDER_NUMBER = "orderNo";
    private static final String EXTRA_FULFILLMENT_TYPE = "EXTRA_FULFILLMENT_TYPE";

    /**
     * Builds the only intent this activity reads correctly; getFulfillmentType and listItemClicked
     * return null values if these extras are missing.
     */
    public static Intent buildIntent(Context context, ShoppingContext shoppingContext,
            String orderNumber, FulfillmentType fulfillmentType) {
        Intent intent = new Intent(context, ModifyOrderSearchActivity.class);
        shoppingContext.persistIntoIntent(intent);
        intent.putExtra(EXTRA_ORDER_NUMBER, orderNumber);
        intent.putExtra(EXTRA_FULFILLMENT_TYPE, fulfillmentType);
        // Coupon suggestions are switched off for this flow by a boolean extra read elsewhere
        // under this literal key, so the string must match the reader exactly.
        intent.putExtra("EXTRA_HIDE_MOST_RELEVANT_COUPONS", true);
        return intent;
    }

    @Override
    protected ShoppingContext getShoppingContext() {
        return ShoppingContext.readFromIntent(getIntent());
    }

    @Override
    protected CartHelper getCartHelper() {
        // A new CartHelper is built on every call instead of reusing an injected one, so
        // listItemClicked and other callers each get a separate instance.
        return new CartHelper(getTaltelinContext(), new CartRepoImpl(getTaltelinContext()));
    }

    @Override
    public void listItemClicked(Product product, int adapterPosition, String source) {

        // The cast assumes every product handed to this screen is an EnrichedProduct; any other
        // Product type throws ClassCastException here.
        EnrichedProduct enrichedProduct = (EnrichedProduct) product;
        // The order number extra is passed in as part of the analytic, so a missing extra sends
        // null instead of failing.
        ProductAnalytic analytic = getProductAnalytic(enrichedProduct, adapterPosition,
                getCartHelper().getBasketId(getBasketType()),
                getIntent().getStringExtra(EXTRA_ORDER_NUMBER), "product details",
                enrichedProduct.getMonetizationDetails(), null, "");
        Intent intent = ProductDetailFragmentActivity.buildIntentForModifyOrderFlow(
                this,
                product.getUpc(),
                getShoppingContext(),
                analytic,
                getFulfillmentType()
        );
        intent.putExtra("EXTRA_ADAPTER_POSITION", adapterPosition);
        // Request code 2 must match whatever result handling the superclass does for product
        // details.
        startActivityForResult(intent, PDP_ACTIVITY_REQUEST_CODE);
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    @Override
    protected Intent getBarcodeIntent() {
        return SplitWindowCaptureActivity.buildReadBarcodeIntentForModifyOrder(this, getFulfillmentType(),
                getAnalyticFeatureName(), getShoppingContext());
    }

    @Override
    protected FulfillmentType getFulfillmentType() {
        // Returns null when the extra was never set, and passes that null on to the detail and
        // barcode intents.
        return (FulfillmentType)getIntent().getSerializableExtra(EXTRA_FULFILLMENT_TYPE);
    }

    @Override
    protected String getAnalyticFeatureName() {
        return "modify order";
    }

    @Override
    public boolean isModifyOrderFlow() {
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle hook calls the Dynatrace callback before the superclass so the monitoring
        // sees the event start first.
        com.dynatrace.android.callback.Callback.onCreate(this);
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        com.dynatrace.android.callback.Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        com.dynatrace.android.callback.Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        com.dynatrace.android.callback.Callback.onPostCreate(this);
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        com.dynatrace.android.callback.Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        com.dynatrace.android.callback.Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onResume() {
        com.dynatrace.android.callback.Callback.onResume(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        com.dynatrace.android.callback.Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        com.dynatrace.android.callback.Callback.onStop(this);
        super.onStop();
    }
}
