package com.taltelin.mobile.analytics.events.shoppinglist;

import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * The ShoppingListItemChangedInfo class wraps the item information so that a
 * ShoppingListItem can be converted to ShoppingListItemChangedInfo for generating
 * analytics events when a user changes an item in the list.
 */
public class ShoppingListItemChangedInfo {

    private String mListId;
    private String mCategory;
    private String mListItemName;
    private boolean mHasNotes = false;
    private String mListItemSource;
    private String mOldListItemSource;
    private String mOldCategory;
    private String mOldListItemName;

    /**
     * Default constructor for ShoppingListItemChangedInfo
     */
    public ShoppingListItemChangedInfo() {

    }

    /**
     * Overloaded constructor for ShoppingListItemChangedInfo
     * @param changedItem the shopping list item to take the information from
     */
    public ShoppingListItemChangedInfo(ShoppingListItem changedItem) {
        this.mListId = String.valueOf(changedItem.getListId());
        this.mListItemName = changedItem.getName();
        this.mCategory = changedItem.getCategoryName();
        // The source goes through the setter, so it is lowercased or becomes "customerdefined"
        // when empty.
        setListItemSource(changedItem.getItemType().getValue());
        // Notes count as present only when the description is non-empty.
        if (!StringUtils.isEmpty(changedItem.getSpecialInstructions())) {
            this.mHasNotes = true;
        }
    }

    /**
     * Get the list ID
     * @return mListId
     */
    public String getListId() {
        return mListId;
    }

    /**
     * Set the list ID
     * @param listId
     */
    public void setListId(String listId) {
        this.mListId = listId;
    }

    /**
     * Get the category name of list to add the item 
     * @return mCategory
     */
    public String getCategory() {
        return mCategory;
    }

    /**
     * Set the category name of list to add the item 
     * @param category
     */
    public void setCategory(String category) {
        this.mCategory = category;
    }

    /**
     * Get the old category name of list to add the item 
     * @return old category
     */
    public String getOldCategory() {
        return mOldCategory;
    }

    /**
     * Set the old category name of list to add the item 
     * @param category
     */
    public void setOldCategory(String category) {
        this.mOldCategory = category;
    }

    /**
     * Get the item name of list item
     * @return mListItemName
     */
    public String getListItemName() {
        return mListItemName;
    }

    /**
     * Set the item name of list item
     * @param itemName
     */
    public void setListItemName(String itemName) {
        this.mListItemName = itemName;
    }

    /**
     * Get the old item name of list item
     * @return mOldListItemName
     */
    public String getOldListItemName() {
        return mOldListItemName;
    }

    /**
     * Set the old item name of list item
     * @param oldItemName
     */
    public void setOldListItemName(String oldItemName) {
        this.mOldListItemName = oldItemName;
    }

    /**
     * Set the hasNotes of list item
     * @param hasNotes
     */
    public void setHasNotes(boolean hasNotes) {
        mHasNotes = hasNotes;
    }

    /**
     * get the hasNotes of list item
     * @return  hasNote 
     */
    public boolean getHasNotes() {
        return mHasNotes;
    }

    /**
     * Set the item source of list item
     * @param listItemSource
     */
    public void setListItemSource(String listItemSource) {
        if (!StringUtils.isEmpty(listItemSource)) {
            this.mListItemSource = listItemSource.toLowerCase(Locale.US);
        }
        else {
            // Any empty or null source defaults to "customerdefined", so the current source is
            // never null.
            mListItemSource = "customerdefined";
        }
    }

    /**
     * get the item source of list item
     * @return item source
     */
    public String getItemSource() {
        return this.mListItemSource;
    }

    /**
     * Set the old item source of list item
     * @param oldItemSource
     */
    public void setOldListItemSource(String oldItemSource) {
        if (!StringUtils.isEmpty(oldItemSource)) {
            this.mOldListItemSource = oldItemSource.toLowerCase(Locale.US);
        }
        else {
            // An empty old source is stored as null, which lets events skip the old-to-new pair.
            this.mOldListItemSource = null;
        }
    }

    /**
     * Get the old item source of list item
     * @return oldItemSource
     */
    public String getOldItemSource() {
        return this.mOldListItemSource;
    }

    /**
     * Update the ShoppingListItemChangedInfo with the passed in ShoppingListItem 
     * @param toChangeItem
     */
    public final void updateWithChangedItem(ShoppingListItem toChangeItem) {
        // Each update keeps only the latest change: an unchanged field clears its old value, so an
        // earlier rename is not reported twice.
        this.mListId = String.valueOf(toChangeItem.getListId());

        // Only update item name if it has changed
        if (!toChangeItem.getName().equals(this.mListItemName)) {
            this.mOldListItemName = this.mListItemName; // save previous value
            this.mListItemName = toChangeItem.getName();
        }
        else {
            this.mOldListItemName = null; // clear out saved value
        }

        // Only update category name if it has changed
        if (!toChangeItem.getCategoryName().equals(this.mCategory)) {
            this.mOldCategory = this.mCategory; // save previous value
            this.mCategory = toChangeItem.getCategoryName();
        }
        else {
            this.mOldCategory = null; // clear out saved value
        }

        if (!StringUtils.isEmpty(toChangeItem.getSpecialInstructions())) {
            this.mHasNotes = true;
        }
        else {
            this.mHasNotes = false;
        }

        // The incoming source is lowercased before comparing, since the stored one is lowercase; a
        // null source throws here.
        final String itemTypeValue = toChangeItem.getItemType().getValue();
        final String tempSource = itemTypeValue.isEmpty() ? "customerdefined" : itemTypeValue.toLowerCase();

        // Only update list item source if it has changed
        if (!tempSource.equals(this.getItemSource())) {
            // The old source must be saved before the setter replaces the current one.
            setOldListItemSource(this.mListItemSource);
            setListItemSource(tempSource);
        }
        else {
            this.mOldListItemSource = null; // clear out saved value
        }
    }
}
