package com.taltelin.mobile.shoppinglist.util;

import com.taltelin.mobile.context.TaltelinContext;

/**
 * Thrown when an item can't be added to a shopping list; it carries the message to show.
 */
public class ShoppingListItemEditorException extends Exception {

    private final int errorStringId;
    private final String featureName;

    /**
     * @param taltelinContext the application's context, for the message text
     * @param errorStringId the string resource of the message to show
     * @param featureName the feature the item was added from
     */
    public ShoppingListItemEditorException(TaltelinContext taltelinContext, int errorStringId,
            String featureName) {
        super(taltelinContext.getApplicationContext().getString(errorStringId));
        this.errorStringId = errorStringId;
        this.featureName = featureName;
    }

    /**
     * @return the string resource of the message to show
     */
    public int getErrorStringId() {
        return errorStringId;
    }

    /**
     * @return the feature the item was added from
     */
    public String getFeatureName() {
        return featureName;
    }
}
