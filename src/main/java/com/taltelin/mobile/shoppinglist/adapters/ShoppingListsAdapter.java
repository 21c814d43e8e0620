package com.taltelin.mobile.shoppinglist.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;

/**
 * Adapter for the multiple lists screen.
 *
 *
 */
public class ShoppingListsAdapter extends CursorAdapter {
    private boolean editMode;

    ListManagementUIComponent uiComponent;

    /**
     * Contextual UI component host.
     *
     *
     */
    public interface ListManagementUIComponent {
        void confirmDeleteList(ShoppingList shoppingList);
    }

    /**
     * Constructor for the adapter for shopping lists.
     *
     * @param context
     *            current application context
     * @param uiComponent
     *            UI component used to hold the manipulation of the lists view screen
     */
    public ShoppingListsAdapter(Context context, ListManagementUIComponent uiComponent) {
        // Starts with no cursor; passing true makes it requery on content change.
        super(context, null, true);
        this.uiComponent = uiComponent;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View shoppingListRowView = LayoutInflater.from(context).inflate(R.layout.multiple_list_item_row, null);

        final ViewHolder vh = new ViewHolder(shoppingListRowView);

        shoppingListRowView.setTag(vh);

        return shoppingListRowView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final ViewHolder vh = (ViewHolder)view.getTag();
        final ShoppingList list = ShoppingList.READER.readFromCursor(cursor);

        if (list != null) {
            // Looks up the active list through the content resolver once per bound row.
            ShoppingList selectedShoppingList = ShoppingList.getActiveShoppingList(context.getContentResolver());

            // Matched with ShoppingList equality, so the active list is marked even when it is a
            // different instance.
            boolean isSelectedShoppingList = list.equals(selectedShoppingList);

            if (isSelectedShoppingList) {
                vh.listNameText.setTextColor(context.getResources().getColor(R.color.blue_dark));
                vh.listNameText.setTypeface(null, Typeface.BOLD);
            } else {
                vh.listNameText.setTextColor(context.getResources().getColor(R.color.grey_darkest));
                vh.listNameText.setTypeface(null, Typeface.NORMAL);
            }

            // An empty name shows the default list name; a null name would throw here.
            vh.listNameText.setText((list.name.equals("")) ? context
                    .getString(R.string.multiple_lists_default_list_name) : list.name);
            vh.listNameEditText.setText((list.name.equals("")) ? context
                    .getString(R.string.multiple_lists_default_list_name) : list.name);
            vh.listCountText.setText(String.valueOf(list.itemCount));

            if (isInEditMode()) {
                vh.deleteList.setVisibility(View.VISIBLE);
                vh.listCountText.setVisibility(View.GONE);
                // INVISIBLE, not GONE, keeps the name's space so the edit field sits in the same
                // place.
                vh.listNameText.setVisibility(View.INVISIBLE);
                vh.listNameEditText.setVisibility(View.VISIBLE);

                // Deleting is disabled when only one list remains, so the last list cannot be
                // removed from here.
                if (getCount() <= 1) {
                    vh.deleteList.setEnabled(false);
                } else {
                    vh.deleteList.setEnabled(true);
                }
            } else {
                vh.listCountText.setVisibility(View.VISIBLE);
                vh.deleteList.setVisibility(View.GONE);
                vh.listNameText.setVisibility(View.VISIBLE);
                vh.listNameEditText.setVisibility(View.INVISIBLE);
            }

            vh.deleteList.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    uiComponent.confirmDeleteList(list);
                }
            });
        }
    }

    /**
     * Toggles whether or not delete buttons will be shown on this adapter view.
     */
    public final void toggleEditMode() {
        // Only flips the flag; rows change on their next bind, so callers need to refresh the list
        // themselves.
        editMode = !isInEditMode();
    }

    public boolean isInEditMode() {
        return editMode;
    }

    final static class ViewHolder {
        TextView listNameText;
        TextView listCountText;
        ImageView deleteList;
        TextView listNameEditText;

        public ViewHolder(View v) {
            listNameText = (TextView)v.findViewById(R.id.multiple_list_item_name);
            listCountText = (TextView)v.findViewById(R.id.multiple_list_item_count);
            deleteList = (ImageView)v.findViewById(R.id.multiple_list_delete_list);
            listNameEditText = (TextView)v.findViewById(R.id.multiple_list_edit_name);
        }
    }
}
