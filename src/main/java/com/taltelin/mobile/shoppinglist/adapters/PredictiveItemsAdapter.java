package com.taltelin.mobile.shoppinglist.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.shoppinglist.domain.Item;
import com.taltelin.mobile.shoppinglist.domain.PredictiveTextItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListCategory;
import com.taltelin.mobile.shoppinglist.util.PredictiveTextItemsFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Used as the adapter for the predictive add item text auto completion box.
 *
 *
 */
public class PredictiveItemsAdapter extends ArrayAdapter
    implements PredictiveTextItemsFilter.PredictiveTextItemsFilterResults {

    private Context context;
    private List<Item> currentValues;
    private PredictiveTextItemsFilter filter = null;

    /**
     * Constructs the PredictiveItemsAdapter.
     *
     * @param currentContext
     *            the current application context
     */
    public PredictiveItemsAdapter(Context currentContext, List<Item> items) {
        // The backing array is left empty; rows come from currentValues, which the filter
        // supplies.
        super(currentContext, 0, new ArrayList<Item>());
        context = currentContext;
        ShoppingListCategory defaultCategory = ShoppingListCategory.loadDefaultCategory(context);
        filter = new PredictiveTextItemsFilter(items, defaultCategory);
        // The filter reports results back through this host, which replaces currentValues.
        filter.host = this;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call without reusing convertView.
        View newView = LayoutInflater.from(context).inflate(R.layout.multiple_shopping_list_predictivetext_item_row,
            null);

        TextView itemName = (TextView)newView.findViewById(R.id.usual_item);
        TextView itemCategory = (TextView)newView.findViewById(R.id.usual_item_category);
        TextView itemQty = (TextView)newView.findViewById(R.id.qty);
        View qtyGroup = newView.findViewById(R.id.qty_group);

        Item item = getCurrentItem(position);
        itemName.setText(item.itemName);
        itemCategory.setText(item.categoryName);
        itemQty.setText(String.valueOf(item.qtyOnList));
        if (qtyGroup != null) {
            qtyGroup.setVisibility(item.qtyOnList > 0 ? View.VISIBLE : View.GONE);
        }
        return newView;
    }

    private Item getCurrentItem(int position) {
        // currentValues is null until the first filter result arrives; getCount reports zero until
        // then so this is not reached.
        return currentValues.get(position);
    }

    /**
     * Override object accessor.
     *
     * @param position
     *            zero based position of specific item to be retrieved
     */
    @Override
    public Object getItem(int position) {
        return getCurrentItem(position);
    }

    @Override
    public int getCount() {
        // Zero while no filter result has arrived.
        int currentValuesCount = 0;

        if (null != currentValues) {
            currentValuesCount = currentValues.size();
        }

        return currentValuesCount;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public final void updateItems(List<Item> changedItems) {
        // The new items go into the filter; the shown rows only change once a filter pass delivers
        // results.
        filter.updateItemList(changedItems);

        notifyDataSetChanged();
    }

    /**
     * Called by activities when the item has been added to the current list. For a generic item, an entry with
     * the quantity increased by one replaces the item's entry when it is shown.
     *
     * @param itemToAddToList
     *            Item to be added to the list.
     */
    public final void onAddedToList(Item itemToAddToList) {
        // Only items without an item id are handled; other items leave the shown values unchanged.
        if (PredictiveTextItem.NO_ITEMID.equals(itemToAddToList.itemId)) {
            // If this is a generic item, add 1 more.
            PredictiveTextItem newItem = new PredictiveTextItem(itemToAddToList.rowId, itemToAddToList.itemId,
                itemToAddToList.categoryId, itemToAddToList.categoryName, itemToAddToList.itemName,
                itemToAddToList.imageFileUrl, itemToAddToList.smallImageFileUrl, itemToAddToList.size,
                itemToAddToList.sourceId,
                itemToAddToList.qtyOnList + 1);
            // Replaces the entry at the item's current index, if shown;
            // indexOf uses Item equality.
            int index = currentValues.indexOf(itemToAddToList);
            if (index >= 0) {
                currentValues.set(index, newItem);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onFilterResultsAvailable(List<Item> processedResults) {
        currentValues = processedResults;

        // An empty result invalidates the data set so the list treats it as having nothing to
        // show, not as changed.
        if (currentValues.size() == 0) {
            notifyDataSetInvalidated();
        } else {
            notifyDataSetChanged();
        }
    }
}
