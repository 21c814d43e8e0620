package com.taltelin.mobile.shoppinglist.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.shoppinglist.domain.Item;
import com.taltelin.mobile.shoppinglist.util.ItemPickerShoppingListBuilder;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.GUIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides the Cursor Adapter for the Lists tab usual items.
 *
 */
public class ListSuggestionsAdapter extends CursorAdapter {

    private Context context;
    // Items selected in the interface
    private List<Item> selectedItems = new ArrayList<Item>();

    /**
     * Constructs the ListSuggestionsAdapter that provides a Cursor Adapter for items on usual items.
     *
     * @param context
     *            Activity context
     * @param listSuggestionsCursor
     *            Cursor pointing to usual items
     */
    public ListSuggestionsAdapter(Context context, Cursor listSuggestionsCursor) {
        // Passing true asks the adapter to requery on content change, so rows rebind when the
        // usual items change underneath.
        super(context, listSuggestionsCursor, true);
        this.context = context;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        final ViewHolder vh = (ViewHolder)view.getTag();

        // Rows whose cursor data reads back as null are left as they are, which can keep text and
        // state from a recycled row.
        Item suggestedItem = Item.READER.readFromCursor(cursor);

        if (suggestedItem != null) {
            vh.itemName.setText(suggestedItem.itemName);

            // Selection is matched with contains, so it relies on Item equality rather than
            // identity; a freshly read Item from the cursor must compare equal to the stored one.
            vh.setImage(selectedItems.contains(suggestedItem));

            vh.setBackgroundColor((selectedItems.contains(suggestedItem)) ? context.getResources().getColor(
                    R.color.white_egg) : context.getResources().getColor(R.color.white));

            vh.qty.setText(String.valueOf(suggestedItem.qtyOnList));

            // The quantity group is shown only when the item is already on the list at least once;
            // zero hides it.
            GUIUtil.setVisible(vh.qtyGroup, (suggestedItem.qtyOnList > 0));
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View suggestionRowView =
            LayoutInflater.from(context).inflate(R.layout.multiple_shopping_list_usuals_row, null);

        final ViewHolder vh = new ViewHolder(suggestionRowView);

        suggestionRowView.setTag(vh);

        return suggestionRowView;
    }

    /**
     * @return Returns the selected items
     */
    public List<Item> getSelectedItems() {
        // Returns the live list, not a copy, so callers that change it change what the rows show
        // on their next bind.
        return selectedItems;
    }

    /**
     * @return all items from suggested list
     */
    public List<Item> getAllSuggestedItems() {
        // Starts from the first row regardless of where the cursor stood, and leaves the cursor at
        // its last position afterwards; an empty cursor gives an empty list.
        List<Item> items = new ArrayList<Item>();

        Cursor suggestionCursor = getCursor();

        if (suggestionCursor.moveToFirst()) {
            do {
                items.add(Item.READER.readFromCursor(suggestionCursor));
            } while (suggestionCursor.moveToNext());
        }

        return items;
    }

    /**
     * Call from UI activity to change the selected indicator for a suggestion.
     *
     * @param suggestedItem
     *            Suggestion to toggle selected state for.
     * @param suggestionRowView
     *            Row view showing suggestedItem
     */
    public final void toggleSuggestedItem(Context context, Item suggestedItem, final View suggestionRowView,
        final ItemPickerShoppingListBuilder itemPicker)
        throws ApplicationException {

        final ViewHolder vh = (ViewHolder)suggestionRowView.getTag();

        if (selectedItems.contains(suggestedItem)) {
            selectedItems.remove(suggestedItem);
            vh.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            // The limit check runs with the count the selection would have after adding, and may
            // throw before anything changes, so a rejected item stays unselected.
            itemPicker.checkIfItemsCanBeAdded(context.getContentResolver(), selectedItems.size() + 1);

            selectedItems.add(suggestedItem);
            vh.setBackgroundColor(context.getResources().getColor(R.color.white_egg));
        }

        // Runs after the toggle so the add or remove icon matches the new state.
        vh.setImage(selectedItems.contains(suggestedItem));
    }

    /**
     *
     * Helper class to avoid needing to call findViewById() on row views repeatedly.
     */
    final static class ViewHolder {

        TextView itemName;
        TextView qty;
        ViewGroup qtyGroup;
        View parent;

        public ViewHolder(View usualItemRowView) {
            itemName = (TextView)usualItemRowView.findViewById(R.id.usual_item);
            qty = (TextView)usualItemRowView.findViewById(R.id.qty);
            qtyGroup = (ViewGroup)usualItemRowView.findViewById(R.id.qty_group);
            parent = usualItemRowView;
        }

        public final void setBackgroundColor(int newBackgroundColor) {
            parent.setBackgroundColor(newBackgroundColor);
        }

        /**
         * Selected rows show the remove drawable, unselected rows the add drawable, both on the
         * left of the name.
         */
        public final void setImage(boolean isSelected) {
            itemName.setCompoundDrawablesWithIntrinsicBounds(
                ((isSelected) ? R.drawable.kb_weeklyad_remove_selector : R.drawable.kb_weeklyad_add_selector),
                    0, 0, 0);
        }
    }
}
