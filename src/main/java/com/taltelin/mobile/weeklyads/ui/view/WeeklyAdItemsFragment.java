/*
 * Lists the items of one weekly ad for the store in the shopping context and marks which ones are
 * on the active shopping list. onViewCreated attaches the presenter and calls loadItems, which
 * fetches the ad and its items through the fetcher and hands them to the presenter. The presenter
 * calls back into the WeeklyAdItemsView methods, which feed one adapter created on first use.
 * While the fragment is resumed, two content observers reload the items or the list entries when
 * stored data changes. The search text and category are kept in fields and passed to the presenter
 * when it is attached.
 */
package com.taltelin.mobile.weeklyads.ui.view;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.circular.WeeklyAdAnalytics;
import com.taltelin.mobile.home.search.SearchType;
import com.taltelin.mobile.shoppinglist.dao.ShoppingListDAO;
import com.taltelin.mobile.shoppinglist.dao.ShoppingListItemDAO;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepositoryImpl;
import com.taltelin.mobile.shoppinglist.sql.ShoppingListItemSQLSchema;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.weeklyads.entity.WeeklyAd;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItemWrapper;
import com.taltelin.mobile.weeklyads.interactor.WeeklyAdsFetcher;
import com.taltelin.mobile.weeklyads.provider.WeeklyAdItemsUriBuilder;
import com.taltelin.mobile.weeklyads.ui.controller.WeeklyAdItemDetailActivity;
import com.taltelin.mobile.weeklyads.ui.presenter.WeeklyAdItemsPresenter;
import com.taltelin.mobile.weeklyads.ui.view.component.WeeklyAdItemsRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The list tab of a weekly ad: its items, searchable and filtered by category, each with whether
 * it is on the shopping list; tapping one opens its details.
 */
