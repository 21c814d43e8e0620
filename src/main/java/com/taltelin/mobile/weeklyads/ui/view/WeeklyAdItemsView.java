package com.taltelin.mobile.weeklyads.ui.view;

import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.weeklyads.entity.WeeklyAd;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItemWrapper;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The list of a weekly ad's items as its presenter drives it.
 */
public interface WeeklyAdItemsView {

    void searchAndFilter(String query, long categoryId);

    void setSelectionAtPosition(int position);

    void setWeeklyAd(WeeklyAd weeklyAd);

    /** Shows that the weekly ad has no items. */
    void setEmptyList();

    void updateData(List<WeeklyAdItemWrapper> weeklyAdItems);

    /** The shopping list items that each weekly ad item is on. */
    void setMap(Map<WeeklyAdItem, List<ShoppingListItem>> map);

    void sort(Comparator<WeeklyAdItem> comparator);
}
