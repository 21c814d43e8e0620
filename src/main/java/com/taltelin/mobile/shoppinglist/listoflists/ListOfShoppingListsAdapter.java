/*
 * RecyclerView adapter for the rows of shopping lists. It keeps its own list holding the caller's
 * view model objects, and updateData replaces that list. The selection is a flag stored on each
 * view model: the setSelected methods rewrite the flags and rebind every row. Row clicks mark the
 * tapped list and then report it to ShoppingListsView, while the edit and delete buttons only
 * report.
 */
package com.taltelin.mobile.shoppinglist.listoflists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.shoppinglist.viewmodel.ShoppingListViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's shopping lists: name and item count of each, the selected one marked; a list is
 * selected by a tap, renamed or deleted with its buttons.
 */
public class ListOfShoppingListsAdapter extends RecyclerView.Adapter<ListOfShoppingListsAdapter.ShoppingListViewHolder> {

    /**
     * Gets row taps, edit and delete requests, and the new selection chosen after a delete.
     */
    private final ShoppingListsView view;
    /**
     * Holds copies of the references, so later changes to the caller's list have no effect until
     * the next updateData. The view model objects themselves are shared, though, so setSelected
     * changes are visible to the caller.
     */
    private final List<ShoppingListViewModel> shoppingLists = new ArrayList<>();

    public ListOfShoppingListsAdapter(ShoppingListsView view) {
        this.view = view;
    }

    /**
     * Shows the given lists, keeping each one's selected flag as given.
     */
    public void updateData(List<ShoppingListViewModel> shoppingListViewModels) {
        shoppingLists.clear();
        // A null argument leaves the rows empty.
        if (shoppingListViewModels != null) {
            shoppingLists.addAll(shoppingListViewModels);
        }
        notifyDataSetChanged();
    }

    /**
     * Marks the list with the given id as the selected one (and no other).
     */
    public void setSelectedListId(String listId) {
        for (ShoppingListViewModel list : shoppingLists) {
            // Only one row can end up marked, because each flag is recomputed. For example, with
            // ids a, b, c and listId "b", only b is true. A null listId, or a list with a null id,
            // leaves nothing marked for it.
            list.setSelected(list.getShoppingListId() != null && list.getShoppingListId().equals(listId));
        }
        notifyDataSetChanged();
    }

    /**
     * As {@link #setSelectedListId}; when the list with that id is gone (it was the one deleted),
     * the first list becomes the selected one and the view is told.
     */
    public void setSelectedListIdAfterDelete(String listId) {
        // Example: after b is deleted the rows are [a, c] and listId is "b". indexOf returns -1,
        // so a is marked and the view is told "a". With no rows left, the else branch runs over an
        // empty list and changes nothing.
        if (indexOf(listId) < 0 && !shoppingLists.isEmpty()) {
            String firstListId = shoppingLists.get(0).getShoppingListId();
            setSelectedListId(firstListId);
            // Tells the view, so that its own idea of the selection matches the rows.
            view.setSelectedListID(firstListId);
        } else {
            setSelectedListId(listId);
        }
    }

    /**
     * Linear search that returns the first row whose id equals listId, or -1 when there is none.
     * Rows with a null id never match.
     */
    private int indexOf(String listId) {
        for (int i = 0; i < shoppingLists.size(); i++) {
            String id = shoppingLists.get(i).getShoppingListId();
            if (id != null && id.equals(listId)) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public ShoppingListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShoppingListViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_of_shopping_lists_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ShoppingListViewHolder holder, int position) {
        final ShoppingListViewModel list = shoppingLists.get(position);
        holder.name.setText(list.getShoppingListName());
        // The count both picks the plural form and fills in the number.
        holder.itemCount.setText(holder.itemView.getResources().getQuantityString(
                R.plurals.shopping_list_item_count, list.getNoOfItemsOnShoppingList(),
                list.getNoOfItemsOnShoppingList()));
        holder.itemView.setSelected(list.isSelected());
        // INVISIBLE rather than GONE keeps the mark's space, so the row layout is the same whether
        // or not it is selected.
        holder.selectedMark.setVisibility(list.isSelected() ? View.VISIBLE : View.INVISIBLE);
        // Each bind sets new listeners that capture this row's model. The position is read again
        // at click time because the row may have moved since binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                // NO_POSITION means the row was removed or is waiting for a layout, so the tap is
                // ignored.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // The local mark is updated before the view is told, so the rows already show the
                // new selection.
                setSelectedListId(list.getShoppingListId());
                view.onListSelected(list.getShoppingListId(), adapterPosition);
            }
        });
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit button needs only the model, not a position.
                view.showEditListPopUp(list);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    view.deleteList(list, adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return shoppingLists.size();
    }

    /**
     * Keeps the row's child views so that each bind does not have to look them up again.
     */
    static class ShoppingListViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView itemCount;
        final View selectedMark;
        final View edit;
        final View delete;

        ShoppingListViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.list_of_lists_row_name);
            itemCount = itemView.findViewById(R.id.list_of_lists_row_item_count);
            selectedMark = itemView.findViewById(R.id.list_of_lists_row_selected);
            edit = itemView.findViewById(R.id.list_of_lists_row_edit);
            delete = itemView.findViewById(R.id.list_of_lists_row_delete);
        }
    }
}
