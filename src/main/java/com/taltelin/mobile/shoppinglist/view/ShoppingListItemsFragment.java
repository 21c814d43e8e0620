package com.taltelin.mobile.shoppinglist.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.ListView;

import com.taltelin.fragments.common.AbstractListFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.shoppinglist.ShoppingListEvent;
import com.taltelin.mobile.analytics.events.shoppinglist.ShoppingListEvent.Action;
import com.taltelin.mobile.components.swipelistview.BaseSwipeListViewListener;
import com.taltelin.mobile.components.swipelistview.SwipeListView;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.shoppinglist.adapters.ShoppingListItemAdapter;
import com.taltelin.mobile.shoppinglist.adapters.ShoppingListItemAdapter.ShoppingListUIComponent;
import com.taltelin.mobile.shoppinglist.domain.ListofShoppingListsSync;
import com.taltelin.mobile.shoppinglist.domain.ListofShoppingListsSync.ListSyncType;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.service.ShoppingListActionService;
import com.taltelin.mobile.shoppinglist.service.ShoppingListSyncService;
import com.taltelin.mobile.shoppinglist.util.ShoppingListItemEditor;
import com.taltelin.mobile.shoppinglist.view.ShoppingListFragmentActivity.SyncType;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.EmptyDialogOnClickListener;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.app.StringUtil;
import com.taltelin.mobile.util.banner.BannerizeHelper;
import com.taltelin.mobile.util.db.CursorHelper;
import com.taltelin.mobile.util.log.Log;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * Displays the shopping list items and allows editing the items in the list.
 */
public class ShoppingListItemsFragment extends AbstractListFragment implements ShoppingListUIComponent {

    private static final String SHOPPING_LIST = "ShoppingList";
    private static final String RESTORE_SCROLL_POSITION_KEY = "RestoreScrollPosition";
    private static final String TAG = "ShoppingListItemsFragment";

    /**
     * Host interface.
     */
    public interface ShoppingListItemsFragmentHost {
        /**
         * Triggered after an item is selected to show the details.
         * 
         * @param shoppingList the list containing the item
         * @param item the selected item
         */
        void onShoppingListItemDetailsPressed(ShoppingList shoppingList, ShoppingListItem item);

        /**
         * Notifies that a shopping list sync has started.
         */
        void onSyncShoppingListStart(SyncType syncType);

        /**
         * Notifies that a shopping list sync has finished.
         */
        void onSyncShoppingListFinish(SyncType syncType);

        /**
         * Returns whether the device dimensions are small.
         * 
         * @return whether the device is considered small
         */
        boolean isSmallDevice();

        /**
         * Scope to a specific coupon category.
         * 
         * @param category the coupon category
         */
        void switchToCouponCategory(String category);

        /**
         * Emails the shopping list items
         * 
         * @param emailBody text to put into the email body
         */
        void emailShoppingList(String emailBody);

        /**
         * Notifies the current shopping list has changed.
         * 
         * @param newList the new list selected
         */
        void currentShoppingListChanged(ShoppingList newList);
    }

    /**
     * Delivers the sync service's completion back to this fragment. The weak reference lets a
     * destroyed fragment be collected while the service still holds the handler, and a missing
     * activity means the fragment is detached, so the reload is skipped.
     */
    private static final class ShoppingListSyncHandler extends Handler {
        private WeakReference<ShoppingListItemsFragment> fragmentRef;

        public ShoppingListSyncHandler(WeakReference<ShoppingListItemsFragment> fragmentRef) {
            this.fragmentRef = fragmentRef;
        }

