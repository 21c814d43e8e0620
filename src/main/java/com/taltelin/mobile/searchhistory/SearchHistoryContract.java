/*
 * Splits the search screen's predictive options between a View and a Presenter. The View launches
 * scan or favourites and shows the primary categories. The Presenter receives the screen's flags,
 * supplies the history and option rows, and handles option clicks.
 */
package com.taltelin.mobile.searchhistory;

import com.taltelin.mobile.search.category.model.Category;

import java.util.List;

/**
 * The contract between the search history (predictive options) view and its presenter.
 */
public interface SearchHistoryContract {

    /**
     * The search history view.
     */
    interface View {
        void tryLaunchingScan();

        void launchFavorites();

        void displayPrimarySearchCategories(List<Category> primaryCategories);
    }

    /**
     * The search history presenter.
     */
    interface Presenter {
        Iterable<String> getSearchHistory();

        List<OptionItem> getOptionItems();

        void setHasFavorites(boolean hasFavorites);

        void setFromShoppingList(boolean isFromShoppingList);

        void setFromWeeklyCollection(boolean isFromWeeklyCollection);

        void setFromModifyOrderFlow(boolean isFromModifyOrderFlow);

        void setDivisionStoreNumber(String divisionStoreNumber);

        void setSmallDevice(boolean smallDevice);

        void onItemClick(OptionItem optionItem);

        /**
         * Returns nothing, so the categories it fetches can reach the screen only through a View
         * method such as displayPrimarySearchCategories.
         */
        void getSearchCategories();
    }
}
