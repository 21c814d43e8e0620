package com.taltelin.mobile.shoppinglist.listoflists;

import androidx.annotation.NonNull;

import com.taltelin.mobile.shoppinglist.viewmodel.ShoppingListViewModel;

/**
 * Callbacks the list adapter uses to reach the screen; the adapter position is passed through to
 * the host.
 */
public interface ShoppingListsView {

    void showEditListPopUp(ShoppingListViewModel viewModel);

    void onListSelected(@NonNull final String listId, final int adapterPosition);

    void setSelectedListID(@NonNull final String listId);

    void deleteList(final ShoppingListViewModel viewModel, final int adapterPosition);
}
