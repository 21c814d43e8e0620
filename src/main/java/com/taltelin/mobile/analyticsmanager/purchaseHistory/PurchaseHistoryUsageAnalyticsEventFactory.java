package com.taltelin.mobile.analyticsmanager.purchaseHistory;

import androidx.annotation.NonNull;

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.purchasehistory.model.OrderSummary;
import com.taltelin.mobile.purchasehistory.model.PurchaseDetails;
import com.taltelin.mobile.purchasehistory.model.Receipt;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Analytics event factory responsible for generating data structures which house analytics params.
 *
 */
public class PurchaseHistoryUsageAnalyticsEventFactory {

	@Inject
	public PurchaseHistoryUsageAnalyticsEventFactory(){
	}

	/**
	 * Builds an analytics object used to represent navigation actions for pending order details
	 */
	public UsageAnalyticsBannerEvent buildPendingOrderDetailsNavigationEvent(
			@NonNull PurchaseDetails purchaseDetails,
			@NonNull String pageSection,
			@NonNull String pageName,
			int orderPosition) {
		// Pending orders take their status text from the order summary, and getStatus() must not
		// be null or this call throws.
		return buildPurchaseDetailsNavigationEvent(
				purchaseDetails.getOrderSummary().getPurchaseType(),
				purchaseDetails.getOrderSummary().getCreationDate(),
				purchaseDetails.getOrderSummary().getStatus().getStatusTextInLowerCase(),
				purchaseDetails.getOrderSummary().getGrandTotal(),
				purchaseDetails.getOrderSummary().getItemsCount(),
				purchaseDetails.getStoreNumber(),
				purchaseDetails.getDivisionNumber(),
				pageSection,
				pageName,
				orderPosition);
	}

	/**
	 * Builds an analytics object used to represent navigation actions for completed order details
	 */
	public UsageAnalyticsBannerEvent buildPastPurchaseDetailsNavigationEvent(
			@NonNull Receipt receipt,
			@NonNull String pageSection,
			@NonNull String pageName,
			int orderPosition) {
		// Receipts are always reported with the completed status, whatever their real state.
		return buildPurchaseDetailsNavigationEvent(
				receipt.getPurchaseType().getAnalyticsString(),
				receipt.getTransactionDate(),
				"completed",
				receipt.getTotal(),
				receipt.getItemsCount(),
				receipt.getStoreNumber(),
				receipt.getDivisionNumber(),
				pageSection,
				pageName,
				orderPosition);
	}

	/**
	 * Builds an analytics object used to represent navigation actions for order details
	 */
	private UsageAnalyticsBannerEvent buildPurchaseDetailsNavigationEvent(
			String fulfillmentMethod,
			String creationDate,
			String status,
			double grandTotal,
			int itemsCount,
			String storeNumber,
			String divisionNumber,
			String pageSection,
			String pageName,
			int orderPosition) {
		final UsageAnalyticsBannerEvent purchaseDetailsNavigationEvent = new UsageAnalyticsBannerEvent("order-details-view", pageSection, "view digital receipt");
		purchaseDetailsNavigationEvent.addContextData("eventCategory", "purchases");
		purchaseDetailsNavigationEvent.addContextData("fulfillmentMethod", fulfillmentMethod);
		purchaseDetailsNavigationEvent.addContextData("totalReceiptAmount", grandTotal);
		purchaseDetailsNavigationEvent.addContextData("dateOfReceipt", creationDate);
		purchaseDetailsNavigationEvent.addContextData("orderStatus", status);
		purchaseDetailsNavigationEvent.addContextData("totalReceiptItems", itemsCount);
		// The division and store numbers are joined as strings, division first. For example,
		// division 014 and store 00512 give 01400512. A null part becomes the text null.
		purchaseDetailsNavigationEvent.addContextData("receiptStoreNumber", divisionNumber + storeNumber);
		purchaseDetailsNavigationEvent.addContextData("pageName", pageName);
		// A negative position means there is no list position, so itemIndex is left out. Otherwise
		// it is one-based, so position 0 is reported as 1.
		if (orderPosition >= 0) {
			purchaseDetailsNavigationEvent.addContextData("itemIndex", orderPosition + 1);
		}
		return purchaseDetailsNavigationEvent;
	}

	/**
	 * Builds an analytics object used to represent tab change events.
	 */
	public UsageAnalyticsBannerEvent buildPurchaseTabChangeEvent(
			String pageSection,
			String tabName,
			String pageName) {
		final UsageAnalyticsBannerEvent pastOrdersTabNavigationEvent = new UsageAnalyticsBannerEvent("start-navigate", pageSection, tabName);
		pastOrdersTabNavigationEvent.addContextData("eventCategory", "navigation");
		pastOrdersTabNavigationEvent.addContextData("pageName", pageName);
		return pastOrdersTabNavigationEvent;
	}

	/**
	 * Builds an analytics object for the navigation event fired when the order widget is selected
	 */
	public UsageAnalyticsBannerEvent buildPickupWidgetNavigationEvent() {
		final UsageAnalyticsBannerEvent modifiableOrderWidgetTapEvent =
				new UsageAnalyticsBannerEvent("start-navigate", "home", "order reminder widget");
		modifiableOrderWidgetTapEvent.addContextData("pageName", "app:home");
		modifiableOrderWidgetTapEvent.addContextData("eventCategory", "navigation");
		return modifiableOrderWidgetTapEvent;
	}

