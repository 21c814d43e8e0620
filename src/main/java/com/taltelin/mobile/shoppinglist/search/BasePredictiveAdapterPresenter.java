package com.taltelin.mobile.shoppinglist.search;

import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Base class for dealing with predictive adapter
 */
public abstract class BasePredictiveAdapterPresenter implements PredictiveTextAdapterPresenter {

    static final int VIEW_TYPE_PRODUCT = 1;
    static final int VIEW_TYPE_SEE_MORE_RESULTS = 2;
    static final int VIEW_TYPE_EMPTY = 3;
    static final int VIEW_TYPE_LOADING = 4;

    /**
     * Receives action and click callbacks once their position has been checked against the list.
     */
    protected PredictiveTextAdapterHost predictiveTextAdapterHost;

    /** Used to qualify a view for an adapter. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VIEWTYPE {
    }

    /**
     * Constructor for the basic predictive presenter
     *
     * @param predictiveTextAdapterHost the host for this presenter
     */
    public BasePredictiveAdapterPresenter(PredictiveTextAdapterHost predictiveTextAdapterHost) {
        this.predictiveTextAdapterHost = predictiveTextAdapterHost;
    }

    @Override
    public void invokeItemAction(List filteredValues, int quantity, int position, ProductManager.ItemAction action) {
        // A position at or past the list size is the trailing row, not a product, so no callback
        // fires for it.
        if (filteredValues != null && position < filteredValues.size()) {
            predictiveTextAdapterHost.invokeActionButtonCallbackForItem(quantity, position, action);
        }
    }

    @Override
    public void invokeItemPressed(List filteredValues, int position, boolean fromWeeklyCollection) {
        if (filteredValues != null && position < filteredValues.size()) {
            predictiveTextAdapterHost.invokeItemClickCallback(position, fromWeeklyCollection);
        }
    }


    @Override
    public boolean isLastItem(List filteredValues, int position) {
        // The trailing row sits at index size(), one past the last product. A null list never has
        // a last item.
        return filteredValues != null && position == filteredValues.size();
    }

    @Override
    public boolean isLoading(List filteredValues, int position) {
        // The base presenter shows no loading row: each position is either a product or the
        // trailing row, so no position reports loading.
        return false;
    }

    /**
     * Handles the condition where single item should show empty view
     *
     * @param filteredValues list of items
     * @return true if the list is empty with only one item ie the 'See more result' item
     */
    public boolean emptyConditionForList(List filteredValues, boolean mUseList) {
        // The caller guards against an empty list first, so a size of exactly one here means a
        // single entry in list mode. That case is counted as empty.
        return mUseList && filteredValues.size() == 1;
    }

}
