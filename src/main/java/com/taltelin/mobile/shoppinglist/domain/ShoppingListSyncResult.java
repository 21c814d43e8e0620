package com.taltelin.mobile.shoppinglist.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * An item model to carry the sync result for a item in a list
 */
public class ShoppingListSyncResult {

    /**
     * Constant value indicating that the sync failed.
     */
    private static final String FAILED = "failed";

    /** The correlation ID for an item on the list */
    @Expose
    @SerializedName("CorrelationId")
    public final String correlationId;

    /** The list item ID */
    @Expose
    @SerializedName("Id")
    public final String shoppingListItemId;

    /** The result */
    @Expose
    @SerializedName("Result")
    public final String result;

    /** The modification time */
    @Expose
    @SerializedName("DateModified")
    public final Date dateModified;

    /** The error code if applicable **/
    @Expose
    @SerializedName("Error")
    public final String error;


    /**
     * Constructor
     *
     * @param correlationId Correlation ID
     * @param shoppingListItemId Shopping list item ID
     * @param result The API result
     * @param dateModified the date/time the item was modified
     * @param error error for failed logic
     */
    public ShoppingListSyncResult(
            String correlationId,
            String shoppingListItemId,
            String result,
            Date dateModified,
            String error
    ) {
        this.correlationId = correlationId;
        this.shoppingListItemId = shoppingListItemId;
        this.result = result;
        this.dateModified = dateModified;
        this.error = error;
    }

    /**
     * Indicates if this represents an error for a item in the sync
     * @return true is yes, false if no
     */
    public boolean isError() {
        // The comparison ignores case, and it is made on the constant so a null result returns
        // false instead of throwing. Any value other than "failed" counts as no error, whatever
        // the error field holds.
        return FAILED.equalsIgnoreCase(result);
    }

}
