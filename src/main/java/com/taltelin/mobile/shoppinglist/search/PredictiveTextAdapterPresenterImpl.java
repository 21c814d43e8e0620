package com.taltelin.mobile.shoppinglist.search;

import com.taltelin.mobile.util.app.CollectionUtil;

import java.util.List;

class PredictiveTextAdapterPresenterImpl extends BasePredictiveAdapterPresenter {

    PredictiveTextAdapterPresenterImpl(PredictiveTextAdapterHost predictiveTextAdapterHost) {
        super(predictiveTextAdapterHost);
    }

    /**
     * While loading only the loading row is shown. Otherwise the last item denotes either the
     * 'See More' button or, for an empty list, the empty row. So accordingly the view type is set
     * @param filteredValues list of product items
     * @return view type of the current position stated as VIEW_TYPE_LOADING, VIEW_TYPE_EMPTY,
     * VIEW_TYPE_SEE_MORE_RESULTS or VIEW_TYPE_PRODUCT
     */
    @Override
    public int getViewType(List filteredValues, int position, boolean useList, boolean isLoading) {
        // Loading wins over everything, so any position shows the loading row.
        if (isLoading) {
            return VIEW_TYPE_LOADING;
        } else if (isLastItem(filteredValues, position)) {
            return isEmpty(filteredValues, useList) ? VIEW_TYPE_EMPTY : VIEW_TYPE_SEE_MORE_RESULTS;
        }
        return VIEW_TYPE_PRODUCT;
    }

    @Override
    public int getCount(List filteredValues, boolean useList) {
        // An empty or null list gives one row, for the empty view. A single entry in list mode
        // gives 2. Otherwise the count is size plus 1, so 4 products give 5 rows.
        return emptyConditionForCart(filteredValues)
                ? 1 : emptyConditionForList(filteredValues, useList)
                ? 2 : getCountForNonEmptyItems(filteredValues);
    }

    private boolean isEmpty(List filteredValues, boolean mUseList) {
        return emptyConditionForCart(filteredValues)
                || emptyConditionForList(filteredValues, mUseList);
    }

    private int getCountForNonEmptyItems(List filteredValues) {
        return filteredValues.size() + 1;
    }

    private boolean emptyConditionForCart(List filteredValues) {
        return CollectionUtil.isNullOrEmpty(filteredValues);
    }

    @Override
    public boolean hasSufficientCharacters(String searchTerm) {
        // Needs at least 3 characters. This throws on null, so callers keep the term non-null,
        // with an empty string as the default.
        return searchTerm.length() >= 3;
    }
}
