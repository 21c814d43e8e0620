package com.taltelin.mobile.shoppinglist.sort;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.shoppinglist.domain.ShoppingListSort;

public interface ShoppingListSortContract {
    interface Presenter {
        void attachView(@NonNull View view);
        void detachView();

        void onSortSelected(ShoppingListSort selectedSort);
    }

    interface View {
        @Nullable
        String getBasketId();

        void navigateToShoppingList();
    }
}
