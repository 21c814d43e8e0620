package com.taltelin.mobile.circular;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.circular.WeeklyAdSortChangedEvent;
import com.taltelin.mobile.circular.domain.CircularItem;
import com.taltelin.mobile.circular.service.CircularService;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.app.GeneralUtil;
import com.taltelin.mobile.util.log.Log;

/**
 * This fragment is used to show the items of a circular. The circular can be browsed
 * category by category, or you can search for items in a circular that match some given search text.
 */
public class CircularItemsFragment extends AbstractFragment implements UsesCircularItemsAdapter {

    /**
     * A callback interface which should be implemented by an activity that wishes to receive notifications when a
     * user selects an item from the list of a categories of items.
     */
    public interface CircularItemsListener {

        /**
         * Indicates a user selected an item from a flyer.
         * 
         * @param store the store for which the item might be found
         * @param circularId the id of the circular containing the item
         * @param categoryId the id of the category in which the item was found
         * @param categoryName the name of the category in which the item was found
         * @param itemId the id of the item that was selected
         */
        void onCircularItemSelected(TaltelinStore store, String circularId, String categoryId, String categoryName,
                String itemId);

    }

    /**
     * The tag used to identify log entries from this class.
     */
    private static final String TAG = CircularItemsFragment.class.getSimpleName();

    /**
     * Creates a new circular items fragment for viewing items in a circular
     * 
     * @param store the store holding the circular items
     * @param circularId the id of the circular to display
     * @param categoryId the id of the category for which items should be displayed
     * @return the fragment created
     */
    public static CircularItemsFragment buildCircularItemsFragment(TaltelinStore store, String circularId,
            String categoryId) {

        // Arguments carry the store, circular and category so the fragment can rebuild itself
        // after the system recreates it; onCreate reads the same keys back.
        CircularItemsFragment circularItemsFragmentToReturn = new CircularItemsFragment();
        Bundle arguments = new Bundle();
        store.persistIntoBundle(arguments);
        arguments.putString("CIRCULAR_ID", circularId);
        arguments.putString("CATEGORY_ID", categoryId);
        // False selects the category query in requeryCircularItems, which then filters by
        // CATEGORY_ID and ignores any search text.
        arguments.putBoolean("searchFunction", false);
        circularItemsFragmentToReturn.setArguments(arguments);

        return circularItemsFragmentToReturn;
    }

    /**
     * Creates a new circular items fragment for putting into a item search screen
     * 
     * @param store the store holding the circular items
     * @param circularId the id of the circular to display
     * @param searchString the string for which to search items
     * @return the fragment created
     */
    public static CircularItemsFragment buildCircularItemSearchFragment(TaltelinStore store, String circularId,
            String searchString) {
        CircularItemsFragment circularItemsFragmentToReturn = new CircularItemsFragment();
        Bundle arguments = new Bundle();
        store.persistIntoBundle(arguments);
        arguments.putString("CIRCULAR_ID", circularId);
        // True makes requeryCircularItems use the search URI with LIKE filters, and CATEGORY_ID is
        // left unset here.
        arguments.putBoolean("searchFunction", true);
        arguments.putString("searchText", searchString);
        circularItemsFragmentToReturn.setArguments(arguments);
        return circularItemsFragmentToReturn;
    }

    /**
     * The last position that the user could see in the list when scrolling.
     */
    int scrollPosition = 0;

    /**
     * The ID of the category that has been selected.
     */
    public String categoryId;

    /**
     * The name of the category that has been selected.
     */
    protected String categoryName;

    /**
     * The ID of the category of the item that has been selected.
     */
    protected String actualCategoryId;

    /**
     * The item ID of the item that has been selected.
     */
    protected String itemId;

    /**
     * The ID of the circular in which items will be displayed by this fragment.
     */
    public String circularId;

    /**
     * A flag used to signal whether this is a search fragment rather than a category fragment
     */
    public boolean searchFunction;

    /**
     * The currently-selected store.
     */
    public TaltelinStore store;

    /**
     * The adapter used to populate the list of items within categories of a circular.
     */
    protected CircularItemsAdapter circularItemsAdapter;

