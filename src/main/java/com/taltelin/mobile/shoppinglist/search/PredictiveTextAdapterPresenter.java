package com.taltelin.mobile.shoppinglist.search;

import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;

import java.util.List;

/**
 * Stateless logic. The caller passes the list and flags on every call.
 */
interface PredictiveTextAdapterPresenter {

    void invokeItemPressed(List filteredValues, int position, boolean fromWeeklyCollection);

    void invokeItemAction(List filteredValues, int quantity, int position, ProductManager.ItemAction action);

    /**
     * The return value is one of the VIEW_TYPE constants in BasePredictiveAdapterPresenter.
     */
    @BasePredictiveAdapterPresenter.VIEWTYPE
    int getViewType(List filteredValues, int position, boolean useList, boolean isLoading);

    int getCount(List filteredValues, boolean useList);

    boolean isLastItem(List filteredValues, int position);

    boolean isLoading(List filteredValues, int position);

    boolean hasSufficientCharacters(String searchTerm);
}
