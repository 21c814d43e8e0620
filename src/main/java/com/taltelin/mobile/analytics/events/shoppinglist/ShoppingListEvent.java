package com.taltelin.mobile.analytics.events.shoppinglist;

import android.util.SparseArray;

import com.taltelin.mobile.analytics.AnalyticsEvent;

/**
 * Analytics Event for recording Shopping List actions.
 */
public class ShoppingListEvent extends AnalyticsEvent {

    /**
     * An enumeration of the supported Shopping list actions.
     */
    public static enum Action {
        UnCheckAllItems,
        DeleteAllItems,
        DeleteCheckedItems,
        HideCategory,
        CreateList,
        DeleteList,
        EmailList,
        SyncListAuto,
        SyncListManual,
        EditListEnabled,
        EditListRename,
        EditListDelete,
        ViewToggleShoppingList,
        ViewToggleCoupons,
        UsualsAdded,
        UsualsDismissed
    }

    private final SparseArray<String> mEvars = new SparseArray<String>(2);
    private final SparseArray<String> mProps = new SparseArray<String>(1);
    private final Action mAction;

    /**
     * Constructor to record a Shopping List action.
     * @param action - the action.
     * @param listId - the list id of the shopping list that was acted upon.
     */
    public ShoppingListEvent(Action action, String listId) {
        mAction = action;
        // Slot 39 always carries the list id, even when it is null.
        mEvars.put(39, listId);
    }

    /**
     * Constructor to record a Shopping List action when acting upon a category within the list.
     * @param action - the action.
     * @param listId - the list id of the shopping list that was acted upon.
     * @param category - the category that was acted upon.
     */
    public ShoppingListEvent(Action action, String listId, String category) {
        mAction = action;
        mEvars.put(39, listId);
        // The category is written both as variable 16 and as property 9, so both report the same
        // value.
        mEvars.put(16, category);
        mProps.put(9, category);
    }

    @Override
    public SparseArray<String> getSCEvars() {
        return mEvars;
    }

    @Override
    public SparseArray<String> getSCProps() {
        // Property slots 41 to 44 are added on each call, and calling this again only rewrites the
        // same value.
        if (mAction == Action.SyncListAuto) {
            mProps.put(41, "auto");
        }
        else if (mAction == Action.SyncListManual) {
            mProps.put(41, "manual");
        }
        else if (mAction == Action.EditListRename) {
            mProps.put(42, "rename");
        }
        else if (mAction == Action.EditListDelete) {
            mProps.put(42, "delete");
        }
        else if (mAction == Action.ViewToggleShoppingList) {
            mProps.put(43, "shopping list");
        }
        else if (mAction == Action.ViewToggleCoupons) {
            mProps.put(43, "coupons");
        }
        else if (mAction == Action.UsualsAdded) {
            mProps.put(44, "yes");
        }
        else if (mAction == Action.UsualsDismissed){
            mProps.put(44, "no");
        }
        
        return mProps;
    }

    @Override
    public String getSCChannel() {
        return "Shopping Lists";
    }

    @Override
    public String getSCEvents() {
        // Each action maps to one event name, and paired actions such as the two sync modes share
        // one. DeleteList, SyncList variants aside, DeleteList, UsualsAdded and UsualsDismissed
        // yield null.
        return mAction == Action.HideCategory ?
                "event19" :
                mAction == Action.DeleteCheckedItems ?
                        "event24" :
                        mAction == Action.UnCheckAllItems ?
                                "event25" :
                                mAction == Action.DeleteAllItems ?
                                        "event26" :
                                            mAction == Action.EmailList ?
                                                "event53" :
                                                    (mAction == Action.SyncListAuto
                                                     || mAction == Action.SyncListManual) ?
                                                            "event76" :
                                                                mAction == Action.EditListEnabled ?
                                                                        "event77"
                                                                        :
                                                                            (mAction == Action.EditListRename
                                                                             || mAction == Action.EditListDelete) ?
                                                                                    "event78" :
                                                                                        mAction == Action.CreateList ?
                                                                                                "event79" :
                                                                                                    (mAction == Action.ViewToggleCoupons
                                                                                                    || mAction == Action.ViewToggleShoppingList) ?
                                                                                                                        "event80" : null;
    }
}
