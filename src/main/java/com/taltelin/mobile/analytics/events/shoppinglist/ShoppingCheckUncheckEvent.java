package com.taltelin.mobile.analytics.events.shoppinglist;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.shoppingList.ShoppingListUsageAnalytics;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;

import java.util.List;

/**
 * Event Class for Shopping list item Check Uncheck Events
 */
public class ShoppingCheckUncheckEvent extends  AnalyticsEvent{

    private String myAction;
    private String mProductString = "";

    /**
     *
     * @param context
     * @param checkItems
     * @param uncheckAll
     * @param itemIndex
     * @param isStrategicModel
     */
    public ShoppingCheckUncheckEvent(TaltelinContext context , List<ShoppingListItem> checkItems ,
                                     boolean uncheckAll , int itemIndex, boolean isStrategicModel){
        // This runs before the null check below, so checkItems must not be null:
        // buildShoppingListInfo calls items.size().
        mProductString += ShoppingListAnalyticUtil.buildShoppingListInfo(checkItems);
        // For an empty list no context data is set and nothing is sent, and getAction returns
        // null.
        if(checkItems != null && !checkItems.isEmpty()) {
            String eventName = "";
            String usageContext = ShoppingListAnalyticsValueConstants.CHECK_ITEM_UC;
            String index = "";
            // Uncheck-all takes precedence. Otherwise the first item's current checked state
            // decides the direction: a checked item is being unchecked.
            if (uncheckAll) {
                myAction = ShoppingListAnalyticsValueConstants.UNCHECK_ALL_UC;
                eventName = ShoppingListAnalyticsValueConstants.UNCHECK_ALL_EVENT;
                usageContext = ShoppingListAnalyticsValueConstants.UNCHECK_ALL_UC;
            }else if (checkItems.get(0).isChecked()) {
                myAction = ShoppingListAnalyticsValueConstants.UNCHECK_ITEM_UC;
                eventName = ShoppingListAnalyticsValueConstants.UNCHECK_ITEM_EVENT;
                usageContext = ShoppingListAnalyticsValueConstants.UNCHECK_ITEM_UC;
            }else {
                myAction = ShoppingListAnalyticsValueConstants.CHECK_ITEM_UC;
                eventName = ShoppingListAnalyticsValueConstants.CHECK_ITEM_EVENT;
            }

            putContextData("app.event.primaryCategory", ShoppingListAnalyticsValueConstants.LIST_EVENT_CATEGORY);
            putContextData("app.event.eventInfo.eventName",eventName);
            putContextData("componentName","list details" );
            putContextData("usageContext",usageContext);
            // The index is 1-based and only given for a single item being checked. For example,
            // itemIndex 0 gives "1". An itemIndex of -2 with several items marks uncheck-all
            // instead.
            if(checkItems.size() == 1 && itemIndex > -1 && ! checkItems.get(0).isChecked()){
                index = String.valueOf(itemIndex + 1);
            }else if(checkItems.size() > 1 && itemIndex == -2){
                index = "uncheckall";
            }
            // With no index, the itemIndex key is left out rather than sent empty.
            if(!index.isEmpty())
                putContextData("itemIndex",index);

            // getAction() here returns the myAction set above, so the branches must run first.
            ShoppingListUsageAnalytics.buildUsageAnalyticsEvent(ShoppingListAnalyticsValueConstants.LIST_EVENT_CATEGORY ,
                    eventName,
                    "list details" ,
                    usageContext,
                    getAction() ,
                    checkItems ,
                    index,
                    null, null,0,ShoppingListUsageAnalytics.CHECK_UNCHECK_EVENT, isStrategicModel,"app:shopping:list",null,null).send(context);
        }
    }

    @Override
    public String getAction() {
        return myAction;
    }

    @Override
    public String getProducts() {
        return mProductString;
    }

    @Override
    public String getChannel() {
        return "list details";
    }

    @Override
    public String getState() {
        return "app:shopping:list";
    }

}
