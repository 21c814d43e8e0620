package com.taltelin.mobile.shoppinglist.sort;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.analytics.events.shoppinglist.ShoppingListSortChangedEvent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListSort;

import javax.inject.Inject;

/**
 * Stores the chosen sort, posts an analytics event, then asks the view, if one is attached, to
 * close.
 */
public class ShoppingListSortPresenter implements ShoppingListSortContract.Presenter {

    private final TaltelinContext taltelinContext;
    @Nullable
    private ShoppingListSortContract.View view;

    @Inject
    public ShoppingListSortPresenter(TaltelinContext taltelinContext) {
        this.taltelinContext = taltelinContext;
    }

    @Override
    public void attachView(@androidx.annotation.NonNull ShoppingListSortContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void onSortSelected(ShoppingListSort selectedSort) {
        // Set user selection
        ShoppingListSort.setSelectedSort(taltelinContext, selectedSort);

        // Throws if selectedSort is null, since getAnalyticsName is called on it.
        new ShoppingListSortChangedEvent(taltelinContext, selectedSort.getAnalyticsName()).post();

        // Trigger view as side effect of setting user selection
        if (view != null) {
            view.navigateToShoppingList();
        }
    }
}
