package com.taltelin.mobile.analytics.events.purchasehistory;

import androidx.annotation.NonNull;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.purchaseHistory.PurchaseHistoryUsageAnalyticsEventFactory;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.purchasehistory.model.PurchaseDetails;
import com.taltelin.mobile.purchasehistory.model.Receipt;

/**
 * Analytics logic associated with a navigation event to Order Details Activity.
 *
 */
public class PurchaseDetailsNavigationEvent extends AnalyticsEvent {

    /**
     * Negative sentinel for callers with no list position; any value below 0 leaves "itemIndex"
     * out of the event.
     */
    public static final int DEFAULT_INDEX = -2;
    private String pageName;

    /**
     * Sends analytics for a Purchase Details Navigation Event.
     *
     * @param context                    - The TaltelinContext
     * @param orderDetails               - The order details object (used for pending orders)
     * @param componentName              - The name of the component (screen) that triggered this event
     * @param pageName                   - The name of the specific page/screen/state we're going to,
     *                                   primarily used as the state in this event
     * @param index                      The index of the selected item in the list, used in analytics. An index
     *                                   value less than 0 indicates that it should be left out.
     */
    public PurchaseDetailsNavigationEvent(@NonNull final TaltelinContext context,
            @NonNull final PurchaseDetails orderDetails,
            @NonNull final String componentName,
            @NonNull final String pageName,
            final int index) {
        // Pending orders take every field from the order summary; the status text is lowercased,
        // and the grand total is converted to a double to match the completed-receipt path.
        this(orderDetails.getOrderSummary().getPurchaseType(),
                orderDetails.getOrderSummary().getCreationDate(),
                orderDetails.getOrderSummary().getStatus().getStatusTextInLowerCase(),
                orderDetails.getOrderSummary().getGrandTotal().doubleValue(),
                orderDetails.getOrderSummary().getItemsCount(),
                orderDetails.getStoreNumber(),
                orderDetails.getDivisionNumber(),
                pageName,
                componentName,
                index);

        // record known usage context
        new PurchaseHistoryUsageAnalyticsEventFactory().buildPendingOrderDetailsNavigationEvent(orderDetails,
                componentName,
                pageName,
                index)
                .send(context);
    }

    /**
     * Sends analytics for a Purchase Details Navigation Event.
     *
     * @param context                    - The TaltelinContext
     * @param receiptDetails             - The receipt details object (used for completed purchases)
     * @param componentName              - The name of the component (screen) that triggered this event
     * @param pageName                   - The name of the specific page/screen/state we're going to,
     *                                   primarily used as the state in this event
     * @param index                      The index of the selected item in the list, used in analytics. An index value
     *                                   less than 0 indicates that it should be left out.
     */
    public PurchaseDetailsNavigationEvent(@NonNull final TaltelinContext context,
            @NonNull final Receipt receiptDetails,
            @NonNull final String componentName,
            @NonNull final String pageName,
            final int index) {

        // Completed receipts always report the literal status "completed", whatever the receipt
        // itself holds.
        this(receiptDetails.getPurchaseType().getAnalyticsString(),
                receiptDetails.getTransactionDate(),
                "completed",
                receiptDetails.getTotal(),
                receiptDetails.getItemsCount(),
                receiptDetails.getStoreNumber(),
                receiptDetails.getDivisionNumber(),
                pageName,
                componentName,
                index);

        // record known usage context
        new PurchaseHistoryUsageAnalyticsEventFactory().buildPastPurchaseDetailsNavigationEvent(receiptDetails,
                componentName,
                pageName,
                index)
                .send(context);
    }

    /**
     * Shared by both public constructors so pending and completed purchases put the same context
     * keys, and they differ only in where the values come from.
     */
    private PurchaseDetailsNavigationEvent(final String orderType,
            final String orderStartDate,
            final String orderStatus,
            final double order_total,
            final int orderItemsCount,
            final String storeNumber,
            final String divisionNumber,
            final String pageName,
            final String componentName,
            final int index) {

        putContextData("componentName", componentName);
        putContextData("usageContext", PurchaseHistoryAnalyticsConstants.VIEW_DIGITAL_RECEIPTS);
        putContextData("fulfillmentMethod", orderType);
        putContextData("dateOfReceipt", orderStartDate);
        putContextData("orderStatus", orderStatus);
        putContextData("totalReceiptAmount", order_total);
        putContextData("totalReceiptItems", orderItemsCount);
        // Plain string concatenation with division first and no separator, e.g. division "014" and
        // store "00123" give "01400123".
        putContextData("receiptStoreNumber", divisionNumber + storeNumber);

        putContextData("app.event.primaryCategory", PurchaseHistoryAnalyticsConstants.PURCHASES_CATEGORY_VALUE);
        // Index is zero-based on input but reported one-based, so position 0 is sent as 1; the
        // default index of -2 is skipped.
        if (index >= 0) {
            putContextData("itemIndex", index + 1);
        }
        putContextData("app.event.eventInfo.eventName", PurchaseHistoryAnalyticsConstants.ORDER_DETAILS_VIEW_SCENARIO);
        // Stored for getState, so the destination page name becomes the reported state rather than
        // a context value.
        this.pageName = pageName;
    }

    @Override
    public String getState() {
        return this.pageName;
    }

    @Override
    public String getChannel() {
        return "purchases";
    }
}
