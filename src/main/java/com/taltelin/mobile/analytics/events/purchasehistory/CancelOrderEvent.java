package com.taltelin.mobile.analytics.events.purchasehistory;

import androidx.annotation.NonNull;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.events.cart.CartAnalyticsUtils;
import com.taltelin.mobile.analyticsmanager.modifyOrder.AnalyticsProduct;
import com.taltelin.mobile.analyticsmanager.modifyOrder.ModifyOrderUsageAnalyticsEventFactory;
import com.taltelin.mobile.checkout.utils.CheckoutUtil;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.purchasehistory.model.OrderItem;
import com.taltelin.mobile.purchasehistory.model.PurchaseDetails;
import com.taltelin.mobile.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public class CancelOrderEvent extends AnalyticsEvent {

    private String mProductData = "";
    List<AnalyticsProduct> analyticsProducts = new ArrayList<>();
    private String pageName = "app:mypurchases:pending:orderdetails";

    public CancelOrderEvent(
            @NonNull TaltelinContext taltelinContext,
            @NonNull PurchaseDetails purchaseDetails) {

        // requireNonNull gives an early, clear failure if the annotation is not honored.
        Objects.requireNonNull(purchaseDetails);
        // Runs before the events are sent, because it fills both mProductData and
        // analyticsProducts.
        buildProductData(purchaseDetails.getItems());

        String encodedBasketId = CartAnalyticsUtils.encodeBasketId(purchaseDetails.getOrderSummary().getOrderNo());
        String orderLeadTime = CheckoutUtil.calculateOrderLeadTime(purchaseDetails.getOrderSummary().getPickupDate(),
                purchaseDetails.getOrderSummary().getPickupBeginTime());

        putContextData("app.event.primaryCategory", "products");
        putContextData("app.event.eventInfo.eventName", "modify-order");
        // The events list ends with the encoded basket id after event143.
        putContextData("&&events", "event140,event141,event143:" + encodedBasketId);
        putContextData("componentName", "order details");
        putContextData("usageContext", "modify order");
        putContextData("orderID", encodedBasketId);
        putContextData("modificationType", "cancelorder");
        putContextData("orderLeadTime", orderLeadTime);

        // Sends the server-side event at construction time, separately from any later post() of
        // this event.
        ModifyOrderUsageAnalyticsEventFactory.getCancelOrderSubmitEvent(encodedBasketId,
                analyticsProducts, pageName, orderLeadTime)
                .send(taltelinContext);
    }

    private void buildProductData(List<OrderItem> items) {

        // An index loop is used so the last item can be written without a trailing comma.
        for (int i = 0; i < items.size(); i++) {

            OrderItem item = items.get(i);

            int quantity = item.getQuantity();
            BigDecimal totalItemCost = CartAnalyticsUtils.getTotalItemCost(
                    item.getRegularPriceValue(null), quantity);
            String defaultScanCode = item.getId();
            String displayName = StringUtil.neverNull(item.getDisplayTitle()).toLowerCase();
            boolean hasSpecialInstructions = !StringUtils.isEmpty(item.getSpecialInstructions());

            // Each entry reads ";id;;;event140=cost|event141=qty;eVar49=name". For two items, a
            // comma goes only after the first.
            mProductData = mProductData +
                ";" + defaultScanCode +
                ";;;" +
                    "event140=" + totalItemCost.toString() + "|" +
                    "event141=" + quantity +
                ";eVar49=" + displayName +
                    (i < items.size() - 1 ? "," : "");

            // Quantity and cost are negated because canceling removes every item: qty 2 at 6.00
            // becomes -2 and -6.00.
            analyticsProducts.add(new AnalyticsProduct(
                    displayName,
                    defaultScanCode,
                    -quantity,
                    hasSpecialInstructions,
                    item.isAllowSubstitutes(),
                    totalItemCost.negate()));
        }
    }

    @Override
    public String getProducts() {
        return mProductData;
    }

    @Override
    public String getState() {
        return pageName;
    }

    @Override
    public String getChannel() {
        return "checkout";
    }
}