    /**
     * The listener that is notified if a user chooses to view a item's details.
     */
    protected CircularItemsListener listener;

    /**
     * An observer used to receive notifications when the circular items or the shopping list change.
     */
    private ContentObserver circularItemsObserver;

    /**
     * The search text being used when searchFunction is true.
     */
    private String searchText;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args;
        // On a fresh start the arguments are the source; after recreation the saved state is used,
        // since onSaveInstanceState writes the same keys that may have changed since creation.
        if (savedInstanceState == null) {
            args = getArguments();
        } else {
            args = savedInstanceState;
        }

        store = TaltelinStore.readFromBundle(args);
        circularId = args.getString("CIRCULAR_ID");
        categoryId = args.getString("CATEGORY_ID");
        searchFunction = args.getBoolean("searchFunction");
        // The scroll position is only restored from saved state; a new fragment starts at the top.
        if (savedInstanceState != null) {
            searchText = savedInstanceState.getString("searchText");
            scrollPosition = args.getInt("EXTRA_LIST_LAST_POSITION", 0);
        } else {
            // Search text is only read for search fragments, so category fragments keep it null.
            if (searchFunction) {
                searchText = args.getString("searchText");
            }
        }

        // The Handler binds the observer callbacks to the thread that runs onCreate, so the list
        // is updated there.
        circularItemsObserver = new ContentObserver(new Handler()) {
            @Override
            public final void onChange(boolean selfChange) {
                // A change can arrive after the fragment is detached; without an activity the
                // content resolver query would fail, so the refresh is skipped.
                if (getActivity() != null) {
                    updateDisplayedCircularItems(false);
                }
            }
        };

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {

        // The first visible row is saved before the view can be torn down so onResume can restore
        // it through updateDisplayedCircularItems(true).
        if (itemsView != null) {
            scrollPosition = itemsView.getFirstVisiblePosition();
        }

        super.onPause();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();

        // Kick off a request to refresh the currently-displayed circular.
        Intent i = CircularService.createRefreshItemsForCircularIntent(getActivity(), store, circularId, false,
                new Handler());
        // The refresh runs in the background; the local items are shown straight away below, and
        // the observer redisplays them when the service writes new rows.
        getActivity().startService(i);

        // True restores the saved scroll position, which only makes sense on resume and not on
        // content changes.
        updateDisplayedCircularItems(true);

        // Refresh the displayed items when items in the shopping list change.
        getActivity().getContentResolver().registerContentObserver(
                ShoppingListItem.CONTENT_URI_SHOPPINGLIST_ITEMS_UI, true, circularItemsObserver);

        // Refresh the displayed items when the circular items change.
        getActivity().getContentResolver().registerContentObserver(CircularItem.CONTENT_URI_ITEMS_ROOT, true,
                circularItemsObserver);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("CATEGORY_ID", categoryId);
        savedInstanceState.putString("CIRCULAR_ID", circularId);
        savedInstanceState.putString("searchText", searchText);
        savedInstanceState.putBoolean("searchFunction", searchFunction);
        savedInstanceState.putInt("EXTRA_LIST_LAST_POSITION", scrollPosition);
        // The store is written with the same helper as the factory methods so
        // TaltelinStore.readFromBundle can read either source.
        store.persistIntoBundle(savedInstanceState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStop() {
        super.onStop();
        // The cursor is closed in onStop and requeried in onResume, so no cursor is held while the
        // fragment is not visible.
        if (circularItemsCursor != null) {
            circularItemsCursor.close();
            circularItemsCursor = null;
        }
        if (itemsView != null) {
            itemsView.setAdapter(null);
            // Dropping the adapter makes updateDisplayedCircularItems build and attach a new one
            // on the next resume.
            circularItemsAdapter = null;
        }
        // Unregistered here to pair with the registration in onResume; otherwise the observer
        // would keep requerying while the fragment is stopped.
        getActivity().getContentResolver().unregisterContentObserver(circularItemsObserver);
    }

    /**
     * The cursor used to retrieve items from the circular content provider.
     */
    private Cursor circularItemsCursor;

    /**
     * The ViewGroup that shows up if a flyer has no items.
     */
    private ViewGroup circularHasNoItems;

    /**
     * The ViewGroup that shows up if a flyer has items.
     */
    private ViewGroup circularHasItems;

    /**
     * Retrieves and displays a circular's items for the currently-selected category.
     * 
     * @param setScroll
     *            True if the selection should also be updated.
     */
    private void updateDisplayedCircularItems(boolean setScroll) {

        // The previous cursor is not closed here; changeCursor below closes the cursor the adapter
        // held.
        circularItemsCursor = requeryCircularItems();

        // The adapter is null after onStop, so it is recreated and reattached before a cursor is
        // handed to it.
        if (circularItemsAdapter == null) {
            Log.v(TAG, "updateDisplayedCircularItems:  circularItemsAdapter is null: reinstantiating it");
            circularItemsAdapter = new CircularItemsAdapter(getActivity(), null);
            if (itemsView != null) {
                itemsView.setAdapter(circularItemsAdapter);
            }
        }

        circularItemsAdapter.changeCursor(circularItemsCursor);

        Log.v(TAG, "updateDisplayedCircularItems cursor:" + circularItemsCursor.getCount());

        // An empty result shows the no-items layout in place of the list; GUIUtil.setVisibility is
        // handed the containers found in onCreateView.
        if (circularItemsCursor.getCount() <= 0) {
            GUIUtil.setVisibility(circularHasItems, View.GONE);
            GUIUtil.setVisibility(circularHasNoItems, View.VISIBLE);
        } else {
            GUIUtil.setVisibility(circularHasItems, View.VISIBLE);
            GUIUtil.setVisibility(circularHasNoItems, View.GONE);
        }

        if (setScroll) {
            // itemsView is dereferenced without a null check, so this path relies on the view
            // already having been created, as it is by onResume.
            itemsView.setSelection(scrollPosition);
        }

    }

    /**
     * Retrieves the cursor for a query of the currently-selected circular items.
     * 
     * @return The circular items cursor
     */
    private Cursor requeryCircularItems() {
        // The preference is used as an index into CIRCULAR_ITEM_SORT_ORDER_BY, so it must stay
        // within that array's range.
        int sortOption = User.getCircularSortPreference();
        // if a search is in effect...
        Cursor cursor;
        if (searchFunction) {
            // use the special URI
            Uri uri = CircularItem.buildItemsInCategoryUri(store.divisionNumber, store.storeNumber, circularId,
                    "CATEGORY_SEARCH");
            // Start by escaping the SQL LIKE wildcard characters in the search text.
            String escapedSearchText = GeneralUtil.escapeSqlLikeCharacters(searchText, "\\");
            // anything in this text can be preceded and followed by 0 or more characters.
            String selectionArgString = "%" + escapedSearchText + "%";
            // select title OR price OR description.
            String[] selectionArgs = { selectionArgString, selectionArgString, selectionArgString };
            // Each placeholder takes one of the three selection args, so a match in title, price
            // or description is enough; the escape clause matches the backslash passed to
            // escapeSqlLikeCharacters. For example, "50%" becomes "%50\%%" and finds the literal
            // text "50%".
            String selection = "circularItemTitle like ? escape '\\' or circularItemPrice like ? escape '\\'"
                    + " or circularItemDescription like ? escape '\\'";

            cursor = getActivity().getContentResolver().query(uri, null, selection, selectionArgs,
                    CircularItem.CIRCULAR_ITEM_SORT_ORDER_BY[sortOption]);
        } else {
            // Category mode filters by the category id in the URI and passes no selection.
            Uri uri = CircularItem.buildItemsInCategoryUri(store.divisionNumber, store.storeNumber, circularId,
                    categoryId);
            cursor = getActivity().getContentResolver().query(uri, null, null, null,
                    CircularItem.CIRCULAR_ITEM_SORT_ORDER_BY[sortOption]);
        }
        return cursor;

    }

    /**
     * Call this method when the user has selected a new category.
     * 
     * @param newCategoryId The ID of the category that was selected.
     */
    public final void categoryChanged(String newCategoryId) {

        // Replace the items list with a list that matches the newly-selected category ID. We'll retrieve items too.
        categoryId = newCategoryId;
        // False keeps the old position from being applied to the new category's rows.
        updateDisplayedCircularItems(false);

        // Reset the scroll position after a short delay.

        android.os.Handler resetScrollHandler = new android.os.Handler();
        // The reset is delayed 300 ms, presumably so the list can lay out the new rows first; the
        // stored position is cleared too, so a later resume does not jump back.
        resetScrollHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                scrollPosition = 0;
                if (itemsView != null) {
                    itemsView.setSelection(0);
                }
            }
        }, 300);

    }

    /**
     * Sets an object that is interested in being notified when the user selects an item from a circular.
     * 
     * @param sListener The object that will be notified when an item is selected.
     */
    public void setItemsListener(CircularItemsListener sListener) {
        // This must be set before any item is clicked, since the click handler calls the listener
        // without a null check.
        listener = sListener;
    }

    AdapterView<CircularItemsAdapter> itemsView;

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout holding the circular items list.
        View v = inflater.inflate(R.layout.circular_items, container, false);

        // Create the adapter for the items list.
        circularItemsAdapter = new CircularItemsAdapter(getActivity(), null);

        circularHasItems = (ViewGroup) v.findViewById(R.id.circularHasItems);
        circularHasNoItems = (ViewGroup) v.findViewById(R.id.circularHasNoItems);

        // The unchecked cast assumes the layout's itemsView is an AdapterView that accepts this
        // adapter.
        itemsView = (AdapterView<CircularItemsAdapter>) v.findViewById(R.id.itemsView);
        itemsView.setAdapter(circularItemsAdapter);

        itemsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is cursor-backed, so the item at a position is the cursor moved to
                // that row, and columns can be read straight from it.
                Cursor c = (Cursor) parent.getItemAtPosition(position);

                categoryName = c.getString(c.getColumnIndex("circularItemCategoryName"));
                itemId = c.getString(c.getColumnIndex("circularItemItemId"));
                // The item's own category is reported, not categoryId, because search results can
                // span categories.
                actualCategoryId = c.getString(c.getColumnIndex("circularItemCategoryId"));

                listener.onCircularItemSelected(store, circularId, actualCategoryId, categoryName, itemId);

                // The position is saved at click time so returning from the details screen
                // restores it.
                scrollPosition = itemsView.getFirstVisiblePosition();

            }
        });

        return v;
    }

    /**
     * @return the circularItemsAdapter
     */
    public CircularItemsAdapter getCircularItemsAdapter() {
        return circularItemsAdapter;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAnalyticsPageName() {
        return "Ad View";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAnalyticsFeatureName() {
        return "Weekly Ads";
    }


    public final void saveScrollPosition() {
        if(itemsView != null){
            scrollPosition = itemsView.getFirstVisiblePosition();    
        }
        
    }

   

    /**
     * Gather the sort options string, display a dialog to pick from one of 
     * them and then remember that sort option.
     * 
     * @param context The activity.
     */
    public final void showSortOptionsSelectionScreen(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(R.string.sort_by);

        builder.setSingleChoiceItems(CircularItem.CIRCULAR_ITEM_SORT_OPTION_LABEL,
                User.getCircularSortPreference(),
                new DialogInterface.OnClickListener() {

                    // itemPicked indexes both the sort labels and, through the stored preference,
                    // the sort order array, so the two arrays must stay aligned.
                    public final void onClick(DialogInterface dialog, int itemPicked) {
                        /* remember the menu selection */
                        User.setCircularSortPreference(itemPicked);
                        // swapCursor keeps the old cursor from being closed.
                        circularItemsCursor = requeryCircularItems();
                        // The adapter must be attached here; it is null between onStop and the
                        // next onResume.
                        circularItemsAdapter.swapCursor(circularItemsCursor);
                        String sortOptionSelected = CircularItem.CIRCULAR_ITEM_SORT_OPTION_LABEL[itemPicked];
                        new WeeklyAdSortChangedEvent(sortOptionSelected).post();
                        dialog.cancel();
                    }
                });

        builder.create().show();

    }


}