        @Override
        public final void handleMessage(Message msg) {
            ShoppingListItemsFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.getActivity() != null && fragment.isResumed()) {
                fragment.loadListAndShowItems();
            }
        }
    }

    private ShoppingListItemsFragmentHost host;

    /**
     * The shopping list being displayed.
     */
    ShoppingList currentShoppingList;
    private Cursor shoppingListItemsCursor;

    /**
     * The adapter to create all the UI components.
     */
    ShoppingListItemAdapter adapter;
    private ContentObserver listObserver;
    private ContentObserver itemsObserver;

    /**
     * The item selected for expansion.
     */
    private ShoppingListItem expandedItem;
    /**
     * When scrolling a shopping item, if confirmed to delete, saving it here for later deletion.
     */
    ShoppingListItem itemToDelete;

    private int scrollPosition = 0;

    /**
     * Creates a new instance of this fragment, applying the specified list in the arguments.
     * 
     * @param shoppingList the shopping list displayed
     * @return an instance of the fragment.
     */
    public static ShoppingListItemsFragment getShoppingListItemsFragment(ShoppingList shoppingList) {
        ShoppingListItemsFragment fragment = new ShoppingListItemsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(SHOPPING_LIST, shoppingList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        host = (ShoppingListItemsFragmentHost) activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "onCreate");
        setHasOptionsMenu(true);
        // A recreated fragment reads the list from the saved state rather than the original
        // arguments, so a list switched at runtime survives recreation. The "CurrentShoppingList"
        // entry read below overrides this value again.
        currentShoppingList =
                (ShoppingList) (savedInstanceState == null ? getArguments().getParcelable(SHOPPING_LIST)
                        : savedInstanceState.getParcelable(SHOPPING_LIST));
        getActivity().getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        listObserver = new ContentObserver(new Handler()) {
            @Override
            public final void onChange(boolean onSelf) {
                if (getActivity() != null) {
                    loadListAndShowItems();
                }
            }
        };

        itemsObserver = new ContentObserver(new Handler()) {
            @Override
            public final void onChange(boolean onSelf) {
                if (getActivity() != null) {
                    rebuildAndAssignItemsCursor();
                }
            }
        };

        adapter = new ShoppingListItemAdapter(getActivity(), this);

        // Only a fresh start triggers a server sync. On recreation the adapter cache, expanded
        // item and scroll position are restored from the bundle instead.
        if (savedInstanceState == null) {
            Log.v(TAG, "********* onCreate invoked with savedInstanceState Bundle null");
            syncShoppingLists();
        } else {
            adapter.setCategoryCollapsedStateCache((HashMap<String, Boolean>) savedInstanceState
                    .get("CategoryHeaderCache"));
            currentShoppingList = (ShoppingList) savedInstanceState.getParcelable("CurrentShoppingList");
            expandedItem = (ShoppingListItem) savedInstanceState.getParcelable("ExpandedItem");
            // Small devices show the selection inline as an expanded row, so the restored expanded
            // item is reapplied to the adapter here.
            if (host.isSmallDevice()) {
                adapter.setItemExpanded(expandedItem);
            }
            scrollPosition = savedInstanceState.getInt(RESTORE_SCROLL_POSITION_KEY, scrollPosition);
        }

    }

    /**
     * On shopping list change, will begin loading the newly selected list.
     * 
     * @param newList the newly selected list
     */
    public final void loadNewShoppingList(ShoppingList newList) {
        currentShoppingList = newList;
        syncShoppingLists();
        adapter.notifyDataSetChanged();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.multiple_shopping_list_items, container, false);
        host.onSyncShoppingListStart(ShoppingListFragmentActivity.SyncType.LIST_ITEMS);
        setListAdapter(adapter);
        adapter.setItemExpanded(expandedItem);

        return view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "***** onResume invoked");
        Uri uri = ShoppingList.buildUriForShoppingLists();
        Log.v(TAG, "***** onResume registering ContentObserver for listObserver for <" + uri + ">");
        // Observers are registered in onResume and unregistered in onStop. Each registration here
        // therefore needs one unregistration there, or the observers keep firing into a stopped
        // fragment.
        getActivity().getContentResolver().unregisterContentObserver(listObserver);
        getActivity().getContentResolver().registerContentObserver(uri, false, listObserver);
        Log.v(TAG, "***** onResume registering ContentObserver for itemsObserver  for <" + Coupon.CONTENT_URI_COUPONS
                + ">");
        getActivity().getContentResolver().unregisterContentObserver(itemsObserver);
        getActivity().getContentResolver().registerContentObserver(Coupon.CONTENT_URI_COUPONS, false, itemsObserver);

        loadListAndShowItems();

        registerForContextMenu(getListView());

        try {
            // A list without a server id has not been synced yet, so a full list sync is
            // requested. Otherwise the active list is reread from the database so the idle refresh
            // is scheduled against current data.
            if (currentShoppingList.shoppingListId == null) {
                ListofShoppingListsSync.getInstance().scheduleSyncForImmediateSync(getActivity(),
                        ListSyncType.Auto);
            } else {
                // make sure the db is updated
                currentShoppingList = ShoppingList.getActiveShoppingList(getActivity().getContentResolver());
                currentShoppingList.scheduleSyncForIdleRefresh(getActivity());
            }
        } catch (ApplicationException e) {
            // Failing to load or schedule the list is reported to the user and then ends the host
            // activity.
            GUIUtil.displayMessage(getActivity(), e);
            getActivity().finish();
        }

        ListView listView = getListView();
        if (listView instanceof SwipeListView) {
            final SwipeListView slv = (SwipeListView) listView;
            slv.setSwipeListViewListener(new BaseSwipeListViewListener() {

                @Override
                public final void onClickFrontView(int position) {
                    super.onClickFrontView(position);
                    handleListClick(slv, position);
                }

                // The swipe row is deleted only once it has finished closing, so the row animation
                // completes before the data changes. itemToDelete is cleared afterwards so a later
                // close of any row does not delete the same item again.
                @Override
                public final void onClosed() {
                    Log.e(TAG, "I am closed");
                    if (itemToDelete != null) {
                        shoppingListItemEditorRemoveItem(itemToDelete);
                        itemToDelete = null;
                    }
                }
            });
            // The swiped row's front view stops a quarter of the screen width short, leaving room
            // for the delete control. For a 400dp wide screen that is an offset of 100.
            slv.setOffsetLeft((float) (GUIUtil.getWidthDp() * 0.25));
        }
        // Reapplies the scroll position saved in onSaveInstanceState, or the row last clicked.
        getListView().setSelectionFromTop(scrollPosition, 0);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("CategoryHeaderCache",
                adapter.getCategoryCollapsedStateCache());
        outState.putParcelable("CurrentShoppingList", currentShoppingList);
        outState.putParcelable("ExpandedItem", expandedItem);
        if (getListView() != null) {
            outState.putInt(RESTORE_SCROLL_POSITION_KEY, getListView().getFirstVisiblePosition());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStop() {
        super.onStop();

        Log.v(TAG, "** onStop invoked");

        Log.v(TAG, "** onStop unregistering ContentObserver for listObserver and itemsObserver");
        getActivity().getContentResolver().unregisterContentObserver(listObserver);
        getActivity().getContentResolver().unregisterContentObserver(itemsObserver);

        // The items cursor is closed and cleared on stop. Code that reads shoppingListItemsCursor
        // must allow for null until the next resume rebuilds it.
        if (shoppingListItemsCursor != null) {
            shoppingListItemsCursor.close();
            shoppingListItemsCursor = null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem item = null;

        menu.setGroupEnabled(R.id.multipleListMenuGroup, true);

        item = menu.findItem(R.id.deleteAllItems);
        if (item != null) {
            // Delete all is enabled only when the cursor exists and has at least one row.
            item.setEnabled(shoppingListItemsCursor != null && shoppingListItemsCursor.getCount() > 0);
        }

        item = menu.findItem(R.id.emailItems);
        if (item != null) {
            item.setEnabled(!adapter.getShoppingListItemsByCategory(shoppingListItemsCursor).isEmpty());
        }

        item = menu.findItem(R.id.deleteCheckedItems);
        if (item != null) {
            boolean enabled;
            if (adapter != null) {
                enabled = ShoppingListItemAdapter.getNormalCheckedShoppingListItems(shoppingListItemsCursor).size() > 0;
            } else {
                enabled = false;
            }
            item.setEnabled(enabled);
        }

        item = menu.findItem(R.id.uncheckAll);
        if (item != null) {
            boolean enabled;
            if (adapter != null) {
                enabled = ShoppingListItemAdapter.getNormalCheckedShoppingListItems(shoppingListItemsCursor).size() > 0;
            } else {
                enabled = false;
            }
            item.setEnabled(enabled);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean selected = super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.uncheckAll) {
            new ShoppingListEvent(Action.UnCheckAllItems, currentShoppingList.shoppingListId).post();
            Intent uncheckAllItems =
                    ShoppingListActionService
                            .buildUncheckAllItemsOnShoppingListIntent(getActivity(), currentShoppingList);
            getActivity().startService(uncheckAllItems);
            selected = true;
        } else if (item.getItemId() == R.id.deleteAllItems) {
            DeleteAllItemsConfimDialogFragment.buildFragment(this).showDialogInFragment(this);
            selected = true;
        } else if (item.getItemId() == R.id.emailItems) {
            String shoppingListId = currentShoppingList.shoppingListId;
            new ShoppingListEvent(Action.EmailList, shoppingListId).post();
            ShoppingListItemsFragmentHost callback = host;
            StringBuilder emailBodyBuilder = new StringBuilder();

            List<ShoppingListItem> shoppingListItem =
                    adapter.getShoppingListItemsByCategory(shoppingListItemsCursor);

            // Builds an HTML email that groups items under a bold heading per category. The code
            // assumes the items arrive ordered by category, because a new heading starts whenever
            // categoryName differs from the previous item's. An item with a null categoryName
            // would throw here.
            if (shoppingListItem != null) {
                emailBodyBuilder.append("<html><body>");
                String category = null;
                for (ShoppingListItem shoppingItem : shoppingListItem) {
                    String categoryQty = "";
                    if (!shoppingItem.categoryName.equals(category)) {
                        // Closes the previous category's list before opening the next one. The
                        // first category has no list open yet, so nothing is closed for it.
                        if (category != null) {
                            emailBodyBuilder.append("</ul>");
                        }
                        emailBodyBuilder.append("<p><b>").append(shoppingItem.categoryName).append("</b></p><ul>");
                        category = shoppingItem.categoryName;
                    }
                    if (!StringUtil.isEmpty(shoppingItem.description)) {
                        categoryQty = "<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + shoppingItem.description;
                    }
                    // Each line is a box character, the name, the quantity in parentheses and an
                    // optional indented description. For example, "Milk" with quantity 2 and no
                    // description gives "□ Milk (2)".
                    String itemString =
                            String.format("\u25a1 %s (%d)%s", shoppingItem.name, shoppingItem.quantity,
                                    categoryQty);

                    emailBodyBuilder.append("<li>").append(itemString).append("<br/></li>");
                }

                // The final category's list is closed here, followed by the footer. An empty item
                // list still closes a list that was never opened.
                emailBodyBuilder.append("</ul>")
                        .append(BannerizeHelper.bannerize(getActivity(), R.string.shopping_list_email_footer, null))
                        .append("</body></html>");

            }
            callback.emailShoppingList(emailBodyBuilder.toString());
            selected = true;
        } else if (item.getItemId() == R.id.deleteCheckedItems) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.shopping_list_delete_checked_items_verification_heading);
            builder.setMessage(R.string.shopping_list_delete_checked_items_verification_message);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.common_yes, new DialogInterface.OnClickListener() {

                @Override
                public final void onClick(DialogInterface sender, int position) {
                    // The cursor is moved to the checked row if there is one. The service deletes
                    // every checked item either way.
                    int selected = getListView().getCheckedItemPosition();
                    if (selected != ListView.INVALID_POSITION) {
                        adapter.getCursor().moveToPosition(selected);
                    }
                    new ShoppingListEvent(Action.DeleteCheckedItems, currentShoppingList.shoppingListId).post();
                    // build the service intent for deleting all checked items
                    Intent deleteAllCheckedItems =
                            ShoppingListActionService.buildDeleteAllCheckedItemsOnShoppingListIntent(
                                    getActivity(), currentShoppingList);
                    getActivity().startService(deleteAllCheckedItems);
                }
            });
            builder.setNegativeButton(R.string.common_no, new EmptyDialogOnClickListener());
            builder.create().show();
            selected = true;
        }
        return selected;
    }

    protected final void scrollToItemCategory(String category) {
        // find the category in the list
        if (shoppingListItemsCursor != null && shoppingListItemsCursor.getCount() > 0) {
            // The scan moves the shared cursor that the adapter also reads. The original position
            // is restored afterwards so the adapter does not display the wrong rows.
            int originalPosition = shoppingListItemsCursor.getPosition();
            boolean found = false;
            int position = 0;
            shoppingListItemsCursor.moveToFirst();
            while (!shoppingListItemsCursor.isAfterLast() && !found) {
                String cursorCategory =
                        CursorHelper.getString(shoppingListItemsCursor, "categoryName");
                // Finds the first row of the requested category, scrolls to it, and expands the
                // category if it was collapsed. category must not be null.
                if (category.equals(cursorCategory)) {
                    found = true;
                    position = shoppingListItemsCursor.getPosition();
                }
                shoppingListItemsCursor.moveToNext();
            }
            shoppingListItemsCursor.moveToPosition(originalPosition);

            if (found) {
                getListView().setSelectionFromTop(position, 0);
                if (adapter != null) {
                    if (adapter.isCategoryCollapsed(category)) {
                        adapter.toggleCategoryCollapse(category);
                    }
                }
            }
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        handleListClick(l, position);
    }

    final void handleListClick(ListView l, int position) {
        Cursor cur = (Cursor) l.getItemAtPosition(position);
        ShoppingListItem item = ShoppingListItem.READER.readFromCursor(cur);

        // The clicked position is remembered so the list returns to it when resumed.
        scrollPosition = position;
        // Small devices open a separate details screen, while larger ones expand the row inline.
        if (host.isSmallDevice()) {
            host.onShoppingListItemDetailsPressed(currentShoppingList, item);
        } else {
            expandedItem = item;
            adapter.setItemExpanded(item);
            adapter.notifyDataSetChanged();
        }

    }

    private void syncShoppingLists() {
        Intent i = ShoppingListSyncService.buildSyncShoppingListsIntent(getActivity(), currentShoppingList,
                new ShoppingListSyncHandler(new WeakReference<>(ShoppingListItemsFragment.this)));
        getActivity().startService(i);
    }

    private void loadListAndShowItems() {

        // retrieve from the database directly
        ShoppingList persistedList;

        // A list that has not been synced yet has no server id, so it is matched as the default
        // list or by its name instead.
        if (currentShoppingList.shoppingListId == null) {
            // no id yet: find the list by name or use the default list
            if (currentShoppingList.defaultList) {
                persistedList = ShoppingList.getDefaultShoppingList(getActivity().getContentResolver());
            } else {
                persistedList = ShoppingList.findByName(getActivity().getContentResolver(), currentShoppingList.name);
            }
        } else {
            persistedList =
                    ShoppingList.findByShoppinglistId(getActivity().getContentResolver(),
                            currentShoppingList.shoppingListId);
        }

        // When nothing is persisted yet, the in-memory list is kept and the items cursor is not
        // rebuilt.
        if (persistedList != null) {
            currentShoppingList = persistedList;
            host.currentShoppingListChanged(persistedList);
            Uri uri = currentShoppingList.buildUriForItemsUi();
            // Unregistering before registering keeps exactly one registration of itemsObserver.
            // Each reload may switch to a different list's items URI, and without this the
            // observer would stay bound to the previous list and fire twice.
            getActivity().getContentResolver().unregisterContentObserver(itemsObserver);
            getActivity().getContentResolver().registerContentObserver(uri, false, itemsObserver);
            rebuildAndAssignItemsCursor();
        }

        // The host's sync indicator follows the list's syncInProgress flag from the database on
        // every reload.
        if (currentShoppingList.syncInProgress) {
            // keep the sync indicator in step with the list's sync state
            host.onSyncShoppingListStart(ShoppingListFragmentActivity.SyncType.LIST_ITEMS);
        } else {
            host.onSyncShoppingListFinish(ShoppingListFragmentActivity.SyncType.LIST_ITEMS);
        }
        // The options menu is invalidated so its enabled states are recomputed from the new
        // cursor.
        ActivityCompat.invalidateOptionsMenu(getActivity());
    }

    private void rebuildAndAssignItemsCursor() {
        Uri uri = currentShoppingList.buildUriForItemsUi();
        // The adapter's changeCursor closes the old cursor, so the previous
        // shoppingListItemsCursor must not be used after this.
        shoppingListItemsCursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        Log.v(TAG, "rebuildAndAssignItemsCursor retrieved cursor:" + shoppingListItemsCursor.getCount());
        adapter.changeCursor(shoppingListItemsCursor);
    }

    @Override
    public final void updateActionBar() {
        // nothing to update
    }

    final void shoppingListItemEditorRemoveItem(ShoppingListItem item) {
        ShoppingList list =
                ShoppingList.findByShoppinglistId(getActivity().getContentResolver(), item.shoppingListId);
        ShoppingListItemEditor editor = new ShoppingListItemEditor(getActivity(), list, item);
        // Phones delete through the swipe path and tablets through the plain delete.
        if (!isTablet()) {
            editor.deleteShoppingListItemFromSwipe();
        } else {
            editor.deleteShoppingListItem();
        }
    }

    final void deleteAllItems() {
        new ShoppingListEvent(Action.DeleteAllItems, currentShoppingList.shoppingListId).post();
        // build the service intent for deleting all items
        Intent i =
                ShoppingListActionService.buildDeleteAllItemsFromShoppingListIntent(getActivity(),
                        currentShoppingList);
        getActivity().startService(i);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ShoppingList getCurrentShoppingList() {
        return currentShoppingList;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setItemExpanded(ShoppingListItem item) {
        expandedItem = item;
        adapter.setItemExpanded(expandedItem);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void clearItemExpansion() {
        expandedItem = null;
        ListView lView = getListView();
        if (lView instanceof SwipeListView) {
            ((SwipeListView) lView).closeOpenedItems();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void switchTabToCategory(String category) {
        host.switchToCouponCategory(category);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void itemDeleteTapped(ShoppingListItem item) {
        // On phones the item is only remembered here; the swipe listener's close callback removes
        // it. On tablets it is removed immediately because no swipe close follows.
        itemToDelete = item;
        if (isTablet()) {
            if (item != null) {
                shoppingListItemEditorRemoveItem(itemToDelete);
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.taltelin.mobile.shoppinglist.adapters.ShoppingListItemAdapter.ShoppingListUIComponent#isTablet()
     */
    @Override
    public boolean isTablet() {
        // Anything that is not a small device counts as a tablet.
        return !host.isSmallDevice();
    }

    @Override
    public String getAnalyticsPageName() {
        return "List Home";
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "Shopping Lists";
    }

    public int getItemCount() {
        return adapter != null ? adapter.getCount() : 0;
    }

}
