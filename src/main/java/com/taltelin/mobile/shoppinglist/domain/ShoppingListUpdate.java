package com.taltelin.mobile.shoppinglist.domain;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Unknown fields in the server JSON are ignored, so new server fields do not make parsing fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
/**
 * Object returned by server for check off data
 */
public class ShoppingListUpdate {

    /**
     * The name of the list.
     */
    @JsonProperty("ListName") public final String listName;

    /**
     * The id of the shopping list that was updated.
     */
    @JsonProperty("ListId") public final String listId;

    /**
     * The name of the banner being used for the list
     */
    @JsonProperty("BannerName") public final String banner;

    /**
     * The JSON keys are capitalised (ListName, ListId, BannerName) and must match the server
     * exactly. BannerName binds to the banner field.
     */
    @JsonCreator
    public ShoppingListUpdate(
        @JsonProperty("ListName") String listName,
        @JsonProperty("ListId") String listId,
        @JsonProperty("BannerName") String banner) {
        this.listName = listName;
        this.listId = listId;
        this.banner = banner;
    }

}
