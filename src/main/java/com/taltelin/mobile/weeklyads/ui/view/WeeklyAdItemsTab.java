package com.taltelin.mobile.weeklyads.ui.view;

/**
 * A tab of the weekly ad items screen (the flyer, the list): the activity hands it the search
 * text and the category chosen.
 */
public interface WeeklyAdItemsTab {

    /** Scrolls back to the start. */
    void anchorPage();

    void setQuery(String query);

    void setCategoryId(long categoryId);

    void onSearch(String query);

    void onCategoryChanged(long categoryId);
}
