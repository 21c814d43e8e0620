package com.taltelin.mobile.analytics.events.shoppinglist;

import android.util.SparseArray;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.util.app.StringUtil;

/**
 * Analytics Event for recording Shopping List Item actions.
 */
public class ShoppingListItemEvent extends AnalyticsEvent {

    /**
     * An enumeration of the supported Shopping list Item actions.
     */
    public static enum Action {
        ItemAdded,
        ItemDeleted,
        ItemDeletedSwipe,
        DeleteCheckItemFromContext,
        ItemChecked,
        ItemUnchecked,
        ItemUpdated
    }

    private final SparseArray<String> mEvars = new SparseArray<String>(5);
    private final SparseArray<String> mProps = new SparseArray<String>(4);
    private final Action mAction;

    /**
     * Constructor to record the Shopping list Item action.
     * @param action - the shopping list item action for the event.
     * @param ItemChanged - the change to the list item.
     */
    public ShoppingListItemEvent(Action action, ShoppingListItemChangedInfo ItemChanged) {
        mAction = action;
        // Every item event carries the list id in variable slot 39.
        mEvars.put(39, ItemChanged.getListId());

        // Add list item rename event information
        if (!StringUtil.isEmpty(ItemChanged.getOldListItemName())){
            // A rename is reported as old and new joined by an underscore, for example "milk_2%
            // milk".
            String newVal = ItemChanged.getOldListItemName() + "_" + ItemChanged.getListItemName();
            mEvars.put(66, newVal);
            mProps.put(40, newVal);
        }else{
            mEvars.put(66, ItemChanged.getListItemName());
            mProps.put(40, ItemChanged.getListItemName());
        }

        if (!StringUtil.isEmpty(ItemChanged.getOldCategory())){
            // A category move is reported the same way, for example "Dairy_Produce".
            String newCategory = ItemChanged.getOldCategory() + "_" + ItemChanged.getCategory();
            mEvars.put(16, newCategory);
            mProps.put(9, newCategory);
        }else{
            mEvars.put(16, ItemChanged.getCategory());
            mProps.put(9, ItemChanged.getCategory());
        }

        if (!StringUtil.isEmpty(ItemChanged.getOldItemSource())) {
            String newItemSource = ItemChanged.getOldItemSource() + "_" + ItemChanged.getItemSource();
            mProps.put(45,newItemSource);
            mEvars.put(41, newItemSource);
        } else {
            mProps.put(45, ItemChanged.getItemSource());
            mEvars.put(41, ItemChanged.getItemSource());
        }
        
        // This overwrites property 45 with only the current source, so the old-to-new pair
        // survives only in variable 41.
        mProps.put(45, ItemChanged.getItemSource());
        // Variable 40 holds "true" or "false" for whether the item has notes.
        mEvars.put(40, Boolean.toString(ItemChanged.getHasNotes()));
    }

    @Override
    public SparseArray<String> getSCEvars() {
        return mEvars;
    }

    @Override
    public SparseArray<String> getSCProps() {
        // Property 50 records how a delete happened: "tap" or "swipe".
        if (mAction == Action.ItemDeleted) {
            mProps.put(50, "tap");
        }
        else if (mAction == Action.ItemDeletedSwipe) {
            mProps.put(50, "swipe");
        }

        return mProps;
    }

    @Override
    public String getSCChannel() {
        return "Shopping Lists";
    }

    @Override
    public String getSCEvents() {
        // Both delete actions share event16. DeleteCheckItemFromContext maps to no event and
        // yields null.
        return mAction == Action.ItemDeleted || mAction == Action.ItemDeletedSwipe ?
                "event16" :
                    mAction == Action.ItemAdded ?
                            "event17" :
                                mAction == Action.ItemChecked ?
                                        "event22" :
                                            mAction == Action.ItemUnchecked ?
                                                    "event23" :
                                                        mAction == Action.ItemUpdated ?
                                                                "event81" : null;
    }
}
