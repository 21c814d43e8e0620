package com.taltelin.mobile.analytics.events.purchasehistory;

import androidx.annotation.NonNull;

import com.taltelin.mobile.analytics.events.cart.CartAnalyticsUtils;
import com.taltelin.mobile.analyticsmanager.modifyOrder.AnalyticsProduct;
import com.taltelin.mobile.analyticsmanager.modifyOrder.ModifyOrderUsageAnalyticsEventFactory;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.checkout.utils.CheckoutUtil;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.purchasehistory.model.OrderItem;
import com.taltelin.mobile.purchasehistory.model.PurchaseDetails;
import com.taltelin.mobile.store.model.ShoppingContextType;
import com.taltelin.mobile.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds state across a call: itemCount, productDataStr and analyticsProducts accumulate and are
 * never reset. Use a fresh instance for each send, or separators and products from earlier calls
 * carry over.
 */
public class ModifyOrderAnalyticsWrapper {

    private ModifiedOrderItemDiff modifiedOrderItemDiff;
    private ModifyOrderUsageAnalyticsEventFactory modifyOrderUsageAnalyticsEventFactory;

    String productDataStr = "";
    List<AnalyticsProduct> analyticsProducts = new ArrayList<>();
    String encodedBasketId;
    String encodedOrderId;
    String pageName;
    String orderLeadTime;
    boolean hasAddedItems;
    boolean hasRemovedItems;
    /**
     * Counts items still to write, so the last one gets no trailing comma.
     */
    int itemCount = 0;

    private enum ModificationType {
        ADDED, REMOVED, CHANGED
    }

    @Inject
    public ModifyOrderAnalyticsWrapper(
            ModifiedOrderItemDiff modifiedOrderItemDiff,
            ModifyOrderUsageAnalyticsEventFactory modifyOrderUsageAnalyticsEventFactory) {
        this.modifiedOrderItemDiff = modifiedOrderItemDiff;
        this.modifyOrderUsageAnalyticsEventFactory = modifyOrderUsageAnalyticsEventFactory;
    }

    public void sendAnalyticsData(
            @NonNull TaltelinContext taltelinContext,
            @NonNull PurchaseDetails purchaseDetails,
            @NonNull List<CartItem> updatedCartItems,
            @NonNull String basketId,
            boolean isReviewPage) {

        List<OrderItem> originalItems;

        Objects.requireNonNull(purchaseDetails);
        Objects.requireNonNull(purchaseDetails.getItems());
        Objects.requireNonNull(purchaseDetails.getOrderSummary());
        Objects.requireNonNull(updatedCartItems);
        Objects.requireNonNull(basketId);

        originalItems = purchaseDetails.getItems();
        // Cart items are converted to OrderItems so both lists can be compared by the diff.
        List<OrderItem> updatedItems = buildOrderItems(updatedCartItems);

        // Perform analysis to see what the differences were between the two lists
        modifiedOrderItemDiff.performAnalysis(originalItems, updatedItems);
        List<OrderItem> addedItems = modifiedOrderItemDiff.getAddedOrderItems();
        List<OrderItem> removedItems = modifiedOrderItemDiff.getRemovedOrderItems();
        List<OrderItem> changedItems = modifiedOrderItemDiff.getChangedOrderItems();

        // Must run after performAnalysis, which fills the added, removed and changed lists read
        // here.
        analyzeOrderItems(addedItems, removedItems, changedItems, FulfillmentType.byPurchaseType(purchaseDetails.getOrderSummary().getPurchaseType()));

        encodedBasketId = CartAnalyticsUtils.encodeBasketId(basketId);
        encodedOrderId = CartAnalyticsUtils.encodeBasketId(purchaseDetails.getOrderSummary().getOrderNo());
        // isReviewPage only chooses the page name that is sent.
        pageName = isReviewPage ? "app:modifyorder:review" : "app:modifyorder:payment";
        orderLeadTime = CheckoutUtil.calculateOrderLeadTime(purchaseDetails.getOrderSummary().getPickupDate(),
                purchaseDetails.getOrderSummary().getPickupBeginTime());

        // Post old analytics
        new ModifyOrderSubmitEvent(encodedOrderId, encodedBasketId, productDataStr, pageName,
                orderLeadTime, hasAddedItems, hasRemovedItems).post();

        // Send new analytics
        modifyOrderUsageAnalyticsEventFactory.getModifyOrderSubmitEvent(encodedOrderId, encodedBasketId,
                analyticsProducts, pageName, orderLeadTime)
                .send(taltelinContext);
    }

