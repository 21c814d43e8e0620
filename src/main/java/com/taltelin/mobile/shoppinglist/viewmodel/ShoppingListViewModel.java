package com.taltelin.mobile.shoppinglist.viewmodel;

import android.database.Cursor;

import com.taltelin.mobile.provider.util.CursorHelper;
import com.taltelin.mobile.provider.util.CursorReader;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;

import java.util.ArrayList;
import java.util.List;

/**
 * Display model for one shopping list row. It can be built from domain ShoppingList objects or
 * from a cursor using the column names below.
 */
public class ShoppingListViewModel {

    /**
     * These names must match the cursor's column aliases; READER looks the columns up by these
     * strings.
     */
    public static final String SHOPPING_LIST_ID = "shoppinglistId";
    public static final String SHOPPING_LIST_NAME = "shoppinglistName";
    public static final String SHOPPING_LIST_ITEM_COUNT = "shoppinglistItemCount";
    public static final String SHOPPING_LIST_ACTIVE_LIST = "shoppinglistActiveList";

    private String shoppingListId;
    private String shoppingListName;
    private int noOfItemsOnShoppingList;
    /**
     * Holds the list's active flag from the source, and can be changed later by setSelected.
     */
    private boolean selected;


    /**
     * Construct the view model for a single shopping list
     */
    public ShoppingListViewModel(String shoppingListId, String shoppingListName, int noOfItemsOnShoppingList,  boolean selected){
        this.shoppingListId = shoppingListId;
        this.shoppingListName = shoppingListName;
        this.noOfItemsOnShoppingList = noOfItemsOnShoppingList;
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getShoppingListId() {
        return shoppingListId;
    }

    public void setShoppingListId(String shoppingListId) {
        this.shoppingListId = shoppingListId;
    }

    public String getShoppingListName() {
        return shoppingListName;
    }

    public void setShoppingListName(String shoppingListName) {
        this.shoppingListName = shoppingListName;
    }

    public int getNoOfItemsOnShoppingList() {
        return noOfItemsOnShoppingList;
    }

    public void setNoOfItemsOnShoppingList(int noOfItemsOnShoppingList) {
        this.noOfItemsOnShoppingList = noOfItemsOnShoppingList;
    }

    /**
     * Keeps input order and returns a new list. An empty input gives an empty list.
     */
    public static List<ShoppingListViewModel> from(List<ShoppingList> shoppingLists) {
        List<ShoppingListViewModel> shoppingListModel = new ArrayList<ShoppingListViewModel>();
        for(ShoppingList shoppingList : shoppingLists) {
            shoppingListModel.add(new ShoppingListViewModel(shoppingList.getShoppingListId(),shoppingList.getName(),shoppingList.getItemCount(),shoppingList.getActiveList()));
        }
        return shoppingListModel;
    }

    /**
     * {@link CursorReader} implementation for ShoppingListViewModel
     */
    public static final CursorReader<ShoppingListViewModel> READER = new CursorReader<ShoppingListViewModel>() {
        @Override
        public ShoppingListViewModel readFromCursor(Cursor cursor) {
            String shoppingListId = CursorHelper.getString(cursor, SHOPPING_LIST_ID);
            String shoppingListName = CursorHelper.getString(cursor, SHOPPING_LIST_NAME);
            int noOfItemsOnList = CursorHelper.getInt(cursor,SHOPPING_LIST_ITEM_COUNT);
            // The active-list column feeds the selected flag, so the active list starts out
            // selected.
            boolean selected = CursorHelper.getBoolean(cursor,SHOPPING_LIST_ACTIVE_LIST);
            return new ShoppingListViewModel(shoppingListId,shoppingListName,noOfItemsOnList,selected);

        }
    };

}