	/**
	 * Builds an analytics object for viewing the active order's details from the order widget
	 */
	public UsageAnalyticsBannerEvent buildPickupWidgetPurchasesEvent(OrderSummary activeOrder, Boolean hasLeadTime){
		final UsageAnalyticsBannerEvent modifiableOrderWidgetTapEvent =
				new UsageAnalyticsBannerEvent("order-details-view", "order card", "view digital receipt");
		// A Boolean is formatted, so true gives modifiable_true and null gives modifiable_null.
		modifiableOrderWidgetTapEvent.addContextData("toolValue", String.format("modifiable_%s", hasLeadTime));
		HashMap<String, Object> orderData = new HashMap<>();
		// The key is spelled fufillmentMethod, while the receipt events use fulfillmentMethod, so
		// analytics queries that match on the key must use the same spelling.
		orderData.put("fufillmentMethod", activeOrder.getPurchaseType());
		orderData.put("orderStatus", "pending");
		// Here the store id is used alone, with no division prefix as in the receipt events.
		orderData.put("receiptStoreNumber", activeOrder.getStoreNumber());
		modifiableOrderWidgetTapEvent.addContextData("orderData", orderData);
		modifiableOrderWidgetTapEvent.addContextData("pageName", "app:home");
		modifiableOrderWidgetTapEvent.addContextData("eventCategory", "purchases");
		return modifiableOrderWidgetTapEvent;
	}



	/**
	 * builds an analytics objects for the signin generated event
	 */
	public UsageAnalyticsBannerEvent buildPurchaseHistorySignInEvent(final String signInPagename) {
		final UsageAnalyticsBannerEvent pastOrdersSignInEvent = new UsageAnalyticsBannerEvent("start-navigate", "purchases", "signin");
		pastOrdersSignInEvent.addContextData("eventCategory", "navigation");
		// The pageName entry is always signin. The caller's page name goes under the name key
		// instead.
		pastOrdersSignInEvent.addContextData("pageName", "signin");
		pastOrdersSignInEvent.addContextData("name", signInPagename);
		return pastOrdersSignInEvent;
	}

	/**
	 * builds an analytics object for the modify order navigation event
	 */
	public UsageAnalyticsBannerEvent buildModifyOrderNavigationEvent(){
		final UsageAnalyticsBannerEvent modifyOrderNavigationEvent = new UsageAnalyticsBannerEvent("start-navigate", "order details", "modify order");
		modifyOrderNavigationEvent.addContextData("eventCategory", "navigation");
		modifyOrderNavigationEvent.addContextData("pageName", "app:mypurchases:pending:orderdetails");
		return modifyOrderNavigationEvent;
	}

	/**
	 * builds an analytics object for the store navigation event
	 */
	public UsageAnalyticsBannerEvent buildStoreNavigationEvent(){
		// No context data is added, so this event carries no category or page name.
		return new UsageAnalyticsBannerEvent("view_store_details", "order details", "directions to store");
	}

	/**
	 * builds an analytics object for the pickup widget add to calendar event
	 *
	 * @param toolValue the tool value
	 * @return the pickup widget add to calendar event
	 */
	public UsageAnalyticsBannerEvent buildPickupWidgetAddToCalendarEvent(String toolValue) {

		// The description slot reuses the action name add-to-calendar rather than a spaced label.
		final UsageAnalyticsBannerEvent addToCalendarEvent = new UsageAnalyticsBannerEvent(
				"add-to-calendar",
				"order details",
				"add-to-calendar"
		);

		addToCalendarEvent.addContextData("eventCategory",
				"tool");
		addToCalendarEvent.addContextData("usageContext",
				"add to calendar");
		addToCalendarEvent.addContextData("myAction",
				"add to calendar");
		addToCalendarEvent.addContextData("toolValue", toolValue);
		addToCalendarEvent.addContextData("pageName",
				"app:mypurchases:pending:orderdetails");

		return addToCalendarEvent;
	}

	/**
	 * Builds the page view event for order types eligible for modification
	 * @return an event
	 */
	public UsageAnalyticsBannerEvent buildOrderDetailsOrderDetailsViewModifyOrderToastEvent(){
		// A page-view event that goes with the display alert event below and shares its toast page
		// section.
		final UsageAnalyticsBannerEvent toastEvent = new UsageAnalyticsBannerEvent(
				"order-details-view",
				"order details toast",
				"view digital receipt"
		);

		toastEvent.addContextData("eventCategory",
				"purchases");
		toastEvent.addContextData("pageName",
				"app:mypurchases:pending:orderdetails");
		return toastEvent;
	}

	/**
	 * Builds the event for a user seeing a modification toast for orders
	 * eligible for modification
	 * @return an event
	 */
	public UsageAnalyticsBannerEvent buildOrderDetailsViewingModifyOrderToastEvent(){
		final UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent(
				"display-alert",
				"order details toast",
				"display alert"
		);

		event.addContextData("eventCategory",
				"alerts");
		event.addContextData("pageName",
				"app:mypurchases:pending:orderdetails");
		event.addContextData("myAction", "display alert");
		event.addContextData("alertMessage", "forgot to add something");
		event.addContextData("alertType", "pending order");
		return event;
	}
}