    private void analyzeOrderItems(List<OrderItem> addedItems,
                                   List<OrderItem> removedItems,
                                   List<OrderItem> changedItems,
                                   FulfillmentType fulfillmentType) {
        // Set to the total before any entry is built. With 3 items the count goes 3, 2, 1, and
        // only the entry written at 1 has no comma.
        itemCount += addedItems.size();
        itemCount += removedItems.size();
        itemCount += changedItems.size();

        hasAddedItems = addedItems.size() > 0;
        hasRemovedItems = removedItems.size() > 0;

        // Order matters: added, then removed, then changed, matching the count-down that drops the
        // final comma.
        for (OrderItem addedItem : addedItems) {
            buildProductDataForItem(addedItem, ModificationType.ADDED, fulfillmentType);
        }
        for (OrderItem removedItem : removedItems) {
            buildProductDataForItem(removedItem, ModificationType.REMOVED, fulfillmentType);
        }
        for (OrderItem changedItem : changedItems) {
            buildProductDataForItem(changedItem, ModificationType.CHANGED, fulfillmentType);
        }
    }

    private void buildProductDataForItem(OrderItem item,
                                         ModificationType modificationType,
                                         FulfillmentType fulfillmentType) {

        // Changed items keep this zero cost and a zero quantity, so only their flags and name are
        // reported.
        BigDecimal totalItemCost = BigDecimal.ZERO;
        String defaultScanCode = item.getId();
        String displayName = StringUtil.neverNull(item.getDisplayTitle()).toLowerCase();
        boolean hasSpecialInstructions = !StringUtils.isEmpty(item.getSpecialInstructions());
        String productData;
        AnalyticsProduct analyticsProduct;
        ShoppingContextType shoppingContextType;

        if (modificationType == ModificationType.ADDED || modificationType == ModificationType.REMOVED) {
            int quantity = item.getQuantity();
            // Maps the fulfillment type by its string form so the price matches that context.
            shoppingContextType = ShoppingContextType.byValue(fulfillmentType.toString());
            // The promo price wins when it is available; otherwise the regular price is used.
            BigDecimal itemPrice = item.isPromoPriceAvailable(shoppingContextType) ?
                    item.getPromoPriceValue(shoppingContextType) : item.getRegularPriceValue(shoppingContextType);
            totalItemCost = CartAnalyticsUtils.getTotalItemCost(itemPrice, quantity);
            if (modificationType == ModificationType.ADDED) {
                productData = ";" + "event154" + "=" + totalItemCost.toString() + "|" + "event155" + "=" + quantity;
                analyticsProduct = new AnalyticsProduct(
                        displayName,
                        defaultScanCode,
                        quantity,
                        hasSpecialInstructions,
                        item.isAllowSubstitutes(),
                        totalItemCost);
            }
            else {
                // Removed items report positive cost and quantity here, but negative ones in the
                // AnalyticsProduct.
                productData = ";" + "event156" + "=" + totalItemCost.toString() + "|" + "event157" + "=" + quantity;
                analyticsProduct = new AnalyticsProduct(
                        displayName,
                        defaultScanCode,
                        -quantity,
                        hasSpecialInstructions,
                        item.isAllowSubstitutes(),
                        totalItemCost.negate());
            }
        }
        else {
            // Fills the events slot as empty, keeping the same number of ';' separators as the
            // other entries.
            productData = ";";
            analyticsProduct = new AnalyticsProduct(
                    displayName,
                    defaultScanCode,
                    0,
                    hasSpecialInstructions,
                    item.isAllowSubstitutes(),
                    totalItemCost);
        }

        analyticsProducts.add(analyticsProduct);

        productDataStr =
                productDataStr +
                ";" + defaultScanCode +
                ";;" +
                        productData +
                ";eVar40=spin:" + hasSpecialInstructions +
                "|eVar49=" + displayName +
                "|eVar78=subs:" + item.isAllowSubstitutes() +
                    (itemCount == 1 ? "" : ",");

        // Decremented after each entry so the next one knows if it is the last.
        itemCount--;
    }

    private List<OrderItem> buildOrderItems(List<CartItem> cartItems) {

        List<OrderItem> orderItems = new ArrayList<>();

        for (CartItem cartItem : cartItems) {
            orderItems.add(new OrderItem(cartItem));
        }

        return orderItems;
    }
}