public class WeeklyAdItemsFragment extends AbstractFragment implements WeeklyAdItemsView, WeeklyAdItemsTab,
        WeeklyAdItemsRecyclerViewAdapter.WeeklyAdAdapterInterface {

    private static final String LOG_TAG = "WeeklyAdItemsFragment";

    /**
     * The shopping context is written into the same arguments bundle by persistIntoBundle, next to
     * this key.
     */
    private static final String ARG_CIRCULAR_ID = "WeeklyAdItemsFragment.ARG_CIRCULAR_ID";

    @Inject
    @Named("weeklyAdItemsPresenter")
    WeeklyAdItemsPresenter presenter;

    @Inject
    @Named("weeklyAdsFetcher")
    WeeklyAdsFetcher adsFetcher;

    private ShoppingContext shoppingContext;
    private long circularId;
    private String query;
    /**
     * -1 means no category filter; searchAndFilter treats any negative id as all categories and 0
     * as a real category.
     */
    private long categoryId = -1;

    /**
     * Holds the unfiltered result of the last successful item fetch. searchAndFilter builds a
     * filtered copy and never changes this list. A failed fetch leaves the previous list in place.
     */
    private List<WeeklyAdItemWrapper> allItems = new ArrayList<>();

    private RecyclerView itemsList;
    private TextView emptyView;
    private WeeklyAdItemsRecyclerViewAdapter adapter;

    /**
     * @return the list tab of the given weekly ad of the shopping context's store
     */
    public static WeeklyAdItemsFragment buildWeeklyAdItemsFragment(ShoppingContext context, long circularId) {
        WeeklyAdItemsFragment fragment = new WeeklyAdItemsFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_CIRCULAR_ID, circularId);
        context.persistIntoBundle(args);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shoppingContext = ShoppingContext.readFromBundle(getArguments());
        // Requires the arguments set by buildWeeklyAdItemsFragment; if the key is missing, getLong
        // returns 0.
        circularId = getArguments().getLong(ARG_CIRCULAR_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.weekly_ad_items_fragment, container, false);
        itemsList = view.findViewById(R.id.weekly_ad_items_list);
        emptyView = view.findViewById(R.id.weekly_ad_items_empty);
        itemsList.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must be attached before loadItems, because loadItems passes its data
        // through presenter setters that call back into this view.
        presenter.attachView(this, getDivisionNumber(), getStoreNumber(), circularId, query, categoryId);
        loadItems();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both observers are registered here and unregistered in onPause, so changes made while
        // paused are not seen. The loadShoppingListItems call below catches up on list changes
        // made in the meantime. Passing true means changes to URIs under these roots also notify
        // the observers.
        getContext().getContentResolver().registerContentObserver(
                WeeklyAdItemsUriBuilder.buildWeeklyAdItemsUri(), true, itemsObserver);
        getContext().getContentResolver().registerContentObserver(
                ShoppingListItemSQLSchema.Companion.buildShoppingListItemsUriForChange(), true, listItemsObserver);
        loadShoppingListItems();
    }

    @Override
    public void onPause() {
        super.onPause();
        getContext().getContentResolver().unregisterContentObserver(itemsObserver);
        getContext().getContentResolver().unregisterContentObserver(listItemsObserver);
    }

    /** The items refreshed in the background (by the items service) are shown once stored. */
    private final ContentObserver itemsObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // Reloads only while no items are held, so a change that arrives after the first
            // successful load does not fetch again. The Handler delivers onChange on the looper of
            // the thread that constructed the fragment.
            if (allItems.isEmpty()) {
                loadItems();
            }
        }
    };

    /** The shopping list's items changed (by the list service) are shown once stored. */
    private final ContentObserver listItemsObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // Every change under the shopping list items URI reloads the list entries, so the
            // on-list marks follow edits made elsewhere.
            loadShoppingListItems();
        }
    };

    @Override
    public void onDestroyView() {
        // Detaches the presenter before super tears down the view, while this fragment's views
        // still exist.
        presenter.detachView();
        super.onDestroyView();
    }

    private String getDivisionNumber() {
        // The division and store of the shopping context's destination are the keys for both
        // fetches and for attachView.
        return shoppingContext.getLocation().getDestination().getDivisionNumber();
    }

    private String getStoreNumber() {
        return shoppingContext.getLocation().getDestination().getStoreNumber();
    }

    private void loadItems() {
        // The banner key of the destination store is passed to both fetcher calls.
        String banner = shoppingContext.getLocation().getDestination().getStore().getBannerKey();
        // The ad fetch is outside the try block, so only an ApplicationException from the item
        // fetch is caught. That case shows the empty state and keeps allItems as it was. The items
        // are requested with a category of -1 and a null query, the same values this fragment uses
        // for no filter, and the presenter's sort strategy orders them.
        WeeklyAd weeklyAd = adsFetcher.fetchWeeklyAd(getTaltelinContext(), banner, getDivisionNumber(),
                getStoreNumber(), circularId);
        presenter.setWeeklyAd(weeklyAd);
        try {
            allItems = adsFetcher.fetchItemsForWeeklyAd(getTaltelinContext(), banner,
                    getDivisionNumber(), getStoreNumber(), circularId, -1L, null, presenter.getSortStrategy());
            presenter.setWeeklyAdItems(allItems);
        } catch (ApplicationException e) {
            Log.e(LOG_TAG, "Could not get the weekly ad items", e);
            setEmptyList();
        }
        // Runs even after a failed item fetch, so the list entries still reach the presenter.
        loadShoppingListItems();
    }

    private void loadShoppingListItems() {
        // For a user who is not signed in, the presenter receives nothing and keeps any entries it
        // was given before.
        if (getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated()) {
            // A new repository and new DAOs are built on each call; its last argument is null.
            ShoppingListRepositoryImpl repository = new ShoppingListRepositoryImpl(getTaltelinContext(),
                    new ShoppingListDAO(getTaltelinContext()),
                    new ShoppingListItemDAO(getTaltelinContext()), null);
            presenter.setShoppingListItems(repository.fetchAllItemsInActiveList());
        }
    }

    private WeeklyAdItemsRecyclerViewAdapter getAdapter(String weeklyAdTitle) {
        // The adapter is created once, with the title passed on that first call, and later titles
        // are ignored. If updateData or setEmptyList runs before setWeeklyAd, the adapter keeps
        // the empty title.
        if (adapter == null) {
            adapter = new WeeklyAdItemsRecyclerViewAdapter(getTaltelinContext(), weeklyAdTitle, this);
            itemsList.setAdapter(adapter);
        }
        return adapter;
    }

    // WeeklyAdItemsView

    /**
     * Shows the items whose title or description holds the query (ignoring case) and, for a
     * category id of 0 or more, that are in that category.
     */
    @Override
    public void searchAndFilter(String query, long categoryId) {
        this.query = query;
        this.categoryId = categoryId;
        presenter.searchQuery(query);
        presenter.filterByCategoryId(categoryId);
        // Leading and trailing spaces are removed and the case is lowered with the default locale.
        // For example, "  Milk " gives the needle "milk", which matches the title "Whole Milk". A
        // null or blank query gives an empty needle, which matches every item.
        String needle = query == null ? "" : query.trim().toLowerCase();
        List<WeeklyAdItemWrapper> shown = new ArrayList<>();
        for (WeeklyAdItemWrapper item : allItems) {
            // A negative id passes every item; 0 or more must equal the item's category id.
            boolean inCategory = categoryId < 0 || item.getCategoryId() == categoryId;
            boolean matches = needle.isEmpty()
                    || (item.getTitle() != null && item.getTitle().toLowerCase().contains(needle))
                    || (item.getItemDescription() != null && item.getItemDescription().toLowerCase().contains(needle));
            if (inCategory && matches) {
                shown.add(item);
            }
        }
        // When no item matches, the adapter is cleared and the empty view is shown instead of an
        // empty list.
        if (shown.isEmpty()) {
            setEmptyList();
        } else {
            updateData(shown);
        }
    }

    @Override
    public void setSelectionAtPosition(int position) {
        // The position is an index into the adapter's current list.
        itemsList.scrollToPosition(position);
    }

    @Override
    public void setWeeklyAd(WeeklyAd weeklyAd) {
        getAdapter(weeklyAd.getTitle());
    }

    @Override
    public void setEmptyList() {
        // The current query is passed along with the empty list so the adapter stays in step with
        // the search text.
        getAdapter("").updateData(new ArrayList<WeeklyAdItemWrapper>(), query);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateData(List<WeeklyAdItemWrapper> weeklyAdItems) {
        emptyView.setVisibility(View.GONE);
        getAdapter("").updateData(weeklyAdItems, query);
    }

    @Override
    public void setMap(Map<WeeklyAdItem, List<ShoppingListItem>> map) {
        // The presenter keys its map by WeeklyAdItem, but the adapter needs WeeklyAdItemWrapper
        // keys. Keys that are already wrappers are reused, and the others are wrapped anew. If two
        // keys yield equal wrappers, the later put replaces the earlier one.
        Map<WeeklyAdItemWrapper, List<ShoppingListItem>> wrapped = new HashMap<>(map.size());
        for (Map.Entry<WeeklyAdItem, List<ShoppingListItem>> entry : map.entrySet()) {
            if (entry.getKey() instanceof WeeklyAdItemWrapper) {
                wrapped.put((WeeklyAdItemWrapper) entry.getKey(), entry.getValue());
            } else {
                wrapped.put(new WeeklyAdItemWrapper(entry.getKey()), entry.getValue());
            }
        }
        getAdapter("").setWeeklyAdItemsToShoppingListItemsMap(wrapped);
    }

    @Override
    public void sort(Comparator<WeeklyAdItem> comparator) {
        getAdapter("").sort(comparator);
    }

    // WeeklyAdItemsTab

    @Override
    public void anchorPage() {
        // itemsList is null until onCreateView runs, so a call made before the view exists does
        // nothing.
        if (itemsList != null) {
            itemsList.scrollToPosition(0);
        }
    }

    @Override
    public void setQuery(String query) {
        // Only stores the query, which reaches the presenter on the next attachView in
        // onViewCreated; onSearch, in contrast, forwards it at once. setCategoryId works the same
        // way.
        this.query = query;
    }

    @Override
    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void onSearch(String query) {
        this.query = query;
        presenter.onSearch(query);
    }

    @Override
    public void onCategoryChanged(long categoryId) {
        this.categoryId = categoryId;
        presenter.onCategoryChanged(categoryId);
    }

    // WeeklyAdAdapterInterface

    @Override
    public void onAddToListClicked(String weeklyAdItemTitle) {
        // The clicked title is not used. The whole ad, its items and the shopping list entries are
        // reloaded so the on-list marks refresh.
        loadItems();
    }

    @Override
    public void onItemSelected(WeeklyAdItemWrapper weeklyAdItem, int itemPosition) {
        // The analytics record carries the tapped position, the fixed feature and source labels,
        // the adapter's page name, the current query and deep search. adapter is set by then,
        // since taps come from it.
        startActivity(WeeklyAdItemDetailActivity.buildItemDetailIntent(getActivity(), weeklyAdItem,
                new WeeklyAdAnalytics(itemPosition, "Weekly Ad", adapter.getPageName(), "list view", query,
                        SearchType.DEEP_SEARCH)));
    }
}
