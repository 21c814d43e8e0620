package com.taltelin.mobile.shoppinglist.view;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.shoppinglist.adapters.PredictiveItemsAdapter;
import com.taltelin.mobile.shoppinglist.domain.Item;
import com.taltelin.mobile.shoppinglist.domain.PredictiveTextItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.service.ItemCacheIntentService;
import com.taltelin.mobile.util.app.StringUtil;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays list of PredictiveTextItem
 */
public class PredictiveTextListFragment extends AbstractFragment
                                        implements AdapterView.OnItemClickListener {

    /**
     * Tag for logging.
     */
    private static final String TAG = "PredictiveTextListFragment";

    /**
     * Listener for callbacks from the host activity.
     */
    public PredictiveTextListFragmentHost host;
    /**
     * Interface for the hosting activity.
     */
    public interface PredictiveTextListFragmentHost {

        /**
         * Invoked when the predictive text list is tapped.
         * 
         * <p> The return value indicates whether the adapter for the fragment should be notified
         * of the addition of the item.
         * 
         * @param item - The item that was tapped.
         * @return boolean - true if the adapter should be notified that the item was added
         */
        boolean predictiveTextListTapped(Item item);
    }

    /**
     * Argument key for the shopping list id.
     */
    private static final String EXTRA_SHOPPINGLISTID = "shoppingListId";

    /**
     * The view in which the predictive text list will be displayed.
     */
    private ListView predictiveListView = null;

    /**
     * Predictive text adapter
     */
    private PredictiveItemsAdapter adapter = null;

    /**
     * The items that will be displayed in the UI
     */
    private List<Item> listOfItem = null;

    /**
     * The filter criteria used to filter the predictive text items
     */
    private String filterCriteria = null;

    /**
     * The id of the current active shopping list
     */
    private String shoppingListId = null;

    /**
     * The observer that updates the predictive text list
     */
    private ContentObserver listObserver;

    /**
     * The queue that will contain history Items that will eventually be cached
     */
    private List<Item> historyQueue;

    /**
     * Default constructor for this fragment
     */
    public PredictiveTextListFragment() {
        // The queue starts empty and lives as long as the fragment instance; with
        // setRetainInstance(true) it is kept across configuration changes, so taps collected
        // before a rotation are still cached at the next onStop.
        historyQueue = new ArrayList<Item>();
    }

    /**
     * Creates a new instance of {@code PredictiveTextListFragment}, initializes it's arguments
     * from the given parameters and returns the new instance.
     * 
     * @param shoppingListId The active shopping list id.
     * @return The new PredictiveTextListFragment instance.
     */
    public static PredictiveTextListFragment newInstance(String shoppingListId) {
        // A null shoppingListId is stored as given; onCreate then reads it back as null and
        // queries predictive items with a null list id.
        PredictiveTextListFragment fragment = new PredictiveTextListFragment();
        final Bundle args = new Bundle();
        args.putString(EXTRA_SHOPPINGLISTID, shoppingListId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets a filter for the predictive items UI
     * 
     * @param searchCriteria - The search criteria to apply
     */
    public void setFilterCriteria(String searchCriteria) {
        // The criteria are kept even when no adapter exists yet, so onCreateView can apply them
        // once the adapter is built.
        this.filterCriteria = searchCriteria;

        if (adapter != null) {
            filterListViewWithCriteria();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance means onCreate runs once per fragment, so listOfItem and
        // listObserver survive rotation while the view is rebuilt.
        setRetainInstance(true);

        Bundle extras = getArguments();
        if (extras != null) {
            shoppingListId = extras.getString(EXTRA_SHOPPINGLISTID);
        }

        // A saved state overrides the arguments; if the saved bundle lacks the list id key,
        // the id from the arguments is kept.
        if (savedInstanceState != null) {
            filterCriteria = savedInstanceState.getString("filterCriteria");
            shoppingListId = savedInstanceState.getString(EXTRA_SHOPPINGLISTID, shoppingListId);
        }

        ContentResolver cr = getActivity().getContentResolver();
        // Items are loaded here, before any view exists, so the adapter built in onCreateView has
        // data on its first draw.
        listOfItem = PredictiveTextItem.getAllPredictiveTextItems(cr, shoppingListId);

        // on db update, update the UI
        listObserver = new ContentObserver(new Handler()) {

            @Override
            public final void onChange(boolean selfChange) {
                // The observer can fire after the fragment is detached; without an activity there
                // is no ContentResolver to query, so the change is ignored.
                if (getActivity() != null) {
                    // Before onCreateView has run there is nothing to refresh, and the reload is
                    // skipped rather than kept for later.
                    if (adapter != null) {
                        // get the latest/modified items and update the adapter
                        listOfItem =
                                        PredictiveTextItem
                                                        .getAllPredictiveTextItems(
                                                                        getActivity()
                                                                                        .getContentResolver(),
                                                                                        shoppingListId);
                        adapter.updateItems(listOfItem);
                    }
                }
            }
        };
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.predictive_text_items_list, container, false);

        predictiveListView = (ListView) view.findViewById(android.R.id.list);
        predictiveListView.setOnItemClickListener(this);

        adapter = new PredictiveItemsAdapter(getActivity(), listOfItem);
        predictiveListView.setAdapter(adapter);

        // This reapplies criteria set before the view existed or restored from saved state; an
        // empty or null filter leaves the full list showing.
        filterListViewWithCriteria();

        // resize the layout elements to make space for the keyboard
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the interface leaves host null, and onItemClick then
        // ignores every tap.
        if (activity instanceof PredictiveTextListFragmentHost) {
            host = (PredictiveTextListFragmentHost) activity;
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("filterCriteria", filterCriteria);
    }

    @Override
    public void onResume() {
        super.onResume();

        ContentResolver cr = getActivity().getContentResolver();

        ShoppingList activeShoppingList = ShoppingList.findByShoppinglistId(cr, shoppingListId);
        // If no shopping list matches the id, no observer is registered and the list is not
        // refreshed on database changes.
        if (activeShoppingList != null && listObserver != null) {
            Log.v(TAG, "***** onResume registering ContentObserver for listObserver for <"
                            + ShoppingList.buildUriForShoppingList(activeShoppingList.rowId)
                            + ">");

            // on shopping list being modified, update predictive list UI
            cr.registerContentObserver(ShoppingList.buildUriForShoppingList(activeShoppingList.rowId),
                            false, listObserver);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (listObserver != null) {
            Log.v(TAG, "** onStop unregistering ContentObserver for listObserver");
            // Registration happens in onResume but unregistration in onStop, so a pause without a
            // stop leaves the observer registered when onResume registers it again.
            getActivity().getContentResolver().unregisterContentObserver(listObserver);
        }

        // cache the history items that have been added to the list.
        if (!historyQueue.isEmpty()) {
            // The queue is handed to the service and then cleared, so a later onStop passes only
            // newly queued items.
            Intent i =
                            ItemCacheIntentService.buildAddHistoryItemsIntent(getActivity(),
                                            historyQueue, new Handler());
            getActivity().startService(i);
            historyQueue.clear();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (host != null) {
            final Item item = (Item) parent.getItemAtPosition(position);
            final boolean modify = host.predictiveTextListTapped(item);

            // The host decides whether the adapter marks the item as added; the item goes into the
            // history queue either way.
            if (modify) {
                adapter.onAddedToList(item);
            }

            historyQueue.add(item);
        }

    }

    /**
     * Modifies the list view using the supplied filter criteria.
     */
    private void filterListViewWithCriteria() {
        // An empty filter string is also sent to the filter, so clearing the criteria undoes
        // an earlier filter.
        if (adapter != null) {
            adapter.getFilter().filter(filterCriteria);
        }
    }

    @Override
    public String getAnalyticsPageName() {
        // A null page name is returned for this screen.
        return null;
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "Shopping Lists";
    }

}
