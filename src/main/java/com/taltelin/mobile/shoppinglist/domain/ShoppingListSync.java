package com.taltelin.mobile.shoppinglist.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The response payload for a ShoppingList sync operation
 */
public class ShoppingListSync {
    /**
     * Gson maps these mixed-case keys, for example "DefaultList" and the lower-case "name",
     * exactly as written, so the server's casing has to match.
     */
    @Expose
    @SerializedName("DefaultList")
    private boolean defaultList;
    @Expose
    @SerializedName("Id")
    private String id;
    /**
     * itemCount is stored as sent and is never checked against the size of items.
     */
    @Expose
    @SerializedName("ItemCount")
    private int itemCount;
    /**
     * Items and results are public and can also be set straight from outside, so the getters are
     * not the only way to change them. Either one can be null when the payload leaves out the key.
     */
    @Expose
    @SerializedName("ListItems")
    public List<ShoppingListItem> items;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("Results")
    public List<ShoppingListSyncResult> results;
    @Expose
    @SerializedName("SyncTime")
    private String syncTime;


    public ShoppingListSync(
            boolean defaultList,
            String id,
            int itemCount,
            List<ShoppingListItem> items,
            String name,
            List<ShoppingListSyncResult> results,
            String syncTime
    ) {
        this.defaultList = defaultList;
        this.id = id;
        this.itemCount = itemCount;
        this.items = items;
        this.name = name;
        this.results = results;
        this.syncTime = syncTime;
    }

    public boolean isDefaultList() {
        return defaultList;
    }

    public String getId() {
        return id;
    }

    public int getItemCount() {
        return itemCount;
    }

    public List<ShoppingListItem> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public List<ShoppingListSyncResult> getResults() {
        return results;
    }

    public String getSyncTime() {
        return syncTime;
    }
}
