package com.taltelin.mobile.weeklyads.ui.view;

import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem;

/**
 * This is the interface for the view layer of the MVP pattern.  this is how the presenter
 * communicates back to the view, e.g. to update the view.
 */

public interface WeeklyAdItemDetailView {
    /**
     * Presenter callbacks that the detail dialog implements.
     */
    void closeView();
    void navigateToCirculars();
    void updateSpecialInstructions(String itemNotes);
    void renderView(WeeklyAdItem item);
    /**
     * The fragment's implementation ignores isSale.
     */
    void setAuthenticated(boolean isSale);
    void setUnauthenticated();
    void setItemAddedToList(int count);
    void showStepper(int count);
    void showListAddError();
}
