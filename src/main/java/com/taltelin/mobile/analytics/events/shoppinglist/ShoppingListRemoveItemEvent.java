package com.taltelin.mobile.analytics.events.shoppinglist;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.shoppingList.ShoppingListUsageAnalytics;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemType;
import com.taltelin.mobile.shoppinglist.domain.WeeklyAdShoppingListItem;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem;

import java.util.Collections;
import java.util.List;

/**
 * Shopping List Remove Item Event
 *
 */
public class ShoppingListRemoveItemEvent extends AnalyticsEvent {

    private enum Action {
        Remove, RemoveChecked, RemoveAll
    }

    private String channel;

    private final String pageName;

    private String productString = "";

    /**
     * Every factory funnels here; items must be non-null, since items.size() is read
     * unconditionally.
     */
    private ShoppingListRemoveItemEvent(final TaltelinContext taltelinContext,
                                        final Action action,
                                        @NonNull final ProductAnalytic productAnalytic,
                                        final List<ShoppingListItem> items,
                                        @Nullable final String itemIndex,
                                        final boolean isCouponItem) {

        final String componentName = productAnalytic.getFeatureName();
        final boolean isFromScanAnalytics = productAnalytic.isAutoLaunchedFromScan();

        // Scan-launched removals pass an empty index rather than the given one, matching the
        // server event below.
        this.productString += ShoppingListAnalyticUtil.buildShoppingListRemoveInfo(items, componentName,
                getItemIndex(isFromScanAnalytics, itemIndex));

        // A null feature name is allowed here; getChannel() falls back to "list details".
        this.channel = productAnalytic.getFeatureName();
        this.pageName = productAnalytic.getPageName();

        putContextData("&&events", getEventsLine(action));
        putContextData("app.event.primaryCategory", "list");
        putContextData("app.event.eventInfo.eventName", getEventName(action));
        putContextData("componentName", componentName);
        putContextData("usageContext", getContext(action));

        // Scan-launched removals report no itemIndex at all to Adobe.
        if (!isFromScanAnalytics) {
            putContextData("itemIndex", itemIndex);
        }

        // Flyer IDs are sent only for a single weekly-ad item; the cast relies on WEEKLY_AD items
        // being WeeklyAdShoppingListItem instances.
        if (items.size() == 1 && items.get(0).getItemType() == ShoppingListItemType.WEEKLY_AD) {
            WeeklyAdItem item = ((WeeklyAdShoppingListItem) items.get(0)).getWeeklyAdItem();
            putContextData("flyerID", item.getCircularId());
            putContextData("flyerItemID", item.getItemId());
        }


        // Sent immediately on construction; the remove event passes quantity 0 and code 4, where
        // the update event passes 5.
        ShoppingListUsageAnalytics
                .buildUsageAnalyticsEvent(
                        "list",
                        getEventName(action),
                        componentName,
                        getContext(action),
                        getAction(),
                        items,
                        getItemIndex(isFromScanAnalytics, itemIndex),
                        null,
                        null,
                        0,
                        ShoppingListUsageAnalytics.REMOVE_ITEMS_EVENT,
                        isCouponItem,
                        productAnalytic.getPageName(),
                        null,
                        null)
                .send(taltelinContext);
    }

    public static ShoppingListRemoveItemEvent buildRemoveAllAnalytic(final TaltelinContext taltelinContext,
                                                                     final List<ShoppingListItem> items, final ProductAnalytic productAnalytic,
                                                                     final boolean isCouponItem) {

        return new ShoppingListRemoveItemEvent(taltelinContext, Action.RemoveAll,
                productAnalytic, items, "removeall", isCouponItem);
    }

    public static ShoppingListRemoveItemEvent buildRemoveCheckedAnalytic(final TaltelinContext taltelinContext,
                                                                         final List<ShoppingListItem> items, final ProductAnalytic productAnalytic,
                                                                         final boolean isCouponItem) {

        // Remove-checked reuses the "removeall" index label; only the action differs from
        // buildRemoveAllAnalytic.
        return new ShoppingListRemoveItemEvent(taltelinContext, Action.RemoveChecked,
                productAnalytic, items, "removeall", isCouponItem);
    }

    public static ShoppingListRemoveItemEvent buildRemoveAnalytic(final TaltelinContext taltelinContext,
                                                                  final ProductAnalytic productAnalytic,
                                                                  final ShoppingListItem item,
                                                                  final boolean isCouponItem) {

        // Reported index is 1-based: adapter position 0 becomes "1".
        return new ShoppingListRemoveItemEvent(taltelinContext, Action.Remove, productAnalytic,
                Collections.singletonList(item),
                String.valueOf(productAnalytic.getAdapterPosition() + 1),
                isCouponItem);
    }

    @Override
    public String getChannel() {
        return channel != null ? channel : "list details";
    }

    @Override
    public String getProducts() {
        return productString;
    }

    @Override
    public String getState() {
        return pageName;
    }

    @Override
    public String getAction() {
        return "remove from list";
    }

    /**
     * Remove and RemoveAll share a usage context; only RemoveChecked differs.
     */
    private String getContext(final Action action) {
        if (action.equals(Action.Remove)) {
            return "remove from list";
        } else if (action.equals(Action.RemoveAll)) {
            return "remove from list";
        } else if (action.equals(Action.RemoveChecked)) {
            return "remove checked items";
        } else {
            throw new IllegalArgumentException("Action not identified");
        }
    }

    /**
     * RemoveChecked adds event24 to the two events every removal reports.
     */
    private String getEventsLine(final Action action) {
        if (action.equals(Action.RemoveChecked)) {
            return "event16,event41,event24";
        } else {
            return "event16,event41";
        }
    }

    private String getEventName(final Action action) {
        if (action.equals(Action.Remove)) {
            return "list-remove";
        } else if (action.equals(Action.RemoveAll)) {
            return "list-remove-all";
        } else if (action.equals(Action.RemoveChecked)) {
            return "list-remove-checked-items";
        } else {
            throw new IllegalArgumentException("Action not identified");
        }
    }

    private String getItemIndex(final boolean isFromScanAnalytics,
                                @Nullable final String itemIndex) {
        // Scan-launched events always get an empty index, even when one was supplied.
        return isFromScanAnalytics ? "" : itemIndex;
    }
}
